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

/**
 * The F9 script list (HXSingleListView's list form): a page of question/answer rows is shown, the last page of a
 * list that pulls both ways stops loading more and gets the no-data footer, and a failed first page shows the
 * failure page instead of the list.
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
    public void lastPageShowsItsRowsAndStopsLoadingMore() {
        HXTwoItemListView view = inflate();
        view.setData(STYLE + "\"data\":{\"pageInfo\":{\"isFirstPage\":true,\"isLastPage\":true,\"requestSuccess\":true},"
                + "\"list\":[{\"topic\":\"Q1\",\"reply\":\"A1\"},{\"topic\":\"Q2\",\"reply\":\"A2\"}]}}");

        PullToRefreshRecyclerView list = (PullToRefreshRecyclerView) view.getChildAt(0);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        RecyclerView rows = list.getRefreshableView();
        assertEquals(3, rows.getAdapter().getItemCount()); // two rows and the no-data footer
    }

    @Test
    public void failedFirstPageShowsTheFailurePage() {
        HXTwoItemListView view = inflate();
        view.setData(STYLE + "\"data\":{\"pageInfo\":{\"isFirstPage\":true,\"requestSuccess\":false},\"list\":[]}}");

        assertEquals(View.GONE, view.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, view.getChildAt(1).getVisibility());
    }
}
