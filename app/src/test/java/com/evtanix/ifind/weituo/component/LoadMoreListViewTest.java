/*
 * Builds the list in code with no adapter set, registers a listener that counts its calls, and
 * calls onScrollStateChanged with the idle state directly, expecting exactly one load-more
 * notification.
 */
package com.evtanix.ifind.weituo.component;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A load-more list used without its footer still asks for more rows when scrolling stops at the
 * last item.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {

    @Test
    public void scrollToEndWithoutFooterNotifiesLoadMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadMoreListView list = new LoadMoreListView(activity);
        // A one-element array lets the anonymous listener increment a count the test can read.
        final int[] calls = new int[1];
        list.addLoadMoreListener(new LoadMoreListView.ILoadMoreListener() {
            @Override
            public void notifyLoadMore() {
                calls[0]++;
            }
        });

        // The scroll state change is called directly rather than produced by a real scroll.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);

        assertEquals(1, calls[0]);
    }
}
