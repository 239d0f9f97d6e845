/*
 * Builds the settings screen: on create it shows the current cache size and routes clicks on seven
 * views through one shared listener. Three of those actions first open a confirmation dialog from
 * showSetUpDialog, whose OK button gets one of the separate listener classes. Each such listener
 * calls back into a matching package-private method here, which dismisses the dialog and then does
 * the work. The cache size label is shared state, set once in onCreate and again after the cache
 * is cleared.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.bean.Account;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.tencent.bugly.beta.Beta;

import java.io.File;

/**
 * 设置
 */
public class SetUpActivity extends BaseActivity {
    /**
     * Shows the formatted cache size; written in onCreate and refreshed by onClearCacheConfirmed,
     * so it is assigned before any dialog can open.
     */
    private TextView cacheSizeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_set_up);
        ((TextView) findViewById(R.id.title_tv)).setText("设置");
        cacheSizeTv = (TextView) findViewById(R.id.setup_cache_tv);
        // Size is computed on the main thread by walking the cache directory; e.g. 3,670,016 bytes
        // shows as "3.50M".
        cacheSizeTv.setText(formatSize(getDirSize(getCacheDir())));
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.gobcak_iv:
                        finish();
                        break;
                    case R.id.setup_agreement_rl:
                        // Both agreement entries open the same screen; the isUserRpt boolean, true
                        // here and false for the privacy entry, is the only difference between
                        // them.
                        startActivity(new Intent(context, RegistrationAgreementActivity.class).putExtra("isUserRpt", true));
                        break;
                    case R.id.setup_privacy_rl:
                        startActivity(new Intent(context, RegistrationAgreementActivity.class).putExtra("isUserRpt", false));
                        break;
                    case R.id.setup_clear_cache_rl:
                        showSetUpDialog("确定清除缓存吗？", "清除", 'B');
                        break;
                    case R.id.setup_service_rl:
                        showSetUpDialog("客服电话：4000000000", "拨打", 'D');
                        break;
                    case R.id.setup_check_update_rl:
                        // The update check is left entirely to the Beta library, with no
                        // confirmation dialog.
                        Beta.checkUpgrade();
                        break;
                    case R.id.setup_logout_tv:
                        showSetUpDialog("确定退出当前账号吗？", "退出登录", 'C');
                        break;
                }
            }
        };
        // Every id here must exist in act_set_up, because findViewById would return null and
        // attaching the listener would throw; all seven ids have a case in the switch above.
        int[] ids = {R.id.gobcak_iv, R.id.setup_agreement_rl, R.id.setup_privacy_rl, R.id.setup_clear_cache_rl,
                R.id.setup_service_rl, R.id.setup_check_update_rl, R.id.setup_logout_tv};
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * 确认弹窗：取消按钮关闭，确定按钮按which执行（B：清除缓存，C：退出登录，D：拨打客服电话）
     */
    private void showSetUpDialog(String message, String okText, char which) {
        Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(R.layout.dialog_activities_confirm);
        ((TextView) dialog.findViewById(R.id.dialog_msg_tv)).setText(message);
        TextView okTv = (TextView) dialog.findViewById(R.id.dialog_ok_tv);
        okTv.setText(okText);
        // Cancel only dismisses; each listener keeps the dialog reference so its callback can
        // close it.
        dialog.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new SetUpCancelClickListener(dialog));
        // Any code other than 'B' or 'C' falls through to the call-service listener, so 'D' is
        // never checked explicitly.
        if (which == 'B') {
            okTv.setOnClickListener(new SetUpClearCacheClickListener(this, dialog));
        } else if (which == 'C') {
            okTv.setOnClickListener(new SetUpLogoutClickListener(this, dialog));
        } else {
            okTv.setOnClickListener(new SetUpCallServiceClickListener(this, dialog));
        }
        dialog.show();
    }

    /**
     * 取消
     */
    static void onCancelClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * 清除缓存
     */
    void onClearCacheConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        // Only the contents are removed and the cache directory itself stays, so the line below
        // re-measures whatever remains.
        deleteDir(getCacheDir());
        cacheSizeTv.setText(formatSize(getDirSize(getCacheDir())));
        showToast("缓存已清除");
    }

    /**
     * 退出登录
     */
    void onLogoutConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        // An empty Account replaces the saved one, then the login keys are cleared from default
        // preferences; apply writes them asynchronously.
        App.saveAccount(context, new Account());
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove("uid")
                .remove("sessionid")
                .putBoolean("login_state", false)
                .apply();
        // The login chooser is started before App.finishAllActivities closes the existing screens.
        startActivity(new Intent(context, ChooseLoginModeActivity.class));
        App.finishAllActivities();
    }

    /**
     * 拨打客服电话
     */
    void onCallServiceConfirmed(Dialog dialog, View v) {
        dialog.dismiss();
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
    }

    /**
     * Sums file lengths recursively, with directories counted only through their contents;
     * listFiles returns null for a non-directory or on an I/O error, which counts as 0.
     */
    private long getDirSize(File dir) {
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getDirSize(file) : file.length();
            }
        }
        return size;
    }

    /**
     * Depth-first: a subdirectory's children are removed before the subdirectory itself, since
     * File.delete cannot remove a non-empty directory.
     */
    private void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteDir(file);
                }
                file.delete();
            }
        }
    }

    /**
     * Bytes to mebibytes with two decimals in the default locale's format; e.g. 524288 becomes
     * "0.50M" and 0 becomes "0.00M".
     */
    private String formatSize(long size) {
        return String.format("%.2fM", size / 1024f / 1024f);
    }
}
