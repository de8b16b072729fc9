/*
 * Exercises the DWebView JavaScript bridge under Robolectric. A BridgeInterface is registered, the
 * injected page-facing object is fetched from the shadow, and its call method is fed the JSON a
 * page would send. Answers arrive later as evaluated JavaScript, so lastScriptAfter polls the
 * shadow's last evaluated script. A save followed by a read of the same key checks that storage
 * round-trips, and a message sent from the app checks the native-to-page direction.
 */
package com.evtanix.android.voiceassistant.bridge.dsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.android.voiceassistant.bridge.BridgeInterface;
import com.evtanix.android.voiceassistant.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DWebViewTest {

    /**
     * Makes up to 100 passes, 20 ms apart, about two seconds in all. Each pass drains the main
     * looper so that posted answers run. It returns the first script containing the expected text,
     * or else whatever was evaluated last.
     */
    private static String lastScriptAfter(DWebView view, String expected) throws InterruptedException {
        // The bridge answers from a worker thread through the main looper.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(view).getLastEvaluatedJavascript();
            if (script != null && script.contains(expected)) {
                return script;
            }
            Thread.sleep(20);
        }
        return shadowOf(view).getLastEvaluatedJavascript();
    }

    @Test
    public void pageMessagesReachTheBridgeAndAnswersReachThePageCallbacks() throws Exception {
        DWebView view = new DWebView(RuntimeEnvironment.getApplication(), 1);
        view.addJavascriptObject(new BridgeInterface(view, null), null);
        // The page-facing object is looked up by the name "_dsbridge", under which the view
        // registers it.
        DWebView.Bridge bridge = (DWebView.Bridge) shadowOf(view).getJavascriptInterface("_dsbridge");

        String save = "{\"data\":{\"operation\":\"nativeStorage\",\"content\":{\"type\":\"save\",\"key\":\"k\",\"value\":\"v\"}},\"_dscbstub\":\"cb1\"}";
        // The synchronous return of call is expected to carry code 0, while the real answer is the
        // later window callback named by _dscbstub.
        assertEquals(0, new JSONObject(bridge.call("doAsyncMessage", save)).getInt("code"));
        lastScriptAfter(view, "cb1");

        String read = "{\"data\":{\"operation\":\"nativeStorage\",\"content\":{\"type\":\"read\",\"key\":\"k\"}},\"_dscbstub\":\"cb2\"}";
        bridge.call("doAsyncMessage", read);
        String script = lastScriptAfter(view, "cb2");
        // The read answer must call the page's cb2 with the value "v" saved under key k and mark
        // itself complete.
        assertTrue(script, script.contains("window.cb2(") && script.contains("\"data\":\"v\"") && script.contains("\"complete\":true"));

        // A method the page names that the app does not offer is refused.
        assertEquals(-1, new JSONObject(bridge.call("missing", "{}")).getInt("code"));

        // The app's messages go to the page's handler with the operation envelope.
        CommonUtils.sendToWebView(view, "refreshSetting", new JSONObject());
        script = lastScriptAfter(view, "_handleMessageFromNative");
        assertTrue(script, script.contains("\"method\":\"appCallWebview\"") && script.contains("refreshSetting"));
    }
}
