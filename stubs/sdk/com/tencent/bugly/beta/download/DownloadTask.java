// Stand-in for Bugly's upgrade download (see com.tencent.bugly.Bugly): its states; nothing is ever downloaded here.
package com.tencent.bugly.beta.download;

public class DownloadTask {
    public static final int DOWNLOADING = 2;
    public static final int COMPLETE = 1;
    public static final int PAUSED = 3;
    public long getSavedLength() {
        return 0;
    }

    public long getTotalLength() {
        return 0;
    }

    public int getStatus() {
        return 0;
    }
}
