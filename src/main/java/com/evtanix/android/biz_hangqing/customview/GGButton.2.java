package com.evtanix.android.biz_hangqing.customview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import androidx.annotation.Nullable;
import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.browser.merge.BrowserHelper;
import com.evtanix.android.biz_hangqing.common.UnitiveFrameidChangedListener;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.FenshiOverLayComponent;
import com.evtanix.android.biz_quote.core.Stock;
import com.evtanix.android.biz_quote.core.component.fenshitab.view.SimpleIndexView;
import com.evtanix.android.service.push.conditionorder.ConditionOrderShowModel;
import com.evtanix.android.ui.ClearDataListener;
import com.evtanix.android.weituo.flashorder.FlashOrderManager;
import com.evtanix.android.weituo.flashorder.fastorder.util.FastOrderUtils;
import com.evtanix.android.weituo.flashorder.fragment.FlashOrder;
import com.evtanix.android.weituo.interfaces.IChiCangRefreshable;
import com.evtanix.android.weituo.kh.FenshiKHGuideController;
import com.evtanix.hexinuilib.component.theme.OnThemeChangeListener;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.JumpFromOtherAppReceiver;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.moni.WeituoLoginMoniManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.database.SelfStockChangeListener;
import com.evtanix.quotes.core.config.NewTTOConfig;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.evtanix.util.business.BusinessUtils;
import com.evtanix.util.data.JumpFromOtherAppDataMode;
import com.evtanix.util.guide.GuideManager;
import com.landevex.res.DimensHelper;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.util.HashMap;
import java.util.List;

/**
 * Quote-page button bar. Every method first offers the call to PatchProxy; when a patch reports it
 * as supported, the patched code has run and the body here is skipped.
 */
public class GGButton extends LinearLayout implements Component, View.OnClickListener, ClearDataListener,
        SelfStockChangeListener, OnThemeChangeListener, CurveUnit.OnCurveZoneClickListener, IChiCangRefreshable,
        WeituoLoginMoniManager.MoniGoldLoginSuccessListener, UnitiveFrameidChangedListener {
    private static final int MAX_ITEM_COUNT = 50;
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int RETRY_COUNT = 3;
    private static final int DELAY_MS = 200;
    private static final long SHORT_DELAY_MS = 1000L;
    private static final long DISMISS_DELAY_MS = 3000L;
    private static final int FLASH_ORDER_STATE_A = 4;
    private static final int FLASH_ORDER_STATE_GGT = 5;
    private static final int DEFAULT_VISIBLE = 3;
    private static final String CLASS_NAME_TO_KEY = "classNameTo";

    private static final String APP_PACKAGE = "com.evtanix.ifind.android";

    private FenshiOverLayComponent fenshiOverLay;
    protected PopupWindow moreMenuPopup;
    private PopupWindow alertPopup, aiSignalGuidePopup;
    private View futuresRegisterView, contentView, addButtonContainer;
    private ImageView addButtonIcon;

    protected SimpleIndexView indexView;

    protected EQBasicStockInfo stockInfo;

    private Stock stock;

    private String stockCode, industryCode, cachedMarketName, className = "", classNameTo = "", appName;

    private List<String> blockCodes;
    private int displayMode, flashOrderType;
    private DataHolder dataHolder;
    private String lastVoiceText = "";
    protected View anchorView;

    private ConditionOrderShowModel conditionOrderModel;
    private GuideManager.HexinGuide fenshiGuide,equityPledgeGuide,aiSignalGuide;
    private GuideManager.OnGuideDismissListener fenshiDismissListener,equityPledgeDismissListener,aiSignalDismissListener;

    /**
     * Consumes one-shot launch requests. The flash-order request wins: once it opens, the
     * "operation" extra is not looked at.
     */
    private void handleLaunchParams() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3747, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQParam param = HexinApplication.getInstance().getEqParam();
        if (param != null) {
            String showFlashOrder = (String) param.getExtraValue("show_flash_order");
            if ("1".equals(showFlashOrder)) {
                // Reset to "0" before opening, so the request fires once and not again on a later
                // pass with the same shared param.
                param.putExtraKeyValue("show_flash_order", "0");
                View xiadanView = findViewById(com.evtanix.ifind.android.R.id.xiadan);
                if (xiadanView != null) {
                    onFlashOrderClick(xiadanView);
                    return;
                }
            }
        }
        // stockInfo must be non-null here; only its extras map may be null.
        HashMap<String, String> moreParams = stockInfo.getMoreParams();
        if (moreParams != null) {
            String operation = moreParams.get("operation");
            if (!TextUtils.isEmpty(operation)) {
                if ("fenshi_open_order".equals(operation)) {
                    if (anchorView != null) {
                        onXiadanClick(anchorView);
                    }
                }
            }
        }
    }

    /**
     * The guide object is built once and reused, so repeated calls enqueue the same instance
     * instead of new ones.
     */
    private void registerHexinGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3718, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (NewTTOConfig.isEnabled()) {
            if (fenshiGuide == null) {
                fenshiGuide = new GuideManager.HexinGuide() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void attachDismissListener(GuideManager.OnGuideDismissListener dismissListener) {
                        if (PatchProxy.proxy(new Object[]{dismissListener}, this, changeQuickRedirect, false, 3804, new Class[]{GuideManager.OnGuideDismissListener.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Kept so the guide can report its own dismissal back to the GuideManager
                        // queue.
                        fenshiDismissListener = dismissListener;
                        // Delay so the guide is shown after the pending UI work has finished
                        GlobalHandler.postDelayed(new Runnable() {

                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3805, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                showVoiceAssistantGuide();
                            }
                        }, 200L);
                    }
                };

            }
            // Queued rather than shown directly, so it waits for earlier guides
            GuideManager.getInstance().addQueuedGuide(fenshiGuide);
        }
    }

    /**
     * Opens the quick-order panel from an "orderType" extra. Returns on a null param, a null or
     * empty extra map, a stock that FastOrderUtils says to skip, a non-String value, or an unknown
     * type.
     */
    private void handleRateRiseOrder(@Nullable EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3748, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (param == null || param.getExtraMap() == null || param.getExtraMap().isEmpty()) {
            return;
        }
        if (FastOrderUtils.shouldSkipFastOrder(stockInfo)) {
            return;
        }
        Object rateRiseOrderType = param.getExtraMap().get("orderType");
        if (rateRiseOrderType instanceof String) {
            switch ((String) rateRiseOrderType) {
                case "rateRiseFlashOrderSell":
                    // The second flag is false for sell and true for buy. The other arguments are
                    // the same in both cases.
                    FastOrderUtils.showFastOrder(false, false, 0, null);
                    break;
                case "rateRiseFlashOrderBuy":
                    FastOrderUtils.showFastOrder(false, true, 0, null);
                    break;
            }
        }
    }

    private void recordCbasClick(String aguxd, EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{aguxd, eQBasicStockInfo}, this, changeQuickRedirect, false, 3653, new Class[]{String.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendOperateCbas(1, aguxd, eQBasicStockInfo);
    }

    /**
     * The result of subscribe() is not kept, so the request cannot be cancelled from this view.
     */
    @SuppressLint("CheckResult")
    private void onFlashOrderClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3661, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Order of checks: click statistics, then the account-opening guide for type 1, then the
        // no-account page, and only then any order entry.
        final int flashType = FlashOrderManager.getInstance().getStockMarketType(stockInfo);
        // The click is recorded only for supported market types, and before any early return.
        if (FlashOrderManager.getInstance().isSupportType(flashType)) {
            String aguxd = FlashOrderManager.getInstance().getPriceText();
            HexinCBASUtil.sendClickCbas(1, aguxd + '.' + "aguxd", stockInfo, false);
        }
        if (flashType == 1) {
            FenshiKHGuideController.Companion companion = FenshiKHGuideController.Companion;
            if (companion.getInstance().shouldShowGuide()) {
                if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                    FlashOrder.showOpenAccountGuide();
                } else {
                    companion.getInstance().showGuide(getContext(), this);
                }
                // While the account-opening guide is due, the order panel is not opened on this
                // click.
                return;
            }
        }
        if (hasNoTradeAccount()) {
            openWeibangPage();
            return;
        }
        // Stored in a field because startFlashOrder reads it later, including from the
        // asynchronous callback.
        this.flashOrderType = flashType;
        // -1 means no flash-order panel, so no show listener is registered for it.
        if (flashType != -1) {
            FlashOrderManager.getInstance().setOnFlashOrderViewShowListener(flashOrderShowListener);
        }
        final int ggtMarketType = GGTUtils.getGgtMarketType(stockInfo);
        // Types 2 and 5 with a known GGT market type open at once, using the stock info for that
        // market.
        if ((flashOrderType == FLASH_ORDER_STATE_GGT || flashOrderType == 2) && ggtMarketType != 0) {
            EQBasicStockInfo ggtStockInfo = getStockInfoForMarket(ggtMarketType);
            if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
                FlashOrder.show(ggtStockInfo, flashOrderType, -1);
            } else {
                FlashOrderManager.getInstance().showFlashOrderView(getContext(), ggtStockInfo, flashOrderType, this);
            }
        } else {
            if (flashOrderType == 2 || flashOrderType == FLASH_ORDER_STATE_GGT) {
                // The GGT market type is unknown yet, so it is looked up asynchronously and the
                // result is mapped to per-market stock info before the panel opens.
                com.evtanix.util.GGTUtils.emitGgtResultAsync(stockInfo.mStockCode).map(new Function<Integer, EQBasicStockInfo>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public EQBasicStockInfo apply(Integer integer) throws Exception {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 3817, new Class[]{Integer.class}, EQBasicStockInfo.class);
                        if (result.isSupported) {
                            return (EQBasicStockInfo) result.result;
                        }
                        final int type = com.evtanix.util.GGTUtils.getStockTypeSupport(integer);
                        return getStockInfoForMarket(type);
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<EQBasicStockInfo>() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(EQBasicStockInfo info) throws Exception {
                        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 3802, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The user may have switched stocks before the lookup returned. A result
                        // for any other code is dropped.
                        if (stockInfo == null || !info.mStockCode.equalsIgnoreCase(stockInfo.mStockCode)) {
                            return;
                        }
                        startFlashOrder(info);
                    }
                });
            } else if (flashOrderType == -1) {
                showXiadanPopup(v);
                WTModuleManager.getInstance().release();
            } else {
                startFlashOrder2(stockInfo);
                WTModuleManager.getInstance().release();
            }
        }
    }

    /**
     * US indexes use market type 4 and extended index markets use 5. Anything else goes back to
     * the type declared in XML.
     */
    private void updateMarketType() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3749, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (indexView != null) {
            if (StockMarketUtils.isUsIndex(stockInfo)) {
                indexView.setMarketType(FLASH_ORDER_STATE_A);
            } else if (StockMarketUtils.isExtendedIndexMarket(stockInfo.mMarket)) {
                indexView.setMarketType(FLASH_ORDER_STATE_GGT);
            } else {
                indexView.reSetMarketTypeFromXml();
            }
        }
    }

    /**
     * Both the order type and the order data are required. When either is missing, nothing
     * happens.
     */
    private void handleJumpFromOtherApp(EQParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 3744, new Class[]{EQParam.class}, Void.TYPE).isSupported) {
            return;
        }
        String orderType = getOrderType(param);
        JumpFromOtherAppDataMode dataMode = (JumpFromOtherAppDataMode) param.getExtraValue("orderData");
        boolean canShowFlashOrder = orderType != null && dataMode != null;
        if (canShowFlashOrder) {
            // Stored in a static field so the order can be rebuilt after a login that happens in
            // between.
            JumpFromOtherAppReceiver.legacyDataMode = dataMode;
            retryOrderAfterLogin(orderType);
            return;
        }

    }

    private void cancelConditionOrderShow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FlashOrderManager.getInstance().showConditionOrder(conditionOrderModel);
    }

    /**
     * The strings are loaded on every call, even when the code is not in blockCodes. blockCodes
     * must be non-null.
     */
    private void handleGushiRedianClick(String code) {
        if (PatchProxy.proxy(new Object[]{code}, this, changeQuickRedirect, false, 3666, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        lastVoiceText = getResources().getString(com.fennevex.R.string.mpackagename);
        className = getResources().getString(com.fennevex.R.string.mclassname);
        classNameTo = getResources().getString(com.fennevex.R.string.classnameto);
        appName = getResources().getString(com.fennevex.R.string.appname);
        if (blockCodes.contains(code)) {
            // Installed: jump to the app. Not installed: record the click and open the download
            // URL.
            if (isTargetAppInstalled(getContext())) {
                HexinCBASUtil.sendJumpCbas(1, "gushiredian", true, null, stockInfo, new CbasJumpPageModel("exit"));
                jumpToApplication();
            } else {
                String gotoPageUrl = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.dapanjumpapp_download_url);
                recordCbasClick("gushiredian", stockInfo);
                startDownloadApk(gotoPageUrl);
            }
        }
    }

    private void showAiSignalGuide2() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View contentView = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.ai_signal_guide));

        // Non-focusable and not dismissed by outside touches. It closes only through the timer
        // below or an explicit dismiss.
        aiSignalGuidePopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        aiSignalGuidePopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        aiSignalGuidePopup.setFocusable(false);
        aiSignalGuidePopup.setOutsideTouchable(false);
        aiSignalGuidePopup.setBackgroundDrawable(new BitmapDrawable());
        aiSignalGuidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3795, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (aiSignalDismissListener != null) {
                    aiSignalDismissListener.onGuideDismissed(aiSignalGuide);
                }
            }
        });
        // Worked example at 1px per dp: 40/2 - 1*36/2 = 20 - 18 = 2px from the right edge.
        int xoff = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_40) / 2 - getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36 / 2;
        int bottomOfff = DimensHelper.INSTANCE.getPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int markety = location[1]; // 设置Y偏移量
        // With TOP gravity, y is the view's screen top minus the bottom bar height, so the bubble
        // sits above the bar.
        aiSignalGuidePopup.showAtLocation(GGButton.this, Gravity.TOP | Gravity.END, xoff, markety - bottomOfff);
        // Marks the guide as shown as soon as it appears, not when it is dismissed.
        SPUtils.commitBooleanDefault("sp_name_ai_signal_ad","sp_key_ai_signal_ad",true);
        // Auto-closes after 3 s if it is still showing. Dismissal then goes through the listener
        // above.
        GlobalHandler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3796, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (aiSignalGuidePopup != null && aiSignalGuidePopup.isShowing()) {
                    aiSignalGuidePopup.dismiss();
                }
            }
        }, DISMISS_DELAY_MS);
    }

    /**
     * The arrow is flipped down while the overlay is open. resetFenshiOverlay runs when the
     * overlay is dismissed.
     */
    private void onIndexFenshiClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3672, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinCBASUtil.sendClickCbas(1, "zhishufenshi." + stockCode, stockInfo, true);
        indexView.setArrowRes(com.evtanix.ifind.android.R.drawable.index_arrow_down_new);
        showOverLayPopup(v, indexView.getMarketType());
    }

    /**
     * Replaces any open overlay. The old popup is dismissed before the field is overwritten, so it
     * cannot be left orphaned on screen.
     */
    private void showOverLayPopup(View anchorView, int marketType) {
        if (PatchProxy.proxy(new Object[]{anchorView, marketType}, this, changeQuickRedirect, false, 3677, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (moreMenuPopup != null && moreMenuPopup.isShowing()) {
            moreMenuPopup.dismiss();
        }
        // Market 2 uses the HK layout, 3 and 4 the US layout, and every other type the default
        // layout.
        if (marketType == 2) {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_hk_guzhi_overlay, null);
        } else if (marketType == 3 || marketType == FLASH_ORDER_STATE_A) {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_us_guzhi_overlay, null);
        } else {
            fenshiOverLay = (FenshiOverLayComponent) LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.component_fenshi_overlay, null);
        }
        fenshiOverLay.setGGbutton(GGButton.this);
        fenshiOverLay.setDataAndUpdateUI(FenshiOverLayComponent.parseIndexData(dataHolder));
        EQParam runTimeParam = new EQParam(0, buildOverLayData(industryCode, cachedMarketName));
        fenshiOverLay.parseRuntimeParam(runTimeParam);
        // Data and runtime params are set before onForeground, so the component starts with them.
        fenshiOverLay.onForeground();
        moreMenuPopup = new PopupWindow(fenshiOverLay);
        moreMenuPopup.setWidth(LayoutParams.MATCH_PARENT);
        moreMenuPopup.setHeight(getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_230));
        moreMenuPopup.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        moreMenuPopup.setOutsideTouchable(true);
        moreMenuPopup.setAnimationStyle(android.R.style.Animation_Dialog);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setTouchable(true);
        moreMenuPopup.setOnDismissListener(() -> resetFenshiOverlay());
        // Shown only while the host activity is in the foreground. A window token that has already
        // gone is logged instead of crashing.
        try {
            if (MiddlewareProxy.getHexin() != null && MiddlewareProxy.getHexin().isForeground()) {
                moreMenuPopup.showAsDropDown(anchorView);
            }
        } catch (WindowManager.BadTokenException e) {
            Log.logException(e);
        }
    }

    private void openIntroductionPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3671, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no stock info, the click does nothing.
        if (stockInfo != null) {
            String url = UnifyUrlManager.getInstance().getUrl(com.evtanix.ifind.android.R.string.introduction_gjs_url);
            String title = getResources().getString(com.fennevex.R.string.introduction_gjs);
            String finalUrl = BusinessUtils.buildUrl(url, stockInfo.mStockCode);
            // The same frame id is used both for the statistics record and for the goto action, so
            // the two stay in step.
            String frameId = String.valueOf(2804);
            CbasJumpPageModel extraData = new CbasJumpPageModel(frameId, null, "metals_pingzhong");
            HexinCBASUtil.sendJumpCbas(1, "pinzhonggaishu", true, null, stockInfo, extraData);
            EQAction action = new EQGotoFrameAction(1, 2804);
            action.setParam(new EQGotoParam(19, BrowserHelper.createWithTitle(title, finalUrl)));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }

    /**
     * The panel opens through the quote-config path when it is enabled, otherwise through the
     * manager's own view. flashOrderType must already be set.
     */
    private void startFlashOrder(EQBasicStockInfo ggtStockInfo) {
        if (PatchProxy.proxy(new Object[]{ggtStockInfo}, this, changeQuickRedirect, false, 3674, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (FlashOrderManager.getInstance().isQuoteConfigEnabled()) {
            FlashOrder.show(ggtStockInfo, flashOrderType, -1);
        } else {
            FlashOrderManager.getInstance().showFlashOrderView(getContext(), ggtStockInfo, flashOrderType, this);
        }
    }

    private void openDepositPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String frameName = "https://gold.example/deposit/trade/home.html";
        String frameId = String.valueOf(2804);
        HexinCBASUtil.sendPageCbas("ghjcjxd", new CbasJumpPageModel(frameId));
        EQAction action = new EQGotoFrameAction(1, 2804);
        action.setParam(new EQGotoParam(19, BrowserHelper.createWithTitle("积存金",frameName)));
        MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
    }


    /**
     * If the tip is already on screen, it is not stacked a second time.
     */
    private void showEquityPledgeGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3713, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (alertPopup != null && alertPopup.isShowing()) {
            return;
        }
        View contentView = createRightBottomGuideLayout(getContext().getString(com.evtanix.ifind.android.R.string.stock_gqzy));

        alertPopup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        alertPopup.setAnimationStyle(com.evtanix.ifind.android.R.style.guideAnim);
        alertPopup.setFocusable(false);
        alertPopup.setOutsideTouchable(false);
        alertPopup.setBackgroundDrawable(new BitmapDrawable());
        alertPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3801, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (equityPledgeDismissListener != null) {
                    equityPledgeDismissListener.onGuideDismissed(equityPledgeGuide);
                }
            }
        });
        // Same layout as the AI-signal tip but from an 80dp base. Worked example at 1px per dp: 40
        // - 18 = 22px.
        int xoff = getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_80) / 2 - getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_1) * 36 / 2;
        int bottomOfff = DimensHelper.INSTANCE.getPixelSize(com.evtanix.form.R.dimen.stock_bottom_height);
        int[] location = new int[2];
        getLocationOnScreen(location);
        int markety = location[1]; // 设置Y偏移量
        alertPopup.showAtLocation(GGButton.this, Gravity.TOP | Gravity.END, xoff, markety - bottomOfff);
        // Counts how many times the tip has been shown. The count starts at 0 and is incremented
        // on each display.
        int alertCount = SPUtils.getIntDefault("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", 0);
        SPUtils.commitIntDefault("guquanzhiya_yindao_tip", "kline_guquanzhiya_yindao_tip", ++alertCount);
        // Auto-dismiss after 3 s, only if the tip is still showing at that point.
        GlobalHandler.postDelayed(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3803, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                if (alertPopup != null && alertPopup.isShowing()) {
                    dismissAlertPopup();
                }
            }
        }, DISMISS_DELAY_MS);
    }

}
