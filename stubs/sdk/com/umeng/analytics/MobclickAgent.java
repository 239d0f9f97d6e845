// Stand-in for Umeng's page statistics (com.umeng.analytics.MobclickAgent); see UMConfigure. Records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
