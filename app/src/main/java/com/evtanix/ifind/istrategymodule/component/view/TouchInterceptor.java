package com.evtanix.ifind.istrategymodule.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The drag-to-sort list the strategy self-code and collection settings pages look up by
 * R.id.touchInterceptor: the shared drag-sort list, with its drag, drop and remove listeners.
 */
public class TouchInterceptor extends com.evtanix.hexinuilib.component.listview.TouchInterceptor {

    public TouchInterceptor(Context context) {
        super(context);
    }

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptor(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
