package com.evtanix.android.ui.statusbar.compat;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The container (id status_background) that HXStatusBarUtils attaches to the decor view; it holds
 * the StatusBarView that paints the status bar background.
 */
public class StatusBarContainer extends LinearLayout {

    public StatusBarContainer(Context context) {
        super(context);
    }
}
