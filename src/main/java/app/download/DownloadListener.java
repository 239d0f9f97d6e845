/*
 * Callbacks for a download: whole-percent progress, the finished file, or an error message.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onProgress(int progress);  // 0-100
    void onComplete(File file);
    void onError(String msg);
}
