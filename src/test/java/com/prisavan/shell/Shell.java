package com.prisavan.shell;

import android.content.Intent;

import com.prisavan.AppDriver;



/** Steps the shell tests share. */
final class Shell {
    private Shell() {
    }

    /** The current screen opens another one (for callers that are not on a screen, or missing). */
    static AppDriver startFrom(AppDriver app, Intent intent) {
        app.current().startActivity(intent);
        return app.settle();
    }
}
