/*
 * Calls the page's JavaScript bridge from a separate thread, as a web view does, and checks that
 * the call does not throw and that the dialog it raises is showing once the main looper has run.
 */
package com.evtanix.android.component.share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WeiXinBackBrowserTest {

    @Test
    public void loginPromptAskedByThePageShowsOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeiXinBackBrowser page = new WeiXinBackBrowser(activity);
        WeiXinBackBrowser.runClickJS bridge = page.new runClickJS();
        // the page's script calls the bridge on the web view's own thread
        Throwable[] thrown = {null};
        // Throwables are caught into the array and asserted after join, since an exception on
        // another thread would not fail the test by itself.
        Thread bridgeThread = new Thread(() -> {
            try {
                bridge.downloadFile("-1", "report.pdf");
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        bridgeThread.start();
        bridgeThread.join();
        // Idling runs what the bridge posted to the main thread before the latest dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(thrown[0]);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }
}
