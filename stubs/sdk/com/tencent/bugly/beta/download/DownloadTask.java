// Stand-in for Bugly's upgrade download (see com.tencent.bugly.beta.Beta): downloads one file in a thread and reports
// each step to its listener on the main thread; started again after a pause, it downloads from the beginning.
package com.tencent.bugly.beta.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadTask {
    public static final int DOWNLOADING = 2;
    public static final int COMPLETE = 1;
    public static final int PAUSED = 3;

    private final URL url;
    private final File file;
    private final DownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile long savedLength;
    private volatile long totalLength;
    private volatile int status;
    private volatile int runs;

    public DownloadTask(URL url, File file, DownloadListener listener) {
        this.url = url;
        this.file = file;
        this.listener = listener;
    }

    /** Starts the download, or pauses it while it runs; a complete download stays complete. */
    public synchronized void startOrPause() {
        if (status == DOWNLOADING) {
            status = PAUSED;
            runs++;
            return;
        }
        if (status != COMPLETE) {
            status = DOWNLOADING;
            final int run = ++runs;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    download(run);
                }
            }, "bugly-download").start();
        }
    }

    private void download(int run) {
        try {
            URLConnection connection = url.openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                totalLength = connection.getContentLengthLong();
                savedLength = 0;
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    if (run != runs) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    savedLength += n;
                    report(0, null);
                }
            }
            status = COMPLETE;
            report(COMPLETE, null);
        } catch (IOException e) {
            if (run == runs) {
                status = 0;
                report(-1, e.toString());
            }
        }
    }

    private void report(final int what, final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (what == COMPLETE) {
                    listener.onCompleted(DownloadTask.this);
                } else if (what == -1) {
                    listener.onFailed(DownloadTask.this, -1, message);
                } else {
                    listener.onReceive(DownloadTask.this);
                }
            }
        });
    }

    public long getSavedLength() {
        return savedLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getStatus() {
        return status;
    }
}
