/*
 * Adds a removal callback, onComponentContainerRemove, to the tool frame's ComponentContainer
 * contract.
 */
package com.evtanix.android.biz_frame.uiframe;

/**
 * 用于监听组件或者view的remove动作
 */

public interface ComponentContainer extends com.evtanix.ifind.tool.frame.ComponentContainer {

    void onComponentContainerRemove();
}
