/*
 * Callback for taps on a road-show item's buttons; buttonName carries one of the two constants
 * below.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.view.View;

public interface OnLuyanItemBtnClickListener {
    public static final String BUTTON_MAIN = "luyan_button_main";
    public static final String BUTTON_SHARE = "luyan_button_share";

    boolean onItemBtnClick(View view, String buttonName, LuyanItemModule luyanItemModule);
}
