/*
 * Passes the jump-page handler a message that is not JSON; the test has no assertion and passes as
 * long as the call returns without throwing.
 */
package com.evtanix.android.component.webjs;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClientJumpPageTest {

    @Test
    public void aMessageThatIsNotJsonIsIgnored() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());

        new ClientJumpPage().onEventAction(webView, "cb1", "clientUrl");
    }
}
