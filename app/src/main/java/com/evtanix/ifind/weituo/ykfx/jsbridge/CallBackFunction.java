/*
 * Returns a bridge call's result to the page as plain text or as JSON.
 */
package com.evtanix.ifind.weituo.ykfx.jsbridge;

import org.json.JSONObject;

/**
 * 网页桥接调用的回调：文本结果或 JSON 结果。
 */
public interface CallBackFunction {

    void onCallBack(String data);

    void onCallBack(JSONObject data);
}
