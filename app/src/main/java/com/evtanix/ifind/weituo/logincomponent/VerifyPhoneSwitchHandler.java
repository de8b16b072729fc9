/*
 * Maps a user-control switch value onto WeituoPhoneManager's strategy-2 phone-verification flag:
 * values 1 and 3 turn it on and every other value turns it off, while data payloads are ignored.
 */
package com.evtanix.ifind.weituo.logincomponent;

import com.evtanix.ifind.weituo.WeituoPhoneManager;
import com.evtanix.ifind.weituo.usercontrol.UserControlSwitchHandler;

public class VerifyPhoneSwitchHandler implements UserControlSwitchHandler {
    @Override
    public void onReceiveSwitch(int switchValue) {
        boolean isVerifyPhoneWithStrategy2 = false;
        if (1 == switchValue || 3 == switchValue) {
            isVerifyPhoneWithStrategy2 = true;
        }
        WeituoPhoneManager.getInstance().setVerifyPhoneWithStrategy2(isVerifyPhoneWithStrategy2);
    }

    @Override
    public void onReceiveData(Object dataObject) {

    }
}
