/*
 * Switch-handler contract extending the shared UserControlSwitchHandler: it receives data, plans
 * and integer switch values, and answers whether the switch is on, optionally per QS id.
 */
package com.evtanix.android.service.usercontrol;

import com.evtanix.ifind.weituo.usercontrol.UserControlSwitchHandler;

public interface ICommonUserControlSwitchHandler extends UserControlSwitchHandler {

    @Override
    void onReceiveData(Object data);

    void onReceivePlan(String plan);

    @Override
    void onReceiveSwitch(int value);

    boolean isSwitchOn();

    boolean hasQsSupport();

    String[] getQsId();

    boolean isSpecialQsIdSwitchOn(String qsId);

    String getPlan();
}
