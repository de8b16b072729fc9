/*
 * A FrameLayout panel that picks which price button to show from the current stock's market, and
 * that controls its own visibility. A zero-size SetVisiableView child added in onFinishInflate
 * gets the page callbacks. Its parseRuntimeParam stores the stock info, then runs updateButtons,
 * bindExpandFoldButton, updateFoldState and refreshVisibility; onForeground reruns the last two.
 * For futures-type markets, an expand/fold button found in the parent RelativeLayout toggles the
 * panel, and SPUtils saves the choice so it can be applied again later.
 */
package com.evtanix.android.biz_quote.core.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.android.biz_hangqing.customview.GGBasePageButton;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiPriceGGRight extends FrameLayout {
    /**
     * Patch redirect read by the PatchProxy guards of this class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * yidangButton and ggPriceButton are dereferenced in updateButtons without a null check, so
     * the inflated layout must contain both.
     */
    private View yidangButton;
    /**
     * cjmxView and whPriceButton may be missing from the layout; every use checks them for null
     * first.
     */
    private View cjmxView;
    private View ggPriceButton;
    private View whPriceButton;
    private FenShiPriceOpenListener openListener;
    /**
     * Sibling view in the parent RelativeLayout, set by bindExpandFoldButton; while it is null,
     * updateFoldState leaves visibility alone.
     */
    private ImageView expandFoldBtn;

    /**
     * Changed only by SetVisiableView.parseRuntimeParam; it stays null until a runtime param
     * carrying an EQBasicStockInfo arrives.
     */
    private EQBasicStockInfo stockInfo = null;

    public FenshiPriceGGRight(Context context) {
        super(context);
    }

    public FenshiPriceGGRight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiPriceGGRight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns false for every market, so in updateFoldState the permission check alone decides
     * whether a non-fold market is hidden.
     */
    private boolean isMarketHidden(String market) {
        return false;
    }

    /**
     * Reached only from the fold button's click listener, so expandFoldBtn is non-null when
     * setExpandFoldBtnImg runs below.
     */
    private void toggleFold() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11025, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isExpandFold;
        // The current visibility picks the direction: VISIBLE goes to GONE, and INVISIBLE or GONE
        // goes to VISIBLE.
        if (getVisibility() == VISIBLE) {
            HexinCBASUtil.sendBehaviorCbas("maimai.close", true);
            isExpandFold = false;
            // Cancels any running animation on the panel before hiding it.
            clearAnimation();
            setVisibility(View.GONE);
        } else {
            HexinCBASUtil.sendBehaviorCbas("maimai.open", true);
            setVisibility(VISIBLE);
            isExpandFold = true;
        }
        if (openListener != null) {
            openListener.onFenShiPriceVisibilityChange();
        }
        setExpandFoldBtnImg(isExpandFold);
        // The stored value is true when the panel was just shown. updateFoldState reads the same
        // file and key, so the choice is applied again on the next foreground or stock change.
        SPUtils.commitBooleanDefault("sp_name_qh_fenshi_graph_fold", "sp_key_qh_fenshi_graph_fold",
                isExpandFold);
    }

    /**
     * Can only hide the panel, never show it, which is why callers run it after updateFoldState: a
     * hidden-price stock ends up GONE whatever the fold preference says.
     */
    private void refreshVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11030, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHiddenStock(stockInfo)) {
            setVisibility(GONE);
        }
    }

    private boolean isHiddenStock(EQBasicStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 11027, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Two separate checks from the imported StockMarketUtils, and either one hides the panel;
        // a null stockInfo is passed to them as is.
        return StockMarketUtils.isHiddenPriceStock(info) || StockMarketUtils.hidesPriceView(info);
    }

    private void bindExpandFoldButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11024, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The button lives in the parent, not in this FrameLayout. With any other parent type,
        // expandFoldBtn keeps its previous value; a RelativeLayout parent without the id sets it
        // to null.
        if (getParent() instanceof RelativeLayout) {
            expandFoldBtn = ((RelativeLayout) getParent()).findViewById(R.id.fenshi_expand_fold);
            if (expandFoldBtn != null) {
                // setOnClickListener replaces any earlier listener, so binding again on every
                // runtime param does not stack click handlers.
                expandFoldBtn.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11032, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        toggleFold();
                    }
                });
            }
        }
    }

    private boolean shouldHidePermission(@NonNull EQBasicStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 11031, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The fully qualified names refer to a second StockMarketUtils class, not the imported
        // one.
        boolean isHkFutures = com.evtanix.android.base_common_util.StockMarketUtils.isHkFuturesMarket(info.mMarket);
        boolean hasPermission = SidPermissionProvider.INSTANCE.hasPermission("hk_future_quotes");
        // Hides only HK futures for a user lacking the hk_future_quotes permission; an HK futures
        // contract viewed with that permission stays visible.
        return isHkFutures && !hasPermission;
    }

    private boolean isSupportedMarket(EQBasicStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 11026, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // No stock info means no fold button.
        if (info == null) {
            return false;
        }
        boolean isFutures = StockMarketUtils.isFuturesMarket(info.mMarket);
        boolean isFuturesRelated = com.evtanix.android.base_common_util.StockMarketUtils.isFuturesRelatedMarket(info.mMarket);
        // Any futures-style match gives the panel a fold button; all other markets go through the
        // permission branch in updateFoldState instead.
        return isFutures || isFuturesRelated || com.evtanix.android.base_common_util.StockMarketUtils.isFuturesStock(info);
    }

    private void updateButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11022, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Everything is reset to the default first, with only ggPriceButton and its detail section
        // visible, so moving from one stock to another does not leave an earlier market's button
        // on screen.
        if (cjmxView != null) {
            cjmxView.setVisibility(View.GONE);
        }
        if (whPriceButton != null) {
            whPriceButton.setVisibility(View.GONE);
        }
        yidangButton.setVisibility(View.GONE);
        ggPriceButton.setVisibility(View.VISIBLE);
        setMingxiVisible(true);
        // Both flags are taken from stockInfo before the null check below, so they are applied
        // even when stockInfo is null.
        if (ggPriceButton instanceof GGBasePageButton) {
            ((GGBasePageButton) ggPriceButton).setIsSupportCJTJ(NewTTOConfig.isSupportCjtj(stockInfo));
            ((GGBasePageButton) ggPriceButton).setWithoutPermission(StockMarketUtils.isPermissionLimitedStock(stockInfo));
        }

        // Without a market, the default layout set above stays.
        if (stockInfo == null || stockInfo.mMarket == null) {
            return;
        }
        boolean isFutures = StockMarketUtils.isFuturesMarket(stockInfo.mMarket);
        boolean isFuturesStock = com.evtanix.android.base_common_util.StockMarketUtils.isFuturesStock(stockInfo);
        boolean isForex = com.evtanix.android.base_common_util.StockMarketUtils.isForexMarket(stockInfo.mMarket);
        boolean isFuturesRelated = com.evtanix.android.base_common_util.StockMarketUtils.isFuturesRelatedMarket(stockInfo.mMarket);
        boolean isYidang = com.evtanix.android.base_common_util.StockMarketUtils.isYidangMarket(stockInfo.mMarket);
        boolean isHkFutures = com.evtanix.android.base_common_util.StockMarketUtils.isHkFuturesMarket(stockInfo.mMarket);
        boolean isYidangStock = StockMarketUtils.isYidangStock(stockInfo);
        boolean isForexStock = StockMarketUtils.isForexStock(stockInfo);
        boolean hasYidang = StockMarketUtils.hasYidangButton(stockInfo) || StockMarketUtils.supportsYidang(stockInfo);

        // The three blocks are not exclusive and run in this order. Each hides ggPriceButton, but
        // the views they show add up: e.g. a futures stock that also supports yidang ends with
        // both cjmxView and yidangButton visible.
        if (isFuturesRelated || isFutures || isFuturesStock || isHkFutures) {
            ggPriceButton.setVisibility(View.GONE);
            setMingxiVisible(false);
            if (cjmxView != null) {
                cjmxView.setVisibility(View.VISIBLE);
            }
        }

        if (isForex || isForexStock) {
            ggPriceButton.setVisibility(View.GONE);
            setMingxiVisible(false);
            if (whPriceButton != null) {
                whPriceButton.setVisibility(View.VISIBLE);
            }
        }

        if (isYidang || isYidangStock || hasYidang) {
            yidangButton.setVisibility(View.VISIBLE);
            ggPriceButton.setVisibility(View.GONE);
            setMingxiVisible(false);
        }
    }

    private void updateFoldState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Until the button is bound and a stock is known, the panel's visibility is left as it
        // was.
        if (expandFoldBtn == null || stockInfo == null) {
            return;
        }
        if (isSupportedMarket(stockInfo)) {
            expandFoldBtn.setVisibility(View.VISIBLE);
            // Defaults to true, so for a supported market the panel starts out shown when no
            // choice has been saved yet.
            boolean isFenshiFold = SPUtils.getBooleanDefault("sp_name_qh_fenshi_graph_fold",
                    "sp_key_qh_fenshi_graph_fold", true);
            if (isFenshiFold) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            setExpandFoldBtnImg(isFenshiFold);
        } else {
            expandFoldBtn.setVisibility(View.GONE);
            // Markets without a fold button are shown unless isMarketHidden or the HK futures
            // permission rule hides them.
            if (!isMarketHidden(stockInfo.mMarket) && !shouldHidePermission(stockInfo)) {
                setVisibility(VISIBLE);
            } else {
                setVisibility(GONE);
            }
        }
    }

    /**
     * true means the panel is showing and the button gets the fenshi_graph_expand image; false
     * gives fenshi_graph_fold. expandFoldBtn must be non-null here.
     */
    private void setExpandFoldBtnImg(boolean isFenshiFold) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFenshiFold ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11028, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (isFenshiFold) {
            expandFoldBtn.setImageResource(
                    CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_graph_expand));
        } else {
            expandFoldBtn.setImageResource(
                    CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_graph_fold));
        }
    }

    /**
     * Passes the flag to GGBasePageButton and does nothing for any other view type.
     */
    private void setMingxiVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11023, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (ggPriceButton instanceof GGBasePageButton) {
            ((GGBasePageButton) ggPriceButton).setMingxiVisible(visible);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        yidangButton = findViewById(R.id.page_gg_price_button_yidang);
        cjmxView = findViewById(R.id.page_qh_gg_price_yidang_cjmx);
        ggPriceButton = findViewById(com.evtanix.form.R.id.page_gg_price_button);
        whPriceButton = findViewById(R.id.page_wh_price_button);
        // Adds a SetVisiableView of width 0 and height 0; it takes no space, and its Component
        // callbacks are what drive updateButtons and the fold logic.
        addView(new SetVisiableView(getContext()), 0, 0);
    }

    public void setFenShiPriceOpenListener(FenShiPriceOpenListener fenShiPriceOpenListener) {
        this.openListener = fenShiPriceOpenListener;
    }

    /**
     * Only the cjmx detail view is re-themed, and only when it is a QhFenshiYDMMCJMXView; no other
     * child is touched.
     */
    public void setTheme() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11021, new Class[0], Void.TYPE).isSupported && (this.cjmxView instanceof QhFenshiYDMMCJMXView)) {
            ((QhFenshiYDMMCJMXView) this.cjmxView).initTheme();
        }
    }

    /**
     * Called after each toggle from the fold button, not after visibility changes made by
     * updateFoldState, refreshVisibility or updateButtons.
     */
    public interface FenShiPriceOpenListener {
        void onFenShiPriceVisibilityChange();
    }

    /**
     * Inner, non-static class, so its callbacks can reach the enclosing panel's stockInfo and
     * methods; every lifecycle method except onForeground and parseRuntimeParam is empty.
     */
    public class SetVisiableView extends View implements Component {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SetVisiableView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public int OnNotifyProcess(String url) {
            // Always returns 0 and ignores url.
            return 0;
        }

        @Override
        public void lock() {

        }

        @Override
        public void onActivity() {

        }

        @Override
        public void onBackground() {

        }

        @Override
        public void onForeground() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11033, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Applies the saved fold choice and the hidden-stock rules again on return to the
            // foreground, in the same order as parseRuntimeParam, without rebuilding the buttons.
            FenshiPriceGGRight.this.updateFoldState();
            FenshiPriceGGRight.this.refreshVisibility();
        }

        @Override
        public void onPageFinishInflate() {

        }

        @Override
        public void onRemove() {

        }

        @Override
        public void parseRuntimeParam(EQParam param) {
            if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 11034, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null param, or a value of another type, keeps the previous stockInfo, and the
            // refresh below still runs with it.
            if (param != null) {
                Object value = param.getValue();
                if (value instanceof EQBasicStockInfo) {
                    stockInfo = (EQBasicStockInfo) value;
                }
            }
            // Order matters: buttons first, then the fold button must be bound before
            // updateFoldState reads it, and refreshVisibility goes last so it can override the
            // fold preference.
            FenshiPriceGGRight.this.updateButtons();
            FenshiPriceGGRight.this.bindExpandFoldButton();
            FenshiPriceGGRight.this.updateFoldState();
            FenshiPriceGGRight.this.refreshVisibility();
        }

        @Override
        public void unlock() {

        }

        public SetVisiableView(Context context) {
            super(context);
        }
    }
}
