package com.solnedex.android.widget.data;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A table row holder that fills its views itself: DraggableTableAdapter hands each holder of this
 * kind its position and the item at that position.
 */
public abstract class BindViewHolder extends RecyclerView.ViewHolder {

    public BindViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int position, Object data);
}
