/*
 * Read-only view of a parsed JSON response: its JSON, success flag, message, numeric code and
 * payload string.
 */
package com.evtanix.b2c.android.voiceplayercomponent.network.results;

import org.json.JSONObject;

/**
 * simple result interface
 */
public interface Result {

    JSONObject getJson();

    boolean isSuccess();

    String getMessage();

    int getCode();

    String data();
}
