/*
 * Shows or hides a one-row bid chart with a slide animation. Whether it is shown depends on
 * BidUtil's bid switch state, the morning bid period and whether the stock supports bids. initView
 * builds the chart once (curveViewGroup → BidUnit → BidGraph with one horizontal CurveScale) and
 * registers the view as its own show/close listener. Requests then come in through closeOrOpenBid
 * or onForeground, and both lead to updateBidVisibility, which picks showBid or hideBid. Those two
 * only act when the current visibility differs, so repeating a call with the same outcome changes
 * nothing.
 */
package com.evtanix.android.component.hangqing.multistock.stocklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.BidUtil;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.view.BidGraph;
import com.evtanix.android.biz_quote.charts.curve.view.BidUnit;
import com.evtanix.android.biz_quote.charts.curve.view.BidVerticalPage;
import com.evtanix.android.biz_quote.charts.curve.view.CurveConfig;
import com.evtanix.android.biz_quote.charts.curve.view.CurveCursor;
import com.evtanix.android.biz_quote.charts.curve.view.CurveScale;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnBidShowOrCloseListener;
import com.evtanix.form.R;
import com.evtanix.uicomponents.theme.CommonThemeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SingleBidView extends BidVerticalPage implements OnBidShowOrCloseListener {
    /**
     * Shared by all instances. Each method first hands it to PatchProxy.proxy and skips its own
     * body when the proxy reports the call as supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Kept from initView so onForeground can re-apply the theme color; it is null until initView
     * runs, hence the null check there.
     */
    @Nullable
    private CurveScale scale;

    public SingleBidView(Context context) {
        super(context);
    }

    public SingleBidView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Acts only while the view is VISIBLE. It clears the shared min/max fenshi data for the
     * current stock, starts the slide-out and then sets GONE. Only closeOrOpenBid(false) passes
     * true, so only a close request also calls onBackground.
     */
    private void hideBid(boolean isNeedForceOnBackGround) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForceOnBackGround ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23972, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() == VISIBLE) {
            CurveMinMaxShareManager.getInstance().clearFenShi(getStockInfo());
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
            anim.setInterpolator(new DecelerateInterpolator());
            // Cancels any slide still running so the new one starts from its first frame.
            clearAnimation();
            startAnimation(anim);
            if (isNeedForceOnBackGround) {
                onBackground();
            }
            setVisibility(GONE);
        }
    }

    /**
     * Switch state 0 shows the bid only inside the morning bid period and only for a supported
     * stock. State 1 shows it for any supported stock and never asks showBid to foreground. Every
     * other state hides it. Example: an open request in state 0, inside the period, for a
     * supported stock reaches showBid(true); the same request in state 1 reaches showBid(false).
     */
    private void updateBidVisibility(boolean isNeedForce, boolean isAutoOpen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNeedForce ? (byte) 1 : (byte) 0), new Byte(isAutoOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23970, new Class[]{boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        int bidSwitchState = BidUtil.getBidSwitchState();
        if (bidSwitchState == 0) {
            if ((!BidUtil.isInMorningBidPeriod() || !BidUtil.isSupportBid(getStockInfo()))) {
                hideBid(isNeedForce);
            } else {
                showBid(isAutoOpen);
            }
        } else if (bidSwitchState == 1) {
            if (BidUtil.isSupportBid(this.stockInfo)) {
                showBid(false);
            } else {
                hideBid(isNeedForce);
            }
        } else {
            hideBid(isNeedForce);
        }
    }

    /**
     * Acts only when the view is not VISIBLE. With isZNopen it calls the superclass onForeground
     * directly, so this class's override and its updateBidVisibility call are not entered again.
     */
    private void showBid(boolean isZNopen) {
        if (PatchProxy.proxy(new Object[]{new Byte(isZNopen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23971, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            setOnBidShowOrCloseListener(this);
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
     * Open passes (false, true), so a revealed bid is foregrounded and a hidden one is not sent to
     * the background; close passes the reverse.
     */
    @Override
    public void closeOrOpenBid(boolean isToOpenBid) {
        if (PatchProxy.proxy(new Object[]{new Byte(isToOpenBid ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23969, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isToOpenBid) {
            updateBidVisibility(false, true);
        } else {
            updateBidVisibility(true, false);
        }
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23967, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int[] dimens = CurveConfig.dimensionValues;

        BidUnit unit = new BidUnit();
        unit.setOrientation(LinearLayout.VERTICAL);
        unit.setmRid(curveType);
        CurveViewGroup.CurveLayoutParams unitParams = new CurveViewGroup.CurveLayoutParams();
        unitParams.heightPercent = 100;
        unitParams.width = -1;
        unitParams.height = -1;
        unit.setParams(unitParams);

        BidGraph graph = new BidGraph(CurveCursor.Mode.Cursor, 4, 2);
        CurveViewGroup.CurveLayoutParams gParams = new CurveViewGroup.CurveLayoutParams();
        gParams.height = -1;
        gParams.width = -1;
        gParams.marginBottom = getResources().getDimensionPixelSize(com.fennevex.R.dimen.dp_14);
        graph.setParams(gParams);
        graph.setGridModel(CurveConfig.getGridModel(curveType));
        graph.setParent(unit);
        graph.setCustomLineWidth(1.0f);
        graph.setBgColorRes(com.fennevex.R.color.gray_F5F5F5_FS_DIVIDE);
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
        scale.setBidBottom(true);
        scale.refreshBidScale();
        graph.addCurveScale(scale);

        curveViewGroup.setOrientation(LinearLayout.VERTICAL);
        CurveViewGroup.CurveLayoutParams groupParams = new CurveViewGroup.CurveLayoutParams();
        groupParams.width = -1;
        groupParams.height = -1;
        curveViewGroup.setParams(groupParams);
        curveViewGroup.addChild(unit);

        setOnBidShowOrCloseListener(this);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23968, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visibility is decided before super.onForeground with both flags false, so showBid does
        // not foreground a second time and hideBid skips onBackground. The scale color is then
        // re-read so a theme change since initView takes effect.
        updateBidVisibility(false, false);
        super.onForeground();
        if (scale != null) {
            scale.setScaleColor(CommonThemeManager.getColor(getContext(), com.evtanix.ifind.android.R.color.color_80000000_80ffffff));
        }
    }

    @Override
    public void notifyShowTitle(int visibility) {

    }
}
