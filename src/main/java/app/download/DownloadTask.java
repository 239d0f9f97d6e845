/*
 * Fetches a URL with an HTTP GET into a file on a worker thread, and reports progress, completion
 * and errors to a listener on the main thread through a main-looper Handler. run calls download,
 * which writes the body, posts percent changes and posts its own errors. run then posts onComplete
 * only when download returned true. The listener is checked for null inside each posted callback,
 * at delivery time.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends Thread {
    private String url;
    private File file;
    private DownloadListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public DownloadTask(String url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            if (download(url, file)) {
                // run in ui thread
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete(file);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Covers exceptions escaping download, posting onError with the exception's message.
            reportError(e.getMessage());
        }

    }

    private void reportError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(msg);
                }
            }
        });
    }

    private synchronized void reportProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        });
    }

    /**
     * Runs on the calling thread and returns true only after an HTTP 200 body has been fully
     * written to the file. Failures are reported through onError.
     */
    public boolean download(String url, File file) {
        //解决网络在主线程中无法执行
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
        // Stays false on every path except a fully written 200 response.
        boolean result = false;
        HttpURLConnection connection ;
        try {
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            if (connection == null) {
                reportError("");
                return result;
            }
            //设置读取超时为10秒
            connection.setReadTimeout(10 * 1000);
            //设置请求方式
            connection.setRequestMethod("GET");

            // 设置是否从httpUrlConnection读入，默认情况下是true;
            connection.setDoInput(true);
            connection.connect();
            int responseCode = connection.getResponseCode();//获得服务器的响应码
            if (responseCode == HttpURLConnection.HTTP_OK) {
                int fileLength = connection.getContentLength();
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                // Copies in 1 KB chunks, keeping a running byte count for the percent.
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                int lastProgress = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    total += len;
                    // Percent of the advertised length: 1024 of 2048 bytes gives 50. Only changes
                    // are posted, so each whole percent produces at most one callback.
                    int progress = (int)(100.0D * total / fileLength);
                    // counting for every percent
                    synchronized (this) {
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            reportProgress(progress);
                        }
                    }
                }
                out.flush();
                out.close();
                in.close();
                result = true;
            } else {
                // Any status other than 200 reaches onError as the bare status code string.
                reportError("" + connection.getResponseCode());
            }
        } catch (Exception e) {
            reportError(e.getMessage());
        }
        return result;
    }
}
