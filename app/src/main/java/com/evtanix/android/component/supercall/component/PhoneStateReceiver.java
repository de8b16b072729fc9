/*
 * Ends the in-app call when the phone goes off-hook. onReceive reads the device call state from
 * TelephonyManager and, for OFFHOOK, calls endCall. endCall cancels the SDK timeout timer, then
 * ends the call or hangs it up depending on the state held in the shared ImCallSdk.CallState
 * singleton.
 */
package com.evtanix.android.component.supercall.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.evtanix.android.component.supercall.im.ImCallSdk;
import com.evtanix.imsdk.calllib.HXCallClient;
import com.evtanix.imsdk.calllib.call.HXIMCall;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 设备状态广播接收器，监听电话状态
 * 用于在通话场景中结束通话
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "PhoneStateReceiver";
    private static final int HANG_UP_CALL_STATE = 11;

    /**
     * 结束通话
     */
    public static void endCall() {
        // When PatchProxy reports the call as supported, the method returns at once and the body
        // below is skipped; onReceive does the same.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            ImCallSdk.getInstance(null).cancelTimeoutTimer();
            // States 1 to 4 (bounds 0 and 5 are exclusive) end the call with reason 7,
            // HANG_UP_CALL_STATE (11) uses hangup, and any other state, such as 0, only has its
            // timer cancelled.
            if (ImCallSdk.CallState.getInstance().getNewCallState() > 0 && ImCallSdk.CallState.getInstance().getNewCallState() < 5) {
                ((HXIMCall) HXCallClient.getCallOperation()).endCallWithSomeReason(7);
            } else if (ImCallSdk.CallState.getInstance().getNewCallState() == HANG_UP_CALL_STATE) {
                HXCallClient.getCallOperation().hangup();
            }
        } catch (Exception e) {
            // Any exception from the SDK calls is printed and swallowed, so callers such as
            // onReceive return normally.
            e.printStackTrace();
        }
    }

    /**
     * 广播通知回调，监听来电状态，调用结束拨打电话
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 33966, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Log.i(TAG, "onReceive: call in");
        if (telephonyManager != null) {
            int state = telephonyManager.getCallState();
            Log.i(TAG, "onReceive: call in state = " + state);
            // Only OFFHOOK triggers endCall; other states are just logged.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                endCall();
            }
        }
    }
}
