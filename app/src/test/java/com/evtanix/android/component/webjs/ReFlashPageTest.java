/*
 * Reports a failed load to the browser's web view client, then sends the reload action and expects
 * the browser to load the failed URL again.
 */
package com.evtanix.android.component.webjs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;

import com.evtanix.android.component.Browser;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReFlashPageTest {

    @Test
    public void theReloadActionLoadsThePageThatFailed() {
        Context context = RuntimeEnvironment.getApplication();
        HXCommonContext.setAppContext(context);
        Browser browser = LayoutInflater.from(context).inflate(R.layout.land_popup_webview, null)
                .findViewById(R.id.browser);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error must come before the action so that
        // there is a failed URL to reload.
        shadowOf(browser).getWebViewClient()
                .onReceivedError(browser, -2, "host lookup", "http://page.example/news");

        new ReFlashPage().onEventAction(browser, "cb1", "flashpage");
        // The reload goes through the main looper; idling runs it before the last loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("http://page.example/news", shadowOf(browser).getLastLoadedUrl());
    }
}
