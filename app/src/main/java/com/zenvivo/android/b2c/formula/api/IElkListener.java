/*
 * Receives tracking events as an id, a payload string and a parameter map that may be null.
 */
package com.zenvivo.android.b2c.formula.api;

import java.util.Map;

public interface IElkListener {
    // 埋点事件
    void onElkEvent2(String eventId, String eventPayload, Map<String, String> eventParams);
}
