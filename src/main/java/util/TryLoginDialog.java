/*
 * Shows a centered, full-width login prompt dialog and handles its two buttons through the small
 * listener classes in this package. showDialog and showTryLoginDialog build and show the dialog.
 * The leave button only closes it. The login button updates saved flags, opens
 * ChooseLoginModeActivity and then closes it.
 */
package util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prisavan.R;
import com.prisavan.loginandregister.ChooseLoginModeActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * 试听登录弹框
 */

public class TryLoginDialog {
    public static void showDialog(Context context) {
        showTryLoginDialog(context);
    }

    public static void showTryLoginDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.act_trylogin_dialog, null);
        Window win = dialog.getWindow();

        win.setGravity(Gravity.CENTER);
        // This must come before the setContentView call below, because requesting a window feature
        // after the content is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


        // A transparent, unpadded decor plus MATCH_PARENT width lets the layout span the screen
        // width, while its height follows the content.
        win.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        view.findViewById(R.id.sevaluate_leave).setOnClickListener(new DismissClickListener(dialog));
        view.findViewById(R.id.evaluate_evaluate).setOnClickListener(new TryLoginClickListener(context, dialog));

        dialog.setContentView(view);
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    static final void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Clears isTryLogin, opens ChooseLoginModeActivity marked as a trial user, then sets isOpenApp
     * to true and login_state to false before it closes the dialog. Each flag is a separate
     * asynchronous apply to the default shared preferences.
     */
    static final void onTryLoginClicked(Context context, Dialog dialog, View v) {
        //修改状态，之后不在弹试听弹框
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isTryLogin", false).apply();
        Intent intent = new Intent(context, ChooseLoginModeActivity.class);
        intent.putExtra("isTryUser", true);
        context.startActivity(intent);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("isOpenApp", true).apply();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("login_state", false).apply();
        dialog.dismiss();
    }
}
