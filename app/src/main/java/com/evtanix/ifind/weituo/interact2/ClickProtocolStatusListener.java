/*
 * Callback for an on/off state; ContentClickableSpan sends false when its link is tapped.
 */
package com.evtanix.ifind.weituo.interact2;

/**
 * 勾选状态监听器
 */
public interface ClickProtocolStatusListener {
    void onStatusChanged(boolean open);
}
