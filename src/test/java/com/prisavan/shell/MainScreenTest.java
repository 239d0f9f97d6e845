/*
 * Exercises MainActivity: the tab bar from the server, tab switching and the double-back exit,
 * class study, the pop-up ad dialog and the notifications prompt. The ad tests judge behaviour
 * from the events the test server recorded: kind "ad" with event "2" after a tap and "3" after a
 * close. showAds() skips the ad request and calls MainActivity.showAdDialog with a hand-built
 * list, so a test chooses the ads and their order. closedAds() returns the ids of close events in
 * the order received. stop() clears the static selections a test leaves behind.
 */
package com.prisavan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.ExaminationPointExercisesActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.ADMData;
import com.prisavan.bean.BuyedCategory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** J06–J10: the main screen, its tab bar, class study, the pop-up ads and the notifications prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppDriver app;

    @After
    public void stop() {
        // Statics set by the class-study tests would otherwise reach the next test.
        App.selectedCategory = null;
        App.pendingTab = -1;
        app.stop();
    }

    @Test
    public void aSignedInUserLandsOnTheHomeTabOfTheServersBarWithTheirFirstCourse() {
        app = new AppDriver().signInToHome("13800000000");
        assertEquals(MainActivity.class, app.current().getClass());
        String main = app.texts();
        // The bar's labels and their order come from the server.
        assertTrue(main, main.contains("首页 | 题库 | 直播 | 选课 | 答疑 | 我的"));
        assertTrue(main, main.contains("实务") && main.contains("章节练习"));
    }

    @Test
    public void tappingTheTabsSwitchesPagesAndTwoBacksLeaveTheApp() {
        app = new AppDriver().signInToHome("13800000000");
        app.tap("我的").closeAd();
        assertTrue(app.texts(), app.texts().contains("测试学员") && app.texts().contains("我的钱包"));
        // A second tap on the tab already showing returns its page to the top instead of
        // switching.
        app.tap("首页").tap("首页"); // tapped again: back to the top of the home page
        assertTrue(app.texts(), app.texts().contains("章节练习"));
        // The first back only shows the exit toast; the second finishes MainActivity, so no screen
        // is current.
        app.back();
        assertEquals("再按一次退出程序", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class, app.current().getClass());
        app.back();
        assertNull(app.current());
    }

    @Test
    public void classStudyOfAnExamWithClassesAsksForTheSubjectAndReturnsToTheMainScreen() {
        app = new AppDriver().signInToHome("13800000000");
        App.selectedCategory = new Gson().fromJson("{\"categoryId\":\"10\"}", BuyedCategory.ListBean.class);
        // Paired with the category so the subject picker has a course to start from.
        App.selectedCourse = App.getInstance().firstCourse;
        App.pendingTab = 9527;
        app.tap("章节练习");
        assertEquals(ExaminationPointExercisesActivity.class, app.current().getClass());
        // The main screen resumes with pendingTab set and opens the subject picker; choosing a
        // subject returns to the main screen.
        app.back(); // the main screen resumes with class study pending
        assertEquals(SelectSubjectActivity.class, app.current().getClass());
        app.tap("初级会计实务");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("章节练习"));
    }

    @Test
    public void tappingThePopUpAdOpensItsProductAndTheServerRecordsTheClick() {
        // Set before signing in so the ad request after sign-in carries it; the pop-up is then
        // showing.
        App.isExamChanged = true; // as after choosing an exam: the next ad request asks for a change
        app = new AppDriver().signIn("13800000000");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.tap("pop_up_pager");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务VIP会员"));
        boolean clicked = false;
        // Other requests are recorded too, so every event is scanned and any match counts.
        for (Map<String, Object> e : app.server.events()) {
            clicked |= "ad".equals(e.get("kind")) && "a1".equals(e.get("id")) && "2".equals(e.get("event"));
        }
        assertTrue(app.server.events().toString(), clicked);
    }

    @Test
    public void aClosedPopUpAdIsRecordedAndDoesNotComeBack() {
        App.isExamChanged = true;
        app = new AppDriver().signIn("13800000000");
        app.tap("id_dialog_cancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        boolean closed = false;
        for (Map<String, Object> e : app.server.events()) {
            closed |= "ad".equals(e.get("kind")) && "a1".equals(e.get("id")) && "3".equals(e.get("event"));
        }
        assertTrue(app.server.events().toString(), closed);
        App.isExamChanged = true;
        // Even with the flag set again, the closed ad does not return on the next start.
        app.launch(); // the next start asks for ads again
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anAdListWithoutPopUpAdsShowsNoPopUp() {
        // An ad with position homeBanner is not a pop-up, so no dialog shows.
        showAds("{\"id\":\"a5\",\"position\":\"homeBanner\"}");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSecondCloseClosesThePopUpAdThatShows() {
        showAds("{\"id\":\"a1\"}", "{\"id\":\"a2\"}", "{\"id\":\"a5\"}");
        ViewPager pager = (ViewPager) app.find("pop_up_pager");
        // Moves two pages from the current item rather than to a fixed index, without animation,
        // so the third ad is the one on screen.
        pager.setCurrentItem(pager.getCurrentItem() + 2, false); // the user swipes to the third ad
        // The expected a1 is the seed's ad closed during sign-in; then a5 is closed, and a2 is
        // closed from the place a5 left, so each close hits the ad in view.
        app.tap("id_dialog_cancel").tap("id_dialog_cancel"); // a5, then a2 shows where a5 was
        assertEquals(Arrays.asList("a1", "a5", "a2"), closedAds());
    }

    @Test
    public void closingThePopUpAdThatShowsAfterTappingAnotherOne() {
        showAds("{\"id\":\"a2\"}", "{\"id\":\"a5\"}", "{\"id\":\"a1\",\"urlType\":\"2\",\"courseid\":\"101\",\"appPage\":{\"adType\":\"10088\",\"module\":\"2005\"}}");
        ViewPager pager = (ViewPager) app.find("pop_up_pager");
        pager.setCurrentItem(pager.getCurrentItem() + 2, false);
        // Tapping this a1 opens its product and records no close; after back, a5 is in view, so
        // the close records a5 after the seed's a1.
        app.tap("pop_up_pager").back(); // a1 opens its product; a5 shows where a1 was
        app.tap("id_dialog_cancel");
        assertEquals(Arrays.asList("a1", "a5"), closedAds());
    }

    /** Signs in (closing the seed's ad a1) and shows the pop-up ads as the main screen does with an ad list. */
    private void showAds(String... ads) {
        app = new AppDriver().signInToHome("13800000000");
        List<ADMData.ListBean> list = new ArrayList<>();
        for (String ad : ads) {
            ADMData.ListBean bean = new Gson().fromJson(ad, ADMData.ListBean.class);
            // Ads without a position become modalBanner; an explicit position such as homeBanner
            // is kept.
            if (bean.getPosition() == null) bean.setPosition("modalBanner");
            list.add(bean);
        }
        // The home screen hosts the dialog; settle() lets it appear.
        MainActivity.showAdDialog(list, app.current());
        app.settle();
    }

    private List<Object> closedAds() {
        List<Object> closed = new ArrayList<>();
        for (Map<String, Object> e : app.server.events()) {
            // Keeps only close events, including the one from sign-in, in the order the server got
            // them.
            if ("ad".equals(e.get("kind")) && "3".equals(e.get("event"))) closed.add(e.get("id"));
        }
        return closed;
    }

    @Test
    public void theNotificationsPromptShowsOnStartWhileNotificationsAreOffUntilClosed() {
        app = new AppDriver().signInToHome("13800000000");
        assertFalse(app.texts(), app.texts().contains("打开通知权限"));
        // Notifications are turned off only after the first start, which showed no prompt.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        // On restart the upgrade offer shows first; dismissing it uncovers the prompt.
        app.restart().tap("以后再说"); // the upgrade offer comes first
        assertTrue(app.texts(), app.texts().contains("打开通知权限，及时接收课程提醒和学习消息"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // While notifications are off the app stores "0" under isOpenNoticeAuthority; the empty
        // default makes a missing key fail.
        assertEquals("0", prefs.getString("isOpenNoticeAuthority", ""));
        // Once closed, the prompt stays away on the next start although notifications are still
        // off.
        app.tap("close_iv");
        assertFalse(app.texts(), app.texts().contains("打开通知权限"));
        app.restart().tap("以后再说");
        assertEquals(MainActivity.class, app.current().getClass());
        assertFalse(app.texts(), app.texts().contains("打开通知权限"));
    }
}
