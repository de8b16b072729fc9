/*
 * States a request task moves through: SUCCEED on HTTP 200, ERROR otherwise, then back to
 * NOT_START after a reported failure.
 */
package com.evtanix.ifind.jgb.task;

import com.meituan.robust.ChangeQuickRedirect;

public enum TaskStatusType{
    STATUS_NOT_START,
    STATUS_PROCESSING,
    STATUS_SUCCEED,
    STATUS_ERROR,
    STATUS_CANCEL;

    public static ChangeQuickRedirect changeQuickRedirect;
}
