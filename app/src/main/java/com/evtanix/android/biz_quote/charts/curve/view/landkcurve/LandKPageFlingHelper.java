/*
 * Adapts the fling and over-scroll machinery of AbsFlingHelper to a CurveSurfaceView. The base
 * class calls back into this object for decisions, such as whether over-scroll or over-fling is
 * allowed, step sizes and restore offsets, and for lifecycle events; the answers are read from the
 * view's kline and tech units. Movement is not applied here: offsets are posted as messages 9 and
 * 10 to the surface view's handler, and most lifecycle events clear that view's pending fling
 * messages and hide its cursor. Reaching the edge or a stop triggers a history request, and
 * onHistoryDataReceived then stops the fling, drops queued 9 and 10 messages and unlocks the
 * helper. The history listener is registered only by setCurveSurfaceView, not by the constructor.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit;
import com.evtanix.android.biz_quote.charts.curve.view.CurveView;
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.charts.curve.view.TechUnit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Fling工具类
 */
public class LandKPageFlingHelper extends AbsFlingHelper implements AbsFlingHelper.FlingListener,
        AbsFlingHelper.FlingUpdateListener,KlineUnit.OnHistoryDataReceiveListener {
    /**
     * Divides the view width to get the over-fling threshold in computeOverFlingStep, which is a
     * quarter of the width.
     */
    private static final int maxScrollDivisor = 4;
    /**
     * Divides both distance and velocity in computeOverFlingStep; a distance of 500 gives a base
     * step of 10.
     */
    private static final int stepDivisor = 50;
    /**
     * Patch redirect checked by every PatchProxy call below; when a patch reports isSupported, the
     * method returns the patched result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //fling最大切换比例
    private static final float maxSlowRatio = 0.4f;

    /**
     * Source of the kline and tech units and of the handler that receives fling messages. It may
     * be null, and then most queries return false, 0 or null and sends are skipped.
     */
    private CurveSurfaceView curveSurfaceView;

    /**
     * Registers itself as both the fling listener and the update listener, so the base class's
     * lifecycle and per-frame callbacks all come back into this object.
     */
    public LandKPageFlingHelper(CurveSurfaceView curveSurfaceView) {
        setFlingListener(this);
        setFlingUpdateListener(this);
        this.curveSurfaceView = curveSurfaceView;
    }


    /**
     * 重置fling状态以及动画图层信息
     */
    private void resetFlingState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9766, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Drops the fling messages already queued on the surface view and hides its cursor. The
        // start, end, bounce, edge, touch and stop callbacks all share this step.
        if (curveSurfaceView != null) {
            curveSurfaceView.removeMessageWhenDoFling();
            curveSurfaceView.makeCursorInvisible();
        }
    }


    /**
     * Fling messages go to the surface view's own handler; with no view this returns null, and
     * each sender then skips the send.
     */
    private Handler getFlingHandler() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9769, new Class[0], Handler.class);
        if (proxy.isSupported) {
            return (Handler) proxy.result;
        }
        if (curveSurfaceView != null) {
            return curveSurfaceView.getHandler();
        }
        return null;
    }

    /**
     * True when the kline graph reports changed layout params, or failing that the tech graph
     * does; a missing unit or graph counts as unchanged.
     */
    private boolean isAnyGraphReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9773, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        CurveGraph curveGraph = null;
        CurveUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            curveGraph = klineUnit.getCurveGraph();
        }
        if (curveGraph != null && curveGraph.isParamsChanged()) {
            return true;
        }
        CurveGraph techGraph = null;
        CurveUnit techUnit = getTechUnit();
        if (techUnit != null) {
            techGraph = techUnit.getCurveGraph();
        }
        return techGraph != null && techGraph.isParamsChanged();
    }





    /**
     * Tells the kline unit to refresh button state with code 9 and true; does nothing without a
     * view or kline unit.
     */
    private void notifyButtonStatus(){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9744, new Class[0], void.class);
        if (proxy.isSupported) {
            return;
        }
        if (this.curveSurfaceView == null) {
            return;
        }
        KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
        if (klineUnit == null) {
            return;
        }
        klineUnit.notifyButtonStatusChanged(9, true);
    }

    /**
     * The kline unit decides over-scroll during a drag for the given direction and total distance;
     * false without a view or unit.
     */
    @Override
    public boolean checkOverScroll(int direction, int totalDistance) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(direction), Integer.valueOf(totalDistance)}, this,
                changeQuickRedirect, false, 9746, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (this.curveSurfaceView == null) {
            return false;
        }
        CurveUnit curveUnit = this.curveSurfaceView.getKlineUnit();
        if (curveUnit != null) {
            return curveUnit.checkNeedDoOverScrollOnTouchMove(direction, totalDistance);
        }
        return false;
    }


    /**
     * Rubber-band resistance stays on while the data model reports that not all data has been
     * received; false with no unit or model.
     */
    @Override
    public boolean isRubberEnabled() {
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9749, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit != null) {
            CurveDataBean dataModel = curveUnit.getDataModel();
            if (dataModel != null) {
                z = !dataModel.isAllDataReceived();
            }
        }
        return z;
    }

    /**
     * True only when the kline graph's change type is 9 and the over offset is negative.
     */
    public boolean isOverLeftEdge() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9775, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return getGestureDirection() == 9 && getOverOffset() < 0;
    }

    @Override
    public void onSpringBackEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9757, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        resetFlingState();
    }

    /**
     * Keeps the over offset only when it equals the kline graph's params offset; with no graph the
     * offset counts as 0, so only an over distance of 0 matches.
     */
    @Override
    public boolean shouldKeepOverOffset(int overDistance) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(overDistance)}, this,
                changeQuickRedirect, false, 9752, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        CurveGraph curveGraph = null;
        CurveUnit klineUnit = getKlineUnit();
        if (klineUnit != null) {
            curveGraph = klineUnit.getCurveGraph();
        }
        return (curveGraph != null ? curveGraph.getParamsOffset() : 0) == overDistance;
    }

    @Override
    public boolean canOverFling(int delta, int viewWidth, int distance) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(delta), Integer.valueOf(viewWidth), Integer.valueOf(distance)}, this,
                changeQuickRedirect, false, 9754, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Allowed when delta equals viewWidth, or when delta is non-zero and |viewWidth /
        // distance| is at most maxSlowRatio (0.4). For width 800 and distance 4000 the ratio is
        // 0.2, so any non-zero delta passes; for distance 1000 it is 0.8, so only a delta of 800
        // passes.
        float currentProgress = Math.abs((float) viewWidth / distance);
        if ((delta == 0 || currentProgress > maxSlowRatio) && delta != viewWidth) {
            return false;
        }
        return true;
    }

    @Override
    public void onFlingOverStart() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9758, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        resetFlingState();
    }


    @Override
    public void onOverBounceStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetFlingState();
    }

    @Override
    public void onEdgeReached() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9760, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Besides clearing fling state, an edge requests history and restarts the message-11 timer
        // through resetKlinePage.
        resetFlingState();
        resetKlinePage();
    }


    public void onFlingFinish() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9771, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // stopFling runs first, and a true result skips the graph check; re-measure is requested
        // when the fling was stopped or either graph's params changed.
        if (stopFling() || isAnyGraphReady()) {
            if (this.curveSurfaceView != null) {
                this.curveSurfaceView.notifyResetMeasure();
            }
        }
    }


    public boolean isInStableStatus() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9774, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Only states 2, 3 and 4 count as stable; every other state returns false.
        int state = getState();
        if (state != 2 && state != 4 && state != 3) {
            return false;
        }
        return true;
    }

    @Override
    public void onFlingStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9759, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetFlingState();
    }

    /**
     * Both unit getters return null when no view is attached, and callers treat null as nothing to
     * do.
     */
    public KlineUnit getKlineUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9764, new Class[0], KlineUnit.class);
        if (proxy.isSupported) {
            return (KlineUnit) proxy.result;
        }
        if (this.curveSurfaceView != null) {
            return this.curveSurfaceView.getKlineUnit();
        }
        return null;
    }

    public TechUnit getTechUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9765, new Class[0], TechUnit.class);
        if (proxy.isSupported) {
            return (TechUnit) proxy.result;
        }
        if (this.curveSurfaceView != null) {
            return curveSurfaceView.getTechUnit();
        }
        return null;
    }

    @Override
    public void onFlingEnd() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9772, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Clears the requesting-history flag so shouldNotifyEdge can report the edge again, then
        // posts an empty message 0 to the surface view's handler.
        if (this.curveSurfaceView != null) {
            KlineUnit curveUnit = this.curveSurfaceView.getKlineUnit();
            if (!(curveUnit == null || curveUnit.getGraphModel() == null)) {
                curveUnit.getGraphModel().setRequestingHistory(false);
            }
        }
        Handler flingHandler = getFlingHandler();
        if (flingHandler != null) {
            flingHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onHistoryDataReceived() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9743, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Stops the fling, drops pending 9 and 10 messages (the what codes used by
        // sendFlingMessage and sendOffsetMessage), unlocks the helper and refreshes the buttons.
        // This means offsets queued before the data arrived are not delivered afterwards.
        stopFling();
        onGestureDirection(9);
        onGestureDirection(10);
        setLocked(false);
        notifyButtonStatus();

    }

    @Override
    public void onStopMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9761, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        resetFlingState();
    }

    private void resetKlinePage() {
        KlineUnit curveUnit;
        // Requests history from the kline unit with false and 0, then removes any pending message
        // 11 on this helper and sends a new one delayed by 20000, so repeated calls leave a single
        // pending 11.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9751, new Class[0], Void.TYPE).isSupported && (curveUnit = getKlineUnit()) != null) {
            curveUnit.requestHistoryData(false, 0);
            removeMessages(11);
            sendEmptyMessageDelayed(11, 20000);
        }
    }

    @Override
    public void onSpringBackStart() {
    }

    @Override
    public void afterStopMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9750, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // After a stop message the kline page is reset the same way as when the edge is reached.
        resetKlinePage();
    }



    @Override
    public void onTouchOverScroll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9755, new Class[0], Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        resetFlingState();
    }

    /**
     * Posts what 9 with deltaX in arg1 and dx in arg2; nothing is sent without a handler.
     * onOverScrollUpdate forwards here.
     */
    public void sendFlingMessage(int deltaX, int dx) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(deltaX), Integer.valueOf(dx)}, this,
                changeQuickRedirect, false, 9767, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        Handler handler = getFlingHandler();
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 9;
            message.arg1 = deltaX;
            message.arg2 = dx;
            handler.sendMessage(message);
        }
    }

    /**
     * Posts what 10 with the offset in arg1; skipped when no view is attached. onFlingUpdate
     * forwards here.
     */
    public void sendOffsetMessage(int offset) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(offset)}, this, changeQuickRedirect, false, 9768, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || curveSurfaceView == null) {
            return;
        }
        Handler handler = getFlingHandler();
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 10;
            message.arg1 = offset;
            handler.sendMessage(message);
        }
    }

    /**
     * @param distance scrolled distance
     * @param velocity scroll velocity
     */
    @Override
    public int computeOverFlingStep(int distance, int velocity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(distance), Integer.valueOf(velocity)}, this,
                changeQuickRedirect, false, 9753, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        //How much to move according to velocity
        int temDx = distance / stepDivisor;
        //if followMove is bigger than 1/4 width of the view, then make the follow distance smaller
        float viewWidth = getViewWidth();
        // Velocity is divided as an int before widening, so 1049 gives 20. With distance 500 and
        // width 800 the threshold is 200. At velocity 1000 the follow move is 20, so the step is
        // 500 / 50 = 10. At velocity 20000 it is 400, which is above 200, so the step becomes
        // (int)(500 × 200 / 20000) = 5.
        float followMove = velocity / stepDivisor;
        float threshold = viewWidth / maxScrollDivisor;
        if (followMove > threshold) {
            //compute the actual distance
            return (int) (distance * (threshold / velocity));
        }
        return temDx;
    }

    @Override
    public int computeFlingOffset(int distance, int velocity) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Integer.valueOf(distance), Integer.valueOf(velocity)}, this,
                changeQuickRedirect, false, 9745, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }

        // Integer.MIN_VALUE marks that no step is available when there is no view or kline unit;
        // otherwise the kline unit converts distance and velocity into a pixel step.
        int stepDistance = Integer.MIN_VALUE;
        if (curveSurfaceView == null) {
            return stepDistance;
        }
        CurveUnit curveUnit = curveSurfaceView.getKlineUnit();
        if (curveUnit != null) {
            stepDistance = curveUnit.getPixelToBeside(distance, velocity);
        }
        return stepDistance;
    }

    @Override
    public int getGestureDirection() {
        CurveGraph curveGraph;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9747, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // The direction is the kline graph's params change type; -1 when the view, unit or graph
        // is missing.
        curveGraph = null;
        if (this.curveSurfaceView != null) {
            CurveUnit klineUnit = this.curveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                curveGraph = klineUnit.getCurveGraph();
            }
            if (curveGraph != null) {
                return curveGraph.getParamsChangeType();
            }
        }
        return -1;
    }

    @Override
    public int getFirstRestoreOffset() {
        CurveView curveGraph;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9776, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Distance back to the default left margin: a default of 20 and a marginLeft of -80 give
        // 100; 0 when there are no params.
        int distance = 0;
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit == null) {
            return 0;
        }
        curveGraph = curveUnit.getCurveGraph();
        CurveViewGroup.CurveLayoutParams params = curveGraph.getParams();
        if (params != null) {
            distance = curveGraph.getDefaultLeftMargin() - params.marginLeft;
        }
        return distance;
    }

    @Override
    public int getSecondRestoreOffset() {
        CurveView curveGraph;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9777, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return (int) proxy.result;
        }
        // Mirror of the left case with the sign reversed: a marginRight of 150 and a default right
        // margin of 30 give 120.
        int distance = 0;
        CurveUnit curveUnit = getKlineUnit();
        if (curveUnit == null) {
            return 0;
        }
        curveGraph = curveUnit.getCurveGraph();
        CurveViewGroup.CurveLayoutParams params = curveGraph.getParams();
        if (params != null) {
            distance = params.marginRight - curveGraph.getDefaultRightMargin();
        }
        return distance;
    }

    @Override
    public boolean shouldNotifyEdge() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 9748, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The edge is reported only while more data can load and no history request is in flight;
        // a missing unit, data model or graph model returns false.
        KlineUnit curveUnit = getKlineUnit();
        if (curveUnit != null) {
            CurveDataBean dataModel = curveUnit.getDataModel();
            if (dataModel != null) {
                CurveDataGraphModel model = dataModel.getGraphModel();
                return !dataModel.isAllDataReceived() && model != null && !model.isRequestingHistory();
            }
        }
        return false;
    }

    @Override
    public boolean allowOverScroll(int currentOffset, int offsetChange) {
        // Allows over-scroll when the first argument is 10 and the change is zero or positive, or
        // when it is 9 and the change is zero or negative; any other value returns false.
        return (currentOffset == 10 && offsetChange >= 0) || (currentOffset == 9 && offsetChange <= 0);
    }

    @Override
    public void onOverScrollUpdate(int overScrollingOffset, int offset) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(overScrollingOffset), Integer.valueOf(offset)}, this, changeQuickRedirect, false, 9763, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendFlingMessage(overScrollingOffset, offset);
    }

    @Override
    public void onFlingUpdate(int offset) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(offset)}, this, changeQuickRedirect, false, 9762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        sendOffsetMessage(offset);
    }

    @Override
    public void onGestureDirection(int direction) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(direction)}, this, changeQuickRedirect, false, 9770, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removes pending handler messages whose what equals direction, so passing 9 or 10 cancels
        // queued fling or offset posts.
        Handler handler = getFlingHandler();
        if (handler != null) {
            handler.removeMessages(direction);
        }
    }

    public void setOverScrollWidth(int viewWidth) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(viewWidth)}, this, changeQuickRedirect, false, 9779, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the width and installs a fresh OverScrollOffsetCompute with it as the unit; a
        // width of 0 or less makes that mapper return 0.
        float width = viewWidth;
        setViewWidth(width);
        setOffsetCompute(new OverScrollOffsetCompute(width));
    }

    public void setCurveSurfaceView(CurveSurfaceView curveSurfaceView) {
        if (PatchProxy.proxy(new Object[]{curveSurfaceView}, this, changeQuickRedirect, false, 9778, new Class[]{CurveSurfaceView.class}, Void.TYPE).isSupported) {
            return;
        }
        // A view with a kline unit gets this helper as its history listener; a null view stops the
        // fling; a view without a kline unit is stored with no listener.
        this.curveSurfaceView = curveSurfaceView;
        if (curveSurfaceView != null) {
            KlineUnit klineUnit = curveSurfaceView.getKlineUnit();
            if (klineUnit != null) {
                klineUnit.setOnHistoryDataReceiveListener(this);
                return;
            }
            return;
        }
        stopFling();
    }
}
