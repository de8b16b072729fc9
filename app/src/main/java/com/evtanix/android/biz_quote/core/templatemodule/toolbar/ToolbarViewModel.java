/*
 * Keeps the shared state of a quote page's toolbar and chart in one ViewModel of LiveData fields
 * that the page's fragments share. Callers get the instance through fromContext (the current
 * page's fragment), obtainFromFragment, or obtainWithParentFallback, which walks up parent
 * fragments until one already holds an instance. The current stock and the stock list are
 * MediatorLiveData fed by outside sources through addStockSource and addStockListSource, and
 * repeated values are dropped in onStockChanged and onStockListChanged. The zoom index is loaded
 * from preferences and written back on every change. Most other fields are plain holders whose
 * setters publish with setValue, so those setters must run on the main thread.
 */
package com.evtanix.android.biz_quote.core.templatemodule.toolbar;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStore;

import com.evtanix.android.biz_quote.charts.curve.view.KlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.KlineSingleData;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo;
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType;
import com.evtanix.android.biz_quote.core.Quotes;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.perf.PreTreatmentInfo;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.KlineData;
import com.evtanix.android.biz_quote.core.templatemodule.price.PriceUpDownInfo;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.quotes.core.templatemodule.f5bond.BondF5TabManager;
import com.evtanix.router.frame.UIController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.platform.CurveNeedProxyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Fields are created once and never reassigned, and the getters hand out the live objects. Getters
 * typed MutableLiveData therefore let any holder write directly, which skips the setters' logging,
 * equality checks and the stock-key check in updateCurrentPrice.
 */
public final class ToolbarViewModel extends ViewModel {

    /**
     * Each PatchProxy.proxy call below is passed this handle. When a call reports isSupported, the
     * method returns the proxy's result, or simply returns for void methods, and its own body does
     * not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key in the "sp_name_quote" preferences where the candlestick zoom index lives; initZoomState
     * reads it and its observer writes it.
     */
    private static final String CANDLESTICK_ZOOM_KEY = "candlestick_zoom";
    /**
     * Log tag for the quoteLogger lines in setQuotePeriod and setQuotationEnabled.
     */
    private static final String TAG = "ToolbarViewModel";

    /**
     * Starts as an empty list in the constructor, and onStockListChanged only ever stores non-null
     * copies, so getStockList's requireNonNull holds.
     */
    private final MediatorLiveData<List<Stock>> stockList = new MediatorLiveData<>();
    /**
     * Stays null until the first stock arrives through a source or a direct onStockChanged call,
     * which is why getCurrentStock is nullable.
     */
    private final MediatorLiveData<Stock> currentStock = new MediatorLiveData<>();
    /**
     * The constructor sets this to false and setQuotationEnabled takes a primitive, so
     * isQuotationEnabled never unboxes a null.
     */
    private final MutableLiveData<Boolean> quotationEnabled = new MutableLiveData<>();
    private final MutableLiveData<String> quotationText = new MutableLiveData<>();
    private final MutableLiveData<PriceUpDownInfo> priceUpDown = new MutableLiveData<>();
    private final MutableLiveData<FocusTitle> focusTitle = new MutableLiveData<>();
    private final MutableLiveData<Integer> state = new MutableLiveData<>();

    private final MutableLiveData<CurrentPriceInfo> currentPrice = new MutableLiveData<>();
    private final MutableLiveData<Boolean> enableLight = new MutableLiveData<>();

    /**
     * requestRefresh only ever sets true. Because setValue notifies observers even when the value
     * is unchanged, each call still reaches them.
     */
    private final MutableLiveData<Boolean> refreshRequested = new MutableLiveData<>();
    /**
     * Kept apart from currentStock and written without an equality check, so selecting the same
     * stock twice notifies observers twice.
     */
    private final MutableLiveData<Stock> selectedStock = new MutableLiveData<>();

    /**
     * The two-dimensional array is stored as passed, so later writes to it by the caller are
     * visible to observers' next read.
     */
    private final MutableLiveData<String[][]> cachedTables = new MutableLiveData<>();
    private final MutableLiveData<Integer> zoomIndex = new MutableLiveData<>();
    private final MutableLiveData<String> invalidateText = new MutableLiveData<>();
    private final MutableLiveData<Integer> marketType = new MutableLiveData<>();
    /**
     * Starts at 20, so observers get a period before any setQuotePeriod call.
     */
    private final MutableLiveData<Integer> quotePeriod = new MutableLiveData<>(20);
    private final MutableLiveData<Integer> flushState = new MutableLiveData<>();

    private final MutableLiveData<CurveHeadTextModel> curveHeadText = new MutableLiveData<>();
    private final MutableLiveData<KlineData> klineData = new MutableLiveData<>();
    /**
     * setZoneStatNotify accepts null, and observers receive that null as an ordinary value.
     */
    private final MutableLiveData<ZoneStatNotifyType> zoneStatNotify = new MutableLiveData<>();
    private final MutableLiveData<Boolean> zoneStatState = new MutableLiveData<>();
    private final MutableLiveData<Integer> zoneStatStatus = new MutableLiveData<>();
    private final MutableLiveData<ZoneStatHeadInfo> zoneStatHeadInfo = new MutableLiveData<>();

    private final MutableLiveData<KlineSingleData> extraParam = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> bondTabName = new MutableLiveData<>();

    /**
     * preTreatmentInfo and preTreatmentResult carry the same type on separate channels, and both
     * getters expose read-only LiveData, so only their setters write them.
     */
    private final MutableLiveData<PreTreatmentInfo> preTreatmentInfo = new MutableLiveData<>();
    private final MutableLiveData<PreTreatmentInfo> preTreatmentResult = new MutableLiveData<>();
    private final MutableLiveData<Boolean> switchState = new MutableLiveData<>();

    /**
     * stockList and quotationEnabled get values before anything can read them. initZoomState runs
     * last, and it registers an observer that stays for the life of this instance.
     */
    public ToolbarViewModel() {
        stockList.setValue(Collections.emptyList());
        quotationEnabled.setValue(false);
        initZoomState();
    }

    /**
     * On the first run with no stored value, the default from KlineWidthUtil.computeMaxZoomIndex
     * is set. The value is set before observeForever, so LiveData delivers it to the new observer
     * at once and it is committed back immediately. That happens even when it only came from
     * preferences.
     */
    private void initZoomState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14208, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        zoomIndex.setValue(SPUtils.getIntDefault("sp_name_quote", CANDLESTICK_ZOOM_KEY, KlineWidthUtil.computeMaxZoomIndex()));
        // Persist every zoom change
        zoomIndex.observeForever(integer -> {
            if (PatchProxy.proxy(new Object[]{integer}, null, changeQuickRedirect, true, 14247, new Class[]{Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            SPUtils.commitIntDefault("sp_name_quote", CANDLESTICK_ZOOM_KEY, integer);
        });
    }

    /**
     * Serves as the callback that addStockSource hands to the mediator. Objects.equals also copes
     * with a null current stock. For example, a source that emits stock A twice updates
     * currentStock only once, and observers are not told again.
     */
    @MainThread
    public void onStockChanged(@NonNull Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 14219, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        if (Objects.equals(getCurrentStock(), stock)) {
            return;
        }
        currentStock.setValue(stock);
    }

    /**
     * Looks up the current page for the context and returns the instance scoped to that page's
     * fragment, creating one with the default factory if none exists. Every caller for the same
     * page therefore shares one instance. Returns null when the context has no current page.
     */
    @Nullable
    public static ToolbarViewModel fromContext(@NonNull Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 14211, new Class[]{Context.class}, ToolbarViewModel.class);
        if (proxy.isSupported) {
            return (ToolbarViewModel) proxy.result;
        }
        UIController currentPage = CurveNeedProxyUtil.curveNeedProxyApi.UIFrameUtils_getCurrentPage(context);
        if (currentPage != null) {
            return ViewModelProviders.of(currentPage.getFragment()).get(ToolbarViewModel.class);
        }
        return null;
    }

    /**
     * Scoped to this exact fragment. A child fragment calling this gets its own new instance
     * rather than its parent's; use obtainWithParentFallback to share the parent's.
     */
    @NonNull
    public static ToolbarViewModel obtainFromFragment(@NonNull Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 14210, new Class[]{Fragment.class}, ToolbarViewModel.class);
        if (proxy.isSupported) {
            return (ToolbarViewModel) proxy.result;
        }
        return ViewModelProviders.of(fragment).get(ToolbarViewModel.class);
    }

    /**
     * Looks in the fragment's own store first and only reaches the custom factory when the store
     * is empty. The factory recurses to the parent, and ViewModelProvider.get then puts the
     * parent's instance into this store, so the next lookup hits directly. Example: C is a child
     * of B, and B is a child of A, and only A holds one. C asks B, B asks A, A returns its
     * instance, and B and C both store that same object.
     */
    @NonNull
    public static ToolbarViewModel obtainWithParentFallback(@NonNull final Fragment fragment) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 14209, new Class[]{Fragment.class}, ToolbarViewModel.class);
        if (proxy.isSupported) {
            return (ToolbarViewModel) proxy.result;
        }
        ViewModelStore viewModelStore = fragment.getViewModelStore();
        // When the fragment's own store has no instance, take the one of its parent fragment
        return new ViewModelProvider(viewModelStore, new ViewModelProvider.Factory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            @NonNull
            public <T extends ViewModel> T create(@NonNull final Class<T> modelClass) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{modelClass}, this, changeQuickRedirect, false, 14248, new Class[]{Class.class}, ViewModel.class);
                if (proxy.isSupported) {
                    return (T) proxy.result;
                }
                // Reaching a fragment with no parent means no ancestor holds an instance. Some
                // ancestor must therefore have one, for example made through obtainFromFragment,
                // before the first call.
                Fragment parentFragment = fragment.getParentFragment();
                if (parentFragment == null) {
                    throw new UnsupportedOperationException("Cannot find the value of type:" + modelClass + " from fragment:" + fragment);
                }
                // Only get(ToolbarViewModel.class) reaches this factory, so the cast to modelClass
                // succeeds.
                ViewModel model = modelClass.cast(ToolbarViewModel.obtainWithParentFallback(parentFragment));
                Objects.requireNonNull(model);
                return (T) model;
            }
        }).get(ToolbarViewModel.class);
    }

    /**
     * Reads the mediator's last value. A MediatorLiveData only listens to its sources while it has
     * active observers, so without one this can lag behind them.
     */
    @Nullable
    public Stock getCurrentStock() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14216, new Class[0], Stock.class);
        return proxy.isSupported ? (Stock) proxy.result : currentStock.getValue();
    }

    @NonNull
    public MutableLiveData<Stock> getSelectedStock() {
        return selectedStock;
    }

    @NonNull
    public LiveData<List<Stock>> getStockListLiveData() {
        return stockList;
    }

    /**
     * The list returned is immutable: it is either the constructor's emptyList or the unmodifiable
     * copy made in onStockListChanged.
     */
    @NonNull
    public List<Stock> getStockList() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14212, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        List<Stock> value = stockList.getValue();
        Objects.requireNonNull(value);
        return value;
    }

    @NonNull
    public MutableLiveData<String> getQuotationText() {
        return quotationText;
    }

    @NonNull
    public LiveData<PreTreatmentInfo> getPreTreatmentResult() {
        return preTreatmentResult;
    }

    @NonNull
    public MutableLiveData<PriceUpDownInfo> getPriceUpDown() {
        return priceUpDown;
    }

    @NonNull
    public MutableLiveData<String> getInvalidateText() {
        return invalidateText;
    }

    @NonNull
    public MutableLiveData<FocusTitle> getFocusTitle() {
        return focusTitle;
    }

    @NonNull
    public LiveData<Integer> getState() {
        return state;
    }

    @NonNull
    public LiveData<Integer> getZoneStatStatus() {
        return zoneStatStatus;
    }

    @NonNull
    public LiveData<ZoneStatHeadInfo> getZoneStatHeadInfo() {
        return zoneStatHeadInfo;
    }

    @Nullable
    public LiveData<ZoneStatNotifyType> getZoneStatNotify() {
        return zoneStatNotify;
    }

    @NonNull
    public LiveData<Boolean> getZoneStatState() {
        return zoneStatState;
    }

    public boolean isQuotationEnabled() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14222, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        Boolean value = quotationEnabled.getValue();
        Objects.requireNonNull(value);
        return value;
    }

    @NonNull
    public LiveData<Stock> getCurrentStockLiveData() {
        return currentStock;
    }

    @NonNull
    public LiveData<Boolean> getQuotationEnabledLiveData() {
        return quotationEnabled;
    }

    @MainThread
    public void setSelectedStock(@NonNull Stock stock) {
        if (PatchProxy.proxy(new Object[]{stock}, this, changeQuickRedirect, false, 14218, new Class[]{Stock.class}, Void.TYPE).isSupported) {
            return;
        }
        selectedStock.setValue(stock);
    }

    /**
     * Detaches a source added through addStockSource; currentStock keeps the last value it
     * received from it.
     */
    public void removeStockSource(@NonNull LiveData<Stock> liveStock) {
        if (PatchProxy.proxy(new Object[]{liveStock}, this, changeQuickRedirect, false, 14221, new Class[]{LiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        currentStock.removeSource(liveStock);
    }

    /**
     * Counterpart of addStockListSource; stockList keeps the last copy already stored.
     */
    public void removeStockListSource(@NonNull LiveData<List<Stock>> liveStocks) {
        if (PatchProxy.proxy(new Object[]{liveStocks}, this, changeQuickRedirect, false, 14215, new Class[]{LiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        stockList.removeSource(liveStocks);
    }

    @NonNull
    public void setSwitchState(boolean switchState) {
        if (PatchProxy.proxy(new Object[]{new Byte(switchState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14246, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.switchState.setValue(switchState);
    }

    /**
     * The BondF5TabManager singleton is switched to the named tab before bondTabName is published,
     * so observers reacting to it find the manager already on that tab. A null name throws at
     * toString before either step.
     */
    public void setBondTabName(CharSequence bondTopTabName) {
        if (PatchProxy.proxy(new Object[]{bondTopTabName}, this, changeQuickRedirect, false, 14243, new Class[]{CharSequence.class}, Void.TYPE).isSupported) {
            return;
        }
        BondF5TabManager.Companion.getInstance().setCurrentTabByName(bondTopTabName.toString());
        bondTabName.setValue(bondTopTabName);
    }

    /**
     * Publishes only prices for the stock now shown. The price's stock info is converted with
     * Quotes.toStock and matched by hasSameKey. For example, with stock A current, a late price
     * for B is dropped. A null price, null stock info, or no current stock also drops it.
     */
    @MainThread
    public void updateCurrentPrice(@Nullable CurrentPriceInfo currentPrice) {
        if (PatchProxy.proxy(new Object[]{currentPrice}, this, changeQuickRedirect, false, 14228, new Class[]{CurrentPriceInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (currentPrice != null && currentPrice.getStockInfo() != null) {
            if (this.currentStock.getValue() != null && this.currentStock.getValue().hasSameKey(Quotes.toStock(currentPrice.getStockInfo()))) {
                this.currentPrice.setValue(currentPrice);
            }
        }
    }

    @NonNull
    public MutableLiveData<CurrentPriceInfo> getCurrentPrice() {
        return currentPrice;
    }


    /**
     * Each emission from the source passes through onStockChanged, so duplicate stocks are
     * filtered. To attach the same LiveData again, remove it with removeStockSource first, because
     * each call passes a new method reference as the observer.
     */
    public void addStockSource(@NonNull LiveData<Stock> liveStock) {
        if (PatchProxy.proxy(new Object[]{liveStock}, this, changeQuickRedirect, false, 14220, new Class[]{LiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        currentStock.addSource(liveStock, this::onStockChanged);
    }

    /**
     * Each emitted list passes through onStockListChanged, which drops equal lists and stores a
     * copy.
     */
    public void addStockListSource(@NonNull LiveData<List<Stock>> liveStocks) {
        if (PatchProxy.proxy(new Object[]{liveStocks}, this, changeQuickRedirect, false, 14214, new Class[]{LiveData.class}, Void.TYPE).isSupported) {
            return;
        }
        stockList.addSource(liveStocks, this::onStockListChanged);
    }


    @NonNull
    public MutableLiveData<CurveHeadTextModel> getCurveHeadText() {
        return curveHeadText;
    }

    @NonNull
    public void setCurveHeadText(CurveHeadTextModel curveHeadTextModel) {
        if (PatchProxy.proxy(new Object[]{curveHeadTextModel}, this, changeQuickRedirect, false, 14236, new Class[]{CurveHeadTextModel.class}, Void.TYPE).isSupported) {
            return;
        }
        curveHeadText.setValue(curveHeadTextModel);
    }

    /**
     * Compares with List.equals, element by element. Example: a source emits [A, B], then a new
     * list [A, B], which is skipped, then [A, C], which is copied and published. The copy keeps
     * later changes to the source's list out, and the unmodifiable wrapper stops observers from
     * changing it.
     */
    @MainThread
    public void onStockListChanged(@NonNull List<Stock> stocks) {
        if (PatchProxy.proxy(new Object[]{stocks}, this, changeQuickRedirect, false, 14213, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        if (getStockList().equals(stocks)) {
            return;
        }

        List list = Collections.unmodifiableList(new ArrayList(stocks));
        stockList.setValue(list);
    }

    @NonNull
    public MutableLiveData<Integer> getZoomIndex() {
        return zoomIndex;
    }

    /**
     * Besides notifying observers, this makes the observer registered in initZoomState commit the
     * value to preferences.
     */
    @NonNull
    public void setZoomIndex(Integer curveZoomIndexLiveDatas) {
        if (PatchProxy.proxy(new Object[]{curveZoomIndexLiveDatas}, this, changeQuickRedirect, false, 14231, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        zoomIndex.setValue(curveZoomIndexLiveDatas);
    }

    @NonNull
    public LiveData<KlineSingleData> getExtraParam() {
        return extraParam;
    }

    /**
     * Observers read the stock's extra parameters from getExtraParam, which is read-only.
     */
    @NonNull
    public void setExtraParam(@NonNull KlineSingleData extraParamData) {
        if (PatchProxy.proxy(new Object[]{extraParamData}, this, changeQuickRedirect, false, 14242, new Class[]{KlineSingleData.class}, Void.TYPE).isSupported) {
            return;
        }
        extraParam.setValue(extraParamData);
    }

    @NonNull
    public void setPreTreatmentResult(@NonNull PreTreatmentInfo preTreatmentInfo) {
        if (PatchProxy.proxy(new Object[]{preTreatmentInfo}, this, changeQuickRedirect, false, 14245, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.preTreatmentResult.setValue(preTreatmentInfo);
    }

    @NonNull
    public void setInvalidateText(String viewInvalidate) {
        if (PatchProxy.proxy(new Object[]{viewInvalidate}, this, changeQuickRedirect, false, 14232, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        invalidateText.setValue(viewInvalidate);
    }

    @NonNull
    public MutableLiveData<Boolean> getRefreshRequested() {
        return refreshRequested;
    }

    @NonNull
    public void setZoneStatStatus(Integer zoneStatStatus) {
        if (PatchProxy.proxy(new Object[]{zoneStatStatus}, this, changeQuickRedirect, false, 14240, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneStatStatus.setValue(zoneStatStatus);
    }

    @NonNull
    public MutableLiveData<Integer> getFlushState() {
        return flushState;
    }

    /**
     * Same value as writing through getFlushState, which returns this MutableLiveData.
     */
    @NonNull
    public void setFlushState(Integer flushState) {
        if (PatchProxy.proxy(new Object[]{flushState}, this, changeQuickRedirect, false, 14235, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.flushState.setValue(flushState);
    }

    @NonNull
    public void setZoneStatHeadInfo(@NonNull ZoneStatHeadInfo zoneStatHeadInfo) {
        if (PatchProxy.proxy(new Object[]{zoneStatHeadInfo}, this, changeQuickRedirect, false, 14241, new Class[]{ZoneStatHeadInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneStatHeadInfo.setValue(zoneStatHeadInfo);
    }

    @MainThread
    public void setFocusTitle(@NonNull FocusTitle focusTitle) {
        if (PatchProxy.proxy(new Object[]{focusTitle}, this, changeQuickRedirect, false, 14227, new Class[]{FocusTitle.class}, Void.TYPE).isSupported) {
            return;
        }
        this.focusTitle.setValue(focusTitle);
    }

    @Nullable
    public void setZoneStatNotify(@Nullable ZoneStatNotifyType zoneStatNotifyType) {
        if (PatchProxy.proxy(new Object[]{zoneStatNotifyType}, this, changeQuickRedirect, false, 14239, new Class[]{ZoneStatNotifyType.class}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneStatNotify.setValue(zoneStatNotifyType);
    }

    @NonNull
    public MutableLiveData<Integer> getMarketType() {
        return marketType;
    }

    /**
     * Stores the market type as given, with no range check.
     */
    @NonNull
    public void setMarketType(Integer hangqingType) {
        if (PatchProxy.proxy(new Object[]{hangqingType}, this, changeQuickRedirect, false, 14233, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        this.marketType.setValue(hangqingType);
    }

    @NonNull
    public void setZoneStatState(Boolean zoneStatState) {
        if (PatchProxy.proxy(new Object[]{zoneStatState}, this, changeQuickRedirect, false, 14238, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.zoneStatState.setValue(zoneStatState);
    }

    @NonNull
    public LiveData<KlineData> getKlineData() {
        return klineData;
    }

    @NonNull
    public void setKlineData(KlineData kineData) {
        if (PatchProxy.proxy(new Object[]{kineData}, this, changeQuickRedirect, false, 14237, new Class[]{KlineData.class}, Void.TYPE).isSupported) {
            return;
        }
        klineData.setValue(kineData);
    }

    @NonNull
    public MutableLiveData<String[][]> getCachedTables() {
        return cachedTables;
    }

    @MainThread
    public MutableLiveData<Boolean> getEnableLight() {
        return enableLight;
    }

    /**
     * null is accepted and passed on as a value, unlike quotationEnabled, which is never null.
     */
    @MainThread
    public void setEnableLight(@Nullable Boolean enableLight) {
        if (PatchProxy.proxy(new Object[]{enableLight}, this, changeQuickRedirect, false, 14229, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.enableLight.setValue(enableLight);
    }

    /**
     * Stores the caller's array itself; see the cachedTables field.
     */
    @NonNull
    public void setCachedTables(String[][] sharedCachedLiveDatas) {
        if (PatchProxy.proxy(new Object[]{sharedCachedLiveDatas}, this, changeQuickRedirect, false, 14230, new Class[]{String[][].class}, Void.TYPE).isSupported) {
            return;
        }
        cachedTables.setValue(sharedCachedLiveDatas);
    }

    @NonNull
    public LiveData<PreTreatmentInfo> getPreTreatmentInfo() {
        return preTreatmentInfo;
    }

    @NonNull
    public LiveData<Integer> getQuotePeriod() {
        return quotePeriod;
    }

    @NonNull
    public void setPreTreatmentInfo(@NonNull PreTreatmentInfo preTreatmentInfo) {
        if (PatchProxy.proxy(new Object[]{preTreatmentInfo}, this, changeQuickRedirect, false, 14244, new Class[]{PreTreatmentInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        this.preTreatmentInfo.setValue(preTreatmentInfo);
    }

    @NonNull
    public LiveData<Boolean> getSwitchState() {
        return switchState;
    }

    public MutableLiveData<CharSequence> getBondTabName() {
        return bondTabName;
    }

    /**
     * Logs the new period before publishing it, so the log line comes before any observer
     * reaction.
     */
    public void setQuotePeriod(Integer quotePeriod) {
        if (PatchProxy.proxy(new Object[]{quotePeriod}, this, changeQuickRedirect, false, 14234, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.quoteLogger().i(TAG, "setQuotePeriod quotePeriod = " + quotePeriod);
        this.quotePeriod.setValue(quotePeriod);
    }

    /**
     * Always sets true. Observers must treat each notification as a new request, since the value
     * itself never changes back.
     */
    @MainThread
    public void requestRefresh() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14217, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshRequested.setValue(true);
    }

    /**
     * Logs, then publishes the flag that isQuotationEnabled reads back.
     */
    @MainThread
    public void setQuotationEnabled(boolean quotationEnabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(quotationEnabled ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 14223, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        HXLog.quoteLogger().i(TAG, "setQuotationEnabled {}", quotationEnabled);
        this.quotationEnabled.setValue(quotationEnabled);
    }

    /**
     * Stores the int boxed, so the state LiveData holds null until the first call.
     */
    @MainThread
    public void setState(int state) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state)}, this, changeQuickRedirect, false, 14224, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.state.setValue(state);
    }

    /**
     * Writes through getQuotationText, which returns the same field, so this is the same as
     * setting quotationText directly.
     */
    @MainThread
    public void setQuotationText(@Nullable String quotationText) {
        if (PatchProxy.proxy(new Object[]{quotationText}, this, changeQuickRedirect, false, 14225, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        getQuotationText().setValue(quotationText);
    }


    /**
     * Replaces the up/down info whole, and null is allowed.
     */
    @MainThread
    public void setPriceUpDown(@Nullable PriceUpDownInfo quotationTextChange) {
        if (PatchProxy.proxy(new Object[]{quotationTextChange}, this, changeQuickRedirect, false, 14226, new Class[]{PriceUpDownInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        priceUpDown.setValue(quotationTextChange);
    }

}
