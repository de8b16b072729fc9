/*
 * A LinearLayout row that, once inflated from XML, looks up a top and bottom divider, a time label
 * and an enter button by id and keeps them in fields. initTheme colours the dividers and the time
 * text through the theme manager and lets the button restyle itself. showOrHideLine toggles both
 * dividers together. Both public methods depend on those fields, so they must only be called after
 * onFinishInflate has run; a row built in code without inflation leaves them null.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DpBidYDSzEnter extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView timeView;
    private View lineTop;
    private View lineBottom;
    private DpBidYDEnterBtn enterBtn;

    public DpBidYDSzEnter(Context context) {
        super(context);
    }

    public DpBidYDSzEnter(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDSzEnter(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Robust patch hook: when an installed patch reports support for this method, the patch
        // runs instead and the rest of the body is skipped. The same guard opens each method in
        // this class.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5281, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        lineTop = findViewById(R.id.dby_sz_enter_line_top);
        lineBottom = findViewById(R.id.dby_sz_enter_line_bottom);
        timeView = findViewById(R.id.dby_sz_enter_time);
        // Only the time label is given the app typeface here.
        Typeface typeface = HexinUtils.getAppTypeface();
        timeView.setTypeface(typeface);
        enterBtn = findViewById(R.id.dby_sz_enter_btn);
        // Every instance passes the same fixed string and false to the button, right after it is
        // found.
        enterBtn.setCbasParam("fenshi_fenshi_yidong", false);
    }

    public void initTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5283, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both dividers share one divider colour, and the time text takes a fixed red resource
        // from another module's R class. Each call resolves the colours again through
        // CommonThemeManager, so the method can be repeated.
        lineTop.setBackgroundColor(resolveColor(R.color.yidong_divider_color));
        lineBottom.setBackgroundColor(resolveColor(R.color.yidong_divider_color));
        timeView.setTextColor(resolveColor(com.fennevex.R.color.red_E93030));
        // The button styles itself; this row sets none of its colours.
        enterBtn.initTheme();
    }

    private int resolveColor(int resId) {
        Object[] objArr = {new Integer(resId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Integer.TYPE;
        Class[] clsArr = new Class[1];
        clsArr[0] = Integer.TYPE;
        // The resource id is boxed into the patch hook's argument array, and a patched result
        // comes back as an Integer that is unboxed.
        PatchProxyResult proxy = PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5285, clsArr, cls);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getColor(getContext(), resId);
    }

    public void showOrHideLine(boolean isShow) {
        // The flag reaches the patch hook boxed as a Byte of 1 or 0, while the declared parameter
        // type stays Boolean.TYPE.
        Object[] objArr = {new Byte(isShow ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class cls = Boolean.TYPE;
        Class[] clsArr = new Class[1];
        clsArr[0] = Boolean.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 5284, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // INVISIBLE rather than GONE keeps the dividers' space, so hiding them does not shift the
        // row's layout. Both lines always get the same state.
        int visibility = isShow ? VISIBLE : INVISIBLE;
        lineTop.setVisibility(visibility);
        lineBottom.setVisibility(visibility);
    }

}
