/*
 * Builds the right-hand quote panel. Once inflated, this RelativeLayout looks up four border views
 * plus a StockYDMM and a StockCJMX child, tints the borders with the theme color and, under
 * PSConfig.isGaldaBex, resizes those children. Visibility set on the panel is pushed down to both
 * children. A zero-size SetVisiableView child, added after inflation, receives Component callbacks
 * and forwards them to the panel's hooks (onViewForeground, onViewRemove, onParseRuntime), which
 * subclasses override. The border fields are dereferenced without null checks, so anything that
 * recolors them relies on bindViews having run in onFinishInflate.
 */
package com.evtanix.android.biz_hangqing.gmg;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.component.weituo.StockCJMX;
import com.evtanix.android.component.weituo.StockYDMM;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.galdabex.utils.PSConfig;

/**
 * 港美股盘口右边内容
 */
public class USPriceHGTRight extends RelativeLayout {
    /**
     * Redirect hook checked at the top of each method: when PatchProxy.proxy reports the call as
     * supported, the method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Latest stock for the panel. It is set by setStock or by parseRuntimeParam and read by
     * subclasses, for example by the visibility check in UsStockRightContainer.
     */
    protected EQBasicStockInfo stockInfo;
    protected StockYDMM fiveBuySale;
    protected StockCJMX cjmxView; // 成交明细控件
    private View leftBorder;
    private View rightBorder;
    private View topBorder;
    private View bottomBorder;

    public USPriceHGTRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public USPriceHGTRight(Context context) {
        super(context);
    }

    /**
     * Resolves children by id, so it only works after inflation. The four border fields it fills
     * are later used unchecked by applyBorderColor. The bottom border may be hidden before colors
     * are applied, and the top border is forced visible last, whatever the layout XML sets.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4089, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        leftBorder = findViewById(R.id.left_border);
        rightBorder = findViewById(R.id.right_border);
        bottomBorder = findViewById(R.id.bottom_border);
        topBorder = findViewById(R.id.top_border);
        fiveBuySale = (StockYDMM) findViewById(R.id.five_buy_sale_new);
        cjmxView = (StockCJMX) findViewById(R.id.cjmx_component);

        if (HexinUtils.isLandscapeLayout()
                && getResources().getDimensionPixelSize(R.dimen.land_curve_wdmx_margin_bottom) == 0) {
            // 因为底部没有预留空间，会看不见底部的线，所以要隐藏底部的线
            bottomBorder.setVisibility(View.INVISIBLE);
        }

        applyBorderColor();

        // Child heights are rewritten only under PSConfig.isGaldaBex; otherwise the sizes from the
        // layout stay.
        if (PSConfig.isGaldaBex) {
            adjustLayouts();
        }
        topBorder.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the theme color fresh on each call, so calling it again after a theme switch recolors
     * all four borders. It is reached from setTheme, onViewForeground and parseRuntimeParam.
     */
    private void applyBorderColor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4092, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int borderColor = ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.gray_EEEEEE_CURVE_DIVIDE);
        leftBorder.setBackgroundColor(borderColor);
        rightBorder.setBackgroundColor(borderColor);
        bottomBorder.setBackgroundColor(borderColor);
        topBorder.setBackgroundColor(borderColor);
    }

    private void adjustLayouts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4090, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If fiveBuySale is absent, nothing is set for it and the height stays 0. Otherwise the
        // height is twice the dimension, truncated to int: a 20.75px dimension gives 41.5f and so
        // 41px.
        float fiveBuySaleHeight = 0;
        if (fiveBuySale != null) {
            fiveBuySaleHeight = getResources().getDimension(R.dimen.view_ps_element_colortext_height) * 2;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (fiveBuySaleHeight));
            fiveBuySale.setLayoutParams(layoutParams);
        }
        // The container is stretched to match its parent in both width and height.
        LinearLayout.LayoutParams cjmxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Looks up cjmx_container, which is a different id from the cjmx_component used for the
        // cjmxView field.
        View cjmxView = findViewById(R.id.cjmx_container);
        cjmxView.setLayoutParams(cjmxLayoutParams);
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4094, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The five_buy_sale_new child is found by id here rather than through the fiveBuySale
        // field. This lets the child match the panel even if the panel's visibility changed while
        // that field was still null.
        super.onAttachedToWindow();
        // 子View的可见性跟随父布局
        View fiveBuySaleView = findViewById(R.id.five_buy_sale_new);
        if (fiveBuySaleView != null) {
            fiveBuySaleView.setVisibility(getVisibility());
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4095, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // bindViews must follow super.onFinishInflate, once the children exist. Afterwards
        // SetVisiableView is added with width 0 and height 0, so it takes no space but joins the
        // hierarchy as a Component.
        super.onFinishInflate();
        bindViews();

        addView(new SetVisiableView(getContext()), 0, 0);
    }

    /**
     * Hook reached from SetVisiableView.onForeground. Here it only re-applies border colors;
     * subclasses extend it.
     */
    public void onViewForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4091, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyBorderColor();
    }

    /**
     * Empty hook reached from SetVisiableView.onRemove, for subclasses to release what they
     * registered.
     */
    public void onViewRemove() {

    }

    /**
     * Stores the reference as given, with no null or empty-code check, unlike parseRuntimeParam.
     */
    public void setStock(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    /**
     * Recolors the borders first, then asks each child to re-theme. The children come from
     * findViewById and are null-checked because they may be absent.
     */
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4093, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        applyBorderColor();
        if (fiveBuySale != null) {
            fiveBuySale.setTheme();
        }
        if (cjmxView != null) {
            cjmxView.setTheme();
        }
    }

    /**
     * Called at the end of every parseRuntimeParam, after stockInfo may have been replaced, so
     * overrides see the new stock.
     */
    public void onParseRuntime(EQParam param) {

    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 4096, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cascades the same value to both children. Those fields are null before bindViews, so an
        // earlier call changes only the panel itself.
        super.setVisibility(visibility);
        if (fiveBuySale != null) {
            fiveBuySale.setVisibility(visibility);
        }
        if (cjmxView != null) {
            cjmxView.setVisibility(visibility);
        }
    }

    /**
     * Non-static inner class, so its callbacks can call the enclosing panel's methods and fields
     * directly; most of its Component methods do nothing.
     */
    public class SetVisiableView extends View implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        SetVisiableView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        SetVisiableView(Context context) {
            super(context);
        }

        @Override
        public void parseRuntimeParam(EQParam p) {
            if (PatchProxy.proxy(new Object[]{p}, this, changeQuickRedirect, false, 4099, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // Colors are re-applied first. A new stock is accepted only when the value type is 1
            // and mStockCode is non-empty. A null param, another type or an empty code keeps the
            // previous stockInfo. onParseRuntime still runs in every case, including a null param.
            applyBorderColor();
            if (p != null && p.getValueType() == 1) {
                EQBasicStockInfo stockInfo = (EQBasicStockInfo) p.getValue();
                if (stockInfo != null && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                    USPriceHGTRight.this.stockInfo = stockInfo;
                }
            }
            onParseRuntime(p);
        }

        @Override
        public void lock() {

        }

        @Override
        public void unlock() {

        }

        @Override
        public void onForeground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4097, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Forwards to the panel so subclass overrides of onViewForeground take part.
            onViewForeground();
        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onRemove() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4098, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Forwards to the panel so subclass cleanup in onViewRemove runs when this component
            // is removed.
            onViewRemove();
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public int OnNotifyProcess(String message) {
            // Returns 0 whatever the message.
            return 0;
        }

        @Override
        public void onActivity() {

        }
    }

}
