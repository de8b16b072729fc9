/*
 * Names the two delivery modes that EventBus.post switches on.
 */
package com.evtanix.b2c.android.common_video_lib.eventbus;

import com.meituan.robust.ChangeQuickRedirect;

public enum ThreadMode {
    MAIN,
    ASYNC;

    public static ChangeQuickRedirect changeQuickRedirect;
}
