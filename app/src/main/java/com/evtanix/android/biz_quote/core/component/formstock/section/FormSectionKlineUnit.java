/*
 * K-line unit for the form-stock section that fits its zoom range to how many candles the data
 * holds and reports each user gesture. Data enters through receiveData, which first runs
 * adjustZoomForData once per reset to set zoom limits, the starting zoom and the price range, then
 * hands the bean to the base class and the data listener. Pan and zoom gestures send an operation
 * event, run the base behaviour and then tell the settled listener the action code and the new
 * candle width. clearOverlapStock saves the visible range and zoom index, which adjustZoomToRange
 * and the next adjustZoomForData use to restore the view; resetRange discards them.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.android.biz_quote.charts.curve.view.CurveSurfaceView;
import com.evtanix.android.biz_quote.charts.curve.view.DynamicKlineWidthUtil;
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit;
import com.evtanix.android.biz_quote.core.component.forecast.select.IKlineGraphCalculate;
import com.evtanix.util.HexinCBASUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class FormSectionKlineUnit extends KlineUnit {
    /**
     * Action codes sent to onKlineGraphSettled: moveLeft sends 1, moveRight 2, zoomUp 3 and
     * zoomDown 4.
     */
    public static final int ACTION_MOVE_LEFT = 1;
    public static final int ACTION_MOVE_RIGHT = 2;
    public static final int ACTION_ZOOM_DOWN = 4;
    public static final int ACTION_ZOOM_UP = 3;
    private static final String DEFAULT_QUAN = "10";
    public static ChangeQuickRedirect changeQuickRedirect;
    private OnKlineUnitDataReceive dataReceiveListener;
    /**
     * Returned by isReceiveDataAllowed; true until changed through setEndPosOnScreen.
     */
    private boolean endPosOnScreen = true;
    private KlineGraphSettled klineGraphSettledListener;
    /**
     * Returned by both isRemainOldIndex and needRecalculateEndPos.
     */
    private boolean remainOldIndex = false;
    /**
     * Gates the branch of adjustZoomForData that handles fewer than 30 candles.
     */
    private boolean zoomOnShortData = false;
    /**
     * Makes adjustZoomForData do its work once; cleared by resetRange or setInitCalculated(false).
     */
    private boolean initCalculated = false;
    /**
     * Visible start and end indexes saved by clearOverlapStock, with the zoom index saved beside
     * them; -1 means no range is saved.
     */
    private int rangeStart = -1;
    private int rangeEnd = -1;
    private int savedZoomIndex = -1;

    /**
     * Told after a pan or zoom which action happened, the pan step (0 for zooms) and the candle
     * width with spacing at the new zoom index.
     */
    public interface KlineGraphSettled {
        void onKlineGraphSettled(int action, int step, float widthWithSpace);
    }

    /**
     * Told after each receiveData, once dataModel holds the new bean.
     */
    public interface OnKlineUnitDataReceive {
        void onDataReceive(CurveDataBean curveDataBean);
    }

    public FormSectionKlineUnit() {
        setNotifyDrawNow(false);
        this.initCalculated = false;
    }

    /**
     * Sets the zoom limits and the initial zoom level from the item count of the first data received.
     */
    private void adjustZoomForData(CurveDataBean dataBean) {
        Object[] objArr = {dataBean};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[1];
        clsArr[0] = CurveDataBean.class;
        // The flag is set before any other work, so even a bean with too few candles or no curve
        // object uses up the first pass, and later beans are ignored until a reset.
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12489, clsArr, Void.TYPE).isSupported || this.initCalculated) {
            return;
        }
        this.initCalculated = true;
        int itemCount = 0;
        // A null bean, one whose isNew is false, or one without a curve object counts as zero
        // items and so leaves the zoom untouched.
        if (dataBean != null && dataBean.isNew()) {
            CurveDataBase curveObj = dataBean.getCurveObj();
            if (curveObj != null) {
                itemCount = curveObj.getItemCount();
            }
        }
        // Under 30 candles no limits are set; only with zoomOnShortData on does the zoom index get
        // computed for all the candles at this width, with the price range covering them.
        if (itemCount < 30) {
            if (this.zoomOnShortData) {
                if (itemCount > 0) {
                    int zoomIndex = DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
                    getCurveSurfaceView().setZoomIndex(zoomIndex);
                    calculateMaxMinForCount(itemCount);
                    return;
                }
                return;
            }
            return;
        }
        if (itemCount > 120) {
            DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(60, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(120, this.mWidth);
            // Above 120 candles the limits and the first view are computed as if there were
            // exactly 120.
            itemCount = 120;
        } else if (itemCount > 60) {
            DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(60, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
        } else if (itemCount >= 30) {
            DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
        }
        // The tightest zoom is the index for 30 candles and the widest the index for the capped
        // item count: 200 candles give limits for 30 and 120, and 45 candles give limits for 30
        // and 45.
        int zoomMax = DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
        int zoomMin = DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
        CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
        if (curveSurfaceView instanceof VerticalKlineSectionPage) {
            VerticalKlineSectionPage verticalKlineSectionPage = (VerticalKlineSectionPage) curveSurfaceView;
            verticalKlineSectionPage.setZoomMin(zoomMin);
            verticalKlineSectionPage.setZoomMax(zoomMax);
        }
        // The first view shows at most 60 candles: 200 items start at the zoom for 60, and 45
        // items at the zoom for all 45.
        int targetCount = itemCount < 60 ? itemCount : 60;
        CurveGraph curveGraph = getCurveGraph();
        // Axis positions are recomputed after the limits change and before the zoom index is set.
        if (curveGraph instanceof IKlineGraphCalculate) {
            ((IKlineGraphCalculate) curveGraph).calculateAxisPos();
        }
        int targetZoomIndex = DynamicKlineWidthUtil.calculateZoomIndex(targetCount, this.mWidth);
        // The price range is recomputed only when the zoom index actually changes; a range saved
        // by clearOverlapStock takes priority over the last targetCount candles.
        if (targetZoomIndex != getCurveSurfaceView().getZoomIndex()) {
            getCurveSurfaceView().setZoomIndex(targetZoomIndex);
            if (this.rangeStart == -1 || this.rangeEnd == -1) {
                calculateMaxMinForCount(targetCount);
            } else if (this.dataModel != null) {
                calculateMaxMin(this.dataModel.getGraphModel(), this.rangeStart, this.rangeEnd);
            }
        }
    }

    @Override
    public boolean isReceiveDataAllowed() {
        return this.endPosOnScreen;
    }

    public OnKlineUnitDataReceive getDataReceiveListener() {
        return this.dataReceiveListener;
    }

    public KlineGraphSettled getKlineGraphSettledListener() {
        return this.klineGraphSettledListener;
    }

    public void resetRange() {
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.initCalculated = false;
    }

    public boolean isInitCalculated() {
        return this.initCalculated;
    }

    public boolean isRemainOldIndex() {
        return this.remainOldIndex;
    }

    public void calculateMaxMinForCount(int count) {
        CurveDataBean curveDataBean;
        // Returns without work while no data model is stored.
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 12491, new Class[]{Integer.TYPE}, Void.TYPE).isSupported || (curveDataBean = this.dataModel) == null) {
            return;
        }
        int itemCount = curveDataBean.getCurveObj().getItemCount();
        CurveDataGraphModel graphModel = this.dataModel.getGraphModel();
        // The range covers the last count candles, clamped at index 0: with 200 items and count 60
        // it runs from 140 to 200, and with 45 items from 0 to 45.
        int start = itemCount - count;
        if (start < 0) {
            start = 0;
        }
        calculateMaxMin(graphModel, start, itemCount);
    }

    @Override
    public boolean needRecalculateEndPos() {
        return this.remainOldIndex;
    }

    public void adjustZoomToRange() {
        // Needs a stored model with a curve object; otherwise nothing changes.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12490, new Class[0], Void.TYPE).isSupported || this.dataModel == null || this.dataModel.getCurveObj() == null) {
            return;
        }
        int itemCount = this.dataModel.getCurveObj().getItemCount();
        int zoomMax = 0;
        int zoomMin = 0;
        // Same limits as adjustZoomForData: the widest zoom is capped at 120 candles, the tightest
        // shows 30, and under 30 candles nothing changes, not even the axes.
        if (itemCount > 120) {
            zoomMin = DynamicKlineWidthUtil.calculateZoomIndex(120, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(60, this.mWidth);
            zoomMax = DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
        } else if (itemCount > 60) {
            zoomMin = DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
            DynamicKlineWidthUtil.calculateZoomIndex(60, this.mWidth);
            zoomMax = DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
        } else if (itemCount < 30) {
            return;
        } else {
            zoomMin = DynamicKlineWidthUtil.calculateZoomIndex(itemCount, this.mWidth);
            zoomMax = DynamicKlineWidthUtil.calculateZoomIndex(30, this.mWidth);
        }
        CurveSurfaceView curveSurfaceView = getCurveSurfaceView();
        if (curveSurfaceView instanceof VerticalKlineSectionPage) {
            VerticalKlineSectionPage verticalKlineSectionPage = (VerticalKlineSectionPage) curveSurfaceView;
            verticalKlineSectionPage.setZoomMin(zoomMin);
            verticalKlineSectionPage.setZoomMax(zoomMax);
        }
        CurveGraph curveGraph = getCurveGraph();
        if (curveGraph instanceof IKlineGraphCalculate) {
            ((IKlineGraphCalculate) curveGraph).calculateAxisPos();
        }
        // Restore the range saved before the overlap stock was cleared
        if (this.rangeEnd - this.rangeStart > 0) {
            getCurveSurfaceView().setZoomIndex(this.savedZoomIndex);
            calculateMaxMin(this.dataModel.getGraphModel(), this.rangeStart, this.rangeEnd);
        }
    }

    public void setInitCalculated(boolean initCalculated) {
        this.initCalculated = initCalculated;
    }

    public void setDataReceiveListener(OnKlineUnitDataReceive klineUnitDataReceive) {
        this.dataReceiveListener = klineUnitDataReceive;
    }

    public void setKlineGraphSettledListener(KlineGraphSettled onKlineGraphSettled) {
        this.klineGraphSettledListener = onKlineGraphSettled;
    }

    public void setRemainOldIndex(boolean remianOldIndex) {
        this.remainOldIndex = remianOldIndex;
    }

    public void setEndPosOnScreen(boolean theEndPosOnTheScreen) {
        this.endPosOnScreen = theEndPosOnTheScreen;
    }

    @Override
    public int getLevelCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12496, new Class[0], Integer.TYPE);
        // Zoom levels come from DynamicKlineWidthUtil, so a zoom index here refers to its width
        // table.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : DynamicKlineWidthUtil.getWidthCount();
    }

    @Override
    public float getWidthWithSpace(int zoomIndex) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(zoomIndex)}, this, changeQuickRedirect, false, 12497, new Class[]{Integer.TYPE}, Float.TYPE);
        // The width for a zoom index depends on getmRid() as well as on the index.
        return proxy.isSupported ? ((Float) proxy.result).floatValue() : DynamicKlineWidthUtil.getWidthWithSpace(zoomIndex, getmRid());
    }

    @Override
    public void receiveData(CurveDataBean curveDataBaseModel) {
        if (PatchProxy.proxy(new Object[]{curveDataBaseModel}, this, changeQuickRedirect, false, 12488, new Class[]{CurveDataBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // adjustZoomForData runs before the base class sees the bean, while dataModel still holds
        // the previously stored one.
        adjustZoomForData(curveDataBaseModel);
        super.receiveData(curveDataBaseModel);
        // The listener is called only after dataModel is replaced, so it can read the new model
        // from this unit.
        this.dataModel = curveDataBaseModel;
        if (this.dataReceiveListener != null) {
            this.dataReceiveListener.onDataReceive(curveDataBaseModel);
        }
    }

    @Override
    public void moveLeft(int step, int remain) {
        Object[] objArr = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12492, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // The operation event goes out before the base pan runs; the listener then gets the width
        // at the zoom index in effect after the pan.
        HexinCBASUtil.sendOperateCbas(1, "right", getStockInfo());
        super.moveLeft(step, remain);
        if (this.klineGraphSettledListener != null) {
            this.klineGraphSettledListener.onKlineGraphSettled(1, step, getWidthWithSpace(getPageZoomIndex()));
        }
    }

    @Override
    public void moveRight(int step, int remain) {
        Object[] objArr = {new Integer(step), new Integer(remain)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 12493, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Same sequence as moveLeft, with action code 2.
        HexinCBASUtil.sendOperateCbas(1, "left", getStockInfo());
        super.moveRight(step, remain);
        if (this.klineGraphSettledListener != null) {
            this.klineGraphSettledListener.onKlineGraphSettled(2, step, getWidthWithSpace(getPageZoomIndex()));
        }
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrlInterface) {
        if (PatchProxy.proxy(new Object[]{pageKey, curveCtrlInterface}, this, changeQuickRedirect, false, 12486, new Class[]{String.class, CurveCtrlInterface.class}, Void.TYPE).isSupported) {
            return;
        }
        super.notifyCurveCtrlInitComplete(pageKey, curveCtrlInterface);
        // Once the base init has run, every request struct of this page gets quan 10 and period 5
        // put into its parameters; a null request list is left alone.
        List<RequestStruct> requestList = CurveCtrlNew.getInstance().findPage(pageKey).getRequestStructs();
        if (requestList != null) {
            for (RequestStruct requestStruct : requestList) {
                requestStruct.getRequestParams().put("quan", "10");
                requestStruct.getRequestParams().put("period", String.valueOf(5));
            }
        }
    }

    @Override
    public void zoomUp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Zoom gestures report step 0 to the listener, and the width passed is the one at the new
        // zoom index.
        HexinCBASUtil.sendOperateCbas(1, "enlarge", getStockInfo());
        super.zoomUp();
        if (this.klineGraphSettledListener != null) {
            this.klineGraphSettledListener.onKlineGraphSettled(3, 0, getWidthWithSpace(getPageZoomIndex()));
        }
    }

    @Override
    public void zoomDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12495, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same sequence as zoomUp, with action code 4.
        HexinCBASUtil.sendOperateCbas(1, "reduce", getStockInfo());
        super.zoomDown();
        if (this.klineGraphSettledListener != null) {
            this.klineGraphSettledListener.onKlineGraphSettled(4, 0, getWidthWithSpace(getPageZoomIndex()));
        }
    }

    @Override
    public void clearOverlapStock() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The range is reset first, so with no model or graph model it stays -1 to -1 and
        // adjustZoomToRange will not restore it; the zoom index is saved either way.
        this.rangeStart = -1;
        this.rangeEnd = -1;
        this.savedZoomIndex = getPageZoomIndex();
        if (this.dataModel != null) {
            CurveDataGraphModel graphModel = this.dataModel.getGraphModel();
            if (graphModel != null) {
                this.rangeStart = graphModel.getStart();
                this.rangeEnd = graphModel.getEnd();
            }
        }
    }
}
