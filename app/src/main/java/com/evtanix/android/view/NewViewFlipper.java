/*
 * A ViewFlipper that catches an IllegalArgumentException thrown by the parent's detach handling
 * and stops flipping instead of letting the detach crash.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

public class NewViewFlipper extends  ViewFlipper {

    public NewViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewViewFlipper(Context context) {
        super(context);
    }
    @Override
    public void onDetachedFromWindow()
    {
        try {
            super.onDetachedFromWindow();

        } catch (IllegalArgumentException e) {

            stopFlipping();
        }
    }
}
