package com.evtanix.hexinuilib.widget.recycle.view.entity;

import android.view.View;

/**
 * A view of a recycling list together with the adapter position it currently shows.
 */
public class ScapeViewItem {

    public int position;
    public View view;

    public ScapeViewItem(int position, View view) {
        this.position = position;
        this.view = view;
    }
}
