/*
 * Adds an ad text strip, a danmaku layer, dismissible top tips, a timed tip and one-time user
 * guides on top of the GGBasePage chart page. onFinishInflate binds the child views and wires the
 * danmaku presenter. onComponentContainerForeground registers the event-bus observers, the ad
 * update listener and the landscape listener, then refreshes the ad, tips and guides;
 * onComponentContainerBackground undoes those registrations, and onComponentContainerRemove drops
 * the ad state. The fields adModel, adClosed and lastAdId together decide whether the strip is
 * shown and whether a display stat is sent. Every method first offers the call to PatchProxy with
 * its own numeric id, and returns at once, with the proxy's result where one is expected, when
 * that result reports isSupported.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.evtanix.android.base_common_util.DateUtil;
import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.IChangeToLandListener;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_common_util.constant.ProtocalDef;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_hangqing.customview.GGButton;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.FullSpeedManager;
import com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou.tryuse.PanKouTryUseView;
import com.evtanix.android.biz_quote.charts.curve.data.WeiTuoDistributionClient;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.SurfaceViewContainer;
import com.evtanix.android.biz_quote.core.component.FenShiAdModel;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.DanmakuContainer;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.interaction.DanmakuFenshiBar;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.jetanim.BitmapProvider;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuPresent;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.view.DanmakuSwitch;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.android.component.ads.AdsManager;
import com.evtanix.android.component.bind.QuickBindProxy;
import com.evtanix.android.component.fenshitab.TransferNum2AmountUtil;
import com.evtanix.android.component.hangqing.HangQingFenShiAdManager;
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClientObserver;
import com.evtanix.android.ui.PageQueueChangeListener;
import com.evtanix.android.userguide.StockNoteUserGuide;
import com.evtanix.android.userguide.WeituoDistriUserGuide;
import com.evtanix.android.view.MarqueeTextView;
import com.evtanix.android.weituo.kh.NewUserTradeRetainDialog;
import com.evtanix.android.weituo.stocklog.util.StockLogCommonUtil;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.middleware.HTTPStatManager;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.tradedate.TradeDateHelper;
import com.evtanix.thslogin_export.router.ThsLoginRouter;
import com.evtanix.thslogin_export.service.provide.SidPermissionProvider;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.thslogin_export.service.provide.interfaces.IQuickBindService;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as its own click listener for the ad strip and tip close icons, as the ad manager's
 * update listener while in foreground, as a page-queue listener forwarding to danmaku, and as the
 * IP-area listener registered from setTopTipVisibility.
 */
public class AdFenShiGeGuPage extends GGBasePage implements View.OnClickListener, HangQingFenShiAdManager.FenshiAdUpdateListener, PageQueueChangeListener, IpAreaClientObserver.IpAreaClientListener {
    /**
     * Positions in the drawable array built by getBitmapProvider: index 0 is zd_cai and index 1 is
     * zd_zan.
     */
    public static final int PIC_CAI_INDEX = 0;
    public static final int PIC_ZAN_INDEX = 1;
    /**
     * Static hook handed to every PatchProxy.proxy call in this class; nothing in this class
     * assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ad for the current stock, fetched from HangQingFenShiAdManager on foreground and on each ad
     * update; null means no strip. It is cleared in onComponentContainerRemove.
     */
    private FenShiAdModel adModel;
    private View operaPosView;//广告区域容器
    private MarqueeTextView adTextView;//广告显示区域
    private ImageView adCloseImage;//关闭广告icon
    /**
     * Shown only when no ad is visible, and refreshed only for the market code "33"; otherwise set
     * to GONE.
     */
    private PanKouTryUseView tryUseView;
    @Nullable
    private TextView level2TipText;//二级数据提示
    @Nullable
    private LinearLayout level2TipLayout;//二级数据提示容器
    /**
     * Inflated lazily from its ViewStub the first time the tip is needed, so it stays null until
     * then.
     */
    @Nullable
    private View huShenTopTipView;//沪深市场顶部提示
    /**
     * Also inflated lazily from a ViewStub in setTopTipVisibility; onClick and updateHkTopTipView
     * rely on it existing once the close icon is wired.
     */
    private View hkTopTipView;//港股顶部提示

    /**
     * If the layout supplies a SurfaceViewContainer here, processDanmaku makes it resize along
     * with the danmaku container.
     */
    protected LinearLayout fenshiContainer;
    /**
     * Created only when both the danmaku container and the switch exist in the layout; every
     * lifecycle hook null-checks it, so danmaku calls do nothing without it.
     */
    private DanmakuPresent danmakuPresent;
    private DanmakuFenshiBar danmakuBar;
    /**
     * Id of the ad last shown, used by showAd to send the display stat once per distinct ad. It is
     * reset to "" on background, so the same ad reports again after the page returns.
     */
    private String lastAdId;
    /**
     * Created once and reused so the instance removed on background is the one added on
     * foreground.
     */
    private ChangeToLandListenerImpl changeToLandListener;
    private WeituoDistriUserGuide distriUserGuide;
    private StockNoteUserGuide stockNoteGuide;
    /**
     * Cached header component used by the overlap observer and the stock-note guide.
     */
    private FenShiHeadLineComponent headLineComponent2;

    /**
     * Static, so a tap on the close icon hides this tip for every instance of the page for the
     * rest of the process.
     */
    private static boolean hkTopTipClosed;
    /**
     * Static like hkTopTipClosed; set from the inflated tip view's close listener.
     */
    private static boolean huShenTipClosed;
    /**
     * Guards against double registration because the observers use observeForever, which is not
     * tied to a lifecycle and must be removed by hand.
     */
    private boolean eventBusRegistered = false;
    /**
     * Set by closeAd and cleared only in onComponentContainerRemove. While true, isVisibleAdView
     * is false, so ad updates cannot bring the strip back for this stock.
     */
    private boolean adClosed = false;//广告是否点击了关闭

    public AdFenShiGeGuPage(Context context) {
        super(context);
    }

    public AdFenShiGeGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdFenShiGeGuPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Records the click first, then tries to open the jump URL through HxURLIntent. Only if that
     * call returns false does it fall back to the ad manager with the URL and title read
     * beforehand. The context is cast to Activity, so the page must be hosted in an Activity.
     */
    private void openAdLink() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10258, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FenShiAdModel fenShiAdModel = adModel;
        if (fenShiAdModel != null) {
            String jumpUrl = fenShiAdModel.getJumpUrl();
            String jumpTitle = adModel.getJumpTitle();
            // Click type 1 also applies the fatigue rule inside sendStat and selects the goto
            // event in sendCbas.
            sendStat(true, 1);
            sendCbas(1);
            boolean openUrlWithCallback = new HxURLIntent().openUrlWithCallback(null, adModel.getJumpUrl(), null, null, (Activity) getContext(), null, true, null);
            if (openUrlWithCallback) {
                return;
            }
            HangQingFenShiAdManager.getInstance().showAd(adModel, jumpUrl, jumpTitle);
        }
    }

    /**
     * Stats are sent before clearAd and hideAd while adModel is still set, since both stat methods
     * read it. Setting adClosed keeps a later onFenshiAdUpdate from showing the strip again.
     */
    private void closeAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10257, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adModel != null) {
            sendStat(true, 0);
            sendCbas(0);
            HangQingFenShiAdManager.getInstance().clearAd();
            this.adClosed = true;
            hideAd();
        }
    }

    /**
     * Subscribes the two field observers to the stock-changed and tech-setting events. Because of
     * the flag, repeated foreground calls register only once.
     */
    private void initEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10245, new Class[0], Void.TYPE).isSupported || this.eventBusRegistered) {
            return;
        }
        Log.info("GGBasePage", "EventBus: AdFenShiGeGuPage initEventBus");
        BusAnno.Companion companion = BusAnno.Companion;
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().observeForever(this.stockInfoObserver);
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(this.techSettingObserver);
        this.eventBusRegistered = true;
    }

    /**
     * Shows the top tip only when runtime data enables it, it has not been closed and the stock is
     * in the F1 market; in every other case an existing tip is set to GONE.
     */
    private void updateHuShenTopTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10271, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isHuShenTipEnabled(MiddlewareProxy.getRuntimeDataManager()) && !huShenTipClosed && isHuShenMarket()) {
            // A ViewStub can be inflated only once, because it leaves the hierarchy, so the
            // inflated view is kept and reused on later calls.
            if (this.huShenTopTipView == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.hushen_top_tip_layout);
                this.huShenTopTipView = viewStub.inflate();
                ((HuShenTopTipView) this.huShenTopTipView).setListener(() -> huShenTipClosed = true);
            }
            ((HuShenTopTipView) this.huShenTopTipView).refreshTipView();
            return;
        }
        View view = this.huShenTopTipView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * Asks SettingConfig for the overlap stock that belongs to the current stock and hands it to
     * the curve view; nothing happens while the curve view is null.
     */
    private void refreshAdditionalCurveViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.curveView != null) {
            EQBasicStockInfo overlapStock = SettingConfig.INSTANCE.getOverlapStock(this.stockInfo, true);
            this.curveView.addStockInfoToAdditionalCurveViews(overlapStock, true);
        }
    }

    /**
     * False whenever no stock is set.
     */
    private boolean isHuShenMarket() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10273, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        return eQBasicStockInfo != null && StockMarketUtils.isF1Market(eQBasicStockInfo.mMarket);
    }

    /**
     * All four checks must pass: a stock is set, the feature flag is on, today is a trading day,
     * and the stock's market is listed in ProtocalDef.marketCodesL2.
     */
    private boolean shouldShowLevel2Tip() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10250, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return this.stockInfo != null && HexinUtils.isFeatureEnabled() && TradeDateHelper.getWeituoTradeDateHelper().isTradeDay(true) && StockMarketUtils.arrayContains(ProtocalDef.marketCodesL2, this.stockInfo.mMarket);
    }

    /**
     * A null RuntimeDataManager counts as disabled.
     */
    private boolean isHuShenTipEnabled(@Nullable RuntimeDataManager runtimeDataManager) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{runtimeDataManager}, this, changeQuickRedirect, false, 10272, new Class[]{RuntimeDataManager.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return runtimeDataManager != null && runtimeDataManager.isShowHuShenTip();
    }

    /**
     * Held in fields so removeEventBus can pass the same instances that were registered; a fresh
     * lambda would not match and the observer would stay subscribed.
     */
    private Observer<EQBasicStockInfo> stockInfoObserver = info -> onOverlapStockInfo(info);
    private Observer<Integer> techSettingObserver = num -> onTechSettingChanged(num);

    /**
     * Adds the received overlap stock to the curve view, calls onForeground on it so it resumes
     * with the new data, and then refreshes the header's curve text.
     */
    private void onOverlapStockInfo(EQBasicStockInfo eQBasicStockInfo) {
        if (PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 10276, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.info("GGBasePage", "EventBus: AdFenShiGeGuPage fenshiOverlapObserver receive");
        CurveSurfaceView curveSurfaceView = this.curveView;
        if (curveSurfaceView != null) {
            curveSurfaceView.addStockInfoToAdditionalCurveViews(eQBasicStockInfo, true);
            this.curveView.onForeground();
        }
        FenShiHeadLineComponent fenShiHeadLineComponent = this.headLineComponent2;
        if (fenShiHeadLineComponent != null) {
            fenShiHeadLineComponent.refreshCurveTextView();
        }
    }

    /**
     * Reacts only when the setting value equals 2; any other value is ignored.
     */
    private void onTechSettingChanged(Integer num) {
        if (PatchProxy.proxy(new Object[]{num}, this, changeQuickRedirect, false, 10275, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }
        if (num.equals(2)) {
            Log.info("GGBasePage", "EventBus: AdFenShiGeGuPage fenshiTechSettingObserver receive");
            refreshBidSurfaceView();
            this.bidView.onForeground();
        }
    }

    /**
     * Mirror of initEventBus; returns at once when nothing is registered, so an extra background
     * call is harmless.
     */
    private void removeEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10246, new Class[0], Void.TYPE).isSupported || !this.eventBusRegistered) {
            return;
        }
        Log.info("GGBasePage", "EventBus: AdFenShiGeGuPage removeEventBus");
        BusAnno.Companion companion = BusAnno.Companion;
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().removeObserver(this.stockInfoObserver);
        companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(this.techSettingObserver);
        this.eventBusRegistered = false;
    }

    /**
     * Reports which trade-unit label is in use. Example: a W1-market stock with sp_key_show_amount
     * stored as true sends "wudang.jine"; any other stock, a null stock, or the flag false sends
     * "wudang.shoushu".
     */
    private void reportTradeUnitStat() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10261, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
        boolean showAmount = (eQBasicStockInfo != null && StockMarketUtils.isW1Market(eQBasicStockInfo.mMarket)) && SPUtils.getBooleanDefault("sp_status", "sp_key_show_amount", false);
        HexinCBASUtil.sendStockBehaviorCbas(showAmount ? "wudang.jine" : "wudang.shoushu", this.stockInfo, true);
    }

    /**
     * Called back after setTopTipVisibility registered this page with IpAreaClientObserver; it
     * repeats the visibility decision using user-info flag 22 as the argument.
     */
    @Override
    public void ipAreaDataArrived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTopTipVisibility(HexinUtils.isUserInfoFlagAt(22));
    }

    /**
     * The ad strip and the timed tip are repainted only while visible (0 is View.VISIBLE); hidden
     * ones pick up theme colors again when showAd or showLevel2Tip next runs.
     */
    @Override
    public void notifyThemeChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10242, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.notifyThemeChanged();
        if (this.operaPosView != null && this.adTextView != null && this.adCloseImage != null) {
            if (this.operaPosView.getVisibility() == 0) {
                this.adTextView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_text));
                this.operaPosView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_bg));
                this.adCloseImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
            }
        }
        DanmakuFenshiBar danmakuFenshiBar = this.danmakuBar;
        if (danmakuFenshiBar != null) {
            danmakuFenshiBar.refreshTheme();
        }
        LinearLayout linearLayout = this.level2TipLayout;
        if (linearLayout != null && this.level2TipText != null && linearLayout.getVisibility() == 0) {
            this.level2TipLayout.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_fff2e8_2a1d13));
            this.level2TipText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.yellow_ff801a));
        }
    }

    /**
     * Dispatches on the three view ids wired in this class; any other id is ignored.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10256, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (view.getId()) {
            // This listener is attached only after the tip has been inflated, so hkTopTipView is
            // non-null here. The static flag keeps the tip closed on later pages.
            case R.id.hk_top_close_icon:
                hkTopTipClosed = true;
                HexinCBASUtil.sendOperateCbas(1, "closeychqtip", null);
                this.hkTopTipView.setVisibility(8);
                return;
            case R.id.prod_ad:
                openAdLink();
                return;
            case R.id.prod_close_image:
                closeAd();
                return;
            default:
                return;
        }
    }

    /**
     * Undoes the foreground registrations. Clearing the ad listener stops onFenshiAdUpdate from
     * touching hidden views, and the cursor listener is removed so the curve view no longer
     * notifies danmaku.
     */
    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10254, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        removeEventBus();
        super.onComponentContainerBackground();
        HangQingFenShiAdManager.getInstance().setUpdateListener(null);
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            danmakuPresent.onBackground();
            CurveSurfaceView curveSurfaceView = this.curveView;
            if (curveSurfaceView != null) {
                curveSurfaceView.removeOnCursorVisibleListener(this.danmakuPresent);
            }
        }
        // Clearing the last id makes the next showAd after returning count as a new display.
        this.lastAdId = "";
        NewUserTradeRetainDialog.GeGuFenShiRetainDialogManager.INSTANCE.showDialog();
        MiddlewareProxy.removeChangeToLandListener(this.changeToLandListener);
        WeituoDistriUserGuide weituoDistriUserGuide = this.distriUserGuide;
        if (weituoDistriUserGuide != null) {
            weituoDistriUserGuide.hideGuide();
        }
    }

    /**
     * initEventBus runs before the base class foreground so overlap and setting events are
     * observed from the start.
     */
    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10247, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initEventBus();
        super.onComponentContainerForeground();
        HangQingFenShiAdManager.getInstance().setUpdateListener(this);
        if (this.stockInfo != null) {
            // The ad model and the extra curve views depend on the stock, so both are skipped
            // while no stock is set.
            this.adModel = HangQingFenShiAdManager.getInstance().getAdModel(this.stockInfo);
            AdsManager.getInstance().requestAds("timesharepage");
            refreshAdditionalCurveViews();
        }
        // Runs after adModel is refreshed, since isVisibleAdView reads it.
        setAdVisibility();
        refreshHkTopTip();
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null) {
                danmakuPresent.onStockChanged(eQBasicStockInfo);
            }
            this.danmakuPresent.onForeground();
            CurveSurfaceView curveSurfaceView = this.curveView;
            if (curveSurfaceView != null) {
                curveSurfaceView.setOnCursorVisibleListener(this.danmakuPresent);
            }
        }
        // Created on first foreground only, so add and remove always see the same listener.
        if (this.changeToLandListener == null) {
            this.changeToLandListener = new ChangeToLandListenerImpl();
        }
        MiddlewareProxy.addChangeToLandListener(this.changeToLandListener);
        final QuickBindProxy quickBindProxy = QuickBindProxy.INSTANCE;
        // The flag is cleared before the dialog starts, so one request produces one bind flow. On
        // success the login context is checked against the top activity; failure is ignored.
        if (quickBindProxy.getNeedShowDialog()) {
            quickBindProxy.setNeedShowDialog(false);
            quickBindProxy.startQuickBind(getContext(), null, new IQuickBindService.EventCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10277, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    ThsLoginRouter.instance.checkContext(ActivityUtils.getTopActivity(), 0);
                }
            });
        }
        // Order matters: showDistriGuide runs before showLevel2Tip. Example: when the timed tip
        // qualifies today and its daily flag is still false, the guide is skipped; the flag is
        // written 3 seconds after the tip shows, so the guide can appear on a later foreground.
        initStockNoteGuide();
        reportTradeUnitStat();
        TransferNum2AmountUtil.transferNum2Amount(this.stockInfo, getContext());
        showDistriGuide();
        showLevel2Tip();
        updateHuShenTopTip();
    }

    /**
     * Dropping adModel and adClosed lets the next stock start with no ad and no remembered close.
     */
    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10255, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onComponentContainerRemove();
        this.adModel = null;
        this.adClosed = false;
        HangQingFenShiAdManager.getInstance().refreshAd();
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            danmakuPresent.onRemove();
        }
    }

    /**
     * Re-reads the ad only when a stock is set; otherwise the previous adModel is kept. The strip
     * is then shown or hidden by the same rule as on foreground.
     */
    @Override
    public void onFenshiAdUpdate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10267, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.stockInfo != null) {
            this.adModel = HangQingFenShiAdManager.getInstance().getAdModel(this.stockInfo);
        }
        if (isVisibleAdView()) {
            showAd();
        } else {
            hideAd();
        }
    }

    /**
     * Looks up the child views once. The close icon and the ad text view get click listeners
     * without null checks, so the layout must contain prod_close_image and prod_ad.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.operaPosView = findViewById(R.id.opera_pos);
        this.adTextView = (MarqueeTextView) findViewById(R.id.prod_ad);
        this.adCloseImage = (ImageView) findViewById(R.id.prod_close_image);
        this.level2TipLayout = (LinearLayout) findViewById(R.id.level2_tip);
        this.level2TipText = (TextView) findViewById(R.id.level2_tip_text);
        this.adCloseImage.setOnClickListener(this);
        this.adTextView.setOnClickListener(this);
        this.tryUseView = (PanKouTryUseView) findViewById(R.id.try_use_pankou);
        this.danmakuBar = (DanmakuFenshiBar) findViewById(R.id.danmaku_fenshi_bar);
        DanmakuFenshiBar danmakuFenshiBar = this.danmakuBar;
        if (danmakuFenshiBar != null) {
            // Whatever curveView holds at this point, possibly null, becomes the bar's cursor
            // holder.
            danmakuFenshiBar.setCursorHolder(this.curveView);
        }
        this.fenshiContainer = (LinearLayout) findViewById(R.id.fenshicontainer);
        CurveSurfaceView curveSurfaceView = this.curveView;
        if (curveSurfaceView != null) {
            curveSurfaceView.setDrawBg(false);
        }
        DanmakuContainer danmakuContainer = (DanmakuContainer) findViewById(R.id.danmaku_container);
        DanmakuSwitch danmakuSwitch = (DanmakuSwitch) findViewById(R.id.switch_layout);
        // Danmaku is wired only when both views exist; otherwise danmakuPresent stays null.
        if (danmakuContainer != null && danmakuSwitch != null) {
            processDanmaku(danmakuContainer, danmakuSwitch);
        }
        // The header from the base page is cached and given the danmaku bar as its updater.
        FenShiHeadLineComponent fenShiHeadLineComponent = getFenshiHead();
        this.headLineComponent2 = fenShiHeadLineComponent;
        if (fenShiHeadLineComponent != null) {
            fenShiHeadLineComponent.setDanmakuHqUpdater(this.danmakuBar);
        }
    }

    /**
     * Forwards page-queue changes to danmaku; nothing happens without a presenter.
     */
    @Override
    public void onPageQueueBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10265, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            danmakuPresent.onPageQueueBackground();
        }
    }

    @Override
    public void onPageQueueForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10266, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            danmakuPresent.onPageQueueForeground();
        }
    }

    /**
     * Resets the danmaku presenter when the view is switched away.
     */
    @Override
    public void onViewChangeBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10264, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DanmakuPresent danmakuPresent = this.danmakuPresent;
        if (danmakuPresent != null) {
            danmakuPresent.onReset();
        }
    }

    /**
     * Returns early without a presenter, so initStockInfo is also skipped then. Otherwise it
     * reloads the stock, passes it on when set, and restarts the presenter.
     */
    @Override
    public void onViewChangeForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10263, new Class[0], Void.TYPE).isSupported || this.danmakuPresent == null) {
            return;
        }
        initStockInfo();
        if (this.stockInfo != null) {
            this.danmakuPresent.onStockChanged(this.stockInfo);
        }
        this.danmakuPresent.onInit();
    }

    /**
     * Each call builds a new presenter and replaces the old one. The switch notifies the bar, and
     * the bar's actions go to the new presenter.
     */
    public void processDanmaku(DanmakuContainer danmakuContainer, DanmakuSwitch danmakuSwitch) {
        if (PatchProxy.proxy(new Object[]{danmakuContainer, danmakuSwitch}, this, changeQuickRedirect, false, 10244, new Class[]{DanmakuContainer.class, DanmakuSwitch.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout linearLayout = this.fenshiContainer;
        if (linearLayout instanceof SurfaceViewContainer) {
            ((SurfaceViewContainer) linearLayout).setResizeByCurveView(danmakuContainer);
        }
        this.danmakuPresent = new DanmakuPresent(danmakuContainer, danmakuSwitch);
        DanmakuFenshiBar danmakuFenshiBar = this.danmakuBar;
        if (danmakuFenshiBar != null) {
            danmakuSwitch.addSwitchListener(danmakuFenshiBar);
            this.danmakuBar.setDanmakuAction(this.danmakuPresent);
        }
    }

    /**
     * Only refreshes the try-use presenter for market code "33"; it never makes the view visible
     * itself. With no stock or another market the view is set to GONE.
     */
    void updateTryUseView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10237, new Class[0], Void.TYPE).isSupported || this.tryUseView == null) {
            return;
        }
        if (getStockInfo() != null && "33".equals(getStockInfo().mMarket)) {
            this.tryUseView.mTryUsePresenter.refresh();
        } else {
            this.tryUseView.setVisibility(8);
        }
    }

    /**
     * Having the named permission is passed on as the flag that hides the tip.
     */
    private void refreshHkTopTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10268, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTopTipVisibility(SidPermissionProvider.instance.hasPermission("hk_future_quotes"));
    }

    /**
     * Repaints the tip only while it is visible, re-reading its icon, text and close icon by id.
     * The text resource depends on isDefaultSupported.
     */
    private void updateHkTopTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10270, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.hkTopTipView;
        if (view != null && view.getVisibility() == 0) {
            this.hkTopTipView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), R.color.weituo_noticeyunying_bg));
            ((ImageView) findViewById(R.id.hk_top_tip_icon)).setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.tips_icon_notice));
            TextView textView = (TextView) findViewById(R.id.hk_top_tip_text);
            textView.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.blue_4691EE));
            textView.setText(HexinUtils.isDefaultSupported() ? R.string.hk_login_dec_tip : R.string.hk_outland_tip);
            ((ImageView) findViewById(R.id.hk_top_close_icon)).setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.form.R.drawable.tips_icon_close));
        }
    }

    /**
     * Builds a provider over six drawables whose order matches PIC_CAI_INDEX and PIC_ZAN_INDEX.
     */
    private BitmapProvider.Provider getBitmapProvider() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10262, new Class[0], BitmapProvider.Provider.class);
        return proxy.isSupported ? (BitmapProvider.Provider) proxy.result : new BitmapProvider.Builder(getContext()).setDrawables(new int[]{R.drawable.zd_cai, R.drawable.zd_zan, R.drawable.zd_cm, R.drawable.zd_gz, R.drawable.zd_hc, R.drawable.zd_sk}).build();
    }

    /**
     * One key per server day, formed by appending the server time as yyyyMMdd, so the "already
     * shown" flag is fresh each day and the tip can appear once daily.
     */
    @NotNull
    private String getLevel2TipSpKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10249, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "sp_key_level2_tip_" + DateUtil.formatMillisAs(DateUtil.getServiceMillis(), "yyyyMMdd");
    }

    /**
     * Shows the tip when shouldShowLevel2Tip passes and today's flag is false, then hides it after
     * 3000 ms. The runnable uses the key computed at show time, so the flag is stored for the day
     * the tip appeared.
     */
    private void showLevel2Tip() {
        LinearLayout linearLayout;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10248, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!shouldShowLevel2Tip()) {
            return;
        }
        final String level2TipSpKey = getLevel2TipSpKey();
        if (!SPUtils.getBooleanDefault("sp_name_level2_tip", level2TipSpKey, false) && (linearLayout = this.level2TipLayout) != null && this.level2TipText != null) {
            linearLayout.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.color_fff2e8_2a1d13));
            this.level2TipText.setTextColor(CommonThemeManager.getColor(getContext(), R.color.yellow_ff801a));
            this.level2TipLayout.setVisibility(0);
            GlobalHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10278, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    // The flag is written only when the layout still exists at that moment.
                    if (AdFenShiGeGuPage.this.level2TipLayout != null) {
                        AdFenShiGeGuPage.this.level2TipLayout.setVisibility(8);
                        SPUtils.commitBooleanDefault("sp_name_level2_tip", level2TipSpKey, true);
                    }
                }
            }, 3000L);
        }
    }

    /**
     * The ad and the try-use view never show together. Without an ad, user info is synced before
     * the try-use view is refreshed.
     */
    private void setAdVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10236, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isVisibleAdView()) {
            showAd();
            RelativeLayout relativeLayout = this.tryUseView;
            if (relativeLayout != null) {
                relativeLayout.setVisibility(8);
            }
        } else {
            FullSpeedManager.getInstance().syncUserInfo();
            hideAd();
            updateTryUseView();
        }
    }

    /**
     * Trace: a tip not closed, not a supported non-member, and an N1-market stock reaches the
     * inner branch. There, when isDefaultUnsupported holds, it only registers for IP data and
     * returns. Otherwise a true flag hides the tip and a false flag inflates or shows it. Every
     * other case hides it.
     */
    private void setTopTipVisibility(boolean isHkFuturesQuotes) {
        // The boolean is boxed as a Byte of 1 or 0 for the proxy call.
        if (PatchProxy.proxy(new Object[]{new Byte(isHkFuturesQuotes ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10269, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        boolean supportedNonMember = HexinUtils.isDefaultSupported() && UserInfoProvider.instance.isNotMember();
        if (!hkTopTipClosed && !supportedNonMember) {
            EQBasicStockInfo eQBasicStockInfo = this.stockInfo;
            if (eQBasicStockInfo != null && StockMarketUtils.isN1Market(eQBasicStockInfo.mMarket)) {
                if (HexinUtils.isDefaultUnsupported()) {
                    IpAreaClientObserver.getInstance().addListener(this);
                    return;
                }
                if (isHkFuturesQuotes) {
                    View view = this.hkTopTipView;
                    if (view != null) {
                        view.setVisibility(8);
                    }
                } else {
                    View view2 = this.hkTopTipView;
                    if (view2 == null) {
                        // First display inflates the stub and wires the close icon; later displays
                        // only toggle visibility.
                        this.hkTopTipView = ((ViewStub) findViewById(R.id.hk_top_tip_layout)).inflate();
                        findViewById(R.id.hk_top_close_icon).setOnClickListener(this);
                    } else {
                        view2.setVisibility(0);
                    }
                }
                // Called in both branches, but it paints only when the tip ended up visible.
                updateHkTopTipView();
                return;
            }
        }
        View view3 = this.hkTopTipView;
        if (view3 != null) {
            view3.setVisibility(8);
        }
    }

    /**
     * Only hides the container; adModel and lastAdId are kept.
     */
    private void hideAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10241, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        View view = this.operaPosView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    /**
     * When stock logs are enabled, creates the guide once and shows it when the bottom button
     * reports its guide is showing. The guide is anchored on the header's headline view, so
     * headLineComponent2 must be set by then.
     */
    private void initStockNoteGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10252, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (StockLogCommonUtil.isStockLogEnabled()) {
            if (this.stockNoteGuide == null) {
                this.stockNoteGuide = new StockNoteUserGuide(getContext());
            }
            GGButton gGButton = (GGButton) findViewById(R.id.bottom);
            if (gGButton != null) {
                gGButton.setOnGuideShowListener(new GGButton.OnGuideShowListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onGuideShow() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10279, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AdFenShiGeGuPage.this.stockNoteGuide.showGuide(AdFenShiGeGuPage.this.headLineComponent2.findViewById(R.id.fenshi_headline_view), AdFenShiGeGuPage.this.stockInfo);
                    }
                });
            }
        }
    }

    /**
     * Any network type other than 0 counts as connected.
     */
    private boolean isNetWorking() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10238, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : CommonUtils.getNetworkType(HexinApplication.getApplication()) != 0;
    }

    /**
     * True only when an ad exists, the network is up and the user has not closed it. Example:
     * after closeAd, adClosed is true, so this stays false until the page is removed.
     */
    private boolean isVisibleAdView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10239, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : (this.adModel == null || !isNetWorking() || this.adClosed) ? false : true;
    }

    /**
     * Shows the guide only for a supported market with the feature flag on, when it has never been
     * shown, the timed tip is done or not due, and isTtoEnabled is false. The guide is created
     * once with this page as its host.
     */
    private void showDistriGuide() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.distriUserGuide == null) {
            this.distriUserGuide = new WeituoDistriUserGuide(getContext(), this);
        }
        boolean isSupportedMarket = this.stockInfo != null && HexinUtils.isFeatureEnabled() && WeiTuoDistributionClient.isMarketSupported(this.stockInfo.mMarket);
        boolean guideShown = SPUtils.getBooleanDefault("sp_name_guide", "sp_key_weituo_distri_guide", false);
        boolean level2TipShown = SPUtils.getBooleanDefault("sp_name_level2_tip", getLevel2TipSpKey(), false);
        boolean isTtoEnabled = QuoteConfigure.getInstance().isTtoEnabled();
        boolean level2TipDone = level2TipShown || !shouldShowLevel2Tip();
        if (!isSupportedMarket || guideShown || !level2TipDone || isTtoEnabled) {
            return;
        }
        this.distriUserGuide.showGuide();
    }

    /**
     * Builds the event name with no separator between "ad" and the id. Example: id "12" gives
     * "yunying.ad12". Click type 1 sends a goto event with target "adver_12"; any other type sends
     * "yunying.ad12.close". adModel must be set by the caller.
     */
    private void sendCbas(int clicktype) {
        if (PatchProxy.proxy(new Object[]{new Integer(clicktype)}, this, changeQuickRedirect, false, 10260, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("yunying").append(".").append("ad").append(adModel.getId());
        if (clicktype == 1) {
            String str = "adver_" + adModel.getId();
            HexinCBASUtil.sendGotoCbasWithStockInfo(1, stringBuffer.toString(), true, null, this.stockInfo, new CbasJumpPageModel(String.valueOf(2804), null, str));
            return;
        }
        HexinCBASUtil.sendOperateCbasWithTid(1, stringBuffer.append(".").append("close").toString(), this.stockInfo, true, null);
    }

    /**
     * Calls: showAd uses (false, -1) to record a display and save the fatigue rule; openAdLink
     * uses (true, 1), which also applies the fatigue rule; closeAd uses (true, 0), which records
     * the click only. Nothing is sent without an ad.
     */
    private void sendStat(boolean isClick, int clickType) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClick ? (byte) 1 : (byte) 0), new Integer(clickType)}, this, changeQuickRedirect, false, 10259, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported || adModel == null) {
            return;
        }
        if (isClick) {
            HTTPStatManager.sendAdClickRecinfo("timesharepage", adModel.getId(), clickType, adModel.adTag);
            if (clickType == 1) {
                AdsManager.getInstance().getFatigueManager().applyFatigueRule("timesharepage", adModel.getId(), adModel.selectedIndex, adModel.getStartTime(), adModel.getEndTime(), adModel.fatigueDegree);
            }
        } else {
            HTTPStatManager.sendAdOperationRecinfo(1, "timesharepage", adModel.getId(), adModel.adTag);
            AdsManager.getInstance().getFatigueManager().saveFatigueRule("timesharepage", adModel.getId(), adModel.selectedIndex, adModel.getStartTime(), adModel.getEndTime(), adModel.fatigueDegree);
        }
    }

    /**
     * The views are updated only when all three exist. adModel is read directly, so callers reach
     * here only after isVisibleAdView confirmed it is set.
     */
    private void showAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.operaPosView != null && this.adTextView != null && this.adCloseImage != null) {
            this.adTextView.setText(adModel.getContent());
            this.adTextView.setTextColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_text));
            this.operaPosView.setBackgroundColor(CommonThemeManager.getColor(getContext(), R.color.news_filter_bg));
            this.operaPosView.setVisibility(0);
            this.adCloseImage.setImageResource(CommonThemeManager.getDrawableRes(getContext(), R.drawable.fenshi_ad_close));
        }
        String id = adModel.getId();
        // Example: two updates carrying the same id send one display stat; an empty id never sends
        // one.
        if (!TextUtils.isEmpty(id) && !TextUtils.equals(this.lastAdId, id)) {
            sendStat(false, -1);
        }
        FenShiAdModel fenShiAdModel = this.adModel;
        if (fenShiAdModel != null) {
            this.lastAdId = fenShiAdModel.getId();
        }
    }

    /**
     * Static nested listener with a private constructor, created only by this page; switching to
     * landscape releases the quick-bind proxy.
     */
    public static class ChangeToLandListenerImpl implements IChangeToLandListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private ChangeToLandListenerImpl() {
        }

        @Override
        public void onChangeToLand() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10280, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            Log.info("GGBasePage", "onChangeToLand");
            QuickBindProxy.INSTANCE.release();
        }
    }
}
