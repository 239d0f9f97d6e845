package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J52: a file is fetched by HTTP GET and the result comes back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {
    private HttpServer server;
    private final byte[] body = new byte[5000];
    private final List<Integer> progress = new ArrayList<>();
    private File done;
    private String error;

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < body.length; i++) body[i] = (byte) i;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", ex -> {
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        });
        server.createContext("/missing", ex -> { ex.sendResponseHeaders(404, -1); ex.close(); });
        server.start();
    }

    @After
    public void stop() { server.stop(0); }

    private void download(String path, File file) throws Exception {
        DownloadTask task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + path, file,
                new DownloadListener() {
                    public void onProgress(int p) { progress.add(p); }
                    public void onComplete(File f) { done = f; }
                    public void onError(String msg) { error = msg; }
                });
        task.start();
        task.join(10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void downloadsTheFileAndReportsProgressOnTheMainThread() throws Exception {
        File file = File.createTempFile("download", ".bin");
        download("/file", file);
        assertNull(error);
        assertEquals(file, done);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        assertTrue(progress.size() > 1);
    }

    @Test
    public void aFailedResponseIsReportedWithItsCode() throws Exception {
        download("/missing", File.createTempFile("download", ".bin"));
        assertNull(done);
        assertEquals("404", error);
    }
}
