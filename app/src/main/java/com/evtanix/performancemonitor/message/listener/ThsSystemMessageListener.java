/*
 * Single-method callback through which a ThsServerMessage is handed to a receiver.
 */
package com.evtanix.performancemonitor.message.listener;

import com.evtanix.performancemonitor.message.bean.ThsServerMessage;

public interface ThsSystemMessageListener {
    void transData(ThsServerMessage msg);
}
