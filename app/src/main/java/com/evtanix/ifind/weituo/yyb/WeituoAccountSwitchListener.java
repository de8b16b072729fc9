/*
 * Declares a single no-argument callback, onAccountSwitch, for implementers.
 */
package com.evtanix.ifind.weituo.yyb;

/**
 * 切换账户时的监听
 */

public interface WeituoAccountSwitchListener {
    void onAccountSwitch();
}
