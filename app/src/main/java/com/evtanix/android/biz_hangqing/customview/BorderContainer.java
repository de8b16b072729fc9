/*
 * Relative layout that draws a frame from four child views found by id, which setBgStyle paints
 * with the current theme's divider color. setBgStyle depends on onFinishInflate having looked up
 * those four views, so it can only be used after inflation finishes.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BorderContainer extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View bottomBorder;
    private View leftBorder;
    private View rightBorder;
    private View topBorder;

    public BorderContainer(Context context) {
        super(context);
    }

    public BorderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3611, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.leftBorder = findViewById(R.id.left_border);
        this.rightBorder = findViewById(R.id.right_border);
        this.bottomBorder = findViewById(R.id.bottom_border);
        this.topBorder = findViewById(R.id.top_border);
        // When the module check passes and the resolved bottom margin dimension is zero, the
        // bottom border is hidden. INVISIBLE still keeps its space in the layout.
        if (HexinUtils.isModuleEnabled()) {
            int common_margin = getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom);
            if (common_margin == 0) {
                this.bottomBorder.setVisibility(INVISIBLE);
            }
        }
    }

    public void setBgStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3612, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The color is read from the theme at call time, so calling this again after a theme
        // switch repaints all four borders.
        int borderColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
        this.leftBorder.setBackgroundColor(borderColor);
        this.rightBorder.setBackgroundColor(borderColor);
        this.bottomBorder.setBackgroundColor(borderColor);
        this.topBorder.setBackgroundColor(borderColor);
    }
}
