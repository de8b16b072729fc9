/*
 * Base for the report proxies: holds an optional target fixed at construction, which subclasses
 * check for null before forwarding each call.
 */
package com.evtanix.b2c.android.common_video_report.proxy;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public abstract class BaseProxy<T> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    private final T target;

    public BaseProxy(@Nullable T target) {
        this.target = target;
    }

    @Nullable
    public T getTarget() {
        return target;
    }
}
