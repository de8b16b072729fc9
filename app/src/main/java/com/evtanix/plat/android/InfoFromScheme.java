/*
 * Holds one public string constant so other code can refer to the fenshi_open_order value by name.
 */
package com.evtanix.plat.android;

public class InfoFromScheme {

    public static final String fenshiOpenOrder = "fenshi_open_order";
}
