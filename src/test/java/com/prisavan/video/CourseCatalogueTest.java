/*
 * Opens a course's catalogue from the home list and walks it by tapping texts. A module row
 * unfolds into chapters and lessons, an unbought lesson shows a toast, and a playable lesson opens
 * the schedule play page with its kpid. The driver is a field initializer, and JUnit makes a new
 * instance for each test, so every test gets its own signed-in driver, which stop releases.
 */
package com.prisavan.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.prisavan.AppDriver;
import com.prisavan.R;
import com.prisavan.activities.CourseCatalogueActivity;
import com.prisavan.activities.PlayCourseScheduleActivityNew;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J45: the catalogue of a course from the home page's course list: modules that open into their chapters; a lesson opens the schedule play page. */
@RunWith(RobolectricTestRunner.class)
public class CourseCatalogueTest {
    private final AppDriver app = new AppDriver().signInToHome("13800000000");

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void userOpensACourseAndUnfoldsItsVideoModule() {
        app.tap("实务精讲视频课");
        assertEquals(CourseCatalogueActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务精讲视频课 | 试题列表"));

        // Inside the catalogue the same title is the module row, and tapping it unfolds the
        // module's chapters.
        app.tap("实务精讲视频课");
        assertTrue(app.texts(), app.texts().contains("第一章 会计概述 | 　1.1 会计的概念与目标 | 　1.2 会计基本假设 | 第二章 资产"));
        // The lesson labels begin with a full-width space, which is part of the text tapped.
        app.tap("　1.2 会计基本假设");
        assertTrue(app.texts(), app.texts().endsWith("[toast] 购买后才能观看"));

        app.tap("　1.1 会计的概念与目标");
        assertEquals(PlayCourseScheduleActivityNew.class, app.current().getClass());
        // The play page receives the lesson's id as the kpid extra.
        assertEquals("v70011", app.current().getIntent().getStringExtra("kpid"));
        // On the play page the module is unfolded again, and the playing lesson is marked with ▶.
        assertTrue("the play page reopens the module", app.texts().contains("第一章 会计概述 | ▶1.1 会计的概念与目标 | 　1.2 会计基本假设"));
        app.back();
        app.tap("实务精讲视频课");
        // After returning, a tap on the module hides its chapters.
        assertFalse(app.texts(), app.texts().contains("第一章 会计概述"));
    }

    @Test
    public void theCatalogueListsEachModuleOnceWhenItsViewIsMadeAgain() {
        app.tap("实务精讲视频课");
        FragmentActivity catalogue = (FragmentActivity) app.current();
        // The catalogue's content fragment sits in catalogue_fl.
        Fragment card = catalogue.getSupportFragmentManager().findFragmentById(R.id.catalogue_fl);
        // the view is made again on the same fragment, as on a return from the back stack
        catalogue.getSupportFragmentManager().beginTransaction().detach(card).commitNow();
        // Attaching the detached fragment builds its view again on the same instance. commitNow
        // runs both steps at once rather than queueing them.
        catalogue.getSupportFragmentManager().beginTransaction().attach(card).commitNow();
        app.settle();
        assertTrue(app.texts(), app.texts().contains("实务精讲视频课 | 试题列表"));
        // Equal first and last index means the module row appears once, not added again by the
        // second view.
        assertEquals(app.texts(), app.texts().indexOf("试题列表"), app.texts().lastIndexOf("试题列表"));
    }
}
