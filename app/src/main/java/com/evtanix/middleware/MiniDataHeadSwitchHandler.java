/*
 * Keeps the mini data head version flag in shared preferences and reports each received
 * user-control switch as a behavior event. The constructor registers the handler as the
 * version-change listener, so both onReceiveSwitch and onVersionChanged write the same
 * "sp_key_minidatahead" key. Each write is skipped while "sp_key_minidatahead_force" is true,
 * which leaves the stored value as it was.
 */
package com.evtanix.middleware;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.usercontrol.UserControlSwitchHandler;
import com.evtanix.ifind.weituo.usercontrol.UserCtrlUtils;
import com.evtanix.middleware.upgrade.MiniDataHeadVersionSwitch;

public class MiniDataHeadSwitchHandler implements UserControlSwitchHandler , MiniDataHeadVersionSwitch.MiniDataHeadVersionChange {

    private static final String TAG = "MiniDataHeadSwitchHandl";

    public MiniDataHeadSwitchHandler() {
        // Registers this instance with MiniDataHeadVersionSwitch so that version changes reach
        // onVersionChanged below.
        MiniDataHeadVersionSwitch.setListener(this);
    }

    @Override
    public void onReceiveSwitch(int value) {
        Log.i("AM_MINIDATAHEAD", TAG + "_onReceiveSwitch: " + "value=" + value);
        // The stored flag defaults to false when absent, so a first "on" switch counts as a change
        // and is written.
        boolean oldVersion = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead", false);
        final boolean newVersion = UserCtrlUtils.isSwitchOn(value);
        boolean isForce = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
        if (oldVersion != newVersion) {

            Log.i("AM_MINIDATAHEAD", TAG + "_onReceiveSwitch: " + "switch status is change" + ", status=" + newVersion + "--isForce=" + isForce);
            // When the force flag is set, the differing switch value is only logged and the stored
            // flag keeps its old value.
            if(!isForce){
                SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead", newVersion);
            } else {
                Log.i("AM_MINIDATAHEAD", TAG + "_onReceiveSwitch: " + "switch status is change" + ", status=" + newVersion + "--isForce=" + isForce);
            }
        } else {
            Log.i("AM_MINIDATAHEAD", TAG + "_onReceiveSwitch: " + "switch status is not change" + ", newVersion=" + newVersion + "--isForce=" + isForce);
        }

        // The report is posted whether or not the stored flag changed or force is set, and it
        // reflects the received switch rather than the stored value; newVersion is final so the
        // Runnable can capture it.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                if (newVersion) {
                    MiddlewareProxy.reportBehavior("Protocol.GrayRelease1");
                } else {
                    MiddlewareProxy.reportBehavior("Protocol.GrayRelease0");
                }
            }
        });
    }

    @Override
    public void onReceiveData(Object obj) {
        Log.i("AM_MINIDATAHEAD", TAG + "_onReceiveData: ");
    }

    @Override
    public void onVersionChanged(boolean newVersion) {
        // This applies the same force check as onReceiveSwitch, but it writes without comparing to
        // the old value and posts no report.
        boolean isForce = SPUtils.getBoolean("sp_name_minidatahead", "sp_key_minidatahead_force", false);
        if(!isForce){
            SPUtils.putBoolean("sp_name_minidatahead", "sp_key_minidatahead", newVersion);
        }
    }
}
