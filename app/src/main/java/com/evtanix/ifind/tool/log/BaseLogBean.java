/*
 * Holds the common fields stamped on a log entry, all read once when an instance is built, from
 * build properties, HxLogManager and app-context helpers. Each field carries the same key for both
 * Gson (@SerializedName) and Moshi (@Json).
 */
package com.evtanix.ifind.tool.log;

import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.squareup.moshi.Json;

@KeepNotProguard
public class BaseLogBean {

    @SerializedName("userId")
    @Json(name = "userId")
    public String userId = HxLogManager.getInstance().getUserId();

    @SerializedName("systemVer")
    @Json(name = "systemVer")
    public String systemVer = Build.VERSION.RELEASE;

    @SerializedName("device")
    @Json(name = "device")
    public String device = Build.MODEL;

    @SerializedName("appVer")
    @Json(name = "appVer")
    public String appVer = HexinUtils.getVersionName(HXCommonContext.getAppContext());

    @SerializedName("client")
    @Json(name = "client")
    public String client = "android";

    @SerializedName("udid")
    @Json(name = "udid")
    public String udid = HexinUtils.getDeviceImei(HXCommonContext.getAppContext());
}
