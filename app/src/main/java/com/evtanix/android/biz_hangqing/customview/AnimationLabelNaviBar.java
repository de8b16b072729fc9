/*
 * Runs the title bar of a quote page: an AnimationLabel that pages through a list of stocks, a
 * back button, and an optional refresh button and search view. The stock list comes from the
 * MiddlewareProxy title labels. notifyAnimationLabelInit puts a clone of it into titleListStruct.
 * With inQuote false this happens on every onForeground; once setInQuote is called, only the first
 * time. The shown stockInfo then picks or inserts its entry in the label. Quote callbacks
 * (zhang-die values, cursor follow, stock names, stock type events) update the label, some of them
 * posted to the UI thread. onForeground adds the self-stock listener and, when enabled, the stock
 * type observer, and onBackground removes both, so the two calls must stay paired.
 */
package com.evtanix.android.biz_hangqing.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.StockTypeInfo;
import com.evtanix.android.biz_quote.core.component.fenshitab.IStockNameListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiCursorChangeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiTitleBarTextChangeListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.interfaces.OnFenShiZhangDieChangeListener;
import com.evtanix.android.biz_quote.core.generated.anno.EventsDefineAsStockTypeEvents;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceUpDownInfo;
import com.evtanix.android.component.ViewSearch;
import com.evtanix.android.ui.listener.OnPageQueueFocusPageChangeListener;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.event_capture_api.event.Action;

/**
 * One instance serves as its own click listener and as the page focus, self-stock, zhang-die,
 * title bar text, stock name and cursor listener. Each method first calls PatchProxy.proxy and,
 * when the result reports isSupported, returns that result instead of running its own body.
 */
public class AnimationLabelNaviBar extends RelativeLayout implements
        View.OnClickListener, Component, OnPageQueueFocusPageChangeListener,
        SelfStockChangeListener,OnFenShiZhangDieChangeListener, OnFenShiTitleBarTextChangeListener,
        IStockNameListener,OnFenShiCursorChangeListener {

    /**
     * Static, so one value is shared by every instance; each PatchProxy.proxy call in this class
     * receives it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starting value of focusControllerId. setCurrentFrameid and pageQueueFocusPageChange later
     * store whatever controller id they are given.
     */
    public static final int FENSHI_CONTROLLER_INDEX = 0;
    public static final int KLINE_CONTROLLER_INDEX = 1;

    private AnimationLabel animationLabel;
    private ImageView backButton,refreshButton;
    private ViewSearch searchView;
    /**
     * Stock currently shown, set by setStockInfo, setQuoteStock or parseRuntimeParam. It can still
     * be null at the first onForeground, and then the default index -1 is shown.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Working list behind the label: a clone of the middleware title labels, or the middleware
     * title label list when only that one holds the current code. It is null when the middleware
     * has neither.
     */
    private TitleLabelListStruct titleListStruct;
    // 2 = background, 3 = foreground, 4 = removed
    private int pageState;
    private int focusControllerId = FENSHI_CONTROLLER_INDEX;
    private OnRefreshClickListener refreshListener;
    /**
     * initialized and inQuote together decide whether onForeground rebuilds the stock list; see
     * the check in onForeground.
     */
    private boolean initialized;
    private boolean inQuote;

    public AnimationLabelNaviBar(Context context) {
        super(context);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationLabelNaviBar(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Copies into info the list name stored for info's code and market. It gives up when any of
     * the three lists is null or their sizes differ, because names are found by the same index as
     * codes. It stops at the first entry whose code and market both match: codes [A,B], markets
     * [m1,m2], names [x,y] and info B/m2 end with name y.
     */
    private void syncStockName(EQBasicStockInfo info, TitleLabelListStruct titleLabelListStruct) {
        if (PatchProxy.proxy(new Object[]{info, titleLabelListStruct}, this, changeQuickRedirect, false, 3575, new Class[]{EQBasicStockInfo.class, TitleLabelListStruct.class}, Void.TYPE).isSupported) {
            return;
        }
        if (titleLabelListStruct != null && info != null) {
            List stockCodes = titleLabelListStruct.getStockCodes();
            List s = titleLabelListStruct.getStockNames();
            List marketIds = titleLabelListStruct.getStockMarketIds();
            if (stockCodes == null || s == null || marketIds == null || stockCodes.size() != s.size() || marketIds.size() != stockCodes.size()) {
                return;
            }
            int size = stockCodes.size();
            for (int i = 0; i < size; i++) {
                if (TextUtils.equals(info.mStockCode, stockCodes.getString(i)) && TextUtils.equals(info.mMarket, marketIds.getString(i))) {
                    if (!TextUtils.equals(info.mStockName, s.getString(i))) {
                        info.mStockName = s.getString(i);
                        return;
                    }
                    return;
                }
            }
        }
    }

    /**
     * True when any String element of the code list equals stockCode. Markets are not compared and
     * non-String elements are skipped. An empty or null code, a null struct or a null code list
     * gives false.
     */
    private boolean containsStockCode(String stockCode, TitleLabelListStruct titleLabelListStruct) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, titleLabelListStruct}, this, changeQuickRedirect, false, 3576, new Class[]{String.class, TitleLabelListStruct.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(stockCode) || titleLabelListStruct == null || titleLabelListStruct.getStockCodes() == null) {
            return false;
        } else {
            List stockCodes = titleLabelListStruct.getStockCodes();
            for (int i = 0; i < stockCodes.size(); i++) {
                if (stockCodes.getElement(i) instanceof String) {
                    if (TextUtils.equals((CharSequence) stockCodes.getElement(i), stockCode)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Runs for each stock type event received while in the foreground. Events for another stock
     * code, or arriving before the label is bound, are dropped. Matching ones go to
     * onStockTypeReceive.
     */
    private void onStockTypeInfoChanged(StockTypeInfo stockTypeInfo) {
        if (PatchProxy.proxy(new Object[]{stockTypeInfo}, this, changeQuickRedirect, false, 3604, new Class[]{StockTypeInfo.class}, Void.TYPE).isSupported || stockTypeInfo == null) {
            return;
        }
        EQBasicStockInfo receivedInfo = stockTypeInfo.stockInfo;
        if (receivedInfo != null && receivedInfo.mStockCode.equals(this.stockInfo.mStockCode) && this.animationLabel != null) {
            onStockTypeReceive(stockTypeInfo.stockFlag, stockTypeInfo.stockInfo, stockTypeInfo.expandStockFlags);
        }
    }

    /**
     * Kept in a field so that observeForever in onForeground and removeObserver in onBackground
     * get the same object. LiveData removes observers by identity, so a fresh lambda would never
     * be removed.
     */
    private Observer<StockTypeInfo> stockTypeObserver = stockTypeInfo -> onStockTypeInfoChanged(stockTypeInfo);



    /**
     * With the time-seq perf switch on, only values whose stock info isSameStockInfo as the shown
     * stockInfo reach the label, and values with no stock info are dropped. With the switch off,
     * every value is applied.
     */
    private void handleZhangDieInfo(PriceUpDownInfo priceUpDownInfo) {
        if (PatchProxy.proxy(new Object[]{priceUpDownInfo}, this, changeQuickRedirect, false, 3605, new Class[]{PriceUpDownInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (QuoteConfigure.getInstance().isTimeSeqPerfEnabled()) {
            if (priceUpDownInfo.getStockInfo() != null && priceUpDownInfo.getStockInfo().isSameStockInfo(this.stockInfo)) {
                updateZhangDieInfo(priceUpDownInfo);
                return;
            }
            return;
        }
        updateZhangDieInfo(priceUpDownInfo);
    }

    /**
     * Run, posted, after any self-stock change. It shows index -1 through
     * setDefaultAnimationLabelIndex.
     */
    private void resetAnimationLabelIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3606, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setDefaultAnimationLabelIndex();
    }


    /**
     * Sets the bar background and the back and refresh drawables through CommonThemeManager on
     * every onForeground, so a theme change made while in the background shows on return. A button
     * missing from the layout is skipped.
     */
    private void applyTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3584, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_normal_bg_img));
        if (backButton != null) {
            backButton.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.fennevex.R.drawable.titlebar_item_bg));
            backButton.setImageResource(CommonThemeManager.getDrawableRes(getContext(), com.evtanix.evmelin.R.drawable.titlebar_back_normal_img));
        }
        if (refreshButton != null) {
            refreshButton.setBackgroundResource(CommonThemeManager.getDrawableRes(getContext(), com.fennevex.R.drawable.titlebar_item_bg));
            refreshButton.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.hk_refresh_img));
        }
    }

    /**
     * Always returns 0 without reading the URL.
     */
    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Writes a clone of the working list back to the middleware. Because it runs in onForeground
     * after the stock is selected, a name that setCurrentPageStockName replaced in titleListStruct
     * is included.
     */
    private void saveTitleListStruct() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3574, new Class[0], Void.TYPE).isSupported || this.titleListStruct == null) {
            return;
        }
        MiddlewareProxy.updateTitleLabels(this.titleListStruct.clone());
    }

    /**
     * The PriceUpDownInfo path ends here and hands the quotation texts to the same label method
     * the String[] callback uses.
     */
    private void updateZhangDieInfo(@NonNull PriceUpDownInfo priceUpDownInfo) {
        if (PatchProxy.proxy(new Object[]{priceUpDownInfo}, this, changeQuickRedirect, false, 3590, new Class[]{PriceUpDownInfo.class}, Void.TYPE).isSupported || this.animationLabel == null) {
            return;
        }
        this.animationLabel.notifyZhangDieChanged(priceUpDownInfo.getQuotationTexts());
    }

    /**
     * Reconciles the name at index between the list and the stock infos. If the middleware's
     * current stock has no name, it takes the list name. Otherwise, when the shown stockInfo has a
     * valid name that differs, the list entry is overwritten with it: index 2, list [a,b,c] and
     * stockInfo name d give [a,b,d]. An index of -1 or one past the end changes nothing.
     */
    private void setCurrentPageStockName(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3578, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo currentStockInfo = MiddlewareProxy.getCurrentStockInfo();
        if (currentStockInfo == null || this.titleListStruct == null) {
            return;
        }
        List stockNames = this.titleListStruct.getStockNames();
        if (stockNames == null || index >= stockNames.size()) {
            return;
        }
        // String.valueOf turns a null element into the text "null" rather than throwing.
        String stockName = String.valueOf(stockNames.getElement(index));
        if (TextUtils.isEmpty(currentStockInfo.mStockName)) {
            if (index >= 0 && index < stockNames.size()) {
                currentStockInfo.mStockName = stockName;
            }
        } else if (stockInfo.isStockNameValiable() && !TextUtils.equals(stockName, stockInfo.mStockName) && index >= 0 && index < stockNames.size()) {
            stockNames.replace(index, stockInfo.mStockName);
        }
    }

    /**
     * Switches the bar to newStockInfo. updateStockName runs first, while stockInfo still holds
     * the previous stock, so it can only rename that stock. The label's zhang-die text is then
     * cleared and its scroll reset. The stock is selected only when it is already in the label's
     * list; this method never inserts it.
     */
    public void setStockInfo(@NonNull final EQBasicStockInfo newStockInfo, boolean requestLogo) {
        if (PatchProxy.proxy(new Object[]{newStockInfo, new Byte(requestLogo ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3593, new Class[]{EQBasicStockInfo.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateStockName(newStockInfo.mStockCode, newStockInfo.mMarket, newStockInfo.mStockName);
        if (this.animationLabel != null) {
            this.animationLabel.notifyZhangDieChanged(null);
            this.animationLabel.resetScrollInfo(newStockInfo.mStockCode, newStockInfo.getmHexinCode());
        }
        this.stockInfo = newStockInfo;
        if (stockInfo.mStockCode != null && !newStockInfo.isStockNameValiable()) {
            if (newStockInfo.isMarketIdValiable()) {
                // A missing name is looked up in the middleware cache only when the market id is
                // valid. If that lookup yields null, or no lookup is made, the name becomes an
                // empty string.
                newStockInfo.mStockName = MiddlewareProxy.getCachedStockCode(newStockInfo.mStockCode, newStockInfo.mMarket);
            }
            if (newStockInfo.mStockName == null) {
                newStockInfo.mStockName = "";
            }
        }
        if (this.searchView != null && StockMarketUtils.isBankfsAnyStock(newStockInfo)) {
            // Stocks accepted by StockMarketUtils.isBankfsAnyStock make the search view start on
            // tab index 12.
            this.searchView.setFirstSelectTabIndex(12);
        }
        if (this.animationLabel != null) {
            // A negative index means the stock is not listed, and then no name is changed or
            // shown.
            int stockIndex = this.animationLabel.getStockIndex(newStockInfo.mHexinCode, newStockInfo.mStockCode, newStockInfo.mMarket);
            if (stockIndex >= 0) {
                setCurrentPageStockName(stockIndex);
                this.animationLabel.showStockName(stockIndex, newStockInfo.mMarket, requestLogo);
            }
        }
    }

    @IntRange(from = -1)
    public int getSelectedIndex() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3573, new Class[0], Integer.TYPE);
        // Returns -1 when nothing is selected, so getSelectedStockInfo returns null in that case.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.animationLabel.getCurrentStruct().getStockListIndex();
    }

    /**
     * The index from getSelectedIndex is used directly as a position in getStockInfos, the label's
     * own list of stock infos.
     */
    @Nullable
    public EQBasicStockInfo getSelectedStockInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3572, new Class[0], EQBasicStockInfo.class);
        if (proxy.isSupported) {
            return (EQBasicStockInfo) proxy.result;
        }
        int selectedIndex = getSelectedIndex();
        return selectedIndex < 0 ? null : getStockInfos().get(selectedIndex);
    }

    /**
     * Delegates to the label with no null check, so it needs onFinishInflate to have bound
     * animationLabel.
     */
    @NonNull
    public java.util.List<EQBasicStockInfo> getStockInfos() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3571, new Class[0], java.util.List.class);
        return proxy.isSupported ? (java.util.List) proxy.result : this.animationLabel.getStockInfos();
    }

    /**
     * Also needs the label bound by onFinishInflate.
     */
    public void hideChangeStockButton() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animationLabel.hideChangeStockButton();
    }

    /**
     * True only when code and market match the shown stock and the name differs; false while
     * stockInfo is null. updateStockName uses it so that only a real rename of the shown stock
     * goes ahead.
     */
    public boolean isSameStockWithDifferentName(String stockCode, String marketId, String stockName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, marketId, stockName}, this, changeQuickRedirect, false, 3597, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (this.stockInfo != null && TextUtils.equals(stockCode, this.stockInfo.mStockCode) && TextUtils.equals(marketId, this.stockInfo.mMarket) && !TextUtils.equals(stockName, this.stockInfo.mStockName)) {
            return true;
        }
        return false;
    }

    /**
     * All three of code, market id and name must pass their HexinUtils checks; any one failing
     * gives false.
     */
    public boolean isValid(String stockCode, String marketId, String stockName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{stockCode, marketId, stockName}, this, changeQuickRedirect, false, 3598, new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : HexinUtils.isValidStockCode3(stockCode) && HexinUtils.isValidMarketId(marketId) && HexinUtils.isValidStockName(stockName);
    }

    /**
     * Rebuilds the label's stock list from a clone of the middleware title labels. If the current
     * code is missing there but present in the middleware title label list, that list is stored as
     * the title label list, the runtime cache is cleared, and it becomes the working list. When
     * the code is found, stockInfo's name is synced from the list. With no list at all, the label
     * is initialised empty with index -1.
     */
    public void notifyAnimationLabelInit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3570, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no stockInfo the code stays empty, so containsStockCode returns false and the
        // fallback lookup is skipped.
        String stockCode = "";
        if (this.stockInfo != null) {
            stockCode = this.stockInfo.mStockCode;
        }
        TitleLabelListStruct titleLabels = MiddlewareProxy.getTitleLabels();
        if (titleLabels != null) {
            this.titleListStruct = titleLabels.clone();
        } else {
            this.titleListStruct = null;
        }
        boolean containsStockCode = containsStockCode(stockCode, this.titleListStruct);
        if (!containsStockCode && !TextUtils.isEmpty(stockCode)) {
            TitleLabelListStruct stockListStruct = MiddlewareProxy.getTitleLabelList();
            if (containsStockCode(stockCode, stockListStruct)) {
                MiddlewareProxy.setTitleLabelList(stockListStruct);
                MiddlewareProxy.clearRuntimeCache();
                this.titleListStruct = stockListStruct;
                containsStockCode = true;
            }
        }
        if (containsStockCode) {
            syncStockName(this.stockInfo, this.titleListStruct);
        }
        if (this.titleListStruct != null) {
            this.animationLabel.initStockListInfo(this.titleListStruct.getStockCodes(), this.titleListStruct.getStockNames(), this.titleListStruct.getStockListIndex(), this.titleListStruct.getStockMarketIds(), this.titleListStruct.getShareholderAccounts(), this.titleListStruct.isSameMarket(), this.titleListStruct.getStockHexinCodes(), this.titleListStruct.getTemplates(), this.titleListStruct.getTemplate2List());
            return;
        }
        this.animationLabel.initStockListInfo(null, null, -1, null, null, false, null, null, null);
    }

    /**
     * Posted with View.post so the label is touched on the UI thread whatever thread calls this.
     * The null check on the label runs when the runnable executes, not when it is posted.
     */
    @Override
    public void notifyCursorFollowChanged(final boolean isFollow, final String[] codes) {
        if (PatchProxy.proxy(new Object[]{new Byte(isFollow ? (byte) 1 : (byte) 0), codes}, this, changeQuickRedirect, false, 3591, new Class[]{Boolean.TYPE, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3608, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (AnimationLabelNaviBar.this.animationLabel != null) {
                    AnimationLabelNaviBar.this.animationLabel.notifyCursorFollow(isFollow, codes);
                }
            }
        });
    }

    /**
     * Not posted, unlike the cursor and zhang-die callbacks, so the label is updated on the
     * caller's thread.
     */
    @Override
    public void notifyScrollStatusChanged(final boolean isShowZhangDirFu) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowZhangDirFu ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 3592, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.animationLabel != null) {
            this.animationLabel.notifyScrollStatusChanged(isShowZhangDirFu);
        }
    }

    /**
     * Takes the same checked path as a direct updateStockName call.
     */
    @Override
    public void notifyStockName(String stockCode, String stockMarketId, String stockName) {
        if (PatchProxy.proxy(new Object[]{stockCode, stockMarketId, stockName}, this, changeQuickRedirect, false, 3600, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        updateStockName(stockCode, stockMarketId, stockName);
    }

    /**
     * Forwards the raw values, posted to the UI thread. The PriceUpDownInfo overload further down
     * adds the perf-switch stock filter.
     */
    @Override
    public void notifyZhangDieChanged(final String[] zhangDieValues) {
        if (PatchProxy.proxy(new Object[]{zhangDieValues}, this, changeQuickRedirect, false, 3588, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3607, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (AnimationLabelNaviBar.this.animationLabel != null) {
                    AnimationLabelNaviBar.this.animationLabel.notifyZhangDieChanged(zhangDieValues);
                }
            }
        });
    }

    @Override
    public void onActivity() {
    }

    /**
     * Clears the label only when the page has been in the foreground or background. Before either,
     * pageState is 0 and nothing is cleared. A repeated onRemove also leaves the label alone
     * because pageState is then 4.
     */
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3585, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (this.pageState == 3 || this.pageState == 2) {
            this.animationLabel.clearLabel();
        }
        this.pageState = 4;
    }

    /**
     * Marks the label as not in the foreground before the listeners are dropped.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3582, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animationLabel.setOnForeground(false);
        this.pageState = 2;
        // The self-stock listener is removed while the page is in the background and added again
        // in onForeground.
        MiddlewareProxy.removeSelfStockListener(this);
        // Hides the stock type logo. When the switch is on, it removes the observer that
        // onForeground added with observeForever; a forever observer would otherwise keep this
        // view referenced.
        this.animationLabel.goneStockTypeLogo();
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockTypeEvents.class).getStockTypeEvent().removeObserver(stockTypeObserver);
        }
    }

    /**
     * Binds the child views and starts the label with an empty list at index -1, so it can be used
     * before notifyAnimationLabelInit runs. The search view and refresh button may be absent. The
     * back button and the label are used without a check.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3568, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.animationLabel = (AnimationLabel) findViewById(R.id.navi_animation_label);
        this.animationLabel.initStockListInfo(null, null, -1, null, null, false, null, null, null);
        this.backButton = (ImageView) findViewById(R.id.backButton);
        this.refreshButton = (ImageView) findViewById(R.id.refreshButton);
        this.searchView = (ViewSearch) findViewById(R.id.navi_title_search);
        if (this.searchView != null) {
            this.searchView.setListener();
            // Prefix that the search view uses for its event names on this bar.
            this.searchView.setCbasobjPrefix("fenShi_navigationBar");
        }
        this.backButton.setOnClickListener(this);
        if (this.refreshButton != null) {
            this.refreshButton.setOnClickListener(this);
        }
    }

    /**
     * Back sends a click event with the stock's codes and name when a stock is set, then runs an
     * EQBackAction on the activity behind this view's context. Refresh only forwards to the
     * registered listener and does nothing if none is set.
     */
    @Override
    public void onClick(View v) {

        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3581, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == this.backButton) {
            if (this.stockInfo != null) {
                new NewCBASBuilder().addParam("secCode", this.stockInfo.mHexinCode).addParam("marketId", this.stockInfo.mMarket).addParam("stock", this.stockInfo.mStockCode).addParam("itemName", this.stockInfo.mStockName).send("fenShi_navigationBar_back", Action.CLICK, false);
            }
            EQBackAction eQBackAction = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), eQBackAction);
        } else if (v == this.refreshButton && this.refreshListener != null) {
            this.refreshListener.onRefresh();
        }
    }

    /**
     * Order matters. The list is rebuilt first, then the current stock is selected in it (inserted
     * if missing), and only then is the list saved back to the middleware. Theme and listeners
     * come last, and onBackground undoes the listeners.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3583, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animationLabel.setOnForeground(true);
        this.pageState = 3;
        // Rebuilds the list on every foreground while inQuote is false, but only on the first one
        // after setInQuote.
        if (!this.inQuote || !this.initialized) {
            notifyAnimationLabelInit();
            this.initialized = true;
        }
        if (this.stockInfo != null) {
            setAnimationLabelIndex(this.stockInfo.mStockCode, this.stockInfo.mStockName, this.stockInfo.mMarket, this.stockInfo.getmHexinCode(), this.stockInfo.template, this.stockInfo.templateExt);
        } else {
            setDefaultAnimationLabelIndex();
        }
        saveTitleListStruct();
        applyTheme();
        MiddlewareProxy.addSelfStockListener(this);
        if (this.searchView != null) {
            this.searchView.changeBackground();
            this.searchView.setStockInfocbas(this.stockInfo);
        }
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsStockTypeEvents.class).getStockTypeEvent().observeForever(stockTypeObserver);
        }
    }

    /**
     * Posts a reset to index -1 for both adds and removes; add and stockCode are not read.
     */
    @Override
    public void selfStockChange(boolean add, String stockCode) {
        if (PatchProxy.proxy(new Object[]{new Byte(add ? (byte) 1 : (byte) 0), stockCode}, this, changeQuickRedirect, false, 3580, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
            post(() -> {
                resetAnimationLabelIndex();
            });
    }

    @Override
    public void syncSelfStockSuccess() {
    }

    /**
     * Selects the stock in the label, inserting it when getStockIndex returns -1, and then uses
     * the index insert returns. It then reconciles the name at that index and shows it with a logo
     * request. A null code or name returns early without touching the label.
     */
    public void setAnimationLabelIndex(String inputCode, String inputName, String marketId, String hexinCode, String template, String templateExt) {
        if (PatchProxy.proxy(new Object[]{inputCode, inputName, marketId, hexinCode, template, templateExt}, this, changeQuickRedirect, false, 3577, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported || inputCode == null || inputName == null) {
            return;
        }
        int stockIndex = this.animationLabel.getStockIndex(hexinCode, inputCode, marketId);
        if (stockIndex == -1) {
            stockIndex = this.animationLabel.insert(inputName, inputCode, marketId, hexinCode, template, templateExt);
        }
        setCurrentPageStockName(stockIndex);
        this.animationLabel.showStockName(stockIndex, marketId, true);
    }

    /**
     * Ignored while the label is unbound or the id is unchanged. It passes -1 as the controller
     * index, where pageQueueFocusPageChange passes the real one.
     */
    public void setCurrentFrameid(int currentFrameId) {
        if (PatchProxy.proxy(new Object[]{new Integer(currentFrameId)}, this, changeQuickRedirect, false, 3594, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.animationLabel == null || this.focusControllerId == currentFrameId) {
            return;
        }
        this.focusControllerId = currentFrameId;
        this.animationLabel.setFocusPageId(this.focusControllerId, -1);
    }

    /**
     * Shows index -1 with an empty market, the same index the label gets for an empty list, with a
     * logo request.
     */
    public void setDefaultAnimationLabelIndex() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3579, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.animationLabel.showStockName(-1, "", true);
    }

    /**
     * Forwarded to the label's filler index only once the label is bound.
     */
    public void setFillperViewIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3595, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.animationLabel == null) {
            return;
        }
        this.animationLabel.setFillerIndex(index);
    }

    /**
     * Types 0 and 2 set controller index 0, and type 1 sets index 1. Any other type leaves the
     * label unchanged.
     */
    public void setHangqingType(int type) {
        if (PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 3601, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (type == 0 || type == 2) {
            this.animationLabel.setControllerIndex(0);
        } else if (type == 1) {
            this.animationLabel.setControllerIndex(1);
        }
    }

    /**
     * Ignored when the layout has no search view.
     */
    public void setHideVoiceAssistant(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 3569, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || this.searchView == null) {
            return;
        }
        this.searchView.setHideVoiceAssistant(visible);
    }

    /**
     * Once set, onForeground rebuilds the stock list only on its first call; nothing here sets the
     * flag back to false.
     */
    public void setInQuote() {
        this.inQuote = true;
    }

    /**
     * Replaces any earlier listener. With null, a refresh click does nothing.
     */
    public void setOnRefreshClickListener(OnRefreshClickListener onRefreshClickListener) {
        this.refreshListener = onRefreshClickListener;
    }

    /**
     * Updates the label from a Stock and replaces stockInfo with its conversion. Unlike
     * setStockInfo, it skips the rename, name fill and index selection, and it does nothing before
     * the label is bound.
     */
    public void setQuoteStock(@NonNull Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 3602, new Class[]{Stock.class}, Void.TYPE).isSupported || this.animationLabel == null) {
            return;
        }
        this.animationLabel.setQuoteStock(stock);
        this.stockInfo = Quotes.toBasicStockInfo(stock);
    }

    /**
     * Applies a rename only when the inputs pass isValid and name the shown stock with a different
     * name. The name is written into stockInfo in place, the label is refreshed and reselected,
     * the stock is recorded with the middleware, and the middleware title labels get the new name
     * for that code and market. For example, shown code X in market M named A: a call with X, M, B
     * renames it, while a call with another code is ignored.
     */
    public void updateStockName(String stockCode, String stockMarketId, String stockName) {
        if (PatchProxy.proxy(new Object[]{stockCode, stockMarketId, stockName}, this, changeQuickRedirect, false, 3596, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported || !isValid(stockCode, stockMarketId, stockName) || !isSameStockWithDifferentName(stockCode, stockMarketId, stockName)) {
            return;
        }
        EQBasicStockInfo currentInfo = this.stockInfo;
        currentInfo.mStockName = stockName;
        if (this.animationLabel != null) {
            this.animationLabel.updata(currentInfo);
        }
        setAnimationLabelIndex(currentInfo.mStockCode, currentInfo.mStockName, currentInfo.mMarket, currentInfo.getmHexinCode(), currentInfo.template, currentInfo.templateExt);
        MiddlewareProxy.recordStock(this.stockInfo);
        TitleLabelListStruct titleLabels = MiddlewareProxy.getTitleLabels();
        if (titleLabels != null) {
            titleLabels.updateStockNameByCode(stockCode, stockMarketId, stockName);
        }
    }

    /**
     * Empty; the value is ignored.
     */
    @Override
    public void notifyZuiXinJiaChaned(String zuiXinJia) {
    }

    /**
     * Posted so handleZhangDieInfo compares against stockInfo and updates the label on the UI
     * thread.
     */
    public void notifyZhangDieChanged(@NonNull final PriceUpDownInfo priceUpDownInfo) {
        if (PatchProxy.proxy(new Object[]{priceUpDownInfo}, this, changeQuickRedirect, false, 3589, new Class[]{PriceUpDownInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        post(() -> {
            handleZhangDieInfo(priceUpDownInfo);
        });
    }


    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    /**
     * Value types 1 and 21 carry an EQBasicStockInfo. A clone of it is passed to setStockInfo
     * without a logo request, so the name fill works on the clone and not on the param's object.
     * Afterwards, if the label is showing zhang-die text, it goes back to its default text.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3586, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param != null && (param.getValueType() == 1 || param.getValueType() == 21)) {
            setStockInfo((EQBasicStockInfo) ((EQBasicStockInfo) param.getValue()).clone(), false);
        }
        if (this.animationLabel != null && this.animationLabel.isShowZhangdieText()) {
            this.animationLabel.showDefaultZhangdieText();
        }
    }

    /**
     * Ignores repeats of the current controller id, so the label is refocused only on a change.
     * Unlike setCurrentFrameid, it passes the real controller index.
     */
    @Override
    public void pageQueueFocusPageChange(int pageQueueId, int controllerId, int controllerIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageQueueId), new Integer(controllerId), new Integer(controllerIndex)}, this, changeQuickRedirect, false, 3587, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || this.animationLabel == null || this.focusControllerId == controllerId) {
            return;
        }
        this.focusControllerId = controllerId;
        this.animationLabel.setFocusPageId(this.focusControllerId, controllerIndex);
    }

    /**
     * Forwards the expand flags before the main flag. A null stockInfo drops the event; the label
     * is assumed bound.
     */
    public  void onStockTypeReceive(String stockFlag, final EQBasicStockInfo stockInfo, java.util.List<String> expandStockFlags){
        if (PatchProxy.proxy(new Object[]{stockFlag, stockInfo, expandStockFlags}, this, changeQuickRedirect, false, 3603, new Class[]{String.class, EQBasicStockInfo.class, java.util.List.class}, Void.TYPE).isSupported || stockInfo == null) {
            return;
        }
        this.animationLabel.onStockExxpandTypeReceive(expandStockFlags);
        this.animationLabel.onStockTypeReceive(stockFlag, stockInfo);
    }

    /**
     * Implemented by the host page; called from onClick when the refresh button is tapped.
     */
    public interface OnRefreshClickListener {
        void onRefresh();
    }
}
