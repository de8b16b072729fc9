/*
 * Declares what a holdings view exposes: column count, title, root view, list view and visibility.
 */
package com.evtanix.ifind.weituo.flashorder.chicang;

import android.view.View;
import android.widget.ListView;

public interface IChicangView {
    public int getColumnCount();

    public void setTitle(String title);

    public View getRootView();

    public ListView getListView();

    public void setVisibility(int visibility);
}
