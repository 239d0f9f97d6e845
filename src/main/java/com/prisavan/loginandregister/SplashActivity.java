/*
 * Routes the cold start. A stored account with both a uid and a session id goes to the main
 * screen; anything else goes to the login screen. The splash finishes in either case. Visitor mode
 * is restored from the saved login_state flag.
 */
package com.prisavan.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.activities.BaseActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.Account;
import com.prisavan.bean.HomeSelectCourse;

import util.LoginChecker;

/**
 * 启动页：已登录进入首页（无网络时为离线模式），未登录进入登录页
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_splash);
        // 之后启动时才显示升级提示
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isFirstOpen", false).apply();
        goNext();
    }

    private void goNext() {
        Account account = App.getAccount(this);
        Intent intent;
        // A missing account, an empty uid or an empty session id all count as logged out.
        if (account != null && !TextUtils.isEmpty(account.getUid()) && !TextUtils.isEmpty(account.getSessionid())) {
            intent = new Intent(this, MainActivity.class);
            // 游客登录后未正式登录的仍是游客
            App.isVisitor = !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("login_state", false);
            HomeSelectCourse homeSelectCourse = App.getInstance().homeCourses;
            // No network takes precedence: only the offline flag is passed, and any cached course
            // list is left out.
            if (!LoginChecker.isNetworkAvailable(this)) {
                // 无网络：以离线模式进入首页
                intent.putExtra("offlineTag", true);
            } else if (homeSelectCourse != null) {
                intent.putExtra("homeSelectCourse", homeSelectCourse);
            }
        } else {
            intent = new Intent(this, ChooseLoginModeActivity.class);
        }
        // Finishing right after the start keeps the splash screen out of the back stack.
        startActivity(intent);
        finish();
    }
}
