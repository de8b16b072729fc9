package com.zenvivo.android.b2c.libandroid.sticky;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvivo.android.b2c.libandroid.base.HXBaseAdapter;
import com.zenvivo.android.b2c.libandroid.base.HXBaseViewHolder;

/**
 * Wraps a RecyclerView whose adapter is an {@link HXBaseAdapter} and pins the row of the current
 * section ({@link ISticky#isSticky()} items) at the top while the list scrolls. The next sticky
 * row pushes the pinned one up as it reaches it.
 */
public class StickyLayout extends FrameLayout {

    private RecyclerView recyclerView;
    private HXBaseViewHolder stickyHolder;
    private int stickyViewType = -1;
    private int stickyDataIndex = -1;

    public StickyLayout(@NonNull Context context) {
        super(context);
    }

    public StickyLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                recyclerView = (RecyclerView) getChildAt(i);
                break;
            }
        }
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                    updateSticky();
                }
            });
        }
    }

    /** Shows, rebinds, moves or hides the pinned row for the list's current first visible row. */
    public void updateSticky() {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof HXBaseAdapter)
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        HXBaseAdapter<?> adapter = (HXBaseAdapter<?>) recyclerView.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int dataIndex = first == RecyclerView.NO_POSITION ? -1 : adapter.findPreviousStickyPosition(first);
        if (dataIndex < 0) {
            hideSticky();
            return;
        }
        int adapterPosition = dataIndex + adapter.getHeaderCount();
        int viewType = adapter.getItemViewType(adapterPosition);
        if (stickyHolder == null || stickyViewType != viewType) {
            if (stickyHolder != null) {
                removeView(stickyHolder.itemView);
            }
            stickyHolder = adapter.createViewHolder(recyclerView, viewType);
            stickyViewType = viewType;
            stickyDataIndex = -1;
            addView(stickyHolder.itemView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (stickyDataIndex != dataIndex) {
            adapter.onBindViewHolder(stickyHolder, adapterPosition);
            stickyDataIndex = dataIndex;
        }
        View pinned = stickyHolder.itemView;
        pinned.setVisibility(VISIBLE);
        // The next section's sticky row pushes the pinned one up once it reaches its bottom.
        float offset = 0;
        int next = adapter.findNextStickyPosition(adapterPosition);
        if (next >= 0) {
            View nextView = manager.findViewByPosition(next + adapter.getHeaderCount());
            if (nextView != null && nextView.getTop() < pinned.getHeight()) {
                offset = nextView.getTop() - pinned.getHeight();
            }
        }
        pinned.setTranslationY(offset);
    }

    private void hideSticky() {
        if (stickyHolder != null) {
            stickyHolder.itemView.setVisibility(GONE);
        }
    }
}
