/*
 * Sends the client-action handler a request whose type is other and expects the script it
 * evaluates on the web view to carry the default type.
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
public class ClientActionTest {

    @Test
    public void aRequestOfAnotherTypeIsAnsweredWithTheDefaultType() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        new ClientAction().onEventAction(webView, "cb1", "{\"type\":\"other\"}");
        // The answer is evaluated through the main looper, so the looper is idled before the last
        // script is read; String.valueOf keeps a null script printable in the failure message.
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(String.valueOf(js), js != null && js.contains("default"));
    }
}
