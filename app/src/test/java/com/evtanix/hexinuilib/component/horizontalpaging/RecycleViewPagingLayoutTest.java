package com.evtanix.hexinuilib.component.horizontalpaging;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecycleViewPagingLayoutTest {

    private static RecyclerView.Adapter<RecyclerView.ViewHolder> items(int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setTag(position);
            }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
    }

    @Test
    public void itemsFillPagesOfRowsAndColumnsAndPagesCanBeChosen() {
        Context context = RuntimeEnvironment.getApplication();
        RecycleViewPagingLayout paging = new RecycleViewPagingLayout(context);
        paging.setUp(2, 2, 100);
        paging.setAdapter(items(10));
        layout(paging);
        RecyclerView list = paging.getRecycleView();

        assertEquals(1200, list.computeHorizontalScrollRange());
        View first = list.getChildAt(0);
        View fourth = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(200, fourth.getLeft() - first.getLeft());
        assertEquals(100, fourth.getTop() - first.getTop());

        paging.changePage(3, 1);
        assertEquals(1, paging.getCurrentPage());
        assertEquals(400, list.computeHorizontalScrollOffset());
        assertEquals(0, list.findViewHolderForAdapterPosition(4).itemView.getLeft());

        paging.changePage(3, 7);
        assertEquals(800, list.computeHorizontalScrollOffset());
    }
}
