/*
 * Holds the three child views of one list row. They are looked up once in the constructor, so
 * whoever binds the row can fill them through the getters without searching the row again.
 */
package com.evtanix.android.component.search.fullsite.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.ifind.android.R;

/**
 * A row of the industry list (item_fullsite_search_industry_result): its rank icon, name and label.
 */
public class IndustryViewHolder extends RecyclerView.ViewHolder {

    private final ImageView indexIcon;
    private final TextView nameView;
    private final TextView labelView;

    /**
     * If the inflated row has no view with one of these ids, findViewById gives null, and the
     * matching getter then returns null as well.
     */
    public IndustryViewHolder(@NonNull View itemView) {
        super(itemView);
        indexIcon = itemView.findViewById(R.id.industry_index_icon);
        nameView = itemView.findViewById(R.id.industry_name);
        labelView = itemView.findViewById(R.id.industry_label);
    }

    public ImageView getIndexIcon() {
        return indexIcon;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getLabelView() {
        return labelView;
    }
}
