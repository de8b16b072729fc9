/*
 * Single-method callback that receives a Component through onComponentAdded.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.ifind.tool.frame.Component;

public interface IComponentAddListener {
    void onComponentAdded(Component component);
}
