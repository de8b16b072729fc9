/*
 * Adds no behavior of its own: a separately named BaseWebView that keeps all three view
 * constructors, so layouts can create it and trigger initialization on inflation.
 */
package com.evtanix.b2c.android.devicefingerprint.core.webjs.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.b2c.android.devicefingerprint.core.webjs.base.BaseWebView;

public class Browser extends BaseWebView {

    public Browser(Context context) {
        super(context);
    }

    public Browser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Browser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
