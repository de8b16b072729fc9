/*
 * Callback passed a View together with a boolean add flag.
 */
package com.evtanix.ifind.market.detail.manager;

import android.view.View;

public interface ITTODynamicAddViewListener {
    void notifyChildViewDynamicAdd(View view, boolean add);
}
