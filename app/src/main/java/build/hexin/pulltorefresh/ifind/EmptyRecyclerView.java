/*
 * Keeps a separate empty-state view in step with the adapter, showing it when the adapter has zero
 * items and setting it to GONE otherwise. One observer is kept registered on whichever adapter is
 * current. It re-checks the count on full changes, inserts and removals. setEmptyView adds the
 * view to this list's parent, which must already be a ViewGroup.
 */
package build.hexin.pulltorefresh.ifind;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;

    /**
     * Moves and in-place item changes are not overridden, so they leave the empty view's
     * visibility as it was.
     */
    private final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    /**
     * Does nothing until both an empty view and an adapter exist; with 0 items the view becomes
     * VISIBLE, with 3 it becomes GONE.
     */
    private void updateEmptyView() {
        if (emptyView != null && getAdapter() != null) {
            boolean showEmptyView = getAdapter().getItemCount() == 0;
            emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The old adapter is read before super.setAdapter replaces it, so the shared observer can
        // be detached from it.
        final Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        // A null argument keeps any current empty view and only re-applies visibility.
        if (emptyView != null) {
            if (this.emptyView != null) {
                ((ViewGroup) getParent()).removeView(this.emptyView);
            }
            this.emptyView = emptyView;
            ((ViewGroup) getParent()).addView(this.emptyView);
        }
        updateEmptyView();
    }

    /**
     * This visibility holds only until the next observed change or setAdapter call recomputes it
     * from the item count.
     */
    public void setEmptyViewVisibility(int emptyViewVisibility) {
        if (emptyView != null) {
            emptyView.setVisibility(emptyViewVisibility);
        }
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
