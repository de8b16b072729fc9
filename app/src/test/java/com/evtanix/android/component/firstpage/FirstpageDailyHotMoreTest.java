/*
 * Inflates the daily hot page from the layout id its fragment reports, feeds JSON replies straight
 * into setInfo with status 200, and reads the topics back through the list's adapter. One case
 * gives a good reply; the other gives an error reply after it. Each test calls onRemove in
 * finally, so the page is ended the same way even when an assertion fails.
 */
package com.evtanix.android.component.firstpage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.firstpage.ModelDailyHot;

import build.hexin.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The daily hot list page (route ifind.id/10141), inflated from its page layout: a list reply
 * fills the list with its topics and their follow state, and the title bar names the page.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstpageDailyHotMoreTest {

    /**
     * Two topics, with isFollowed 0 and 1; errcode 0 marks a good reply, and shareurl is present
     * but empty.
     */
    private static final String TWO_TOPICS = "{\"errcode\":0,\"shareurl\":\"\",\"data\":["
            + "{\"id\":\"1\",\"title\":\"topic one\",\"isFollowed\":0},"
            + "{\"id\":\"2\",\"title\":\"topic two\",\"isFollowed\":1}]}";

    private static FirstpageDailyHotMore open() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment is built only to ask for its layout id; the layout is inflated with no
        // parent, and its root is the page.
        return (FirstpageDailyHotMore) LayoutInflater.from(activity)
                .inflate(new FirstpageDailyHotMoreFragment().getLayoutResId(), null);
    }

    /** The adapter of the topic list, without the pull-to-refresh header wrapper. */
    private static ListAdapter topics(FirstpageDailyHotMore page) {
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.daily_hot_more_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The pull-to-refresh list can wrap the adapter in a HeaderViewListAdapter for its header
        // views; unwrapping keeps counts and indexes in line with the reply's topics.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    @Test
    public void listReplyFillsTheList() {
        FirstpageDailyHotMore page = open();
        try {
            page.setInfo(TWO_TOPICS, 200);

            ListAdapter adapter = topics(page);
            assertEquals(2, adapter.getCount());
            assertEquals("topic two", ((ModelDailyHot) adapter.getItem(1)).getTitle());
            assertEquals(1, ((ModelDailyHot) adapter.getItem(1)).getIsFollowed());
            assertEquals("每日热点", page.getTitleStruct().getTitle());
        } finally {
            page.onRemove();
        }
    }

    @Test
    public void aFailedReloadKeepsTheListedTopics() {
        FirstpageDailyHotMore page = open();
        try {
            page.setInfo(TWO_TOPICS, 200);
            // errcode 1 with no data array is a failed reload; the two topics from the first reply
            // are still expected.
            page.setInfo("{\"errcode\":1,\"errmsg\":\"busy\",\"shareurl\":\"\"}", 200);

            ListAdapter adapter = topics(page);
            assertEquals(2, adapter.getCount());
            assertEquals("topic one", ((ModelDailyHot) adapter.getItem(0)).getTitle());
        } finally {
            page.onRemove();
        }
    }
}
