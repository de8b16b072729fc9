/*
 * Exercises the footer row of AutoRefreshImpAdapter over a fixed list of ten items. setLoadingView
 * adds one loading row after the real items, and setNoMoreData(true) turns that row into a
 * no-more-data row and clears the loading flag. setNoMoreData(false) then removes the row, and
 * setUseFooterEnable(false) keeps any footer out of the count. It also checks which view holder
 * onCreateViewHolder builds for each footer type and for an unknown type.
 */
package com.evtanix.hexinuilib.component.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoRefreshImpAdapterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Anonymous subclass with getRealItemCount fixed at 10, so any count above 10 comes from the
     * footer.
     */
    private AutoRefreshImpAdapter adapter() {
        return new AutoRefreshImpAdapter(context) {
            @Override
            public int getRealItemCount() {
                return 10;
            }
        };
    }

    @Test
    public void footerRowFollowsLoadingAndNoMoreStates() {
        AutoRefreshImpAdapter adapter = adapter();
        assertEquals(10, adapter.getItemCount());
        // Index 9 is the last real item, and with no footer state it is an ordinary item.
        assertEquals(AutoRefreshImpAdapter.ITEM_TYPE, adapter.getItemViewType(9));

        adapter.setLoadingView();
        assertTrue(adapter.isLoading());
        // With loading on, the count is 10 real items plus 1 footer, so index 10 is the footer and
        // index 9 stays ITEM_TYPE.
        assertEquals(11, adapter.getItemCount());
        assertEquals(AutoRefreshImpAdapter.LOADING_TYPE, adapter.getItemViewType(10));
        assertEquals(AutoRefreshImpAdapter.ITEM_TYPE, adapter.getItemViewType(9));

        // Switching to no-more-data reuses the same footer slot at index 10 and turns loading off.
        adapter.setNoMoreData(true);
        assertTrue(adapter.isNoMoreData());
        assertFalse(adapter.isLoading());
        assertEquals(AutoRefreshImpAdapter.NO_MORE_DATA_TYPE, adapter.getItemViewType(10));

        // Once no-more-data is cleared and loading is already off, no footer is left and the count
        // falls back to 10.
        adapter.setNoMoreData(false);
        assertEquals(10, adapter.getItemCount());
    }

    @Test
    public void disabledFooterIsNeverCounted() {
        AutoRefreshImpAdapter adapter = adapter();
        // The footer is disabled before setLoadingView, so the loading state adds no row.
        adapter.setUseFooterEnable(false);
        adapter.setLoadingView();
        assertEquals(10, adapter.getItemCount());
        assertEquals(AutoRefreshImpAdapter.ITEM_TYPE, adapter.getItemViewType(9));
    }

    @Test
    public void footerViewHoldersInflateTheirLayouts() {
        AutoRefreshImpAdapter adapter = adapter();
        FrameLayout parent = new FrameLayout(context);
        RecyclerView.ViewHolder noMore = adapter.onCreateViewHolder(parent, AutoRefreshImpAdapter.NO_MORE_DATA_TYPE);
        assertTrue(noMore instanceof AutoRefreshImpAdapter.NoMoreDataViewHolder);
        assertTrue(noMore.itemView instanceof TextView);
        RecyclerView.ViewHolder loading = adapter.onCreateViewHolder(parent, AutoRefreshImpAdapter.LOADING_TYPE);
        assertTrue(loading instanceof AutoRefreshImpAdapter.LoadingViewHolder);
        // Type 5 is expected to give an EmptyViewHolder rather than one of the footer holders.
        assertTrue(adapter.onCreateViewHolder(parent, 5) instanceof AutoRefreshImpAdapter.EmptyViewHolder);
    }
}
