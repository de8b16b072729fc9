/*
 * Groups a one-level order book view, a three-column title row and a trade detail list into a
 * single futures intraday panel. onFinishInflate looks up these children and applies the size
 * override; onAttachedToWindow then applies theme colours to them and to a FenshiPriceGGRight
 * parent. setVisibility passes the same visibility on to each child it has found.
 * getCurrentCJMXView gives callers the trade list only while it is shown.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.galdabex.utils.PSConfig;

/**
 * 国内期货分时成交明细一档盘面
 */

public class QhFenshiYDMMCJMXView extends LinearLayout{
    private QhStockYDMM ydmmView;// 一档盘面

    private LinearLayout titleLayout;

    private TextView timeView, priceView, volumeView;
    private StockCJMX cjmxView;// 成交明细

    public QhFenshiYDMMCJMXView(Context context) {
        super(context);
    }

    public QhFenshiYDMMCJMXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QhFenshiYDMMCJMXView(Context context, AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }

    private int resolveColor(int color) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(color)},this,changeQuickRedirect,false,11251,new Class[]{int.class},int.class);
        if(result.isSupported){
            return (Integer)result.result;
        }
        return ThemeManager.getThemeColor(getContext(), color);
    }

    /**
     * Changes the title sizes only when PSConfig.isGaldaBex is set; otherwise the layout's sizes
     * stay.
     */
    private void applyTextSize(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11247,new Class[0],void.class).isSupported){
            return;
        }
        if(PSConfig.isGaldaBex){
            int textSize = getResources().getDimensionPixelOffset(R.dimen.view_ps_ten);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            priceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            volumeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * 返回当前显示的cjmx
     */
    public StockCJMX getCurrentCJMXView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11250,new Class[0],StockCJMX.class);
        if(result.isSupported){
            return (StockCJMX)result.result;
        }
        // Returns null both when the list is absent and when it is hidden or gone.
        if (cjmxView != null && cjmxView.getVisibility() == View.VISIBLE) {
            return cjmxView;
        }
        return null;
    }

    /**
     * Reads titleLayout and the three title views without null checks, so it relies on
     * onFinishInflate having found them.
     */
    public void initTheme() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11246,new Class[0],void.class).isSupported){
            return;
        }
        if (cjmxView != null) {
            cjmxView.setTheme();
        }
        titleLayout.setBackgroundColor(resolveColor(com.fennevex.R.color.gray_EBEBEB));
        int color = resolveColor(com.fennevex.R.color.gray_666666);
        timeView.setTextColor(color);
        priceView.setTextColor(color);
        volumeView.setTextColor(color);
        ViewParent parent = this.getParent();
        // Only a FenshiPriceGGRight parent gets the themed border as its foreground; any other
        // parent is left alone.
        if(parent instanceof FenshiPriceGGRight){
            int emptyDrawable =
                    ThemeManager.getThemeResourceColor(getContext(), R.drawable.fenshi_qh_price_right_view_border);
            ((FenshiPriceGGRight)parent).setForeground(getResources().getDrawable(emptyDrawable));
        }
    }

    @Override
    public void onAttachedToWindow() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11248,new Class[0],void.class).isSupported){
            return;
        }
        super.onAttachedToWindow();
        // Runs on every attach, so the colours follow the theme that is current when the view is
        // shown again.
        initTheme();
    }

    @Override
    public void onFinishInflate() {
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,11245,new Class[0],void.class).isSupported){
            return;
        }
        super.onFinishInflate();
        ydmmView = (QhStockYDMM) findViewById(R.id.page_qh_price_yidang_view);// 一档买卖盘

        // The title views are looked up inside titleLayout, so it has to be found first.
        titleLayout = (LinearLayout) findViewById(R.id.qh_cjmx_list_title);

        timeView = (TextView) titleLayout.findViewById(R.id.qh_cjmx_time);
        priceView = (TextView) titleLayout.findViewById(R.id.qh_cjmx_price);
        volumeView = (TextView) titleLayout.findViewById(R.id.qh_cjmx_shou);

        cjmxView = (StockCJMX) findViewById(R.id.qh_cjmx_list_view);// 成交明细
        // Called after the three title views are assigned, since it sets their sizes.
        applyTextSize();
    }

    @Override
    public void setVisibility(int visibility) {
        if(PatchProxy.proxy(new Object[]{new Integer(visibility)},this,changeQuickRedirect,false,11249,new Class[]{int.class},void.class).isSupported){
            return;
        }
        super.setVisibility(visibility);
        // The children are set only by onFinishInflate, so a call before that changes only this
        // layout.
        if(ydmmView != null){
            ydmmView.setVisibility(visibility);
        }
        if(titleLayout != null){
            titleLayout.setVisibility(visibility);
        }

        if(cjmxView != null){
            cjmxView.setVisibility(visibility);
        }
    }
    public static ChangeQuickRedirect changeQuickRedirect;

}
