/*
 * Upgrade prompt driven by the Beta library. onCreate reads the pending UpgradeInfo, closing at
 * once if there is none, and fills in title, version, size and new features. The update button
 * starts a download, and a registered DownloadListener feeds each progress or completion event
 * into updateState. updateState maps the task status onto the progress bar and the button label,
 * and the listener is unregistered in onDestroy.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisavan.R;
import com.prisavan.view.TencentUpgradeProgressbar;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

/**
 * 应用升级提示页（升级信息来自Bugly）
 */
public class TencentUpgradeActivity extends BaseActivity {
    private TextView upgradeBtn;
    private TencentUpgradeProgressbar progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_tencent_upgrade);
        // The file size below is shown in MB with one decimal; e.g. 15,728,640 bytes reads
        // "15.0M".
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        // Without a pending upgrade the screen finishes, and the return skips all view and
        // listener setup.
        if (upgradeInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.upgrade_title_tv)).setText(upgradeInfo.title);
        ((TextView) findViewById(R.id.upgrade_version_tv)).setText("版本：" + upgradeInfo.versionName
                + "    大小：" + String.format("%.1fM", upgradeInfo.fileSize / 1024f / 1024f));
        ((TextView) findViewById(R.id.upgrade_feature_tv)).setText(upgradeInfo.newFeature);
        progressbar = (TencentUpgradeProgressbar) findViewById(R.id.upgrade_progress);
        upgradeBtn = (TextView) findViewById(R.id.upgrade_btn);
        View cancelView = findViewById(R.id.upgrade_cancel_tv);
        // 强制升级不能取消
        cancelView.setVisibility(upgradeInfo.upgradeType == 2 ? View.GONE : View.VISIBLE);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the download started from this screen before leaving it.
                Beta.cancelDownload();
                finish();
            }
        });
        upgradeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startDownload can return null; when it returns a task, its current status
                // updates the button at once, before any listener event.
                DownloadTask task = Beta.startDownload();
                if (task != null) {
                    updateState(task);
                }
            }
        });
        // onFailed only changes the label, so the progress bar keeps its last value.
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                updateState(task);
            }

            @Override
            public void onCompleted(DownloadTask task) {
                updateState(task);
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                upgradeBtn.setText("下载失败，点击重试");
            }
        });
    }

    /**
     * 按下载状态更新进度和按钮文字
     */
    private void updateState(DownloadTask task) {
        // Percentage from saved and total bytes, 0 while the total is unknown; e.g. 3,145,728 of
        // 12,582,912 gives 25. Multiplying before dividing keeps whole-percent precision in
        // integer arithmetic.
        int progress = task.getTotalLength() > 0 ? (int) (task.getSavedLength() * 100 / task.getTotalLength()) : 0;
        switch (task.getStatus()) {
            // COMPLETE forces 100% whatever was computed, PAUSED keeps the last shown progress,
            // and any other status resets the label to the initial update text.
            case DownloadTask.COMPLETE:
                progressbar.updateProgress(100, "100%");
                upgradeBtn.setText("安装");
                break;
            case DownloadTask.DOWNLOADING:
                progressbar.setVisibility(View.VISIBLE);
                progressbar.updateProgress(progress, progress + "%");
                upgradeBtn.setText("暂停");
                break;
            case DownloadTask.PAUSED:
                upgradeBtn.setText("继续下载");
                break;
            default:
                upgradeBtn.setText("立即更新");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the download listener so its callbacks no longer reach this activity's views
        // after it is gone.
        Beta.unregisterDownloadListener();
    }
}
