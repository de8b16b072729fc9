/*
 * Shows or hides a one-row Hong Kong bid chart with a slide animation. Visibility depends on
 * BidUtil's bid switch state, HK market bid support and a trading status string. initView builds
 * curveViewGroup → HKBidUnit → HKBidGraph with one horizontal CurveScale and registers the view as
 * its own OnHKBidShowListener. Status updates arrive through changeHKBidShowStatus and lifecycle
 * calls through onForeground and onBackground; both paths meet in updateHKBidVisibility. The
 * inherited tradeStatusClient subscription is started or stopped by sendRequest and stopped on
 * every onBackground.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.HKBidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidGraph;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidUnit;
import com.evtanix.android.biz_quote.charts.curve.view.HKBidVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnHKBidShowListener;
import com.evtanix.form.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleHKBidView extends HKBidVerticalPage implements OnHKBidShowListener {
    /**
     * Shared by all instances. Each method passes it to PatchProxy.proxy and returns early when
     * the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from initView for the theme-color refresh in onForeground; it is null before initView
     * runs.
     */
    @Nullable
    private CurveScale scale;

    public SingleHKBidView(Context context) {
        super(context);
    }

    public SingleHKBidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleHKBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only while VISIBLE. Unlike the single-bid view, it always calls onBackground before
     * GONE. Because that is this class's override, hiding also stops the trade status
     * subscription.
     */
    private void hideHKBid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23985, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() == VISIBLE) {
            CurveMinMaxShareManager.getInstance().clearFenShi(getStockInfo());
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            anim.setInterpolator(new DecelerateInterpolator());
            clearAnimation();
            startAnimation(anim);
            onBackground();
            setVisibility(GONE);
        }
    }

    /**
     * In switch state 0 a null status changes nothing, so onForeground (which passes null) never
     * shows or hides there. Only a real status from changeHKBidShowStatus decides: the chart shows
     * when the market supports bids and the status equals "2", and hides otherwise. State 1
     * ignores the status and follows market support alone; any other state hides. Example: state
     * 0, supported market, status "1" leads to hideHKBid, while status "2" leads to
     * showHKBid(isNeedForeground).
     */
    private void updateHKBidVisibility(boolean isNeedForeground, String status) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForeground ? (byte) 1 : (byte) 0), status}, this, changeQuickRedirect, false, 23983, new Class[]{boolean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        int bidSwitchState = BidUtil.getBidSwitchState();
        if (bidSwitchState == 0) {
            if (status != null) {
                if (!HKBidUtil.isMarketSupportBid(stockInfo) || !TextUtils.equals("2", status)) {
                    hideHKBid();
                } else {
                    showHKBid(isNeedForeground);
                }
            }
        } else if (bidSwitchState == 1) {
            if (HKBidUtil.isMarketSupportBid(stockInfo)) {
                showHKBid(isNeedForeground);
            } else {
                hideHKBid();
            }
        } else {
            hideHKBid();
        }
    }

    /**
     * Acts only on a view that is not VISIBLE. With isZNopen it calls the superclass onForeground,
     * bypassing this class's override so that updateHKBidVisibility and sendRequest are not run
     * again.
     */
    private void showHKBid(boolean isZNopen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isZNopen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23984, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            setOnHKBidShowListener(this);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
            anim.setInterpolator(new DecelerateInterpolator());
            clearAnimation();
            startAnimation(anim);
            setVisibility(VISIBLE);
            if (isZNopen) {
                super.onForeground();
            }
        }
    }

    /**
     * Passes isNeedForeground as true, so a status that reveals the chart also starts it. The
     * status string is forwarded unchanged, null included.
     */
    @Override
    public void changeHKBidShowStatus(String stockstatus) {
        if (PatchProxy.proxy(new Object[]{stockstatus}, this, changeQuickRedirect, false, 23982, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        updateHKBidVisibility(true, stockstatus);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23978, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] dimens = CurveConfig.dimensionValues;

        HKBidUnit unit = new HKBidUnit();
        unit.setOrientation(LinearLayout.VERTICAL);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams unitParams = new CurveViewGroup.CurveLayoutParams();
        unitParams.heightPercent = 100;
        unitParams.width = -1;
        unitParams.height = -1;
        unit.setParams(unitParams);

        HKBidGraph graph = new HKBidGraph(CurveCursor.Mode.Cursor, 4, 2);
        CurveViewGroup.CurveLayoutParams gParams = new CurveViewGroup.CurveLayoutParams();
        gParams.height = -1;
        gParams.width = -1;
        gParams.marginBottom = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_14);
        graph.setParams(gParams);
        graph.setGridModel(CurveConfig.getGridModel(curveType));
        graph.setParent(unit);
        graph.setBgColorRes(com.fennevex.R.color.gray_F5F5F5_FS_DIVIDE);

        graph.setCustomLineWidth(1.0f);
        unit.setCurveGraph(graph);
        unit.addChild(graph);

        scale = new CurveScale(1, CurveScale.ScaleOrientation.HORIZONTAL, true, false);
        CurveViewGroup.CurveLayoutParams sParams = new CurveViewGroup.CurveLayoutParams();
        sParams.paddingLeft = dimens[52];
        sParams.paddingBottom = dimens[52];
        scale.setParams(sParams);
        scale.setParent(unit);
        scale.setKline(false);
        scale.setTextSize(dimens[55]);
        scale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        scale.setTextTypeface(HexinApplication.getInstance().getTypeface());
        // The time-scale flag is set before updateHKBidScale so that the update runs with it
        // already on.
        scale.setHKBidTimeScale(true);
        scale.updateHKBidScale();
        graph.addCurveScale(scale);
        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams groupParams = new CurveViewGroup.CurveLayoutParams();
        groupParams.width = -1;
        groupParams.height = -1;
        curveViewGroup.setParams(groupParams);
        curveViewGroup.addChild(unit);

        setOnHKBidShowListener(this);
    }

    /**
     * Superclass background handling runs first, then the subscription stops. hideHKBid also
     * reaches this override.
     */
    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23980, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onBackground();
        tradeStatusClient.stopSubscription();
    }

    /**
     * The order of steps is: visibility is re-checked with a null status (no effect in switch
     * state 0), then the superclass foregrounds, then sendRequest settles the subscription, then
     * the scale color is re-read from the theme. When the state hides the chart, hideHKBid stops
     * the subscription first, and sendRequest may start it again afterwards.
     */
    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23979, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateHKBidVisibility(false, null);
        super.onForeground();
        sendRequest();
        if (scale != null) {
            scale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        }
    }

    /**
     * Subscribes to trade status only when HKBidUtil.isBidStageZeroSupported holds for stockInfo
     * and otherwise stops it. Each call re-applies this state for the current stock.
     */
    @Override
    public void sendRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23981, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (HKBidUtil.isBidStageZeroSupported(stockInfo)) {
            tradeStatusClient.startSubscription();
        } else {
            tradeStatusClient.stopSubscription();
        }
    }

    @Override
    public void notifyHeadLineTitle(int visibility) {
    }
}
