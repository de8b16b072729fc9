/*
 * Abstract BaseLinearComponent that only adds init(int dataId) for subclasses to implement; both
 * constructors pass straight to the superclass.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evtanix.hexinuilib.widget.BaseLinearComponent;
import com.meituan.robust.ChangeQuickRedirect;

public abstract class CommonViewAboveButtonBar extends BaseLinearComponent {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CommonViewAboveButtonBar(Context context) {
        super(context);
    }

    public CommonViewAboveButtonBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void init(int dataId);
}
