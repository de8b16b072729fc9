/*
 * Panel base class for this app's business modules that extends the UI library's
 * BaseLinearComponent of the same simple name, adding no state or behaviour of its own and
 * forwarding each constructor form unchanged.
 */
package com.evtanix.android.component.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * 通用的业务模块基类panel
 */
public class BaseLinearComponent extends com.evtanix.hexinuilib.widget.BaseLinearComponent {

    public BaseLinearComponent(Context context) {
        super(context);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLinearComponent(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
