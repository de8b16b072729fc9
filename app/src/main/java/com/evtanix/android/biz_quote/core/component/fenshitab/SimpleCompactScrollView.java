/*
 * Concrete scroll view that plugs a SimpleTouchProcess built around itself into the touch handling
 * of CompactScrollView.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.biz_quote.core.component.fenshitab.touch.SimpleTouchProcess;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleCompactScrollView extends CompactScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SimpleCompactScrollView(Context context) {
        super(context);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleCompactScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 11365, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The handler is created only on inflation. An instance built in code keeps a null
        // touchProcess, so its touch events go straight to the base ScrollView, while the
        // sideways-drag intercept still applies.
        super.onFinishInflate();
        touchProcess = new SimpleTouchProcess(this);
    }
}
