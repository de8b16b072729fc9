/*
 * Read-only view of a parsed server response: status code and message, a success flag, the data
 * field and the raw JSON object.
 */
package com.evtanix.b2c.android.common_video_lib.network.results;

import org.json.JSONObject;

public interface Result {

    /**
     * 获取返回的错误码
     */
    int getStatusCode();

    /**
     * 获取错误消息
     */
    String getStatusMsg();

    /**
     * 是否业务处理成功
     */
    boolean isSuccess();

    /**
     * 获取结果中的data字段
     */
    String data();

    JSONObject getJson();
}
