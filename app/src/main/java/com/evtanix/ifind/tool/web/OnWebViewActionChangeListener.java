/*
 * Single-method callback that notifyAllWebViewActionListeners invokes with each action code.
 */
package com.evtanix.ifind.tool.web;

/**
 * 网页功能按钮的动作变化回调（如收藏、字体、关闭等功能之间的联动），action 由发出动作的功能定义。
 */
public interface OnWebViewActionChangeListener {

    void onActionChanged(int action);
}
