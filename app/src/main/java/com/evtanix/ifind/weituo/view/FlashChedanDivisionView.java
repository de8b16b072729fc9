/*
 * RelativeLayout with no behaviour of its own; its three constructors pass straight through, so it
 * can be built in code, inflated from XML, or inflated with a default style.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FlashChedanDivisionView extends RelativeLayout {
    public FlashChedanDivisionView(Context context) {
        super(context);
    }

    public FlashChedanDivisionView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public FlashChedanDivisionView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
