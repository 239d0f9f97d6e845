// Stand-in for Bugly's upgrade service (see com.tencent.bugly.Bugly). The upgrade server is absent: a check gets no
// answer, so no upgrade is known and nothing is downloaded.
package com.tencent.bugly.beta;

import android.app.Activity;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.util.ArrayList;
import java.util.List;

public class Beta {
    public static boolean autoCheckUpgrade;
    public static long initDelay;
    public static String appChannel;
    public static int largeIconId;
    public static int smallIconId;
    public static int defaultBannerId;
    public static boolean showInterruptedStrategy;
    public static int upgradeDialogLayoutId;
    public static boolean enableHotfix;
    public static UpgradeListener upgradeListener;
    public static final List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }

    public static UpgradeInfo getUpgradeInfo() {
        return null;
    }

    public static DownloadTask startDownload() {
        return null;
    }

    public static void cancelDownload() {
    }

    public static void registerDownloadListener(DownloadListener listener) {
    }

    public static void unregisterDownloadListener() {
    }
}
