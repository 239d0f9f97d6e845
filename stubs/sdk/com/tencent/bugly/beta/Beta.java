// Small working replacement for Bugly's upgrade service (see com.tencent.bugly.Bugly); Bugly's upgrade server can't be
// had. checkUpgrade asks the server named by the system property "bugly.upgradeServer" (the stub API server, which
// publishes the latest version from its seed) at /bugly/upgrade, compares that version with the app's own versionCode
// and calls upgradeListener with an UpgradeInfo when it is newer (null when not, ret -1 when the server can't be
// reached). startDownload downloads the published file into the cache and reports to the registered listener; a
// second call while it runs pauses it. There is no check of its own at start: the app's check is the one made.
package com.tencent.bugly.beta;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONObject;

public class Beta {
    /**
     * Apart from appChannel, which goes into the upgrade query, none of these settings is read in
     * this stub. In Bugly they drive its own start-up check, its notification icons and its
     * upgrade dialog, and none of that happens here.
     */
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

    private static UpgradeInfo upgradeInfo;
    private static DownloadTask downloadTask;
    private static DownloadListener downloadListener;

    public static void checkUpgrade() {
        checkUpgrade(true, false);
    }

    public static void checkUpgrade(final boolean isManual, final boolean isSilence) {
        final Context context = Bugly.applicationContext;
        new Thread(new Runnable() {
            @Override
            public void run() {
                UpgradeInfo latest = null;
                int ret = 0;
                try (InputStream in = server("/bugly/upgrade?appChannel=" + appChannel).openStream();
                     Scanner scanner = new Scanner(in, "UTF-8")) {
                    JSONObject json = new JSONObject(scanner.useDelimiter("\\A").next());
                    int versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    if (json.optInt("versionCode") > versionCode) {
                        latest = new UpgradeInfo();
                        latest.title = json.optString("title");
                        latest.versionName = json.optString("versionName");
                        latest.fileSize = json.optLong("fileSize");
                        latest.newFeature = json.optString("newFeature");
                        latest.upgradeType = json.optInt("upgradeType");
                        latest.apkUrl = json.optString("apkUrl");
                    }
                } catch (Exception e) {
                    ret = -1;
                }
                final UpgradeInfo found = latest;
                final int code = ret;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        upgradeInfo = found;
                        // With no listener set, nothing is shown at all, whereas Bugly falls back
                        // to its own upgrade dialog.
                        if (upgradeListener != null) {
                            upgradeListener.onUpgrade(code, found, isManual, isSilence);
                        }
                    }
                });
            }
        }, "bugly-upgrade").start();
    }

    private static URL server(String path) throws java.io.IOException {
        return new URL(new URL(System.getProperty("bugly.upgradeServer", "")), path);
    }

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public static synchronized DownloadTask startDownload() {
        if (upgradeInfo == null) {
            return null;
        }
        if (downloadTask == null) {
            try {
                downloadTask = new DownloadTask(server(upgradeInfo.apkUrl),
                        new File(Bugly.applicationContext.getCacheDir(), "upgrade-" + upgradeInfo.versionName + ".apk"),
                        new DownloadListener() {
                            @Override
                            public void onReceive(DownloadTask task) {
                                if (downloadListener != null) {
                                    downloadListener.onReceive(task);
                                }
                            }

                            @Override
                            public void onCompleted(DownloadTask task) {
                                if (downloadListener != null) {
                                    downloadListener.onCompleted(task);
                                }
                            }

                            @Override
                            public void onFailed(DownloadTask task, int code, String extMsg) {
                                if (downloadListener != null) {
                                    downloadListener.onFailed(task, code, extMsg);
                                }
                            }
                        });
            } catch (java.io.IOException e) {
                return null;
            }
        }
        downloadTask.startOrPause();
        return downloadTask;
    }

    public static synchronized void cancelDownload() {
        if (downloadTask != null && downloadTask.getStatus() == DownloadTask.DOWNLOADING) {
            downloadTask.startOrPause();
        }
        downloadTask = null;
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }
}
