/*
 * Holds one shared string constant used as a key.
 */
package com.evtanix.android.component.firstpage.appliedmarket;

public class YingYongBaoValues {
    public static final String SYSTEM_SETTING_KEY = "SYSTEM_SETTING";

}
