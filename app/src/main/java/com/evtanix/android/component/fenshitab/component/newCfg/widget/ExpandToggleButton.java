/*
 * Expand/collapse toggle made of a label and an arrow. onFinishInflate caches the two children
 * after inflation, and setState redraws both from one flag using theme-resolved colors and
 * drawables. setState needs onFinishInflate to have run first, since both fields stay null until
 * then.
 */
package com.evtanix.android.component.fenshitab.component.newCfg.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ExpandToggleButton extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    private ImageView collapseImage;
    private TextView collapseText;

    public ExpandToggleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // If a Robust patch is installed and reports the call handled, the original body is
        // skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21811, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        collapseText = (TextView) findViewById(R.id.txt_collapse);
        collapseImage = (ImageView) findViewById(R.id.img_collapse);
    }

    public void setState(boolean collapse) {
        if (PatchProxy.proxy(new Object[]{new Byte(collapse ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                21812, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        // A collapsed state (true) offers the expand-more label; false offers the collapse label.
        collapseText.setText(getResources().getString(collapse ? com.fennevex.R.string.formstock_expand_more : com.fennevex.R.string.formstock_expand_collopse));

        collapseText.setTextColor(CommonThemeManager.getColor(getContext(), com.fennevex.R.color.blue_4691EE));

        // The arrow follows the same flag: setState(true) shows the down arrow, setState(false)
        // the up arrow.
        collapseImage.setImageResource(collapse ? CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_down_blue) : CommonThemeManager.getDrawableRes(getContext(), R.drawable.arrow_up_blue));
    }
}
