/*
 * Each switch state clears WTModuleManager's qs list and records whether the switch is on. While
 * it is on, a received String array is stored in WTModuleManager, followed by
 * notifyInitWithCurrentYyb.
 */
package com.evtanix.ifind.weituo.usercontrol;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;

import java.util.Arrays;

/**
 * 新委托开关回调处理
 */

public class WTNewSwitchHandler implements UserControlSwitchHandler {

    private boolean enabled=false;
    @Override
    public void onReceiveSwitch(int state) {
        WTModuleManager.getInstance().removeQsList();
        // Every state except 0 and 2 enables, e.g. 1, 3 or -1.
        enabled=(0!=state&&2!=state);
    }

    @Override
    public void onReceiveData(Object data) {
        // Data received while disabled is dropped, not kept for later.
        if(enabled){
            if(data!=null){
                if(data instanceof String[]){
                    String[] qsList= (String[]) data;
                    Log.info("NewWTModule","received new weituo support qslist is "+ Arrays.toString(qsList));
                    WTModuleManager.getInstance().putQsList(qsList);
                    WTModuleManager.getInstance().notifyInitWithCurrentYyb();
                }
            }
        }
    }
}
