package com.prisavan.video;

import com.prisavan.AppDriver;
import com.prisavan.activities.SelectExaminActivity;

/** Signs in the seed's demo user and brings it to the home page of exam 10 (初级会计职称), the ad closed. */
final class Users {
    private Users() {
    }

    static AppDriver demoOnHome() {
        AppDriver app = new AppDriver().signIn("13800000000");
        if (app.current() instanceof SelectExaminActivity) {
            app.tap("初级会计职称");
        }
        return app.tap("id_dialog_cancel");
    }
}
