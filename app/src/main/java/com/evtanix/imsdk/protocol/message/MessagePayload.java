/*
 * Contract for a message kind's type, content, sensitivity flag and extension JSON.
 */
package com.evtanix.imsdk.protocol.message;

import org.json.JSONObject;

public  interface MessagePayload {
     String getMtype();

     String getContent();

     boolean isSensitive();

     JSONObject getExt();
}
