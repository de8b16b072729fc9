/*
 * Header row for a table with a fixed column that recolors header cells after the base class has
 * updated them. Only cells 0 and 1 are changed, and only when they are TextViews.
 */
package com.evtanix.android.component.hotresolution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solnedex.android.widget.TableContentFixColumnView;
import com.evtanix.android.moneyshot.R;
import com.evtanix.android.themeskin.SkinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 表格头
 */

public class HotTableHeaderFixColumnView extends TableContentFixColumnView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public HotTableHeaderFixColumnView(Context context) {
        super(context);
    }

    public HotTableHeaderFixColumnView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HotTableHeaderFixColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void afterUpdateContentItemView(View itemView, int index) {
        if (PatchProxy.proxy(new Object[]{itemView, new Integer(index)}, this, changeQuickRedirect, false, 25972, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (itemView != null && index == 0 && itemView instanceof TextView) {
            // Cell 0 gets the dark font color through the skin utility, keyed by the textColor
            // attribute.
            SkinUtils.dynamicCreateView(itemView, "textColor", R.color.style_font_black_dark);
        }
        // Cell 1 takes whatever content color the base class returns for its index.
        if (itemView != null && index == 1 && itemView instanceof TextView) {
            ((TextView) itemView).setTextColor(getItemContentColor(index));
        }
    }
}
