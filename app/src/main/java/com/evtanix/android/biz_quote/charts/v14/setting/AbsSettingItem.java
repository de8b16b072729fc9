/*
 * Base for settings rows: a LinearLayout that can hide its child with id divide, and leaves
 * refresh, the hook containers call to reapply theme colours, to subclasses.
 */
package com.evtanix.android.biz_quote.charts.v14.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 系统设置的条目基类
  *
 */
public abstract class AbsSettingItem extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AbsSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 隐藏分割线
     */
    public void hideDivide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10426, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A subclass layout without a divide view is left untouched.
        View divide = findViewById(R.id.divide);
        if (divide != null) {
            divide.setVisibility(View.GONE);
        }
    }

    abstract void refresh();
}
