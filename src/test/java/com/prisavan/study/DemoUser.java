package com.prisavan.study;

import android.view.View;

import com.prisavan.AppDriver;
import com.prisavan.activities.SelectExaminActivity;

import org.robolectric.shadows.ShadowDialog;

/** Signs a user in and lands on the main screen of exam 初级会计职称, with the pop-up ad closed. */
public final class DemoUser {
    private DemoUser() {
    }

    public static AppDriver signIn(AppDriver app, String phone) {
        app.signIn(phone);
        if (app.current() instanceof SelectExaminActivity) {
            app.tap("初级会计职称");
        }
        if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
            app.tap("id_dialog_cancel");
        }
        return app;
    }

    /** Taps a list row that handles its own taps (a device delivers the touch to the row, not to the list). */
    public static AppDriver tapRow(AppDriver app, String text) {
        View v = app.find(text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        return app.settle();
    }
}
