/*
 * Checks that both links on the sign-in page open RegistrationAgreementActivity with the right
 * title and page body, reading the HTML the WebView last received through Robolectric's shadow.
 */
package com.prisavan.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.prisavan.AppDriver;
import com.prisavan.activities.RegistrationAgreementActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J56: the sign-in page's links open the registration agreement and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    /**
     * Launched when the field is set, so the test starts on the sign-in page.
     */
    private final AppDriver app = new AppDriver().launch();

    @After
    public void stop() {
        app.stop();
    }

    private String page() {
        // The page is loaded as data with a base URL, so its body is read from the shadow's record
        // of that last call.
        return shadowOf((WebView) app.find("register_agreement_wv")).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void userReadsTheAgreementAndThePrivacyPolicyBeforeSigningIn() {
        app.tap("《用户注册协议》");
        assertEquals(RegistrationAgreementActivity.class, app.current().getClass());
        assertTrue(app.texts(), app.texts().contains("用户注册协议"));
        assertTrue(page(), page().contains("欢迎注册示例学堂"));
        // Goes back to the sign-in page so the second link can be tapped.
        app.tap("gobcak_iv");

        app.tap("《隐私政策》");
        assertTrue(app.texts(), app.texts().contains("隐私政策"));
        assertTrue(page(), page().contains("不向第三方出售你的个人信息"));
    }
}
