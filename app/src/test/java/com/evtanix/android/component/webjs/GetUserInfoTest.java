package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.evtanix.android.weituo.hstrade.util.UserInfoUtil;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The web pages' user bridge (getUserInfo) and the trade module's UserInfoUtil, which reads the sign-in module's
 * user export: signed out they answer no user; signed in (the sign-in page's own sign-in) they answer the user the
 * app's record holds, and the bridge's isifind stays 0 for a user whose sign-in gave no iFinD sid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class GetUserInfoTest {

    @Test
    public void answersTheSignedInUser() throws Exception {
        // the app's start: no saved user, a guest record (as after a sign-out)
        new UserInfo("", RuntimeEnvironment.getApplication());
        assertEquals("0", answer(new WebView(RuntimeEnvironment.getApplication())).getString("code"));
        assertFalse(UserInfoUtil.isUserLoggedIn());

        try (SignedInRun run = new SignedInRun("/standin/research")) {
            UserInfo user = MiddlewareProxy.getUserInfo();
            JSONObject answer = answer(new WebView(run.hexin));
            assertEquals("1", answer.getString("code"));
            assertEquals(user.getUserId(), answer.getString("userid"));
            assertEquals("demo01", answer.getString("username"));
            assertEquals("0", answer.getString("isifind"));

            assertTrue(UserInfoUtil.isUserLoggedIn());
            assertEquals(user.getUserId(), UserInfoUtil.getUserId());
            assertEquals("demo01", UserInfoUtil.getLastUsername());
        }
    }

    /** The data the bridge hands the page for a call with a callback id. */
    private static JSONObject answer(WebView web) throws Exception {
        new GetUserInfo().onEventAction(web, "cb1", "{}");
        SignedInRun.idle();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String literal = script.substring(script.indexOf('(') + 1, script.lastIndexOf(')'));
        JSONObject response = new JSONObject(new JSONArray("[" + literal + "]").getString(0));
        Object data = response.get("responseData");
        return data instanceof JSONObject ? (JSONObject) data : new JSONObject(data.toString());
    }
}
