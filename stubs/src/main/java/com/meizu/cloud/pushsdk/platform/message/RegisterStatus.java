/*
 * Stand-in for the Meizu push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives.
 */
package com.meizu.cloud.pushsdk.platform.message;

/** The answer of the push service to one request: code "200" is success. */
public class RegisterStatus {
    private String code = "-1";
    private String message = "push service unavailable";
    private String pushId;
    private String alias;

    public String getCode() { return code; }
    public String getMessage() { return message; }
    public String getPushId() { return pushId; }
    public String getAlias() { return alias; }

    @Override
    public String toString() {
        return "RegisterStatus{code='" + code + "', message='" + message + "', pushId='" + pushId + "'}";
    }
}
