/*
 * FrameLayout container in the cangwei component package. Its three constructors map onto
 * FrameLayout's, with Context marked @NonNull and AttributeSet marked @Nullable, since XML
 * inflation may give no attributes.
 */
package com.evtanix.android.weituo.flashorder.cangwei.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiFunctionCangweiComponent extends FrameLayout {
    public MultiFunctionCangweiComponent(@NonNull Context context) {
        super(context);
    }

    public MultiFunctionCangweiComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiFunctionCangweiComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
