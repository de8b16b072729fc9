/*
 * Callback contract for cloud switches: a state value taken from the four constants below, plus an
 * optional data payload.
 */
package com.evtanix.ifind.weituo.usercontrol;

/**
 * 云控开关配置在APP各个部分中的响应
 */
public interface UserControlSwitchHandler {

    /**
     * 各个安卓平台功能开关的状态
     */
    int STATE_OFF = 0;

    int STATE_ON = 1;

    int STATE_ALT_OFF = 2;

    int STATE_ALT_ON = 3;

    void onReceiveSwitch(int switchValue);

    void onReceiveData(Object value);

}
