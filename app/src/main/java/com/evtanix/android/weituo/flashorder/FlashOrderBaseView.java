/*
 * Base RelativeLayout for the flash-order views. Its three constructors forward unchanged to
 * RelativeLayout's, so it can be built from code or inflated from XML and adds no state of its
 * own.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlashOrderBaseView extends RelativeLayout {
    public FlashOrderBaseView(Context context) {
        super(context);
    }

    public FlashOrderBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
