/*
 * Declares one no-argument callback, onComponentContainerRemove.
 */
package com.evtanix.ifind.tool.frame;

public interface IComponentRemoveListener {
    void onComponentContainerRemove();
}
