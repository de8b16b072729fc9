/*
 * A settings row layout whose divider child is coloured from the current skin once inflation
 * finishes. The layout must contain a setting_line_cu view.
 */
package com.evtanix.hexinuilib.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ViewSettingRedLine extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View dividerLine;

    public ViewSettingRedLine(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 52311, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.dividerLine = this.findViewById(R.id.setting_line_cu);
        // The colour is read only here, so it is applied once when the layout is inflated.
        this.dividerLine.setBackgroundColor(SkinManager.getInstance().getColor(R.color.systemsetting_dividercolor_red));
    }
}
