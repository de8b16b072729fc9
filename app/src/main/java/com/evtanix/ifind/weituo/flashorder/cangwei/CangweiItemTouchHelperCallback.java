/*
 * Tells ItemTouchHelper which grid cells may be dragged and passes each drag step to the
 * listener's onItemMove, which reorders the data. Outside edit mode it also stops the shake
 * animation on the cell being dragged and restarts it when the drag ends.
 */
package com.evtanix.ifind.weituo.flashorder.cangwei;

import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.weituo.R;

public class CangweiItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private CangweiItemTouchListener listener;
    private RecyclerView.ViewHolder lastSelected;
    private boolean editMode = false;
    private Context context;

    CangweiItemTouchHelperCallback(Context context, CangweiItemTouchListener listener, boolean editMode) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // Position 0 and the add cell return no flags, so they cannot be picked up. Every other
        // cell may move in all four directions. Swipe flags are 0, so onSwiped is never needed.
        if (viewHolder.getAdapterPosition() == 0 || viewHolder instanceof CangweiEditRecyclerView.CangweiEditAddViewHolder) {
            return makeMovementFlags(0, 0);
        } else {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Reports the move as done in every case, including when onItemMove ignores a target of
        // position 0 or the add cell and sends no notifyItemMoved.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);

        if (editMode) {
            return;
        }
        // The drag state arrives together with the picked holder, while the later idle call
        // carries a null holder. The dragged holder is therefore kept in lastSelected so its shake
        // can be restarted.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            lastSelected = viewHolder;
            viewHolder.itemView.clearAnimation();
        } else if (lastSelected != null) {
            if (lastSelected.itemView != null) {
                lastSelected.itemView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bankuai_view_shake));
            }
        }
    }
}
