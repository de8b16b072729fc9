/*
 * Registers five invokers with FalconInvokers when register() runs, each as a fresh instance, in
 * this order: the dynamic component loader, then the menu, navigation bar, navigation and document
 * invokers.
 */
package com.zenvivo.android.b2c.falcon.api;

public class FalconInvokerRegister$$falcon_core {

    public static void register() {

        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.dynamic.DynamicComponentLoader$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.menu.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.navigationbar.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.navigation.fl$$Invoker());
        FalconInvokers.register(new com.zenvivo.android.b2c.falcon.api.document.fl$$Invoker());
    }
}
