/*
 * Drives the intraday chart page for a Hong Kong stock. Each time the page comes to the foreground
 * it registers two event-bus observers, sets the price button and the top tip banner from a user
 * flag, adds an overlap curve stock, and decides whether the side bid panel slides in or out. The
 * bid panel's visibility is decided in updateBidViewByStatus. That method reads the bid switch
 * state and, for state 0, a trade status string that the panel itself reports back through
 * changeHKBidShowStatus. Observers are added on foreground and removed on background, and
 * eventBusRegistered keeps repeated foregrounds from registering twice.
 */
package com.evtanix.android.biz_quote.charts.v14;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.base_theme.theme.ThemeManager;
import com.evtanix.android.biz_hangqing.customview.PriceHGTBottom;
import com.evtanix.android.biz_hangqing.gmg.hkus.view.HkUsAdFenshiPage;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.tab.bussiness.component.FenShiHeadLineComponent;
import com.evtanix.android.component.hangqing.hkus.Presenter.FreeHkLevel2Presenter;
import com.evtanix.android.component.hangqing.hkus.Presenter.IFreeHkLevel2Presenter;
import com.evtanix.android.component.hangqing.hkus.model.IpAreaClientObserver;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.form.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.guide.GuideManager;
import com.landevex.res.DimensHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HkGeGuPage extends HkUsAdFenshiPage implements View.OnClickListener, IpAreaClientObserver.IpAreaClientListener, OnHKBidShowListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by every instance. Once the user closes the tip, it stays hidden on
     * all pages, because this class only ever sets the flag to true.
     */
    private static boolean hkTopTipClosed = false;

    private View priceButtonView;
    private IFreeHkLevel2Presenter hkLevel2Presenter;

    public static boolean sIsBmpStopped = false;
    public HkGeGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        // Robust patch hook. If an installed patch handles the call, the original body is skipped.
        // The same guard opens every method below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10346, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onFinishInflate();
        
        hkLevel2Presenter = new FreeHkLevel2Presenter(getContext(), false);
        // Runs after super.onFinishInflate so the child views it looks up already exist.
        initBidViews();
    }

    @Override
    public void onComponentContainerForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10338, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The observers are registered before the base foreground logic runs, so a stock or
        // setting event fired during that logic is not missed.
        initEventBus();
        refreshLevel2Views();
        super.onComponentContainerForeground();
        // Only Hong Kong market stocks get the overlap curve added here.
        if (stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            addAdditionalCurveStockInfo();

        }
        // When the layout held no bid view, the panel is looked up through GuideManager instead.
        // This is tried only for stocks whose market supports bidding.
        if (bidSurfaceView == null && HKBidUtil.isMarketSupportBid(stockInfo)) {
            bidSurfaceView = GuideManager.getInstance().findHKBidVerticalPage(this);
            if (bidSurfaceView != null) {
                bidSurfaceView.setOnHKBidShowListener(this);
            }
        }
        // Passes false, so an opened panel is shown without its onForeground being called here.
        // With bid switch state 0 and no status yet, this call changes nothing.
        refreshHKBidSurfaceView(false);
    }

    private boolean eventBusRegistered = false;
    private Observer<EQBasicStockInfo> stockInfoObserver;
    private Observer<Integer> techSettingObserver;

    {
        stockInfoObserver = info -> {
            onStockInfoReceived(info);
        };
        techSettingObserver = integer -> {
            onTechSettingChanged(integer);
        };
    }

    private void initEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10344, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Guard against double registration when the page returns to the foreground more than
        // once.
        if (!eventBusRegistered) {
            Log.info("GGBasePage", "EventBus: HkGeGuPage initEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().observeForever(stockInfoObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(techSettingObserver);
            eventBusRegistered = true;
        }
    }

    private void removeEventBus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10345, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Runs only when registered, so a background with no matching foreground is harmless.
        if (eventBusRegistered) {
            Log.info("GGBasePage", "EventBus: HkGeGuPage removeEventBus");
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).observeStockChanged().removeObserver(stockInfoObserver);
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(techSettingObserver);
            eventBusRegistered = false;
        }
    }

    private void addAdditionalCurveStockInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10340, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (curveView != null) {
            // Asks SettingConfig for the overlap stock that belongs to the current stock and feeds
            // it to the curve view's extra curves.
            EQBasicStockInfo tempStock = SettingConfig.INSTANCE.getOverlapStock(this.stockInfo, true);
            curveView.addStockInfoToAdditionalCurveViews(tempStock, true);
        }
    }
    private void initBidViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10347, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        priceButtonView = findViewById(R.id.page_gg_price_button);
        // May be null if the layout has no bid view; onComponentContainerForeground then tries the
        // GuideManager lookup.
        bidSurfaceView = findViewById(com.evtanix.ifind.android.R.id.hk_bid);
        if (bidSurfaceView != null) {
            bidSurfaceView.setOnHKBidShowListener(this);
        }
    }


    /**
     * Either the bid view from the layout or the HKBidVerticalPage found by GuideManager. Every
     * bid show and hide path goes through this field.
     */
    protected CurveSurfaceView bidSurfaceView;

    private void updateBottomLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10342, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        PriceHGTBottom mPriceBottom = (PriceHGTBottom) findViewById(com.evtanix.ifind.android.R.id.hk_bottom);
        if (mPriceBottom != null) {
            ViewGroup.LayoutParams params = mPriceBottom.getLayoutParams();
            if (params != null) {
                // The bottom bar height is forced to the stock_bottom_height dimension, and its
                // bottom2 child is always hidden.
                params.height = DimensHelper.Companion.getDimensionPixelSize(R.dimen.stock_bottom_height);
            }
            mPriceBottom.setVisibility(View.VISIBLE);
            mPriceBottom.setComponentVisiable();
            mPriceBottom.findViewById(com.evtanix.ifind.android.R.id.bottom2).setVisibility(View.GONE);
        }
    }

    private void updateTopTipView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Restyles only while the banner is visible, so calls made when it is hidden or not yet
        // inflated do nothing.
        if (topTipView != null && topTipView.getVisibility() == View.VISIBLE) {
            topTipView.setBackgroundColor(ThemeManager.getThemeColor(getContext(), com.evtanix.ifind.android.R.color.weituo_noticeyunying_bg));
            ImageView icon = (ImageView) findViewById(com.evtanix.ifind.android.R.id.hk_top_tip_icon);
            icon.setImageResource(ThemeManager.getThemeResourceColor(getContext(), com.evtanix.ifind.android.R.drawable.tips_icon_notice));
            TextView text = (TextView) findViewById(com.evtanix.ifind.android.R.id.hk_top_tip_text);
            text.setTextColor(ThemeManager.getThemeColor(getContext(), com.fennevex.R.color.blue_4691EE));
            // The tip text depends only on isDefaultSupported, not on the user's flag.
            if (HexinUtils.isDefaultSupported()) {
                text.setText(com.evtanix.ifind.android.R.string.hk_login_dec_tip);
            } else {
                text.setText(com.evtanix.ifind.android.R.string.hk_outland_tip);
            }
            ImageView close = (ImageView) findViewById(com.evtanix.ifind.android.R.id.hk_top_close_icon);
            close.setImageResource(ThemeManager.getThemeResourceColor(getContext(), R.drawable.tips_icon_close));
        }
    }

    private void refreshLevel2Views() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10339, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Flag 22 is read again on each refresh. The same result drives both the price button and
        // the top tip.
        boolean isHkLevel2 = HexinUtils.isUserInfoFlagAt(22);
        updateBottomLayout();
        setRightViewIsVisible(isHkLevel2);
        setTopTipVisibility(isHkLevel2);
    }

    private void setRightViewIsVisible(boolean isHkLevel2) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHkLevel2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10343, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        if (priceButtonView != null) {
            // The price button is shown only when the flag is set. The banner is restyled at the
            // same point.
            if (isHkLevel2) {
                priceButtonView.setVisibility(View.VISIBLE);
                updateTopTipView();
            } else {
                priceButtonView.setVisibility(View.GONE);
            }
        }
    }

    private View topTipView;

    private void setTopTipVisibility(boolean isHkLevel2) {
        if (PatchProxy.proxy(new Object[]{new Byte(isHkLevel2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10341, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The tip is suppressed for users for whom isDefaultSupported is true and who are not
        // members. It also stays suppressed once it has been closed.
        boolean isZxg = HexinUtils.isDefaultSupported() && UserInfoProvider.INSTANCE.isNotMember();
        if (!HkGeGuPage.hkTopTipClosed && !isZxg) {
            // In this case the decision waits for IP area data: the page registers as a listener
            // and returns, and ipAreaDataArrived calls this method again.
            if (HexinUtils.isDefaultUnsupported()) {
                IpAreaClientObserver.getInstance().addListener(this);
                return;
            }
            if (isHkLevel2) {
                if (topTipView != null) {
                    topTipView.setVisibility(View.GONE);
                }
            } else {
                // The ViewStub is inflated lazily on first need. The close icon exists only after
                // inflation, so its click listener is attached here. Later calls only toggle
                // visibility.
                if (topTipView == null) {
                    topTipView = ((ViewStub) findViewById(com.evtanix.ifind.android.R.id.hk_top_tip_layout)).inflate();
                    findViewById(com.evtanix.ifind.android.R.id.hk_top_close_icon).setOnClickListener(this);
                } else {
                    topTipView.setVisibility(View.VISIBLE);
                }
            }
            // Restyles after the visibility change. It only has effect when the banner ended up
            // visible.
            updateTopTipView();
        } else {
            if (topTipView != null) {
                topTipView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The bid panel reports its trade status here. The status is passed with true, so an opened
     * panel also gets onForeground.
     */
    @Override
    public void changeHKBidShowStatus(String s) {
        if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 10361, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        updateBidViewByStatus(true, s);
    }

    @Override
    public void onComponentContainerRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10351, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Resets the presenter through onInit after the base removal logic has run.
        super.onComponentContainerRemove();
        if (hkLevel2Presenter != null) {
            hkLevel2Presenter.onInit();
        }
    }

    /**
     * IP area callback registered in setTopTipVisibility. It re-reads flag 22 and reapplies the
     * tip decision.
     */
    @Override
    public void ipAreaDataArrived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10353, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        boolean isHkLevel2 = HexinUtils.isUserInfoFlagAt(22);
        setTopTipVisibility(isHkLevel2);
    }

    @Override
    public void onComponentContainerBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10352, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Observers are removed before the base background logic, which pairs with their
        // registration in the foreground.
        removeEventBus();
        super.onComponentContainerBackground();
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10350, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        super.onClick(v);
        // Closing the tip sets the shared static flag, sends the "closeychqtip" operation
        // statistic and hides the banner.
        if (v.getId() == com.evtanix.ifind.android.R.id.hk_top_close_icon) {
            hkTopTipClosed = true;
            HexinCBASUtil.sendOperateCbas(1, "closeychqtip", null);
            topTipView.setVisibility(View.GONE);
        }
    }

    private void openBidView(boolean isJJOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isJJOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Does nothing when the page has no bid view.
        if (bidSurfaceView != null) {
            if (HKBidUtil.isMarketSupportBid(stockInfo)) {
                // Animates and opens only when the panel is not already visible, so repeated calls
                // do not restart the slide-in.
                if (bidSurfaceView.getVisibility() != View.VISIBLE) {
                    bidSurfaceView.setOnHKBidShowListener(this);
                    Animation bottomRightAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
                    bottomRightAnimation.setInterpolator(new DecelerateInterpolator());
                    bidSurfaceView.clearAnimation();
                    bidSurfaceView.startAnimation(bottomRightAnimation);
                    bidSurfaceView.setVisibility(View.VISIBLE);
                    if (isJJOpen) {
                        bidSurfaceView.onForeground();
                    }
//                 如果竞价页面显示出来，需要相应右侧面板的宽度调整
                    updateFenShiParam(true);
                }
            } else {
                // If the market does not support bidding, the panel is hidden rather than opened.
                hideBidView();
            }
        }
    }

    private void hideBidView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10356, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Acts only when the panel is visible. It clears the shared min/max data for this stock,
        // slides the panel out, stops it via onBackground, resets the chart layout and closes the
        // head line's bid name view.
        if (bidSurfaceView != null && bidSurfaceView.getVisibility() == View.VISIBLE) {
            CurveMinMaxShareManager.getInstance().clearFenShi(getStockInfo());
            Animation bottomRightAnim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            bottomRightAnim.setInterpolator(new DecelerateInterpolator());
            bidSurfaceView.clearAnimation();
            bidSurfaceView.startAnimation(bottomRightAnim);
            bidSurfaceView.onBackground();
            bidSurfaceView.setVisibility(GONE);
            updateFenShiParam(false);
            if (headLineComponent != null){
                headLineComponent.closeBidNameView();
            }
        }
    }

    public void refreshHKBidSurfaceView(boolean isZOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isZOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10354, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // With no bid view, the chart layout is reset to the no-bid state instead.
        if (bidSurfaceView != null) {
            updateBidViewByStatus(isZOpen, null);
        } else {
            updateFenShiParam(false);
        }
    }

    private void updateBidViewByStatus(boolean isZOpen, String stockTradeStatus) {
        if (PatchProxy.proxy(new Object[]{new Byte(isZOpen ? (byte) 1 : (byte) 0), stockTradeStatus}, this, changeQuickRedirect, false, 10357, new Class[]{Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // Example traces: a foreground call passes (false, null), so with state 0 nothing changes.
        // Later the panel reports "2" for a supported market, which opens it with onForeground.
        // State 1 opens the panel whenever the market supports bidding. Any other state hides it.
        int menuType = BidUtil.getBidSwitchState();
        switch (menuType) {
            case 0:
                if (stockTradeStatus != null) {
                    if (HKBidUtil.isMarketSupportBid(stockInfo) && TextUtils.equals("2", stockTradeStatus)) {
                        openBidView(isZOpen);
                    } else {
                        hideBidView();
                    }
                }
                break;
            case 1:
                if (HKBidUtil.isMarketSupportBid(stockInfo)) {
                    openBidView(isZOpen);
                } else {
                    hideBidView();
                }
                break;
            default:
                hideBidView();
                break;
        }
    }

    @Override
    public void notifyHeadLineTitle(int height) {
        if (PatchProxy.proxy(new Object[]{new Integer(height)}, this, changeQuickRedirect, false, 10360, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Forwards the panel's reported height to the head line so it can show the bid name view.
        if (headLineComponent != null) {
            headLineComponent.showBidNameView(height);
        }
    }

    @Override
    public void setTheme() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10348, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // The base theme is applied first, then the banner colours and icons are refreshed.
        super.setTheme();
        updateTopTipView();
    }

    @Override
    public void upDataChildByBidStatus(boolean isOpenBid, boolean isR) {
        if (PatchProxy.proxy(new Object[]{new Byte(isOpenBid ? (byte) 1 : (byte) 0), new Byte(isR ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10358, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // The flags passed to bidSurfaceView and curveView differ depending on whether the bid
        // panel is open.
        if (isOpenBid) {
            if (bidSurfaceView != null) {
                bidSurfaceView.updateChildParam(true, false);
            }
            curveView.updateChildParam(false, false, isR);
        } else {
            curveView.updateChildParam(true, false);
        }
    }

    private void onStockInfoReceived(EQBasicStockInfo it) {
        if (PatchProxy.proxy(new Object[]{it}, this, changeQuickRedirect, false, 10363, new Class[]{EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Log.info("GGBasePage", "EventBus: HkGeGuPage fenshiOverlapObserver receive");
        // Stock change events are used only while the page shows a Hong Kong stock. The received
        // stock becomes the overlap curve, the curve view is brought to the foreground again, and
        // the head text is refreshed.
        if (stockInfo != null && com.evtanix.ifind.tool.util.StockMarketUtils.isHkMarket(stockInfo.mMarket)) {
            if (curveView != null) {
                curveView.addStockInfoToAdditionalCurveViews(it, true);
                curveView.onForeground();
            }

            if (getFenshiHead() != null) {
                getFenshiHead().refreshCurveTextView();
            }
        }
    }

    private void onTechSettingChanged(Integer integer) {
        if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, 10362, new Class[]{Integer.class}, Void.TYPE).isSupported) {
            return;
        }

        // Reacts only to setting value 2 for a market that supports bidding. It then resets the
        // panel's requests and re-evaluates the panel with onForeground enabled.
        if (integer.equals(2) && HKBidUtil.isMarketSupportBid(stockInfo)) {
            Log.info("GGBasePage", "EventBus: HkGeGuPage fenshiTechSettingObserver receive");
            refreshBidRequest();
            refreshHKBidSurfaceView(true);
        }
    }

    private void refreshBidRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10359, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Applies only when the panel is an HKBidVerticalPage. Under switch state 0, where opening
        // depends on reported trade status, it flushes the request; under any other state it stops
        // the trade status request.
        if(bidSurfaceView instanceof HKBidVerticalPage){
            if(BidUtil.getBidSwitchState() == 0){
                ((HKBidVerticalPage)bidSurfaceView).sendRequestByFlush();
            }else {
                ((HKBidVerticalPage)bidSurfaceView).stopStockTradeStatusRequest();
            }
        }
    }
}
