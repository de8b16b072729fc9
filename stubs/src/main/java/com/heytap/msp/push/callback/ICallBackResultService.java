/*
 * Stand-in for the OPPO/HeyTap push SDK (no registry serves it). Push needs the vendor's push service on
 * the device and its servers; it is not rebuilt: nothing is registered, no token is issued, and
 * no message ever arrives. Requests that wait for an answer get a failure.
 */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID, String packageName, String miniPackageName);

    void onUnRegister(int responseCode, String packageName, String miniProgramPkg);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onSetPushTime(int responseCode, String pushTime);

    void onError(int errorCode, String message, String packageName, String miniProgramPkg);
}
