/*
 * A Gson-mapped record of app and device identity values. Each field is written under the short
 * JSON key in its @SerializedName, not under its Java name. @Keep stops the Android shrinker from
 * renaming or removing the class, so those reflective mappings still work in release builds. The
 * setters return the same object, so a caller can fill the record in one chain.
 */
package com.evtanix.android.monitor.baseinfo.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BaseInfoBean {

    /**
     * The JSON keys are independent of the field names, so renaming a Java field leaves the
     * payload unchanged, while editing a key string changes what a receiver sees.
     */
    @SerializedName("a_bundle_id")
    private String packageName;
    @SerializedName("a_ver_app")
    private String appVersion;
    @SerializedName("app_id")
    private String appId;
    @SerializedName("d_model")
    private String deviceModel;
    @SerializedName("d_os")
    private String deviceOS;
    @SerializedName("d_ver")
    private String deviceVersion;
    @SerializedName("s_ver")
    private String sdkVersion;

    public String getAppId() {
        return appId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * Setters store their value as given, with no validation. A null stays null, and Gson's
     * default settings leave null fields out of the output.
     */
    public BaseInfoBean setAppId(String value) {
        appId = value;
        return this;
    }

    public BaseInfoBean setAppVersion(String value) {
        appVersion = value;
        return this;
    }

    public BaseInfoBean setDeviceModel(String value) {
        deviceModel = value;
        return this;
    }

    public BaseInfoBean setDeviceOS(String value) {
        deviceOS = value;
        return this;
    }

    public BaseInfoBean setDeviceVersion(String value) {
        deviceVersion = value;
        return this;
    }

    public BaseInfoBean setPackageName(String value) {
        packageName = value;
        return this;
    }

    public BaseInfoBean setSdkVersion(String value) {
        sdkVersion = value;
        return this;
    }
}
