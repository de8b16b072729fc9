/*
 * Exposes an int index and an IComponentAddListener.
 */
package com.evtanix.ifind.market.detail.manager;

public interface ITTOManager {
    IComponentAddListener getComponentAddListener();

    int getIndex();
}
