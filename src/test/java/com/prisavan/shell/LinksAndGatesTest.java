/*
 * Sends pushes through JumpHelper and checks where they lead, together with the home video icon,
 * the customer-service fallback, the mini-program link and the guest gate. jump() passes a JSON
 * push to JumpHelper from the current screen and settles, so the new screen or toast can be
 * asserted. Some tests set App's static fields directly; those fields outlive the test, and stop()
 * puts them back.
 */
package com.prisavan.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.prisavan.App;
import com.prisavan.AppDriver;
import com.prisavan.R;
import com.prisavan.activities.CommodityDetailsActivity;
import com.prisavan.activities.HomeVideoModuleActivity;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.MyWalletActivity;
import com.prisavan.bean.BuyedCategory;
import com.prisavan.bean.JumpParam;
import com.prisavan.loginandregister.ChooseLoginModeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import util.JumpHelper;

/** J11–J15: deep links, module opening, customer service, mini programs and the guest gate. */
@RunWith(RobolectricTestRunner.class)
public class LinksAndGatesTest {
    private AppDriver app;

    @After
    public void stop() {
        // App's statics are shared by the whole process, so they are reset before the next test
        // signs in as a visitor or with a pending category or tab.
        App.isVisitor = false;
        App.selectedCategory = null;
        App.pendingTab = -1;
        app.stop();
    }

    private void jump(String push) {
        JumpHelper.getInstance().jump(app.current(), new JumpParam().setGtPush(push));
        // The jump may start a screen or post a toast; settle() runs that work before the asserts.
        app.settle();
    }

    @Test
    public void aPushNamingAProductOpensIt() {
        app = new AppDriver().signInToHome("13800000000");
        // isUrl 0 with a commodityId opens that product's detail page.
        jump("{\"isUrl\":\"0\",\"type\":\"1\",\"SpecifiedPageId\":\"10\",\"commodityId\":\"2001\",\"courseId\":\"101\",\"categoryId\":\"10\"}");
        assertEquals(CommodityDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("历年真题 3个月"));
    }

    @Test
    public void aPushWithoutNetworkSaysSoAndStaysOnTheScreen() {
        app = new AppDriver().signInToHome("13800000000").network(false);
        // Offline the push starts nothing and only the network_error string is toasted.
        jump("{\"isUrl\":\"0\",\"type\":\"1\",\"SpecifiedPageId\":\"10\",\"commodityId\":\"2001\"}");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHomeVideoCoursesIconOpensTheExamsVideoModules() {
        app = new AppDriver().signInToHome("13800000000");
        app.tap("视频课程");
        assertEquals(HomeVideoModuleActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("实务精讲班"));
    }

    @Test
    public void anExamWithoutClassesOffersCustomerServiceWhichIsUnavailableHere() {
        app = new AppDriver().signIn("13900000002").tap("一级建造师");
        app.closeAd();
        // Category 20 and pendingTab are set by hand so the main screen acts on them when it
        // resumes.
        App.selectedCategory = new Gson().fromJson("{\"categoryId\":\"20\"}", BuyedCategory.ListBean.class);
        App.pendingTab = 9527;
        app.tap("章节练习").back(); // the main screen resumes with class study pending
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("暂无班级学习功能模块，如有疑问请联系客服"));
        app.tap("联系客服");
        // Tapping 联系客服 only shows a toast here.
        assertEquals("客服暂不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMiniProgramLinkWithoutWeChatAsksToInstallIt() {
        app = new AppDriver().signInToHome("13800000000");
        // isUrl 3 with a page path is a mini-program link; the app it needs is absent, so a toast
        // asks for it and the screen stays.
        jump("{\"isUrl\":\"3\",\"jumpUrl\":\"pages/sign/sign\"}");
        assertEquals(MainActivity.class, app.current().getClass());
        assertEquals("您的设备未安装微信，\n建议安装微信后操作", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVisitorIsAskedToLogInForTheWalletAndLoggingInEndsGuestMode() {
        app = new AppDriver().launch().tap("游客登录").tap("初级会计职称").closeAd();
        // The visitor state survives restart(); the upgrade offer has to be dismissed first.
        app.restart().tap("以后再说").tap("我的").closeAd(); // still a visitor on the next start
        assertTrue(app.texts(), app.texts().contains("游客"));
        app.tap("我的钱包");
        assertTrue(app.texts(), app.texts().contains("登录后即可继续学习，是否立即登录？"));
        app.tap("立即登录");
        assertEquals(ChooseLoginModeActivity.class, app.current().getClass());
        // The guest entry is hidden now; isTryLogin must read false, and the default of true makes
        // a missing key fail.
        assertFalse(app.texts(), app.texts().contains("游客登录"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("isTryLogin", true));
        // A real sign-in from the same screen ends guest mode, so the wallet then opens instead of
        // the gate.
        app.type("login_phone_et", "13800000000").tap("login_btn").closeAd().tap("我的").closeAd();
        assertTrue(app.texts(), app.texts().contains("测试学员"));
        app.tap("我的钱包");
        assertEquals(MyWalletActivity.class, app.current().getClass());
    }
}
