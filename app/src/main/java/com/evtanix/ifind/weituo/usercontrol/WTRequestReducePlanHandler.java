/*
 * Sets a public static flag from the switch state and ignores any data.
 */
package com.evtanix.ifind.weituo.usercontrol;

/**
 * 请求降级策略的开关
 */

public class WTRequestReducePlanHandler implements UserControlSwitchHandler {

    public static boolean reducePlanEnabled=false;


    @Override
    public void onReceiveSwitch(int state) {
        // Only 1 or 3 turns the flag on; every other state turns it off.
        reducePlanEnabled=(1==state||3==state);
    }

    @Override
    public void onReceiveData(Object data) {
        //不处理数据
    }
}
