/*
 * Registers six invokers from the com.evtanix packages with FalconInvokers whenever register() is
 * called, building a fresh instance of each in the listed order. They go through the same static
 * FalconInvokers.register entry point that the other register classes in this package use.
 */
package com.zenvivo.android.b2c.falcon.api;

public class FalconInvokerRegister$$ifind_module {

    public static void register() {

        FalconInvokers.register(new com.evtanix.android.dsl.falcon.hostapis.selfcode.fl$$Invoker());
        FalconInvokers.register(new com.evtanix.android.dsl.falcon.aitopic.fl$$Invoker());
        FalconInvokers.register(new com.evtanix.android.dsl.falcon.fl$$Invoker());
        FalconInvokers.register(new com.evtanix.android.dsl.falcon.aivoice.fl$$Invoker());
        FalconInvokers.register(new com.evtanix.android.dsl.falcon.hostapis.request.UnifiedRequestInvoker());
        FalconInvokers.register(new com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.fl$$Invoker());
    }
}
