// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播下载器：下载服务不存在，任何下载请求都以错误回调结束；交给它的任务留在下载列表中，始终未完成。
 */
public class VodDownLoader {

    /** 下载服务不可用 */
    public static final int ERR_SERVICE_UNAVAILABLE = 1;

    public interface OnDownloadListener {
        void onDLError(String vodId, int errorCode);

        void onDLFinish(String vodId, String savePath);

        void onDLPosition(String vodId, int progress);

        void onDLPrepare(String vodId);

        void onDLStart(String vodId);

        void onDLStop(String vodId);

        void onRecordInfo(String vodId, long firstValue, long secondValue, long thirdValue);
    }

    private final OnDownloadListener listener;
    private final List<VodDownLoadEntity> entities = new ArrayList<>();

    private VodDownLoader(OnDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Context and savePath are ignored in this stub and only the listener is kept, whereas the
     * Gensee SDK stores downloaded recordings under savePath.
     */
    public static VodDownLoader instance(Context context, OnDownloadListener listener, String savePath) {
        return new VodDownLoader(listener);
    }

    /** 继续下载队列：队列为空，没有可继续的任务。 */
    public void download() {
    }

    public int download(String vodId) {
        delete(vodId);
        entities.add(new VodDownLoadEntity(vodId, VodDownLoadStatus.WAIT.getStatus()));
        if (listener != null) {
            listener.onDLError(vodId, ERR_SERVICE_UNAVAILABLE);
        }
        return ERR_SERVICE_UNAVAILABLE;
    }

    public void stop(String vodId) {
    }

    public void delete(String vodId) {
        for (int i = entities.size() - 1; i >= 0; i--) {
            if (vodId.equals(entities.get(i).getDownLoadId())) {
                entities.remove(i);
            }
        }
    }

    public void setAutoDownloadNext(boolean autoNext) {
    }

    public List<VodDownLoadEntity> getDownloadList() {
        return new ArrayList<>(entities);
    }
}
