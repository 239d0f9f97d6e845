/*
 * Singleton for user-related state. It keeps a few flags in the default SharedPreferences, and
 * reads the current exam from the App's home course data. It also stops background work on exit
 * and opens the login screen.
 */
package manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.bean.JumpParam;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

/**
 * 用户状态：登录状态、当前考试、待处理的跳转、通知提示
 */
public class UserManager {

    private static final String KEY_PENDING_JUMP = "pending_jump_param";
    private static final String KEY_NOTICE_DISMISSED = "notice_dismissed";
    private static final String KEY_LOGIN_STATE = "login_state";

    private static final UserManager instance = new UserManager();

    public static UserManager getInstance() {
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * 取出待处理的跳转参数（如推送带来的跳转），取出后清除；没有时返回 null
     */
    public JumpParam getPendingJumpParam(Context context) {
        // The pending jump is stored as JSON under a single key.
        String json = prefs(context).getString(KEY_PENDING_JUMP, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The key is removed before parsing, so each value is handed out once, and malformed JSON
        // is dropped even though Gson throws on it.
        prefs(context).edit().remove(KEY_PENDING_JUMP).apply();
        return new Gson().fromJson(json, JumpParam.class);
    }

    /**
     * 退出应用：停止会话刷新与日志上传
     */
    public void onAppExit(Context context) {
        // Only App-level work is stopped; the context argument is not used.
        App.getInstance().stopSessionRefresh();
        App.getInstance().stopLogUpload();
    }

    /**
     * 用户关闭了通知权限提示
     */
    public void markNoticeDismissed(Context context) {
        prefs(context).edit().putBoolean(KEY_NOTICE_DISMISSED, true).apply();
    }

    public boolean isNoticeDismissed(Context context) {
        return prefs(context).getBoolean(KEY_NOTICE_DISMISSED, false);
    }

    /**
     * 当前考试id（首页选择的考试分类）
     */
    public String getExamId(Context context) {
        if (App.getInstance().homeCourses == null) {
            return "";
        }
        // The category id is turned into a string; with no home course data, the result is an
        // empty string.
        return String.valueOf(App.getInstance().homeCourses.getCategoryId());
    }

    public void setLoggedIn(Context context, boolean loggedIn) {
        // apply writes asynchronously, but later reads in this process already see the new value.
        prefs(context).edit().putBoolean(KEY_LOGIN_STATE, loggedIn).apply();
    }

    /**
     * 打开登录页
     */
    public void openLoginPage(Context context) {
        Intent intent = new Intent(context, ChooseLoginModeActivity.class);
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-Activity context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
