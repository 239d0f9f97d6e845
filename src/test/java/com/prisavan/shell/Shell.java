package com.prisavan.shell;

import android.app.Dialog;
import android.content.Intent;

import com.prisavan.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import app.dialog.AdDialog;

/** Steps the shell tests share. */
final class Shell {
    private Shell() {
    }

    /** The current screen opens another one (for callers that are not on a screen, or missing). */
    static AppDriver startFrom(AppDriver app, Intent intent) {
        app.current().startActivity(intent);
        return app.settle();
    }

    /** Closes the pop-up ad the home page may show (once per start, and once on 我的), so the screen under it can be used. */
    static AppDriver closeAd(AppDriver app) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AdDialog && dialog.isShowing()) {
            app.tap("id_dialog_cancel");
        }
        return app;
    }
}
