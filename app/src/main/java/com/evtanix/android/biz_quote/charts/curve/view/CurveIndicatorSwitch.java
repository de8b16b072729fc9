/*
 * Pill-shaped switch for picking an indicator. It shows the indicator name and a down arrow taken
 * from its inflated children. The child views are bound in onFinishInflate, so the view must come
 * from a layout holding tv_indicator_name and iv_arrow_down. initTheme, setText and setTextColor
 * use these bound views.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CurveIndicatorSwitch extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private TextView nameView;
    
    private ImageView arrowView;
    
    public CurveIndicatorSwitch(Context context) {
        super(context);
    }
    
    public CurveIndicatorSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public CurveIndicatorSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * Looks up the two children by id; both fields stay null when the layout lacks them.
     */
    private void bindViews() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8386, new Class[0], void.class);
        if (patch.isSupported) {
            return;
        }
        nameView = findViewById(R.id.tv_indicator_name);
        arrowView = findViewById(R.id.iv_arrow_down);
    }
    
    /**
     * Sets a themed background and arrow drawable through CommonThemeManager; the arrow must
     * already be bound.
     */
    public void initTheme() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8387, new Class[0], void.class);
        if (patch.isSupported) {
            return;
        }
        setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.shape_indicator_switch_bg));
        arrowView.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.tech_change_arrow));
    }
    
    @Override
    public void onFinishInflate() {
        PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8385, new Class[0], void.class);
        if (patch.isSupported) {
            return;
        }
        // Binds before calling super, so the children are available to any code that runs in the
        // superclass callback.
        bindViews();
        super.onFinishInflate();
    }
    
    public void setText(String text) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 8389, new Class[]{String.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        // Requires nameView to be bound by inflation first.
        nameView.setText(text);
    }
    
    public void setTextColor(int color) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{color}, this, changeQuickRedirect, false, 8388, new Class[]{int.class}, void.class);
        if (patch.isSupported) {
            return;
        }
        nameView.setTextColor(color);
    }
}
