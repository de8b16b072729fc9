/*
 * Callback that receives a handled message's type number together with its payload.
 */
package com.evtanix.ifind.weituo.interfaces;

public interface OnDataHandleListener {
    /**
     * @param type 处理的消息编号
     */
    public void onDataHandled(int type, Object data);
}
