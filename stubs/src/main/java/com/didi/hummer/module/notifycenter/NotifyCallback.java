/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.module.notifycenter;

import android.content.Context;

/** A native listener of a NotifyCenter event, bound to the page context it belongs to. */
public abstract class NotifyCallback {

    private final Context context;

    public NotifyCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void onNotify(Object value);
}
