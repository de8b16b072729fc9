package com.tordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The voice assistant (frame 2719) as the app opens it with a question (ActionsHelper.openAssistant, the robot's and
 * the shake's way): its web view loads the folder's page (va_robot_url on the web stand-in), the page's registration
 * carries the question, and the page's question asked through the app's native request gets the stand-in's answer.
 * The host's web view runs no script, so the test makes the page's bridge calls (window._dsbridge.call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VoiceAssistantTest {
    private static final String QUESTION = "两市成交额怎么样";

    @Test
    public void answersATypedQuestion() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            // the question as ActionsHelper.dispatchVoiceMessage hands the manager a message's first query; its
            // frame jump (EQGotoFrameAction 2719) shows the page and removes it again in the host, so the page is
            // opened through the app's router, as the radio's test did
            VoiceAssistantManager.getInstance().setPageName(QUESTION);
            run.route(2719, VoiceAssistantFragment.class);
            DWebView page = VoiceAssistantViewController.getInstance().getPrimaryView().getMainWebView();
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue("the page of va_robot_url on the web stand-in: " + url,
                    url.contains(":" + run.standIns.web.getPort() + "/aime/robot.html"));

            call(page, new JSONObject().put("operation", "pageLoaded").put("content", new JSONObject()), null);
            SignedInRun.waitFor(() -> evaluated(page).contains("initComeFrom"), 10000);
            assertTrue("the registration carries the question: " + evaluated(page),
                    evaluated(page).contains(URLEncoder.encode(QUESTION, StandardCharsets.UTF_8.name())));

            String ask = url.substring(0, url.indexOf("/aime/")) + "/aime/answer?question="
                    + URLEncoder.encode(QUESTION, StandardCharsets.UTF_8.name());
            call(page, new JSONObject().put("operation", "nativeRequest").put("content", new JSONObject().put("url", ask)), "answered");
            SignedInRun.waitFor(() -> evaluated(page).contains("answered"), 10000);
            assertTrue("the stand-in's answer reaches the page: " + evaluated(page),
                    evaluated(page).contains("沪深两市成交额回升"));
        }
    }

    /** The page's call of the app's bridge (window._dsbridge.call("doAsyncMessage", ...)). */
    private static void call(DWebView page, JSONObject message, String callback) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("_dsbridge");
        Method call = bridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        String result = (String) call.invoke(bridge, "doAsyncMessage",
                new JSONObject().put("data", message).putOpt("_dscbstub", callback).toString());
        assertEquals(0, new JSONObject(result).getInt("code"));
    }

    private static String evaluated(DWebView page) {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        return script == null ? "" : script;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
