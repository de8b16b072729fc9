/*
 * Checks the default common page's retry, no-permission and empty views. One listener counts calls
 * in a two-slot array, with retries in slot 0 and link clicks in slot 1. JUnit builds a new test
 * instance for each test method, so the counts start at zero in each test. The tests create each
 * view first, then change it through the page's other methods and read its parts by id.
 */
package com.evtanix.hexinuilib.component.commonpage.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evtanix.hexinuilib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class DefaultCommonPageTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final int[] calls = new int[2];
    private final ICommonPageRetryListener listener = new ICommonPageRetryListener() {
        @Override
        public void retry() {
            calls[0]++;
        }

        @Override
        public void onLinkClick() {
            calls[1]++;
        }
    };

    @Test
    public void retryButtonShowsOnlyWithAListener() {
        DefaultCommonPage page = new DefaultCommonPage(app);
        // The retry view is made first; showRetryButton then acts on its reload button.
        View retry = page.createRetryView();
        View button = retry.findViewById(R.id.btn_reload);
        page.showRetryButton(listener);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(1, calls[0]);
        // A null listener hides the button again.
        page.showRetryButton(null);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void hotlineInANoPermissionTipDialsTheNumber() {
        DefaultCommonPage page = new DefaultCommonPage(app);
        // Set before the view is made, so the hotline link's click reaches this listener.
        page.setRetryListener(listener);
        View view = page.createNoPermissionView("Call 900123 for access");
        TextView tips = view.findViewById(R.id.tv_tips);
        // The no-permission view hides its next button.
        assertEquals(View.GONE, view.findViewById(R.id.btn_next).getVisibility());
        ClickableSpan[] spans = ((Spanned) tips.getText()).getSpans(0, tips.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        // The link starts at 5, just after "Call ", so it covers the number 900123.
        assertEquals(5, ((Spanned) tips.getText()).getSpanStart(spans[0]));
        spans[0].onClick(tips);
        assertEquals(1, calls[1]);
        // The click also starts a dial intent carrying the number as a tel: URI, which opens the
        // dialer without placing the call.
        Intent dial = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:900123", dial.getDataString());

        // An empty tip falls back to the default no-permission text.
        View plain = page.createNoPermissionView("");
        assertEquals(app.getString(R.string.ifind_common_page_no_permission),
                ((TextView) plain.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void emptyViewTakesTheGivenText() {
        DefaultCommonPage page = new DefaultCommonPage(app);
        // Set before createEmptyView so the new view picks it up.
        page.setEmptyText("Nothing yet");
        View empty = page.createEmptyView();
        assertEquals("Nothing yet", ((TextView) empty.findViewById(R.id.tv_tips)).getText().toString());
    }
}
