/*
 * Handles one web bridge call, answering through the given callback.
 */
package com.evtanix.ifind.weituo.ykfx.jsbridge;

import org.json.JSONObject;

/**
 * 网页桥接调用的处理者：收到网页传来的数据后，通过回调把结果交回网页。
 */
public interface BridgeHandler {

    void handle(JSONObject data, CallBackFunction function);
}
