/*
 * Checks that a second setWithList call replaces the first list. After a two-item list and then a
 * one-item list, the view is expected to hold exactly one child.
 */
package com.evtanix.android.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VerticalScrollTextViewTest {

    @Test
    public void secondListReplacesTheFirst() {
        VerticalScrollTextView view = new VerticalScrollTextView(RuntimeEnvironment.getApplication(), null);
        view.setWithList(Arrays.asList("old one", "old two"));

        view.setWithList(Arrays.asList("new"));

        assertEquals(1, view.getChildCount());
    }
}
