/*
 * Callback interface whose one method is handed a new integer height.
 */
package com.evtanix.ifind.market.detail.warrant.listener;

public interface NotifyTabLayoutHeightChangeListener {
    void notifyHeightChange(int height);
}
