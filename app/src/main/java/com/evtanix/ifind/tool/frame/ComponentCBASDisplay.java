/*
 * Re-declares the framework's CBAS id and special id getters.
 */
package com.evtanix.ifind.tool.frame;

public interface ComponentCBASDisplay extends com.evtanix.android.uiframe.page.ComponentCBASDisplay {
    @Override
    String getCBASId();

    @Override
    String getSpecialId();
}
