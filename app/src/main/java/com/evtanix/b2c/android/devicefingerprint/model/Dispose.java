/*
 * Holds a dispose's code and string params, plus two flags that together decide canProceed.
 */
package com.evtanix.b2c.android.devicefingerprint.model;

import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.log.DfLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The dispose data.
 */
public class Dispose {

  public static final String KEY_DISPOSE_ID = "disposeid";
  public static final String KEY_MSG = "msg";

  private int code;
  private Map<String, String> params;
  private boolean confirmed = false;
  private boolean skippable = false;

  public Dispose(int code, Map<String, String> params) {
    // Stored as an absolute value, so -10507 and 10507 both route as the slider code.
    this.code = Math.abs(code);
    this.params = params;
  }

  /**
   * Fills params from msg and the riskManagementInfo.disposeID field of the JSON string;
   * unparsable JSON is logged and the result keeps only msg.
   */
  public static Dispose create(int code, String msg, String dispose) {
    Map<String, String> params = new HashMap<>();
    if (!TextUtils.isEmpty(msg)) {
      params.put(KEY_MSG, msg);
    }
    if (!TextUtils.isEmpty(dispose)) {
      try {
        JSONObject json = new JSONObject(dispose);
        JSONObject riskInfo = json.optJSONObject("riskManagementInfo");
        if (riskInfo != null) {
          params.put(KEY_DISPOSE_ID, riskInfo.optString("disposeID"));
        }
      } catch (JSONException e) {
        DfLog.logException(e);
      }
    }
    return new Dispose(code, params);
  }

  public int getCode() {
    return code;
  }

  public String getDisposeId() {
    return params != null ? params.get(KEY_DISPOSE_ID) : null;
  }

  public String getParam(String name) {
    return params != null ? params.get(name) : null;
  }

  /**
   * False only when skippable is set and confirmed is not; a new dispose, with both flags false,
   * can proceed.
   */
  public boolean canProceed() {
    return !skippable || confirmed;
  }

  public void setConfirmed(boolean confirmed) {
    this.confirmed = confirmed;
  }

  public void setSkippable(boolean skippable) {
    this.skippable = skippable;
  }
}
