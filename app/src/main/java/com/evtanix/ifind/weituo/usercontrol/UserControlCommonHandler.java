/*
 * Base class that gives no-op switch and data callbacks, plus helpers that sort the four switch
 * states into enabled and disabled.
 */
package com.evtanix.ifind.weituo.usercontrol;

/**
 * UserControlHandler基类
 */
public abstract class UserControlCommonHandler implements UserControlSwitchHandler {

    @Override
    public void onReceiveSwitch(int switchValue) {

    }

    @Override
    public void onReceiveData(Object value) {

    }

    /**
     * Values outside 0..3 count as neither disabled nor enabled, so both helpers return false for
     * them.
     */
    public boolean isDisabled(int switchValue) {
        return switchValue == UserControlSwitchHandler.STATE_OFF || switchValue == UserControlSwitchHandler.STATE_ALT_OFF;
    }

    public boolean isEnabled(int switchValue) {
        return switchValue == UserControlSwitchHandler.STATE_ON || switchValue == UserControlSwitchHandler.STATE_ALT_ON;
    }


}
