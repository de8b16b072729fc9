package com.evtanix.android.biz_hangqing.customview;
import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_hangqing.customview.mzs.MZSPresenter;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.biz_quote.core.component.function.FenshiFunctionDialog;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.component.stockgroup.EditItsGroupDialog;
import com.evtanix.android.component.stockgroup.StockGroupToastDialog;
import com.evtanix.android.font.view.FontUIProvider;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fastorder.card.FastOrderHelper;
import com.evtanix.android.weituo.flashorder.fastorder.util.FastOrderUtils;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hexinuilib.util.DialogQueueHandler;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.liveeventbus.LiveEventBus;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.plat.android.navibar.NavigationManager;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinUtils;
import com.landevex.res.DimensHelper;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 底部按钮栏
 */
public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener, SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable, WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    private static final int FLASH_ORDER_STATE_A = 4;
    
    private static final int MAX_ITEM_COUNT = 50;
    
    private static final int RETRY_COUNT = 3;
    
    private static final int ANIMATION_DURATION_MS = 500;
    public static final int[] DATAIDS_DP_PRICE = {
            55, 10, 34318, 34315, 4, 36103
    };
    private static final String APP_PACKAGE = "com.evtanix.ifind.android";
    protected SimpleIndexView indexView;
    protected TabHandler tabHandler;
    protected EQBasicStockInfo stockInfo;
    protected PopupWindow moreMenuPopup;
    protected boolean isPaused = false;
    
    private FenshiOverLayComponent fenshiOverLay;
    private EditItsGroupDialog editGroupDialog;
    private String stockCode;
    private String marketCode;
    private String industryCode;
    private List<String> blockCodes;
    private DataHolder dataHolder;
    private IndustryClient industryClient;
    private PriceClient priceClient;
    private FenshiFunctionDialog functionDialog;
    
    private boolean awaitingStockInfo;
    private View addButtonContainer;
    private CustomDialog confirmDialog;
    private Dialog dialog;
    /**
     * Observers are kept in fields so the exact instance passed to observeForever can later be
     * handed to removeObserver; a fresh lambda would never match and would stay registered.
     */
    private Observer<String> showConditionObserver = this::submitFlashOrderRequest;
    private Observer<Object> objectObserver = this::onDataChanged;
    private boolean isRequestSent = false;
    private FastOrderHelper fastOrderHelper = new FastOrderHelper();
    private DataHolder currentDataHolder = null;
    private List<DataHolder> dataHolderList = new ArrayList<>();
    
    // A股大盘指数代码与类型（上证综指、深证成指、创业板指）
    private String[] INDEX_CODES_A = new String[]{"1A0001", "399001", "399006"};
    /**
     * Parallel to INDEX_CODES_A: entry i here is the market type for code i, so both arrays must
     * keep the same length and order.
     */
    private String[] INDEX_TYPES_A = new String[]{"16", "32", "32"};

    // 港股大盘指数代码与类型（恒生指数、国企指数、红筹指数）
    private String[] INDEX_CODES_HK = new String[]{"HSI", "HSCEI", "HSCCI"};
    /**
     * Parallel to INDEX_CODES_HK by index.
     */
    private String[] INDEX_TYPES_HK = new String[]{"176", "176", "176"};
    
    //美股大盘指数（道氏工业、纳斯达克、标普500）
    private String[] usIndexCodes = new String[]{"DJI", "IXIC", "SPX"};

    /**
     * Used in place of usIndexCodes when NewTTOConfig.isUseUsEtfIndex() is on; its first entry is
     * paired with INDEX_FLAGS_CN[0] rather than INDEX_TYPES_US[0].
     */
    private String[] usEtfCodes = new String[]{"DIA", "IXIC", "SPY"};

    private String[] INDEX_TYPES_US = new String[]{"88", "88", "88"};
    private String[] INDEX_FLAGS_CN = new String[]{"169", "88", "169"};
    
    //英国，澳大利亚
    private String[] exchangeCodes = new String[]{"FTSE","AXX","ASX"};
    
    /**
     * Parallel to exchangeCodes by index; onForeground uses only entry 0 of each as the default.
     */
    private String[] INDEX_TYPES_OTHER = new String[]{"88", "216", "216"};

    /**
     * This one observer is registered on both the "OrderMark" and "showFlashTradeViewDirectly"
     * channels, so both must be removed together.
     */
    private Observer<Object> orderMarkObserver = data -> handleOrderMarkData(data);
    private boolean dialogSuppressed = false;
    private MZSPresenter mzsPresenter;
    /**
     * 曲线是否被点击
     */
    private boolean curveClicked = false;
    
    private boolean goldTradeEnabled = true;
    
    private OnGuideShowListener guideShowListener;

    private ConditionOrderShowModel conditionOrderModel;

    public interface OnGuideShowListener {
        void onGuideShow();
    }

    @Override
    public void onActivity() {
        // If a hot patch handles this call, it replaces the whole body. The same guard opens every
        // method below that carries one.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Empty codes make the next onForeground fall back to the default index of the current
        // market.
        stockCode = "";
        marketCode = "";
        industryCode = "";
        dataHolder = null;
        currentDataHolder = null;
        if (indexView != null) {
            indexView.setStockName(null);
            indexView.setCurrentPrice(null, 0);
        }
        // Pending requests are dropped so replies for the old stock cannot update the cleared
        // index view.
        if (industryClient != null) {
            QueueManagement.remove(industryClient);
        }
        if (priceClient != null) {
            QueueManagement.remove(priceClient);
        }
        setTheme();
        setMZSButtonVisible(View.GONE);
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3692, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Registration is skipped under this flag, and onDetachedFromWindow checks the same flag
        // before removing. The two checks must stay in step, or observers leak or are removed
        // without having been added.
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            return;
        }
        LiveEventBus.Companion.get().with("show_fenshi_condition", String.class).observeForever(showConditionObserver);
        LiveEventBus.Companion.get().with("OrderMark").observeForever(orderMarkObserver);
        LiveEventBus.Companion.get().with("showFlashTradeViewDirectly").observeForever(orderMarkObserver);
        fastOrderHelper.hide();
    }
    
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3698, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        handleJiaoYiBackgroundEvent();
        // Set while in the background and cleared again in onForeground.
        dialogSuppressed = true;
        //功能指标弹框
        if (functionDialog != null && functionDialog.isShowing()) {
            functionDialog.closeDialog();
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (editGroupDialog != null && editGroupDialog.canEdit()) {
            editGroupDialog.refresh();
        }
        // Pending index requests are dropped while in the background; onForeground sends a new
        // one.
        QueueManagement.remove(industryClient);
        QueueManagement.remove(priceClient);
        MiddlewareProxy.removeSelfStockChangeListener(this);
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
        goldTradeEnabled = false;
        dismissAlertPopup();
        dismissVoiceGuidePopup();
        WeituoLoginMoniManager.getInstance().clearGoldListener();
        dismissDialogs();
        // Reset together with the removal below, so the next onForeground registers the
        // "showMoreFunc" observer exactly once more.
        isRequestSent = false;
        LiveEventBus.Companion.get().with("showMoreFunc").removeObserver(objectObserver);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3650, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every action needs the current stock, so clicks before parseRuntimeParam has run do
        // nothing.
        if (stockInfo == null) {
            return;
        }
        // This local shadows the stockCode field; it is the page's stock, not the index shown in
        // the bar.
        String stockCode = stockInfo.mStockCode;
        switch (view.getId()) {
            case com.evtanix.ifind.android.R.id.xiadan:
                onXiadanClick(view);
                break;
            case com.evtanix.ifind.android.R.id.fangdai:
                onXiaDanClick(view);
                break;
            case com.evtanix.ifind.android.R.id.futures_register:
                openFuturesAccount();
                break;
            case com.evtanix.ifind.android.R.id.setlayout:
                onMoreClick();
                break;
            case com.evtanix.ifind.android.R.id.zhengu:
                handleZhenGuOnClick();
                break;
            case com.evtanix.ifind.android.R.id.indexview:
                onIndexFenshiClick(view);
                break;
            case com.evtanix.ifind.android.R.id.ll_maijijin:
                mzsPresenter.openMzsPage(stockInfo);
                break;
            case com.evtanix.ifind.android.R.id.ssjp:
                handleGushiRedianClick(stockCode);
                break;
            case com.evtanix.ifind.android.R.id.ll_add_remove_zixuan:
                performAddOrRemoveSelfCode();
                break;
            case com.evtanix.ifind.android.R.id.moni_gold_jiaoyi:
                onTradeButtonClick();
                break;
            case com.evtanix.ifind.android.R.id.introduction:
                openIntroductionPage();
                break;
        }
    }
    
    @Override
    public void onCurveClick() {
        curveClicked = true;
    }
    
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3693, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            return;
        }
        LiveEventBus.Companion.get().with("show_fenshi_condition", String.class).removeObserver(showConditionObserver);
        LiveEventBus.Companion.get().with("OrderMark").removeObserver(orderMarkObserver);
        LiveEventBus.Companion.get().with("showFlashTradeViewDirectly").removeObserver(orderMarkObserver);
        // Mirrors the init and destroy calls, which are also skipped when quote config is enabled.
        if (!FastOrderUtils.isQuoteConfigEnabled()) {
            fastOrderHelper.show();
        }
    }
    
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3691, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        initViews();
        setTheme();
        // The clients are created only after inflation, so methods that use them without a null
        // check must not run before this point.
        priceClient = new PriceClient();
        industryClient = new IndustryClient();
    }
    
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3702, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        notifyFragmentLifeCycleEvent();
        // 盘口指数区分
        if (isMarketType2() || isMarketType5()) {
            blockCodes = Arrays.asList(INDEX_CODES_HK);
        } else {
            if(isHkMarketType()){
                blockCodes = NewTTOConfig.isUseUsEtfIndex() ? Arrays.asList(usEtfCodes) : Arrays.asList(usIndexCodes);
            }else if(isUKGGButton()){
                blockCodes = Arrays.asList(exchangeCodes);
            } else {
                blockCodes = Arrays.asList(getDapanHSCodes());
            }
        }
        if (stockInfo != null) {
            initOrRefreshAddButton();
            if  (canShowMaijijin(stockInfo)) {
                mzsPresenter.requestData(stockInfo);
            }
            updateXiaDanVisibilityForFrame();
            updateZhengGuVisibility();

            hideButtonsForSpecialMarket();
            updateMoniGoldText();
            updateVisibilityForMarket();
        }
        refreshIndexVisibility();
        setTheme();
        dialogSuppressed = false;
        // Industry index stocks first need their industry code; only once that is known does the
        // price request path below run.
        if (stockInfo != null && HexinUtils.isIndustryIndexMarket(stockInfo.mMarket)
                && TextUtils.isEmpty(industryCode)) {
            industryClient.request();
        } else {
            // When no index is chosen yet, entry 0 of the list picked above is used, so the code
            // and market arrays must stay aligned.
            if (TextUtils.isEmpty(stockCode)) {
                if (isMarketType2() || isMarketType5()) {
                    stockCode = INDEX_CODES_HK[0];
                    marketCode = INDEX_TYPES_HK[0];
                } else {
                    if(isHkMarketType()){
                        boolean useEtf = NewTTOConfig.isUseUsEtfIndex();
                        stockCode = useEtf ? usEtfCodes[0] : usIndexCodes[0];
                        marketCode = useEtf ? INDEX_FLAGS_CN[0] : INDEX_TYPES_US[0];
                    }else if(isUKGGButton()){
                        stockCode = exchangeCodes[0];
                        marketCode = INDEX_TYPES_OTHER[0];
                    }else {
                        stockCode = getDapanHSCodes()[0];
                        marketCode = getDapanHSMarkets()[0];
                    }
                }
            }
            // A hidden bar sends no price request.
            if (getVisibility() == VISIBLE) {
                priceClient.sendClassifyRequest();
            }
        }
        ThemeManager.addThemeChangeListener(this);
        MiddlewareProxy.addSelfStockChangeListener(this);
        Dialog dialog = FontUIProvider.Companion.createFontGuideDialog(getContext(), ()->{
        });
        // When a font guide dialog exists, the other guides are skipped on this pass. The dialog
        // itself is queued only when the queue flag is on.
        if (dialog != null) {
            if (NewTTOConfig.isFontDialogQueueEnabled()){
                DialogQueueHandler.enqueue("font_fenshi_dialog", listener->showDialogInQueue(dialog, listener));
            }
        }else {
            registerHexinGuide();
            showGuquanzhiyaGuide();
            if (!QuoteConfigure.getInstance().isTtoEnabled()){
                showAiSignalGuide();
            }
            showSqjzGuide();
            if (guideShowListener != null) {
                guideShowListener.onGuideShow();
            }
        }
        updateTechGuideVisibility();
        updateRedDot();
        refreshGoldTradeVisibility();
        WeituoLoginMoniManager.getInstance().setGoldListener(this);
        isPaused = SPUtils.getBooleanDefault("personal_zhengu_config", "key_open_personal_zhengu", false);

        RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
        // The refresh flag is cleared before the refresh, so the pending refresh runs once only.
        if (manager != null && manager.isNeedRefreshFlashOrder()) {
            manager.setNeedRefreshFlashOrder(false);
            FlashOrderManager.getInstance().refreshView();
        }

        // Keeps the observer from being added again on every foreground; onBackground resets the
        // flag.
        if (!isRequestSent) {
            isRequestSent = true;
            LiveEventBus.Companion.get().with("showMoreFunc").observeForever(objectObserver);
        }

        Activity activity = MiddlewareProxy.getActivity(getContext());
        NavigationManager.setActivityNavigationBarColor(activity, ContextCompat.getColor(getContext(), com.fennevex.R.color.gray_252525));
        NavigationManager.applyNavigationMode(activity.getWindow().getDecorView(), NavigationManager.Mode.LIGHT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 3773, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Back is consumed while flash trading is enabled or when the flash order layer handles
        // the key itself, so the page is not left under an open order panel.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && (FlashOrderManager.getInstance().isTradeEnabled() || FlashOrderManager.getInstance().onKeyEvent(keyCode))) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPageFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3697, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The height is applied only when layout params already exist; otherwise the layout keeps
        // its own height.
        if (getLayoutParams() != null) {
            getLayoutParams().height = DimensHelper.Companion.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        }
    }
    
    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3738, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        stockCode = "";
        marketCode = "";
        industryCode = "";
        dataHolder = null;
        currentDataHolder = null;
        // Dropping the reference makes any update runnable already posted by onStockChange skip
        // its work.
        if (fenshiOverLay != null) {
            fenshiOverLay = null;
        }
        if (tabHandler != null) {
            // 移除消息队列所有信息
            tabHandler.removeCallbacksAndMessages(null);
        }
        if (!FastOrderUtils.isQuoteConfigEnabled()) {
            fastOrderHelper.destroy();
        }
        MiddlewareProxy.removeSelfStockChangeListener(this);
        ThemeManager.removeThemeChangeListener(this);
        QueueManagement.remove(industryClient);
        releaseFlashOrderFragment();
        conditionOrderModel = null;
    }

    public void onStockChange(final EQBasicStockInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3757, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls with no stock or an empty code are ignored and the current index stays.
        if (info == null || TextUtils.isEmpty(info.mStockCode)) {
            return;
        }
        if (isUKGGButton()) {
            if (indexView == null) {
                return;
            }
            indexView.setStockName(info.mStockName);
            stockCode = info.mStockCode;
            marketCode = info.mMarket;

            // The list is matched by the name value under DATAIDS_DP_PRICE[0]; the loop does not
            // stop on a hit, so the last matching holder wins.
            for (DataHolder holder : dataHolderList) {
                if (holder.getValue(DATAIDS_DP_PRICE[0]).equals(info.mStockName)) {
                    currentDataHolder = holder;
                    // The price and its color are both read from the value under
                    // DATAIDS_DP_PRICE[1].
                    indexView.setCurrentPrice(holder.getValue(DATAIDS_DP_PRICE[1]), holder.getColor(DATAIDS_DP_PRICE[1]));

                    if (fenshiOverLay != null) {
                        FenshiOverLayComponent.IndexBarData indexBarData =
                                FenshiOverLayComponent.parseIndexData(holder);
                        
                        if (indexBarData != null) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3812, new Class[0], Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // Checked again because onRemove may clear the overlay between
                                    // post and run.
                                    if (fenshiOverLay != null) {
                                        fenshiOverLay.setDataAndUpdateUI(indexBarData);
                                    }
                                }
                            });
                        }
                    }
                }
            }

        } else {
            stockCode = info.mStockCode;
            marketCode = info.mMarket;
            if (indexView != null) {
                indexView.setStockName(info.mStockName);
                // The old price is cleared at once; the classify request below fills in the new
                // one.
                indexView.setCurrentPrice(null, 0);
            }
            priceClient.sendClassifyRequest();
            MiddlewareProxy.setStockSwitchState(false);
        }
    }
    
    @Override
    public void parseRuntimeParam(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3741, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        Object value = param.getValue();
        if (value instanceof EQBasicStockInfo) {
            // A clone is kept, so later changes to the caller's object do not reach this view.
            stockInfo = (EQBasicStockInfo) ((EQBasicStockInfo) value).clone();
            setStockInfo();
            if (StockMarketUtils.isUagmMarket(stockInfo.mMarket) || StockMarketUtils.isMarket218(stockInfo.mMarket)) {
                inflateLayoutByMarket(stockInfo);
            }

            String extraValue = (String) param.getExtraValue("hsgt_flag");
            RuntimeDataManager manager = MiddlewareProxy.getRuntimeDataManager();
            if (manager != null && extraValue != null) {
                manager.putHsgtFlag(stockInfo.mStockCode, extraValue);
            }

            handleSmartTradeParam(param);

            handleConditionOrderParam(param);

            handleLaunchParams();
            
            handleJumpFromOtherApp(param);
            
            // Posted so that it runs after the rest of this setup has finished.
            post(() -> dispatchEqParam(param));
            if (!FastOrderUtils.isQuoteConfigEnabled()) {
                fastOrderHelper.init(getContext(), getFenshiRootView(), stockInfo);
            }
            scheduleTabSwitch();

            updateXiadanText();

            if (FlashOrderManager.getInstance().isFlashOrderShow()) {
                HexinUtils.handleFlashOrderShowing(this);
            }
            updateMarketType();
        }
    }
    
    /**
     * 自选股操作
     */
    public void performAddOrRemoveSelfCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a network, a toast is shown and the button stays clickable.
        if (!CommonUtils.isNetworkAvailable(HexinApplication.getApplication())) {
            StockGroupToastDialog toastDialog = new StockGroupToastDialog(getContext(), 8);
            toastDialog.show();
            return;
        }
        
        // The click listener is removed for 1000 ms so repeated taps cannot send add and remove
        // requests in quick succession.
        awaitingStockInfo = true;
        addButtonContainer.setOnClickListener(null);
        
        tabHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3807, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                addButtonContainer.setOnClickListener(GGButton.this);
            }
        }, 1000);
        
        // With a null stockInfo the add branch is taken.
        if (stockInfo != null && MiddlewareProxy.isSelfStock(stockInfo)) {
            // 自选股中
            recordCbasClick("fenshishanzixuan", stockInfo);
            MiddlewareProxy.removeSelfStock(2201, stockInfo, false);
        } else {
            // 不是自选股
            recordCbasClick("fenshijiazixuan", stockInfo);
            MiddlewareProxy.addSelfStock(2201, stockInfo, false);
        }
    }
    
    @Override
    public void refreshChiCang() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashOrderManager.getInstance().dismiss();
    }
    
    public void refreshRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (priceClient != null) {
            priceClient.request();
        }
    }

    public void resizeChildView(View viewGroup, int[] resId) {
        if (PatchProxy.proxy(new Object[]{viewGroup, resId}, this, changeQuickRedirect, false, 3696, new Class[]{View.class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        // 图标尺寸与边距
        View icon = viewGroup.findViewById(resId[0]);
        if (icon != null) {
            ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
            DimensHelper.Companion dimens = DimensHelper.Companion;
            layoutParams.width = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            icon.getLayoutParams().height = dimens.getDimensionPixelSize(com.evtanix.ifind.weituo.R.dimen.bar_icon_height);
            if (icon.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) icon.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
        // 文字字号与边距
        View label = viewGroup.findViewById(resId[1]);
        if (label instanceof TextView) {
            TextView textView = (TextView) label;
            DimensHelper.Companion dimens = DimensHelper.Companion;
            // Unit 0 is a raw pixel size, which matches the pixel value from
            // getDimensionPixelSize.
            textView.setTextSize(0, dimens.getDimensionPixelSize(com.evtanix.form.R.dimen.stock_bottom_button_textsize));
            if (label.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).topMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margintop);
                ((ViewGroup.MarginLayoutParams) label.getLayoutParams()).bottomMargin = dimens.getDimensionPixelOffset(com.evtanix.ifind.android.R.dimen.tab_item_margin);
            }
        }
    }
}
