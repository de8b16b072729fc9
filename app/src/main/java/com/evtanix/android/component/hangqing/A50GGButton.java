/*
 * Subclass of GGButton that adds nothing of its own: both constructors pass the context, and the
 * XML attributes when given, straight to the parent.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_hangqing.customview.GGButton;

public class A50GGButton extends GGButton {
    public A50GGButton(Context context) {
        super(context);
    }

    public A50GGButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
