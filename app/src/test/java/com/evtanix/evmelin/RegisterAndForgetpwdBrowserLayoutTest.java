/*
 * Drives the login screen through the forgot-password round trip under Robolectric, with the app's
 * own Application class and an MMKV shadow so stored settings work without native storage. The
 * stored login type is written before the activity is built. The link click and the back click are
 * each followed by draining the main looper, and lookups by id then show which page is in the
 * activity's view tree.
 */
package com.evtanix.evmelin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.evtanix.hexinuilib.component.webview.Browser;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.tool.SPConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The login page's 忘记密码 link opens the web page for it (page_register_findpwd_browser, which threw on
 * inflate while its root class waited) over the login page; its back arrow returns to the login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class RegisterAndForgetpwdBrowserLayoutTest {

    @Test
    public void forgotPasswordPageOpensAndGoesBack() {
        // Written before the activity starts so the login page reads the account login type when
        // it builds its views.
        SPConfig.writeInt(RuntimeEnvironment.getApplication(), "sp_login_type", "sp_key_login_type", LoginAndroid.LOGIN_ACCOUNT);
        LoginAndRegisterActivity activity = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup(new Bundle()).get();

        assertTrue(activity.findViewById(R.id.login_forget_pwd_tv).performClick());
        // Runs any work the click posted to the main looper before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.browserlist) instanceof Browser);
        // A missing login_login means the login page has left the view tree while the browser is
        // shown.
        assertNull(activity.findViewById(R.id.login_login));
        // Opening the forgot-password page must not count as a finished sign-in.
        assertFalse(LoginManager.getInstance().getLoginDone());

        assertTrue(activity.findViewById(R.id.backimg).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.findViewById(R.id.login_login));
        // After going back the browser is gone, so the two pages are not in the tree together.
        assertNull(activity.findViewById(R.id.browserlist));
    }
}
