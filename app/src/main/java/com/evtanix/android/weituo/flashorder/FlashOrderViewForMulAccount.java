/*
 * Layer between FlashOrderBaseView and FlashTradeHSStockView in the view hierarchy. Its
 * constructors forward unchanged to the parent, adding no layout, state or behavior.
 */
package com.evtanix.android.weituo.flashorder;

import android.content.Context;
import android.util.AttributeSet;

public class FlashOrderViewForMulAccount extends FlashOrderBaseView {
    public FlashOrderViewForMulAccount(Context context) {
        super(context);
    }

    public FlashOrderViewForMulAccount(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashOrderViewForMulAccount(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
