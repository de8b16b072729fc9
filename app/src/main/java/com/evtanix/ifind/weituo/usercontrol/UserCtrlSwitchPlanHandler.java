/*
 * Base class for handlers that also receive a plan string. Subclasses must implement
 * onReceivePlan, while the switch and data callbacks default to no-ops.
 */
package com.evtanix.ifind.weituo.usercontrol;

/**
 * 开关配置中加入了子开关处理的Handler
 */
public abstract class UserCtrlSwitchPlanHandler implements UserControlSwitchHandler {


    @Override
    public void onReceiveSwitch(int switchValue) {

    }

    public abstract void onReceivePlan(String planValue);

    @Override
    public void onReceiveData(Object value) {

    }


    /**
     * Same state checks as in UserControlCommonHandler, so values outside 0..3 make both helpers
     * return false.
     */
    public boolean isDisabled(int switchValue) {
        return switchValue == UserControlSwitchHandler.STATE_OFF || switchValue == UserControlSwitchHandler.STATE_ALT_OFF;
    }

    public boolean isEnabled(int switchValue) {
        return switchValue == UserControlSwitchHandler.STATE_ON || switchValue == UserControlSwitchHandler.STATE_ALT_ON;
    }


}
