/*
 * Subclass of FenShiDstxComponent whose only change is that isUsType returns true; both
 * constructors just hand their arguments to the parent.
 */
package com.evtanix.android.biz_hangqing.dstx;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

public class USFenshiDstxComponent extends FenShiDstxComponent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public USFenshiDstxComponent(Context context) {
        super(context);
    }

    public USFenshiDstxComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isUsType() {
        return true;
    }
}
