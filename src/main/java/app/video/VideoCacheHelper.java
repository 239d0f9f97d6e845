/*
 * Runs the checks and confirmations that must pass before a video download is queued. cacheVideo
 * enforces a combined cap of 100 entries across three download stores. prepareCache then requires
 * the purchase flag, rejects a vid already in the downloader's list, and adds a warning on mobile
 * data. confirmCache asks once more and hands the vid to VodDownloadManager. Each dialog's confirm
 * callback runs the next step, so later steps happen only after the user taps confirm; the cancel
 * button is given no callback.
 */
package app.video;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.prisavan.activities.BaseActivity;
import com.prisavan.offline.OfflineCacheManager;
import com.prisavan.view.BaseDialog;
import com.prisavan.view.CustomToast;
import com.gensee.download.VodDownLoadEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;

import course.CourseDownloadStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;
import org.xutils.x;

import util.TimeInputUtils;

public class VideoCacheHelper {

    /**
     * 缓存视频
     *
     * @param categoryLabel 视频分类
     */
    public static void cacheVideo(final boolean buy_judge, final BaseActivity activity, boolean is_wifi, final String vid, final String label,
                                  final String extraA, final String extraB, final String categoryLabel, final boolean report, final long vodFileLength) {
        // Entries from the offline cache, course downloads and this module's download records are
        // counted together. For example, 60 + 30 + 10 = 100 reaches the cap, so only the toast is
        // shown and nothing is queued.
        if (OfflineCacheManager.getInstance().getCacheList().size() + CourseDownloadStore.getInstance(activity).getDownloads().size() + VodDownloadManager.getInstance().getAllDownloads().size() >= 100) {
            CustomToast toast = CustomToast.create(x.app(), "您最多只能缓存100个视频,\n如果还需要下载视频，\n请先到离线缓存管理界面删除已经看过的视频！", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            prepareCache(buy_judge, activity, is_wifi, vid, label, extraA, extraB, categoryLabel, report, vodFileLength);
        }
    }

    /**
     * 缓存视频前的条件预加载
     *
     * @param categoryLabel 视频分类
     */
    private static void prepareCache(boolean buy_judge, final BaseActivity activity, boolean is_wifi, final String vid, final String label,
                                     final String extraA, final String extraB, final String categoryLabel, final boolean report, final long vodFileLength) {
        // The purchase flag is checked first. warnIfCached is passed true, so a duplicate vid
        // shows its own toast and the chain stops here.
        if (!buy_judge) {
            activity.showMessage("请购买课程后使用");
        } else if (!warnIfCached(activity, vid, true)) {
            try {
                // On mobile data this dialog comes before the one in confirmCache, so the user
                // confirms twice; on wifi only confirmCache's dialog appears.
                if (!is_wifi) {
                    activity.showConfirmDialog("提示", "当前处于移动数据网络，确定继续？", "确定", new BaseDialog.ButtonCallback() {
                        @Override
                        public void onButtonClick(int which, View v) {
                            confirmCache(activity, vid, label, extraA, extraB, categoryLabel, report, vodFileLength);
                        }
                    }, "取消", null);
                } else {
                    confirmCache(activity, vid, label, extraA, extraB, categoryLabel, report, vodFileLength);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CustomToast toast = CustomToast.create(activity, "下载出错", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
            }
        }
    }

    /**
     * 确认缓存
     *
     * @param categoryLabel 视频分类
     */
    private static void confirmCache(final BaseActivity activity, final String vid, final String label,
                                     final String extraA, final String extraB, final String categoryLabel, final boolean report, final long vodFileLength) {
        activity.showConfirmDialog("提示", "确定缓存该视频课程么？", "确定", new BaseDialog.ButtonCallback() {
            @Override
            public void onButtonClick(int which, View v) {
                // Auto-advance only reaches the downloader if startDownloader has already created
                // it; otherwise the call does nothing.
                VodDownloadManager.getInstance().setAutoDownloadNext(true);

                try {
                    VodDownloadManager.getInstance().addDownload(vid, label, TimeInputUtils.getTitleOrDefault(categoryLabel), report, vodFileLength);
                } catch (DbException e) {
                    e.printStackTrace();
                    return;
                }

                // report gates only this toast; the download is queued either way.
                if (report) {
                    CustomToast toast = CustomToast.create(x.app(), "已开始下载，\n本视频请在我的缓存目录中查看", Toast.LENGTH_LONG);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        }, "取消", null);
    }

    /**
     * 是否已在缓存列表
     */
    public static boolean warnIfCached(Context ctx, final String vid, boolean report) {
        // isInCache runs twice here, once for the toast and once for the result. report controls
        // only the toast, never the returned value.
        if (isInCache(vid) && report) {
            CustomToast toast = CustomToast.create(ctx, "该视频已在缓存列表中，\n无法缓存", Toast.LENGTH_LONG);
            toast.show();
            VdsAgent.showToast(toast);
        }

        return isInCache(vid);
    }

    /**
     * 是否已在缓存列表
     */
    public static boolean isInCache(final String vid) {
        boolean result = false;
        int i = 0;

        try {
            // getCachedEntities is called again for each bound check and each element access. Ids
            // are compared with TextUtils.equals, so a null download id matches a null vid.
            while (i < getCachedEntities().size()) {
                if (TextUtils.equals(getCachedEntities().get(i).getDownLoadId(), vid)) {
                    result = true;
                    break;
                }

                ++i;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // a failed lookup counts as already cached
            result = true;
        }

        return result;
    }

    /**
     * Passes through whatever VodDownloadManager.getDownloadList returns. Only an exception thrown
     * by that call is replaced with an empty list.
     */
    public static List<VodDownLoadEntity> getCachedEntities() {
        List downloadList;
        try {
            downloadList = VodDownloadManager.getInstance().getDownloadList();
        } catch (Exception e) {
            downloadList = new ArrayList();
            e.printStackTrace();
        }
        return downloadList;
    }
}
