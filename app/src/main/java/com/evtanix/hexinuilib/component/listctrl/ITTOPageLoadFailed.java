/*
 * Reports a page load failure as an error code plus a view; ERROR_NONE is 0.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.view.View;

public interface ITTOPageLoadFailed {

    int ERROR_NONE = 0;
    void pageLoadFailed(int errorCode, View operator);
}
