/*
 * Static helpers that ask the AMConnectionManager singleton to show or dismiss its timeout dialog,
 * and do nothing when getInstance() returns null.
 */
package com.evtanix.ifind.market.detail.manager;

import com.evtanix.middleware.session.AMConnectionManager;

public class MarketDialogProxy {

    public static void startConnection() {
        AMConnectionManager instance = AMConnectionManager.getInstance();
        if(instance!=null){
            instance.requestTimeoutDialog();
        }
    }

    public static void stopConnection() {
        AMConnectionManager instance = AMConnectionManager.getInstance();
        if(instance!=null){
            instance.dismissTimeoutDialog();
        }
    }
}
