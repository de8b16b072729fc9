/*
 * Turns the JSON reply of a device-passport request into a DevicePassport by handing its data
 * member to DevicePassport.fromJson, with requests and callbacks handled by the base class.
 */
package com.evtanix.b2c.android.fingerprint.core.client;

import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.DevicePassport;

import org.json.JSONObject;

public class DevicePassportClient extends AbsHttpClient<DevicePassport> {

    public DevicePassportClient(RequestCallback<DevicePassport> callback) {
        this.callback = callback;
    }

    @Override
    public DevicePassport parse(String string) {

        // Returns null for an empty body, a missing or non-object data member, or any parse error,
        // which is logged rather than thrown.
        try {
            if (TextUtils.isEmpty(string)) {
                return null;
            }

            JSONObject json = new JSONObject(string);
            DfLog.logInfoFormat("dp client_parse(): code = {}, msg = {}",
                    json.optString("code"), json.optString("msg"));

            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                return DevicePassport.fromJson(data.toString());
            }
        } catch (Exception e) {
            DfLog.logException(e);
        }

        return null;
    }
}
