/*
 * Drives the app from a fresh launch through sign-in and exam choice to the main screen, checking
 * the current activity and the visible texts at each step. Each test gets a newly launched driver
 * in start() and releases it in stop(). The second test relies on the sign-in and the exam choice
 * being kept when the same driver launches again.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J01, J05, J06: the launcher, the sign-in, the exam choice and the main screen with its tab bar. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver().launch();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void aNewUserSignsInChoosesAnExamAndLandsOnTheMainScreen() {
        assertEquals(ChooseLoginModeActivity.class, app.current().getClass());
        app.tap("login_btn");
        // With the phone field empty, the sign-in button only raises this toast and the screen
        // stays put.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(ChooseLoginModeActivity.class, app.current().getClass());

        app.type("login_phone_et", "13900000001").tap("login_btn");
        assertEquals(SelectExaminActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("初级会计职称"));

        app.tap("初级会计职称");
        assertEquals(MainActivity.class, app.current().getClass());
        String main = app.texts();
        assertTrue(main, main.contains("首页") && main.contains("我的") && main.contains("章节练习"));
        assertTrue(main, main.contains("实务")); // the chosen exam's first course
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreenOnTheNextStart() {
        app.type("login_phone_et", "13900000001").tap("login_btn").tap("初级会计职称");
        // The same driver launches again with the sign-in and exam choice already stored, so both
        // of those screens must be skipped.
        app.launch();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务"));
    }
}
