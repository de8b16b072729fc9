package com.evtanix.router.beanmanager;

import android.os.Handler;
import android.os.Looper;

/**
 * A page's handler, released with the page so that nothing it posted runs afterwards.
 */
public class HxHandler extends Handler {

    public HxHandler() {
        super(Looper.getMainLooper());
    }

    public HxHandler(Looper looper) {
        super(looper);
    }

    /** Drops every pending message and callback. */
    public void release() {
        removeCallbacksAndMessages(null);
    }
}
