/*
 * Checks that ScrollTextView.isCurrentStatus can be called on a new view before any scrolling and
 * answers false.
 */
package com.evtanix.hexinuilib.component.text;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScrollTextViewTest {

    @Test
    public void theStatusCanBeAskedBeforeTheFirstScroll() {
        ScrollTextView view = new ScrollTextView(RuntimeEnvironment.getApplication());
        // A new view is not in the RETURN_SCROLLTONEWS status.
        assertFalse(view.isCurrentStatus(ScrollTextView.RETURN_SCROLLTONEWS));
    }
}
