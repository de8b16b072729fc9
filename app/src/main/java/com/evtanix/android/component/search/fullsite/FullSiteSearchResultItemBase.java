/*
 * Contract for result items: report a type, bind data at a position, and accept a parent adapter
 * and a constraint string.
 */
package com.evtanix.android.component.search.fullsite;

import android.widget.BaseAdapter;

public interface FullSiteSearchResultItemBase {
    int getType();

    void updateData(Object obj, int position);

    void setParentAdapter(BaseAdapter baseAdapter);

    void setConstraint(String constraint);
}
