/*
 * Sends the platform-tech handler a message with a type but no tech field and expects the
 * parse-failure answer. The script is read without idling the looper, so the answer is evaluated
 * within the call.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdatePlatformTechTest {

    @Test
    public void messageWithoutTechIsAnsweredWithTheParseError() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        new UpdatePlatformTech().onEventAction(webView, "cb1", "{\"type\":0}");

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js != null && js.contains("数据解析失败"));
    }
}
