/*
 * Drives a signed-in app to the details page of commodity 2007 and checks two things: the HTML
 * handed to the introduction WebView, and the teacher tab, whose entry opens the teacher's own
 * activity. Each test builds its own driver, which the @After method stops.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.TeacherDetailsActivity;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J57: a commodity's 详情 tab shows the course introduction; its 老师 tab lists the teachers, and one opens the teacher's page. */
@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void userReadsTheCourseIntroductionWithFullWidthImages() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "2007"));
        // getLastLoadDataWithBaseURL returns the data last passed to loadDataWithBaseURL, so the
        // page's CSS and body are asserted as raw text without any rendering.
        String html = shadowOf((WebView) app.find("course_introduction")).getLastLoadDataWithBaseURL().data;
        // The injected style rule stretches img elements to the WebView's width.
        assertTrue(html, html.contains("img{width:100% !important;}"));
        assertTrue(html, html.contains("<p>实务精讲视频课：名师讲解，配套题库。</p>"));
    }

    @Test
    public void userOpensATeacherFromTheProductsTeacherTab() {
        app.open(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtra("id", "2007"));
        app.tap("老师");
        assertTrue(app.texts(), app.texts().contains("张老师 | 主讲：初级会计实务 | 4.9分"));

        app.tap("张老师");
        assertEquals(TeacherDetailsActivity.class, app.current().getClass());
        // The details screen learns which teacher to show from the teacher_ID extra.
        assertEquals("t1", app.current().getIntent().getStringExtra("teacher_ID"));
        assertTrue(app.texts(), app.texts().contains("教师详情 | 张老师 | 主讲：初级会计实务 | 4.9分 | 十年会计教学经验。"));
    }
}
