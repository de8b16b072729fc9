/*
 * Turns a switch state into an enabled flag. When the flag is set, it forwards a received String
 * array to VoiceTransManager as primary qs ids, posted through GlobalHandler. Each switch state
 * first clears the earlier ids, so data has an effect only if it arrives after the state.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;

import java.util.Arrays;

public class VoiceConditionHandler implements UserControlSwitchHandler {

    private boolean enabled = false;
    @Override
    public void onReceiveSwitch(int state) {
        Log.debug("UserCtrlClient","VoiceConditionHandler = "+state);
        VoiceTransManager.getInstance().clearPrimaryQsIds();
        // States 1 and 3 enable; any other, e.g. 0 or 2, disables.
        enabled= (1==state||3==state);
    }

    @Override
    public void onReceiveData(final Object data) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the posted task runs, not when the data arrives.
                if (enabled && data != null && data instanceof String[]) {
                    Log.info("UserCtrlClient","VoiceConditionHandler received global switch data is "+ Arrays.toString((String[]) data));
                    VoiceTransManager.getInstance().setPrimaryQsIds(((String[]) data));
                }
            }
        });
    }
}
