/*
 * Sends the decode handler a well-formed base64 request and then a message that is not JSON, and
 * expects the second call's callback to be answered with code 0.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DecodeStringFuncTest {

    @Test
    public void aMessageThatIsNotJsonAfterADecodeIsAnsweredWithAnError() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        DecodeStringFunc func = new DecodeStringFunc();
        func.onEventAction(webView, "cb1", "{\"decodeContent\":\"aGk=\",\"decodeMethod\":\"base64\"}");
        shadowOf(Looper.getMainLooper()).idle();

        func.onEventAction(webView, "cb2", "decodeContent");
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Checking for cb2 makes sure the last script answers the second call and not the first.
        // The quotes are escaped because the answer's JSON is embedded as a string inside the
        // script.
        assertTrue(String.valueOf(js), js != null && js.contains("cb2") && js.contains("code\\\":\\\"0"));
    }
}
