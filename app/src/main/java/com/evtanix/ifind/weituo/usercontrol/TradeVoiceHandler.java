/*
 * Controls the secondary ids for trade voice. A switch message clears the ids in VoiceTransManager
 * and records whether the feature is on. A later String[] data message is posted to GlobalHandler,
 * and it sets the ids only while the feature is enabled.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransManager;

import java.util.Arrays;

/**
 * 交易语音开关
 */
public class TradeVoiceHandler implements UserControlSwitchHandler {

    private boolean voiceEnabled = false;

    @Override
    public void onReceiveSwitch(int switchValue) {
        Log.debug("UserCtrlClient", "TradeVoiceHandler = " + switchValue);
        // Clearing on every switch means that an off switch leaves no old ids behind.
        VoiceTransManager.getInstance().clearSecondaryQsIds();
        voiceEnabled = UserControlSwitchHandler.STATE_ON == switchValue || UserControlSwitchHandler.STATE_ALT_ON == switchValue;
    }

    @Override
    public void onReceiveData(final Object value) {
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked inside the posted task, not at the moment the data arrives.
                if (voiceEnabled && value != null && value instanceof String[]) {
                    Log.info("UserCtrlClient", "TradeVoiceHandler received global switch data is " + Arrays.toString((String[]) value));
                    VoiceTransManager.getInstance().setSecondaryQsIds((String[]) value);
                }
            }
        });
    }


}
