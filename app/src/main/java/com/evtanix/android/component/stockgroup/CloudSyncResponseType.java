/*
 * Lists the five sync outcomes: success, creation forbidden, network error, cancel and other
 * error.
 */
package com.evtanix.android.component.stockgroup;

import com.meituan.robust.ChangeQuickRedirect;

public enum CloudSyncResponseType {
    SUCCESS,
    FORBID_CREATE,
    NET_ERROR,
    CANCEL,
    OTHER_ERROR,
    ;

	public static ChangeQuickRedirect changeQuickRedirect;
}
