/*
 * Holds one swipeable row: rootView is the whole item view that CapitalRecyclerView scrolls
 * sideways, and the delete label and back view are looked up by id.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.weituo.R;

/**
 * 持仓列表ViewHolder，具备左滑删除item的效果
 *
 */
public class CapitalViewHolder
        extends RecyclerView.ViewHolder {
    public View rootView;
    TextView deleteView;
    View backView;

    CapitalViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        deleteView = (TextView) itemView.findViewById(R.id.txt_delete);
        backView = itemView.findViewById(R.id.backview);
    }
}
