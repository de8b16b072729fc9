/*
 * Callback told the index of the button that was clicked.
 */
package com.evtanix.ifind.weituo.interact2;

/**
 * 点击回调定义
 */
public interface OnButtonClickListener {
    void onButtonClick(int index);
}
