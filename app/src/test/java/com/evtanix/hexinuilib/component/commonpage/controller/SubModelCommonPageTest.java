/*
 * Checks the sub-model variant of the common page. Its retry view shows the load-failed tip and a
 * retry text that calls the listener. Its no-permission view, given a null tip, shows the default
 * no-permission text.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubModelCommonPageTest {

    @Test
    public void retryTextCallsTheListenerAndNoPermissionFallsBackToTheDefaultTip() {
        Application app = RuntimeEnvironment.getApplication();
        SubModelCommonPage page = new SubModelCommonPage(app);
        // Made before showRetryButton, which acts on this view.
        View retryView = page.createRetryView();
        assertEquals(app.getString(R.string.commonpage_load_failed),
                ((TextView) retryView.findViewById(R.id.ifind_tv_tip)).getText().toString());
        final int[] retries = {0};
        page.showRetryButton(new ICommonPageRetryListener() {
            @Override
            public void retry() {
                retries[0]++;
            }

            @Override
            public void onLinkClick() {
            }
        });
        // Here the retry control has the id ifind_tv_retry, where the default page uses
        // btn_reload.
        View retry = retryView.findViewById(R.id.ifind_tv_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());
        retry.performClick();
        assertEquals(1, retries[0]);

        // A null tip falls back to the default text, as an empty one does on the default page.
        View noPermission = page.createNoPermissionView(null);
        assertEquals(app.getString(R.string.ifind_common_page_no_permission),
                ((TextView) noPermission.findViewById(R.id.tv_tips)).getText().toString());
    }
}
