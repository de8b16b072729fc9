package com.evtanix.ifind.market.detail.template.f9.listview;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import build.hexin.pulltorefresh.library.PullToRefreshBase;
import build.hexin.pulltorefresh.library.PullToRefreshRecyclerView;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The F9 script list (HXSingleListView's list form): a next page of question/answer rows is added to the first, the
 * last page of a list that pulls both ways stops loading more and gets the no-data footer, and a failed first page
 * shows the failure page instead of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HXTwoItemListViewTest {

    private static final String STYLE = "{\"style\":{\"listStyle\":{\"listType\":1,\"downRefresh\":\"1\",\"pullRefresh\":\"1\"}},";

    private HXTwoItemListView inflate() {
        HXCommonContext.setAppContext(RuntimeEnvironment.getApplication());
        return (HXTwoItemListView) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.layout_two_item_list_view, null, false);
    }

    @Test
    public void nextPageAddsItsRowsAndTheLastStopsLoadingMore() {
        HXTwoItemListView view = inflate();
        view.setData(STYLE + "\"data\":{\"pageInfo\":{\"isFirstPage\":true,\"isLastPage\":false,\"requestSuccess\":true},"
                + "\"list\":[{\"topic\":\"Q1\",\"reply\":\"A1\"},{\"topic\":\"Q2\",\"reply\":\"A2\"}]}}");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks(); // a mode change may wait for the refresh to finish
        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) view.getChildAt(0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        view.setData(STYLE + "\"data\":{\"pageInfo\":{\"isFirstPage\":false,\"isLastPage\":true,\"requestSuccess\":true},"
                + "\"list\":[{\"topic\":\"Q3\",\"reply\":\"A3\"}]}}");
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        RecyclerView rows = list.getRefreshableView();
        assertEquals(4, rows.getAdapter().getItemCount()); // three rows and the no-data footer
    }

    @Test
    public void failedFirstPageShowsTheFailurePage() {
        HXTwoItemListView view = inflate();
        view.setData(STYLE + "\"data\":{\"pageInfo\":{\"isFirstPage\":true,\"requestSuccess\":false},\"list\":[]}}");

        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
    }
}
