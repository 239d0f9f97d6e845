// Stand-in for the Gensee live/VOD SDK; the real SDK is not served by any package registry.
package com.gensee.download;

/**
 * 下载器列表中的一项。
 */
public class VodDownLoadEntity {

    private String downLoadId;
    private int nStatus;

    public VodDownLoadEntity(String downLoadId, int nStatus) {
        this.downLoadId = downLoadId;
        this.nStatus = nStatus;
    }

    public String getDownLoadId() {
        return downLoadId;
    }

    public int getnStatus() {
        return nStatus;
    }
}
