/*
 * Callbacks through which WeituoXJBManager delivers yield or failure.
 */
package com.evtanix.ifind.weituo.xjb;

import com.evtanix.ifind.weituo.firstpage.XJBYieldModel;

public interface XJBYieldGetListener {

    void onYieldReceived(XJBYieldModel yieldModel);

    void onYieldFailed();
}
