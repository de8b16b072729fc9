/*
 * Shows four side-by-side text tabs inside one capsule-shaped container and tracks which one is
 * selected. onFinishInflate builds the tabs, tags them 0 to 3 in left-to-right order and routes
 * their clicks to onClick. onClick reads the tag, stores it through setCurrentIndex, and then
 * tells the listener the old and new index. setCurrentIndex restyles every tab through initTheme,
 * so the look follows currentIndex. initTheme dereferences the four tab fields, so it may only run
 * after onFinishInflate has created them.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DpBidYDCapsule extends LinearLayout implements View.OnClickListener {
    /**
     * Checked by PatchProxy.proxy at the top of each method; when the proxy reports isSupported,
     * its result replaces the method body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView huTab;
    private TextView shenTab;
    private TextView chuangTab;
    private TextView kc50Tab;
    /**
     * Selected tab, matching the INDEX_ constants; it starts at 0, so the leftmost tab counts as
     * selected until a click changes it.
     */
    private int currentIndex = 0;
    /**
     * Null until setSelectChangedListener is called; clicks still change the selection without it,
     * they just notify no one.
     */
    private OnSelectChangeListener selectChangedListener;

    /**
     * These values equal the tags set on the tabs in onFinishInflate and the case labels in
     * initTheme.
     */
    public static final int INDEX_HU = 0;
    public static final int INDEX_SHEN = 1;
    public static final int INDEX_CHUANG = 2;
    public static final int INDEX_KC50 = 3;

    public interface OnSelectChangeListener {
        void onSelectChanged(int oldIndex, int newIndex);
    }

    public DpBidYDCapsule(Context context) {
        super(context);
    }

    /**
     * Both helpers resolve through CommonThemeManager, one returning a colour int and the other a
     * drawable resource id.
     */
    private int getThemeColor(int colorId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(colorId)}, this, changeQuickRedirect, false, 5234, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getColor(getContext(), colorId);
    }

    private int getThemeDrawable(int resId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(resId)}, this, changeQuickRedirect, false, 5235, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return CommonThemeManager.getDrawableRes(getContext(), resId);
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * Stores any int unchecked: a value outside 0 to 3 falls to the default case of initTheme,
     * which only resets the container background.
     */
    private void setCurrentIndex(int currentIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(currentIndex)}, this, changeQuickRedirect, false, 5233, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        this.currentIndex = currentIndex;
        initTheme();
    }

    public void initTheme() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5231, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // The highlight colour is fetched once and reused for the unselected labels' text and for
        // the fill of a selected middle tab.
        int red = getThemeColor(R.color.red_E93030);
        setBackgroundResource(getThemeDrawable(com.evtanix.ifind.android.R.drawable.capsule_layout_bg_red));
        // Each case gives the selected tab white text and a highlight, and clears the other three
        // backgrounds so no earlier highlight survives a change. The -1 passed to setTextColor is
        // the ARGB int 0xFFFFFFFF, opaque white.
        switch (this.currentIndex) {
            case 0:
                this.huTab.setTextColor(-1);
                this.shenTab.setTextColor(red);
                this.chuangTab.setTextColor(red);
                this.kc50Tab.setTextColor(red);
                // The two end tabs use drawables named for the left and right capsule ends, while
                // the middle tabs in cases 1 and 2 get a flat colour fill.
                this.huTab.setBackgroundResource(getThemeDrawable(com.evtanix.ifind.android.R.drawable.capsule_left_bg));
                this.shenTab.setBackground(null);
                this.chuangTab.setBackground(null);
                this.kc50Tab.setBackground(null);
                return;
            case 1:
                this.huTab.setTextColor(red);
                this.shenTab.setTextColor(-1);
                this.chuangTab.setTextColor(red);
                this.kc50Tab.setTextColor(red);
                this.huTab.setBackground(null);
                this.shenTab.setBackgroundColor(red);
                this.chuangTab.setBackground(null);
                this.kc50Tab.setBackground(null);
                return;
            case 2:
                this.huTab.setTextColor(red);
                this.shenTab.setTextColor(red);
                this.chuangTab.setTextColor(-1);
                this.kc50Tab.setTextColor(red);
                this.huTab.setBackground(null);
                this.shenTab.setBackground(null);
                this.chuangTab.setBackgroundColor(red);
                this.kc50Tab.setBackground(null);
                return;
            case 3:
                this.huTab.setTextColor(red);
                this.shenTab.setTextColor(red);
                this.chuangTab.setTextColor(red);
                this.kc50Tab.setTextColor(-1);
                this.huTab.setBackground(null);
                this.shenTab.setBackground(null);
                this.chuangTab.setBackground(null);
                this.kc50Tab.setBackgroundResource(getThemeDrawable(com.evtanix.ifind.android.R.drawable.capsule_right_bg));
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5232, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only the four tabs register this listener and each carries an Integer tag from
        // onFinishInflate, so the cast holds for them.
        int tag = ((Integer) view.getTag()).intValue();
        // A click on the tab already selected returns here without restyling or notifying.
        if (tag == this.currentIndex) {
            return;
        }
        // Saved before setCurrentIndex overwrites the field; e.g. with tab 0 selected, a click on
        // the tab tagged 2 restyles and then calls onSelectChanged(0, 2).
        int oldIndex = this.currentIndex;
        setCurrentIndex(tag);
        OnSelectChangeListener onSelectChangeListener = this.selectChangedListener;
        if (onSelectChangeListener != null) {
            onSelectChangeListener.onSelectChanged(oldIndex, this.currentIndex);
        }
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    public void onFinishInflate() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5230, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Nothing here styles the tabs for the selection; until initTheme runs or a tab is
        // clicked, no tab is highlighted.
        super.onFinishInflate();
        this.huTab = new TextView(getContext());
        this.shenTab = new TextView(getContext());
        this.chuangTab = new TextView(getContext());
        this.kc50Tab = new TextView(getContext());
        // All three sizes come back already converted to pixels, and one LayoutParams of dp_60 by
        // dp_28 is given to every tab, so all four are the same size.
        int textSize = getResources().getDimensionPixelSize(R.dimen.font_28);
        int tabSize = getResources().getDimensionPixelSize(R.dimen.dp_28);
        int tabWidth = getResources().getDimensionPixelSize(R.dimen.dp_60);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, tabSize);
        // The label is centred in both directions.
        this.huTab.setGravity(Gravity.CENTER);
        this.huTab.setText(getResources().getString(com.evtanix.ifind.android.R.string.szzs_short_name));
        // The tag is the tab's index and is what onClick reads to decide the new selection.
        this.huTab.setTag(0);
        this.shenTab.setGravity(Gravity.CENTER);
        this.shenTab.setText(getResources().getString(com.evtanix.ifind.android.R.string.szcz_short_name));
        this.shenTab.setTag(1);
        this.chuangTab.setGravity(Gravity.CENTER);
        this.chuangTab.setText(getResources().getString(com.evtanix.ifind.android.R.string.cyb_short_name));
        this.chuangTab.setTag(2);
        this.kc50Tab.setGravity(Gravity.CENTER);
        this.kc50Tab.setText(getResources().getString(com.evtanix.ifind.android.R.string.kc50_short_name));
        this.kc50Tab.setTag(3);
        float textSize2 = textSize;
        // The unit is pixels, because the dimension was already resolved to
        // pixels.
        this.huTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        this.shenTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        this.chuangTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        this.kc50Tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize2);
        this.huTab.setOnClickListener(this);
        this.shenTab.setOnClickListener(this);
        this.chuangTab.setOnClickListener(this);
        this.kc50Tab.setOnClickListener(this);
        // Adding in this order puts index 0 at the left and 3 at the right, which the left and
        // right end drawables in initTheme rely on.
        addView(this.huTab, lp);
        addView(this.shenTab, lp);
        addView(this.chuangTab, lp);
        addView(this.kc50Tab, lp);
    }

    public void setSelectChangedListener(OnSelectChangeListener selectChangedListener) {
        this.selectChangedListener = selectChangedListener;
    }

    public DpBidYDCapsule(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DpBidYDCapsule(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
