/*
 * Declares a view with a sticky header that can be queried, hidden, shown, fetched, refreshed and
 * attached.
 */
package com.solnedex.android.widget;

import android.view.View;

public abstract interface StickyHeaderContainer {

    public abstract boolean isSticky();

    public abstract void hideHeader();

    public abstract void showHeader();

    public abstract View getHeaderView();

    public abstract void refreshHeader();

    public abstract void attachHeaderView(View headerView);

}
