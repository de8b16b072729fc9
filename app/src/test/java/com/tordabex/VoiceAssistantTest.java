package com.tordabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.evtanix.android.voiceassistant.bridge.dsbridge.DWebView;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.ifind.android.ShadowMMKV;
import com.evtanix.ifind.android.SignedInRun;
import com.zenvivo.recognize.library.session.CommunicationService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The voice assistant (frame 2719): its web view loads the folder's page (va_robot_url on the web stand-in), the
 * page's registration carries the question the app hands the assistant, the page's question asked through the app's
 * native request gets the stand-in's answer, and a spoken question comes back from the recognition stand-in (the
 * run's -Dvoice text) to the page. The host's web view runs no script, so the test makes the page's bridge calls
 * (window._dsbridge.call).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HexinApplication.class, shadows = ShadowMMKV.class, instrumentedPackages = "com.tencent.mmkv")
public class VoiceAssistantTest {
    private static final String QUESTION = "两市成交额怎么样";

    @Test
    public void answersATypedQuestion() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            // the question as ActionsHelper.dispatchVoiceMessage hands the manager a message's first query, then its
            // frame jump (EQGotoFrameAction 2719), which shows the page
            VoiceAssistantManager.getInstance().setPageName(QUESTION);
            run.open(2719, VoiceAssistantFragment.class);
            DWebView page = VoiceAssistantViewController.getInstance().getPrimaryView().getMainWebView();
            String url = shadowOf(page).getLastLoadedUrl();
            assertTrue("the page of va_robot_url on the web stand-in: " + url,
                    url.contains(":" + run.standIns.web.getPort() + "/aime/robot.html"));

            call(page, new JSONObject().put("operation", "pageLoaded").put("content", new JSONObject()), null);
            String[] seen = {""};
            SignedInRun.waitFor(() -> (seen[0] = evaluated(page)).contains("initComeFrom"), 10000);
            assertTrue("the registration carries the question: " + seen[0],
                    seen[0].contains(URLEncoder.encode(QUESTION, StandardCharsets.UTF_8.name())));

            String ask = url.substring(0, url.indexOf("/aime/")) + "/aime/answer?question="
                    + URLEncoder.encode(QUESTION, StandardCharsets.UTF_8.name());
            call(page, new JSONObject().put("operation", "nativeRequest").put("content", new JSONObject().put("url", ask)), "answered");
            SignedInRun.waitFor(() -> (seen[0] = evaluated(page)).contains("answered"), 10000);
            assertTrue("the stand-in's answer reaches the page: " + seen[0], seen[0].contains("沪深两市成交额回升"));
            assertTrue("the page stays", run.showing(VoiceAssistantFragment.class) != null);
        }
    }

    @Test
    public void takesASpokenQuestion() throws Exception {
        // the run's voice text (-Dvoice), which the recognition stand-in answers for the user's voice
        System.setProperty("voice", QUESTION);
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
            // as at the app's start, no assistant view shown before (AimeAssistantView.onForeground) takes the page's events
            VASdkManager.getInstance().setDelegate(null);
            run.open(2719, VoiceAssistantFragment.class);
            DWebView page = VoiceAssistantViewController.getInstance().getPrimaryView().getMainWebView();
            call(page, recognize("start"), null);
            SignedInRun.waitFor(() -> runStartedServices() && false, 3000);
            call(page, recognize("stop"), null);
            String[] seen = {""};
            SignedInRun.waitFor(() -> runStartedServices() && (seen[0] = evaluated(page)).contains(QUESTION), 10000);
            assertTrue("the spoken question reaches the page: " + seen[0],
                    seen[0].contains("AiFinDVoiceRecognizeResult") && seen[0].contains(QUESTION));
            call(page, recognize("cancel"), null);
            SignedInRun.waitFor(() -> runStartedServices() && false, 1000);
        } finally {
            System.clearProperty("voice");
            if (CommunicationService.getInstance() != null) {
                CommunicationService.getInstance().onDestroy();
            }
        }
    }

    @Test
    public void registersBeforeAnyMessageIsSet() throws Exception {
        try (SignedInRun run = new SignedInRun("/webcontent")) {
            // the registration a page asks for before the app set it a message, with the Aime chat switch off (its
            // default)
            JSONObject info = new VADataManager().getRegisterInfo();
            assertEquals(false, info.getJSONObject("featureSwitchInfo").getBoolean("canUseAime"));
            assertEquals(true, info.getJSONObject("featureSwitchInfo").getBoolean("canUseAiDoc"));
        }
    }

    /** Runs the recognition SDK's service as the system does for the intents the SDK starts it with. */
    private static boolean runStartedServices() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (CommunicationService.class.getName().equals(intent.getComponent().getClassName())) {
                if (CommunicationService.getInstance() == null) {
                    Robolectric.buildService(CommunicationService.class, intent).create().startCommand(0, 1);
                } else {
                    CommunicationService.getInstance().onStartCommand(intent, 0, 1);
                }
            }
        }
        return true;
    }

    private static JSONObject recognize(String type) throws Exception {
        return new JSONObject().put("operation", "AiFinDVoiceRecognize").put("content", new JSONObject().put("type", type));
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
}
