/*
 * Callback methods that each identify the download by its video id: preparing, started, progress,
 * finished with save path, failed with code, stopped.
 */
package app.video;

/**
 * 视频缓存的下载回调：VodDownloadManager 把下载器的回调原样转给界面。
 */
public interface OnDownloadListener {

    void onDLPrepare(String vodId);

    void onDLStart(String vodId);

    void onDLPosition(String vodId, int progress);

    void onDLFinish(String vodId, String savePath);

    void onDLError(String vodId, int errorCode);

    void onDLStop(String vodId);
}
