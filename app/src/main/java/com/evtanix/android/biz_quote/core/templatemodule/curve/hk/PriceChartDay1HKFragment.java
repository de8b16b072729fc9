/*
 * Adds a slide-in bid panel (hkBidView) to the intraday chart fragment. It keeps the panel's
 * visibility in step with BidUtil's bid switch state, the stock's market and a status string. Each
 * show or hide decision goes through updateHkBidStatus. That method is reached from onResume via
 * refreshHkBid(false), from the panel's listener via changeHKBidShowStatus(status), and from a
 * quick-setting bus event via onFenshiTechSettingChanged. The panel state is reported to the base
 * fragment through updateCurveLayout(true or false). The bus observer is added in onResume and
 * removed in onPause.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.hk;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.danmaku.generated.anno.EventsDefineAsQuickSettingEvent;
import com.evtanix.android.biz_quote.core.templatemodule.curve.FenShiChartFragment;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.form.R;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PriceChartDay1HKFragment extends FenShiChartFragment implements OnHKBidShowListener {

    /**
     * Robust patch hook. A supported PatchProxy result replaces the body of each method below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by findBidView and null when the layout lacks the view. Every use checks for null or
     * uses instanceof.
     */
    private CurveSurfaceView hkBidView;
    /**
     * Pairs observeForever with removeObserver so the observer is added once per resume and
     * removed on pause.
     */
    private boolean isFenshiTechSubscribed = false;


    /**
     * Held in a field so removeObserver gets the same instance that observeForever registered.
     */
    private Observer<Integer> fenshiTechSettingObserver = settingType -> {
        onFenshiTechSettingChanged(settingType);
    };

    /**
     * observeForever is not tied to the lifecycle, so without the matching removal in onPause the
     * observer would keep firing while the fragment is paused.
     */
    private void registerEvents() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13547, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (!isFenshiTechSubscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().observeForever(fenshiTechSettingObserver);
            isFenshiTechSubscribed = true;
        }
    }

    /**
     * Does nothing if the panel is already visible, so repeated calls don't restart the slide-in
     * animation. If the stock's market has no bid support, the panel is hidden instead.
     */
    private void showBidPanel(boolean isZNopen) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isZNopen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13558, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (hkBidView != null) {
            if (HKBidUtil.isMarketSupportBid(stockInfo4)) {
                if (hkBidView.getVisibility() != View.VISIBLE) {
                    hkBidView.setOnHKBidShowListener(this);
                    Animation inAnim = AnimationUtils.loadAnimation(hkBidView.getContext(), R.anim.push_left_in);
                    inAnim.setInterpolator(new DecelerateInterpolator());
                    hkBidView.clearAnimation();
                    hkBidView.startAnimation(inAnim);
                    hkBidView.setVisibility(View.VISIBLE);
                    // From onResume this is false, so the panel is not brought to the foreground.
                    // From the listener and the setting event it is true.
                    if (isZNopen) {
                        hkBidView.onForeground();
                    }
                    updateCurveLayout(true);
                }
            } else {
                hideHkBid();
            }
        }
    }

    private void unregisterEvents() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13548, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        if (isFenshiTechSubscribed) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuickSettingEvent.class).fenshiTechSetting().removeObserver(fenshiTechSettingObserver);
            isFenshiTechSubscribed = false;
        }
    }

    /**
     * Acts only when the panel is visible. It clears the shared min/max data for the stock, slides
     * the panel out, puts the panel in the background and reports false to updateCurveLayout.
     */
    private void hideHkBid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13559, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
       if (hkBidView != null && hkBidView.getVisibility() == View.VISIBLE) {
            CurveMinMaxShareManager.getInstance().clearFenShi(stockInfo4);
            Animation outAnim = AnimationUtils.loadAnimation(hkBidView.getContext(), R.anim.push_left_out);
            outAnim.setInterpolator(new DecelerateInterpolator());
            hkBidView.clearAnimation();
            hkBidView.startAnimation(outAnim);
            hkBidView.onBackground();
            hkBidView.setVisibility(View.GONE);
            updateCurveLayout(false);
            hideBidTitle();
        }

    }

    // 根据开关状态和股票状态显示或隐藏港股买卖盘
    private void updateHkBidStatus(boolean isNeedForeground, String status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isNeedForeground ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 13557, new Class[]{Boolean.TYPE, String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Example: with state 0 and status "2" on a supported market, the panel is shown. With
        // status "1", it is hidden. With a null status (from refreshHkBid), nothing changes. With
        // state 1, the status is ignored and only market support counts. Any other state hides the
        // panel.
        int c = BidUtil.getBidSwitchState();
        if (c == 0) {
           if (status != null) {
                if (HKBidUtil.isMarketSupportBid(stockInfo4) && TextUtils.equals("2", status)) {
                    showBidPanel(isNeedForeground);
                } else {
                    hideHkBid();
                }
            }
        } else if (c == 1) {
            if (HKBidUtil.isMarketSupportBid(stockInfo4)) {
                showBidPanel(isNeedForeground);
            } else {
                hideHkBid();
            }
        } else {
           hideHkBid();
        }
    }

    private void onFenshiTechSettingChanged(Integer settingType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{settingType}, this, changeQuickRedirect, false, 13560, new Class[]{Integer.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Only setting type 2 on a supported market matters. It first restarts or stops the
        // panel's own request, then re-runs the visibility check with foregrounding allowed.
        if (settingType.equals(2)) {
            if (HKBidUtil.isMarketSupportBid(stockInfo4)) {
                Log.info("GGBasePage", "EventBus: HkGeGuPage fenshiTechSettingObserver receive");
                refreshHkBidRequest();
                refreshHkBid(true);
            }
        }
    }

    /**
     * 根据开关状态刷新或停止港股买卖盘请求
     */
    private void refreshHkBidRequest() {
        if (PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13550, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // instanceof is false for a null view, so nothing happens when no panel was found. State 0
        // is the only state where updateHkBidStatus reads the status string, and it is also the
        // only state that sends a request. Any other state stops the trade status request.
        if (hkBidView instanceof HKBidVerticalPage) {
            int c = BidUtil.getBidSwitchState();
            if (c == 0) {
                ((HKBidVerticalPage) hkBidView).sendRequestByFlush();
            } else {
                ((HKBidVerticalPage) hkBidView).stopStockTradeStatusRequest();
            }
        }
    }

    @Override
    public void findBidView(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 13551, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        hkBidView = rootView.findViewById(com.evtanix.ifind.android.R.id.hk_bid);
    }

    @Override
    public void initViews(@NonNull View rootView) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{rootView}, this, changeQuickRedirect, false, 13552, new Class[]{View.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.initViews(rootView);
        // Lets the vertical page send its own requests. Skipped when the view is absent or of
        // another type.
        if (hkBidView instanceof HKBidVerticalPage) {
            ((HKBidVerticalPage) hkBidView).setRequestSelf(true);
        }
    }

    @Override
    public void changeHKBidShowStatus(String status) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{status}, this, changeQuickRedirect, false, 13556, new Class[]{String.class}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Listener callback from the panel. It passes the status string on with foregrounding
        // allowed, so state 0 can act on it.
        updateHkBidStatus(true, status);
    }

    public void refreshHkBid(boolean isNeedForeground) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(isNeedForeground ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13549, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // A null status means the switch-state-0 branch leaves visibility alone. Without a panel,
        // the layout is still told that no panel is shown.
        if (hkBidView != null) {
            updateHkBidStatus(isNeedForeground, null);
        } else {
            updateCurveLayout(false);
        }
    }

    @Override
    public void notifyHeadLineTitle(int type) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 13555, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        notifyShowTitle(type);
    }

    @Override
    public void onPause() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13554, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        super.onPause();
        unregisterEvents();
    }

    @Override
    public void onResume() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0],this, changeQuickRedirect, false, 13553, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Runs before super.onResume with isNeedForeground false. In state 1 or other states this
        // can show or hide the panel, but it never calls onForeground.
        refreshHkBid(false);
        super.onResume();
        // The listener is attached again on each resume for supported markets, so status changes
        // reach changeHKBidShowStatus.
        if (HKBidUtil.isMarketSupportBid(stockInfo4)) {
            if(hkBidView != null){
               hkBidView.setOnHKBidShowListener(this);
            }
        }
        registerEvents();
    }
}
