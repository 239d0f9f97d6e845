// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.download;

/**
 * 下载状态。
 */
public enum VodDownLoadStatus {
    WAIT(0),
    FINISH(1);

    private final int status;

    VodDownLoadStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
