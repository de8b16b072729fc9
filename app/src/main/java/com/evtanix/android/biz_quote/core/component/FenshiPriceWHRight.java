/*
 * Builds a bordered container around a StockCJMX child. After inflation it finds the four border
 * views and the child, colors the borders from the theme, and adds a zero-sized SetVisiableView.
 * That hidden view implements Component, so foreground, remove and runtime-parameter calls that
 * reach it are forwarded back to this layout, which then recolors the borders and may store a new
 * stock. Visibility and theme changes on the layout are also passed down to the StockCJMX child.
 * The stockInfo field is written by both setStock and the forwarded parseRuntimeParam, and
 * whichever runs last wins.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FenshiPriceWHRight extends RelativeLayout {

    /**
     * Robust hook: in each method that checks it, a call that PatchProxy reports as supported
     * returns before the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View leftBorder;

    protected EQBasicStockInfo stockInfo;
    private View rightBorder;

    /**
     * Stays null until initViews runs from onFinishInflate, which is why setVisibility and
     * setTheme check it before use.
     */
    protected StockCJMX stockCjmx;
    private View bottomBorder;

    /**
     * Takes the current theme divider color again each time the forwarded foreground call arrives.
     */
    public void onViewForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11036, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyBorderColor();
    }

    private View topBorder;

    public void onViewRemove() {
    }

    /**
     * Must run after inflation, because applyBorderColor dereferences all four border fields and
     * would fail on nulls if they were not found yet.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11035, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.leftBorder = findViewById(R.id.left_border);
        this.rightBorder = findViewById(R.id.right_border);
        this.bottomBorder = findViewById(R.id.bottom_border);
        this.topBorder = findViewById(R.id.top_border);
        StockCJMX stockCJMX = (StockCJMX) findViewById(R.id.cjmx_component);
        this.stockCjmx = stockCJMX;
        // In landscape, a zero bottom margin means the bottom border would sit on the next view,
        // so it is made INVISIBLE, which still keeps its space in the layout.
        if (HexinUtils.isLandscape() && getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom) == 0) {
            this.bottomBorder.setVisibility(View.INVISIBLE);
        }
        // The borders are colored first, and then the top border is forced visible whatever
        // visibility the layout XML gave it.
        applyBorderColor();
        this.topBorder.setVisibility(View.VISIBLE);
    }

    /**
     * Reads one theme divider color and paints all four borders with it, so initViews must already
     * have set the border fields.
     */
    private void applyBorderColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11037, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int color = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
        this.leftBorder.setBackgroundColor(color);
        this.rightBorder.setBackgroundColor(color);
        this.bottomBorder.setBackgroundColor(color);
        this.topBorder.setBackgroundColor(color);
    }

    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        // addView(child, width, height) with 0 and 0 gives the forwarding view no size, so it
        // draws nothing and only sits in the hierarchy as a Component.
        addView(new SetVisiableView(getContext()), 0, 0);
    }

    /**
     * Hiding or showing this layout also sets the same visibility value on the StockCJMX child
     * explicitly.
     */
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 11040, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.setVisibility(visibility);
        StockCJMX stockCJMX = this.stockCjmx;
        if (stockCJMX != null) {
            stockCJMX.setVisibility(visibility);
        }
    }

    public void setStock(EQBasicStockInfo eQBasicStockInfo) {
        this.stockInfo = eQBasicStockInfo;
    }

    /**
     * Recolors the borders, then asks the StockCJMX child to apply its own theme when it exists.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11038, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyBorderColor();
        StockCJMX stockCJMX = this.stockCjmx;
        if (stockCJMX != null) {
            stockCJMX.setTheme();
        }
    }

    public FenshiPriceWHRight(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FenshiPriceWHRight(Context context) {
        super(context);
    }

    /**
     * Inner, non-static class, so it can reach the enclosing layout's fields and methods. Most
     * Component callbacks are empty; only onForeground, onRemove and parseRuntimeParam do work.
     */
    public class SetVisiableView extends View implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        SetVisiableView(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
        }

        public void lock() {
        }

        public int OnNotifyProcess(String str) {
            return 0;
        }

        public void onActivity() {
        }

        public void onBackground() {
        }

        public void onForeground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11041, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FenshiPriceWHRight.this.onViewForeground();
        }

        public void onRemove() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11042, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            FenshiPriceWHRight.this.onViewRemove();
        }

        public void onPageFinishInflate() {
        }

        /**
         * Recolors the borders first. It then accepts the parameter's value only when its value
         * type is 1 and it holds an EQBasicStockInfo with a non-empty stock code. Any other
         * parameter, including null, leaves stockInfo unchanged.
         */
        public void parseRuntimeParam(EQParam eQParam) {
            if (PatchProxy.proxy(new Object[]{eQParam}, this, changeQuickRedirect, false, 11043, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            FenshiPriceWHRight.this.applyBorderColor();
            if (eQParam != null && eQParam.getValueType() == 1) {
                EQBasicStockInfo eQBasicStockInfo = (EQBasicStockInfo) eQParam.getValue();
                if (eQBasicStockInfo != null && !TextUtils.isEmpty(eQBasicStockInfo.mStockCode)) {
                    FenshiPriceWHRight.this.stockInfo = eQBasicStockInfo;
                }
            }
        }

        public void unlock() {
        }

        SetVisiableView(Context context) {
            super(context);
        }
    }
}
