/*
 * Drives one time-share price chart unit, from the data request through drawing. When the curve
 * controller finishes initialising, it registers a request whose results come back through
 * receiveData. receiveData feeds the graph model, max/min range, axes, colour text, cost line,
 * order marks and buy/sell points, then redraws. Three listener objects handle flash-order price
 * selection, pending-order mark changes and trade data updates; each writes the shared graph
 * models and posts a redraw through GlobalHandler. Before any data arrives, shared min/max updates
 * build a placeholder model so the left scale can still be drawn, and cancel stops those updates.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.GlobalHandler;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_hstrade.after_trade.order.bean.OrderInfo;
import com.evtanix.android.biz_quote.charts.curve.BSPointUtils;
import com.evtanix.android.biz_quote.charts.curve.CostLineUtils;
import com.evtanix.android.biz_quote.charts.curve.WTDataUpdateListener;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlInterface;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveCtrlNew;
import com.evtanix.android.biz_quote.charts.curve.controller.CurveScreenSwitchManager;
import com.evtanix.android.biz_quote.charts.curve.controller.RequestStruct;
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean;
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel;
import com.evtanix.android.biz_quote.charts.curve.data.CurveMinMaxShareManager;
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj;
import com.evtanix.android.biz_quote.charts.curve.view.listener.OnMinMaxUpdateListener;
import com.evtanix.android.biz_quote.core.component.fenshitab.DialogType;
import com.evtanix.android.biz_quote.core.component.fenshitab.quicksetting.SettingConfig;
import com.evtanix.android.biz_quote.core.setting.QuoteConfigure;
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel;
import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsCurveDataEvents;
import com.evtanix.android.biz_quote.core.templatemodule.price.FenshiData;
import com.evtanix.android.biz_quote.core.templatemodule.price.generated.anno.EventsDefineAsFenshiCurveDataEvents;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.HistoryBSPointDataCallBack;
import com.evtanix.android.biz_quote.indicator.platformtech.mark.bspoints.KlineBSPointUtils;
import com.evtanix.android.biz_quote.indicator.process.processor.local.FenshiIndicatorProcessor;
import com.evtanix.android.biz_quote.indicator.techframe.multiple.dialog.QuickSettingDialogController;
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorProcessor;
import com.evtanix.android.biz_quote.tech_api.IQuickSettingDialog;
import com.evtanix.android.component.curve.view.FenshiUnitHelper;
import com.evtanix.android.component.hangqing.multistock.stocklist.StockCurveAdapter;
import com.evtanix.android.weituo.hkustrade.origin.bspoints.HkUsBSPointDataManager;
import com.evtanix.android.weituo.hkustrade.origin.bspoints.HkUsBSPointUtils;
import com.evtanix.android.weituo.ordermark.FlashOrderSelectPriceListener;
import com.evtanix.android.weituo.ordermark.UpdateOrderMarkListener;
import com.evtanix.android.weituo.ordermark.WTOrderMarkDataManager;
import com.evtanix.android.weituo.ordermark.WTOrderMarkHandler;
import com.evtanix.android.weituo.ordermark.WTOrderMarkUtils;
import com.evtanix.busannocore.BusAnno;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.weituo.rzrq.RZRQBSPointDRCJManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.uicomponents.theme.ColorBlindnessManager;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.DataSizeUtils;
import com.fennevex.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 分时unit
 */
public class FenshiUnit extends CurveUnit implements WTDataUpdateListener, HistoryBSPointDataCallBack, OnMinMaxUpdateListener {
    public static final String TAG = "FenshiUnit";

    /**
     * Sent as the "pinterval" request parameter in notifyCurveCtrlInitComplete, so setPinterval
     * must be called before that method for a new value to be used.
     */
    public String pinterval = "1";

    /**
     * 当前分时请求的日期
     */
    public String historyDate = "";

    /**
     * 是否分时历史
     */
    public boolean isHistory = false;
    /**
     * 分时历史是否今日
     */
    public boolean today = false;

    /**
     * Passed as the last argument of CostLineUtils.buildCostLineModel each time data is received;
     * it defaults to true.
     */
    private boolean wtRequest = true;
    /**
     * 是否接收到数据
     */
    public boolean hasReceivedData = false;
    /**
     * 是否需要重绘
     */
    public boolean needRedraw = true;

    /**
     * Holds at most one blinking animator at a time: startOrderMarkAnimation cancels the previous
     * one before creating a new one, and clearSelection and onBackground stop it.
     */
    private ValueAnimator priceAnimator;

    /**
     * Captured when the unit is built and compared in onUnitForeground to detect a change of
     * colour-blindness mode while the unit was hidden.
     */
    private int colorBlindnessType = ColorBlindnessManager.getMode();

    /**
     * Written by updateOrderMarkListener, or set to null outside trade time. It is applied to the
     * graph both by that listener's posted task and by receiveData, which also sets its alignLeft
     * flag.
     */
    CurveGraph.OrderMarkModel orderMarkModel;

    /**
     * Makes sure postDataEvent publishes the curve-visible event only once per unit instance.
     */
    private boolean eventRegistered;

    /**
     * Replaced with a new model on every price selection; onAnimationUpdate writes its alpha, so
     * the running animation always fades the newest line.
     */
    CurveGraph.FlashOrderPriceLineModel flashOrderPriceLineModel;

    /**
     * Receives flash-order price selection from the order mark module and turns it into a price
     * line drawn on the graph.
     */
    private FlashOrderSelectPriceListener flashOrderSelectPriceListener = new FlashOrderSelectPriceListener() {
        @Override
        public void onSelectionCleared() {
            // The clearing work is posted through GlobalHandler rather than run on the caller's
            // thread.
            GlobalHandler.post(() -> clearSelection());
        }

        private void clearSelection() {
            // Stops the blink first so no further alpha updates redraw a line that is about to be
            // removed.
            cancelPriceAnimator();
            CurveGraph graph = getCurveGraph();
            if (graph == null) {
                return;
            }
            // On a FenshiGraph, resetFenshiGraph does the reset and returns true, so the
            // flash-order line model is left in place on that graph. Only other graph types get a
            // null model and the redraw below.
            if (resetFenshiGraph(graph)) return;

            graph.setFlashOrderPriceLineModel(null);
            notifyDrawNow();
        }

        @Override
        public void onPriceSelected(String price, boolean isBuy, int lineStatus, CurveGraph.WTTextCoordinate info) {
            Log.debug("WTOrderMark", " updatePrice " + price);
            // The field is replaced before the graph null check, so even without a graph it
            // already holds the newly selected price and side.
            flashOrderPriceLineModel = new CurveGraph.FlashOrderPriceLineModel();
            flashOrderPriceLineModel.setOrderPrice(price);
            flashOrderPriceLineModel.setBuy(isBuy);

            CurveGraph graph = getCurveGraph();
            if (graph == null) {
                return;
            }
            // Adds the buttons that match lineStatus to the new model, and may change the
            // order-mark alignment and drag state.
            applyFlashOrderPrice(graph, lineStatus, info);

            graph.setFlashOrderPriceLineModel(flashOrderPriceLineModel);

            // Starts the blink only after the model is on the graph, because each animation frame
            // redraws using that model.
            startOrderMarkAnimation();
        }
    };

    private void cancelPriceAnimator() {
        // Cancels the current animator if one exists, but keeps the reference; a later start
        // cancels it again.
        ValueAnimator q = priceAnimator;
        if (q != null) {
            q.cancel();
        }
    }

    /**
     * One listener instance is reused by every animator this unit creates, and each frame is
     * forwarded to onAnimationUpdate.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListener = animator -> onAnimationUpdate(animator);

    /**
     * Receives changes to the prices of pending buy and sell orders and turns them into order mark
     * lines on the graph.
     */
    private UpdateOrderMarkListener updateOrderMarkListener = new UpdateOrderMarkListener() {

        @Override
        public void onOrderMarkChanged(Set<String> buyOrderPrices, Set<String> sellOrderPrices, List<OrderInfo> orderList) {
            final Activity activity = MiddlewareProxy.getHexin();
            // The activity is needed only to read the dash width resource; without it the update
            // is dropped and the previous orderMarkModel stays as it is.
            if (activity == null) {
                return;
            }
            final int dashWidth = activity.getResources().getDimensionPixelOffset(R.dimen.dp_2);
            Log.debug("WTOrderMark", " update fenshi ");
            // Outside trade time the model becomes null, which removes the order marks once it is
            // applied.
            if (WTOrderMarkDataManager.getInstance().isTradeTime()) {
                orderMarkModel = new CurveGraph.OrderMarkModel(getStockInfo(), buyOrderPrices, sellOrderPrices, dashWidth, orderList);
            } else {
                orderMarkModel = null;
            }

            // The model is built on the caller's thread and applied later. applyOrderMarkModel
            // reads the field when it runs, so if several updates queue up, each posted task
            // applies the latest model.
            GlobalHandler.post(() -> applyOrderMarkModel());
        }

        private void applyOrderMarkModel() {
            CurveGraph graph = getCurveGraph();
            if (graph == null) {
                return;
            }
            graph.setOrderMarkModel(orderMarkModel);
            notifyDrawNow();
        }

        @Override
        public EQBasicStockInfo getStockInfo() {
            // Delegates to the unit, so the listener always reports whatever stock the unit
            // currently shows.
            return FenshiUnit.this.getStockInfo();
        }
    };

    /**
     * Unlike the unit's own onDataUpdated, this listener refreshes buy/sell points for every chart
     * type, not only past-day history.
     */
    private WTDataUpdateListener wtDataUpdateListener = new WTDataUpdateListener() {
        @Override
        public void onDataUpdated() {
            // The points are reloaded on the caller's thread, and only the redraw is posted
            // through GlobalHandler.
            refreshBSPoints(getCurveGraph(), dataModel);
            GlobalHandler.post(() -> notifyDraw());
        }

        private void notifyDraw() {
            notifyDrawNow();
        }

        @Override
        public void onDataRefresh() {
        }
    };

    /**
     * Returns true only for a FenshiGraph, after clearing its drag flag. When needRedraw is false,
     * the order mark line reset and the redraw are skipped for this one call, and needRedraw is
     * then set back to true.
     */
    private boolean resetFenshiGraph(CurveGraph graph) {
        if (graph instanceof FenshiGraph) {
            ((FenshiGraph) graph).orderMarkDragged = false;
            if (needRedraw) {
                ((FenshiGraph) graph).resetOrderMarkLine();
                notifyDrawNow();
            }
            needRedraw = true;
            return true;
        }
        return false;
    }

    /**
     * 监听数据接收
     */
    public interface IFenshiDataListener {
        /**
         * 返回接收到的数据
         *
         * @param model
         */
        void onReceiveFenshiData(@NonNull CurveDataBean model);
    }

    /**
     * A single listener, replaced by setFenshiDataListener. It is called near the end of
     * receiveData with the new model, after the colour text has been updated but before the axes
     * are recalculated.
     */
    private IFenshiDataListener dataListener;

    /**
     * Created on the first showQuickSetting call and reused for every later one.
     */
    private IQuickSettingDialog quickSettingDialog;

    public void setFenshiDataListener(IFenshiDataListener listener) {
        dataListener = listener;
    }

    /**
     * 分时走势旁边的标示颜色
     */
    private CurveColorView colorView;


    /**
     * Refreshes the view only when it has no text model yet; a view that already shows data keeps
     * it until the next updateColorText call.
     */
    public void setColorView(CurveColorView mFenshiView) {
        this.colorView = mFenshiView;
        if (mFenshiView != null && mFenshiView.getTextViewModel() == null) {
            mFenshiView.refreshView();
        }
    }

    /**
     * The listener is called at the end of every setCurrentData with the current data position and
     * data model; null turns those calls off.
     */
    public void setHeadDataChangeListener(@Nullable StockCurveAdapter.OnHeadDataChangeListener headDataChangeListener) {
        this.headDataChangeListener = headDataChangeListener;
    }

    @Nullable
    private StockCurveAdapter.OnHeadDataChangeListener headDataChangeListener;

    private void notifyHeadDataChanged() {
        if (headDataChangeListener != null) {
            headDataChangeListener.onHeadDataChanged(getDataPos(), getDataModel());
        }
    }

    public void setPinterval(String interval) {
        pinterval = interval;
    }

    /**
     * Combined with isHistory to choose the buy/sell point source: history that is not today uses
     * the historical point data, and today's history uses the live path.
     */
    public void setToday(boolean td) {
        today = td;
    }

    public void setWTRequest(boolean rq) {
        wtRequest = rq;
    }

    @Override
    public void onCurveViewClicked(CurveView curveView, int clickType, MotionEvent event) {
        // The base class handles the click first, then this unit acts on the click types it knows;
        // any other type does nothing here.
        super.onCurveViewClicked(curveView, clickType, event);
        switch (clickType) {
            case 20://个股详情
                EQBasicStockInfo stockInfo = getStockInfo();
                if (stockInfo != null
                        && !TextUtils.isEmpty(stockInfo.mStockCode)) {
                    // Fills in stock details through FenshiUnitHelper before the stock page is
                    // opened with them.
                    refreshHelper(stockInfo);
                    CurveCtrlNew.getInstance().openStockPage(mContext, stockInfo, false, initTitleLabelListData(stockInfo.mStockCode));
                }
                break;
            case 21://切换日k
                // Reports the tab click before asking the switch manager to change this rid to the
                // K-line view.
                MiddlewareProxy.onTabClickChanged(true);
                CurveScreenSwitchManager.switchFenshiKline(mRid, getStockInfo());
                break;
            case 33://点击参数设置
                showQuickSetting();
                break;
            case 38:
                // Forwards the raw touch event to the order mark code, which decides what was
                // touched on the graph.
                WTOrderMarkUtils.onGraphTouch(getCurveGraph(), event);
                break;
            default:
                break;
        }
    }

    private void showQuickSetting() {
        // The dialog needs both a context and a stock, so without them nothing is shown and no
        // statistic is sent.
        if (mContext == null || getStockInfo() == null) {
            return;
        }
        if (quickSettingDialog == null) {
            quickSettingDialog = new QuickSettingDialogController(mContext, DialogType.DAY_1_LINE_CHART);
            // The head line view is bound only when the dialog is created; a head line view set
            // later is not bound to the existing dialog.
            quickSettingDialog.bindView(mFenShiHeadLineView);
        }
        // The stock is set again on every show because the unit's stock can change between shows.
        quickSettingDialog.setStockInfo(getStockInfo());
        quickSettingDialog.show();

        HexinCBASUtil.sendBehaviorCbas("fenshi.quickset", false);
    }

    @Override
    public void onDataUpdated() {
        // Acts only on history that is not today; live charts and today's history get their
        // buy/sell points through receiveData and the other listeners instead.
        HXLog.xcsKbsLogger().i("FenshiBSPoints", "FenshiUnit onWTDataUpdateSuccess update BSPointDataModel");
        if (isHistory && !today) {
            refreshBSPoints(getCurveGraph(), dataModel);
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDrawNow();
                }
            });
        }
    }

    @Override
    public void onDataRefresh() {

    }

    /**
     * 历史买卖点数据回调
     */
    @Override
    public void onHistoryDataReady() {
        // Reloads the historical points for historyDate into the graph, then posts a redraw.
        fetchHistoryBSPoints();
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDrawNow();
            }
        });
    }

    /**
     * Worked example: the alpha goes from 1 to 0.1 in 500 ms, and 5 reverse repeats make 6 passes,
     * 3000 ms in all. An even number of passes ends back at 1, so the line is left fully opaque.
     */
    private void startOrderMarkAnimation() {
        if (priceAnimator != null) {
            priceAnimator.cancel();
        }
        priceAnimator = ValueAnimator.ofFloat(1f, 0.1f);
        priceAnimator.setDuration(500);
        priceAnimator.setRepeatCount(5);
        priceAnimator.setRepeatMode(ValueAnimator.REVERSE);
        priceAnimator.addUpdateListener(animatorUpdateListener);
        priceAnimator.start();
        Log.debug("WTOrderMark", " start anim ");

    }


    @Override
    public IndicatorProcessor generatorDefaultProcessor() {
        // Time-share units use FenshiIndicatorProcessor unless another processor is supplied.
        return new FenshiIndicatorProcessor();
    }

    @Override
    public void notifyCurveCtrlInitComplete(String pageKey, CurveCtrlInterface curveCtrl) {
        super.notifyCurveCtrlInitComplete(pageKey, curveCtrl);

        // The tech id is 7002 for a T1 request and 7001 otherwise; it is used as both ids of the
        // request struct below.
        mCurrentTechId = (CurveConfig.isT1Request(mRid)) ? 7002 : 7001;

        EQBasicStockInfo stockInfo = getStockInfo();
        //分时数据请求
        if (stockInfo != null && stockInfo.mStockCode != null) {

            // A request is registered only when the stock has a code; otherwise no data will
            // arrive until the controller is initialised again.
            RequestStruct mCurveRequestStruct =
                    new RequestStruct(mVid, mRid, mCurrentTechId, mCurrentTechId, true);

            HashMap<String, String> parameters = new HashMap<String, String>();

            //参数设置
            parameters.put("stockcode", stockInfo.mStockCode);
            // Stock fields are put in as they are, so missing fields go in as null values, which
            // HashMap accepts.
            parameters.put("marketid", stockInfo.mMarket);
            parameters.put("stockname", stockInfo.mStockName);
            parameters.put("hexinCode", stockInfo.mHexinCode);
            parameters.put("template", stockInfo.template);
            parameters.put("templateExt", stockInfo.templateExt);
            parameters.put("period", "" + getCurrentPeriod());
            parameters.put("pinterval", pinterval);

            mCurveRequestStruct.setRequestParams(parameters);
            // Makes this unit the receiver of the results, so they arrive in receiveData.
            mCurveRequestStruct.setDataListener(this);
            mCurveRequestStruct.setIndicatorProcessor(mIndicatorProcessor);

            // Replaces any request already held for this page key, so calling this again does not
            // stack up requests.
            curveCtrl.replaceRequest(mPageKey, mCurveRequestStruct);
            Log.info(TAG, "FenshiUnit_notifyCurveCtrlInitComplete():" + "RID=" + mRid + ", mCurrentPeriod=" + getCurrentPeriod() + ", mCurrentTechId=" + mCurrentTechId);

            // Registered only together with the request; cancel removes it.
            CurveMinMaxShareManager.getInstance().addListener(this);
        }
        // Reset in every case, so onMinMaxUpdated builds the placeholder scale until real data
        // arrives.
        hasReceivedData = false;
    }

    @Override
    public void receiveData(CurveDataBean curveDataBaseModel) {
        // A null model skips all of the processing below, but the prediction display and the data
        // event still run at the end.
        super.receiveData(curveDataBaseModel);
        if (curveDataBaseModel != null) {
            HXLog.curveLogger().d(TAG, "FenshiUnit receiveTimeLineData mInstanceId:{}", curveDataBaseModel.getInstanceId());
            hasReceivedData = true;
            dataModel = curveDataBaseModel;
            setGraphModel(dataModel);
            // The model is stored and attached to the graph before the additional data is added
            // and the range is computed, because the steps below read it back through dataModel.
            addAdditionalDataToCurveModel();
            CurveObj curveObj = dataModel.getCurveObj();
            CurveDataGraphModel dataGraphModel = dataModel.getGraphModel();
            CurveColorTextModel colorModel = dataModel.getShowTextModel();
            if (dataGraphModel != null && curveObj != null) {
                dataGraphModel.setCurveObj(curveObj);
                if (CurveConfig.needBidUpUnit(this.mRid)) {
                    dataGraphModel.setBidUpUnit(true);
                }
                // The range covers every item, from index 0 up to getItemCount(), not only the
                // visible ones.
                calculateMaxMin(dataGraphModel, 0, curveObj.getItemCount());
            }

            // The cursor position chooses which point's values the colour text shows.
            int pos = getDataPosByCursor(curveObj);
            if (colorModel != null && curveColorText != null) {
                if (!isAdditionalCurve() && getStockInfo() != null) {//对比股
                    // When there is no overlap stock, the entry with id 36866 is removed from the
                    // curve object, so no overlap value appears in the text.
                    EQBasicStockInfo overlapStock = SettingConfig.INSTANCE.getOverlapStock(getStockInfo(), true);
                    if (overlapStock != null) {
                        updateOverlapTextModel(colorModel, overlapStock.mStockName);
                    } else {
                        if (curveObj != null) {
                            curveObj.removeEqData(36866);
                        }
                    }
                }

                if (curveObj != null && StockMarketUtils.isI1Market(curveObj.getMarketId())) {
                    // The preference defaults to true; when the user has turned it off, the two
                    // premium-rate entries are removed before the text is built.
                    boolean visiable = SPUtils.getBooleanDefault("sp_name_etf_iopv", "sp_key_etf_iopv", true);
                    if (!visiable) {
                        curveObj.removeEqData(80);  //折溢价率(%)
                        curveObj.removeEqData(100); //溢价率(%)
                    }
                }

                if (mFenShiHeadLineView != null) {
                    // The head line cursor state is set before updateColorText so that the text
                    // and the cursor match.
                    final boolean cursorVisible = this.isCursorVisible();
                    mFenShiHeadLineView.setCursorVisible(cursorVisible);
                }
                updateColorText(colorModel, curveObj, pos);
            }

            if (this.dataListener != null) {
                this.dataListener.onReceiveFenshiData(dataModel);
            }

            //动态布局 重新计算坐标轴
            CurveGraph mCurrentGraph = getCurveGraph();
            // Axes are recalculated on every arrival; false keeps scales that have not changed
            // from being forced to redraw.
            recalculateAxis(mCurrentGraph, dataGraphModel, false);
            // The request time is updated only when the module check in HexinUtils returns false.
            if (mCurveSurfaceView != null && (!HexinUtils.isModuleEnabled())) {
                mCurveSurfaceView.updateRequestTime();
            }
            if (mCurrentGraph != null) {
                // The cost line is rebuilt from the graph's current cost line model for the
                // current stock.
                CurveGraph.CostLineModel graphModel = CostLineUtils.buildCostLineModel(mCurrentGraph.getCostLineModel(), getStockInfo(), false, wtRequest);

                // Worked example: if the axis position array for the current zoom has 240 entries
                // and the base file has 100 points, then 100 <= 120 makes isEnough false. The cost
                // line text is then not shown on the left, and the order marks are aligned left.
                // With 200 points, isEnough stays true.
                boolean isEnough = true;
                List<float[]> aixisPos = getAixsPosList();
                int howManyData = 0;
                // The index is checked against the list size; with no usable entry, howManyData
                // stays 0 and isEnough stays true.
                if (aixisPos != null && aixisPos.size() > getPageZoomIndex()) {
                    float[] posNow = aixisPos.get(getPageZoomIndex());
                    if (posNow != null) {
                        howManyData = posNow.length;
                    }
                }

                if (curveObj != null && curveObj.getBaseFile() != null) {
                    int dataCount = curveObj.getBaseFile().getTotalPoint();
                    if (dataCount <= howManyData / 2) {
                        isEnough = false;
                    }
                }

                // Returning here ends receiveData for an additional curve. Its model is merged
                // into the main curve, and the cost line, order marks, buy/sell points, redraw,
                // prediction display and data event are all skipped.
                if (isAdditionalCurve()) {
                    addCurveModelToMainCurve();
                    return;
                }

                if (graphModel != null) {
                    graphModel.isShowTextLeft = isEnough;
                    mCurrentGraph.setCostLineModel(graphModel);
                }

                // The model is set on the graph even when it is null, which clears marks left from
                // an earlier trade-time update.
                CurveGraph.OrderMarkModel orderMarkModel1 = orderMarkModel;
                if (orderMarkModel1 != null) {
                    orderMarkModel1.alignLeft = !isEnough;
                }
                mCurrentGraph.setOrderMarkModel(orderMarkModel1);
            }
            // The point source depends on the curve type, as chosen in updateBSPointsForObj.
            updateBSPointsForObj(mCurrentGraph, curveObj);
            notifyDrawNow();
        }
        // Both calls run even when the input was null.
        notifyPredictionShow();
        postDataEvent();
    }

    private void refreshHelper(EQBasicStockInfo stockInfo) {
        FenshiUnitHelper.fillStockInfo(stockInfo);
    }

    private void applyFlashOrderPrice(CurveGraph graph, int lineStatus, CurveGraph.WTTextCoordinate info) {
        //快速下单相关
        if (WTOrderMarkHandler.getInstance().isMarkAvailable()) {
            graph.initOrderMarkButtons();
            CurveGraph.OrderMarkModel orderMarkModel = graph.getOrderMarkModel();
            if (lineStatus == 2 && info != null) {
                flashOrderPriceLineModel.buttons.add(graph.orderMarkCloseButton);
                flashOrderPriceLineModel.buttons.add(graph.orderMarkSecondMoveButton);
                flashOrderPriceLineModel.coordinate = info;
            } else if (lineStatus == 3 && info != null) {
                flashOrderPriceLineModel.buttons.add(graph.orderMarkCloseButton);
                flashOrderPriceLineModel.coordinate = info;
            } else if (lineStatus == 1) {
                flashOrderPriceLineModel.buttons.add(graph.orderMarkMoveButton);
                return;
            } else {
                //状态不可用，不用处理逻辑
                return;
            }

            // Only statuses 2 and 3 reach this point, and they force the existing order marks to
            // align right.
            if (orderMarkModel != null) {
                orderMarkModel.alignLeft = false;
            }

            //设置Flag类型
            if (graph instanceof FenshiGraph) {
                // A FenshiGraph whose orderMarkState is 4 keeps its state; any other state is
                // marked as dragged and set to state 1.
                if (((FenshiGraph) graph).orderMarkState != 4) {
                    ((FenshiGraph) graph).orderMarkDragged = true;
                    ((FenshiGraph) graph).orderMarkState = 1;
                }
            }
        }
    }

    private void updateColorText(CurveColorTextModel colorTextModel, CurveObj curveObj, int pos) {
        // Needs curveColorText to be non-null, which receiveData checks before calling; the colour
        // view is updated only when a curve object exists for its market id.
        curveColorText.setColorTextModel(colorTextModel);
        setTextData(curveColorText, pos);
        if (colorView != null && curveObj != null) {
            colorView.setTextViewModel(curveColorText.getColorTextModel(), curveObj.getMarketId());
            colorView.refreshView();
        }
    }

    /**
     * 动态布局 重新设置坐标轴
     *
     * @param mCurrentGraph
     * @param dataGraphModel
     * @param isMaxMinChanged 为 true 时刻度需要重绘
     */
    private void recalculateAxis(CurveGraph mCurrentGraph, CurveDataGraphModel dataGraphModel, boolean isMaxMinChanged) {
        // With a null graph nothing is recalculated. When true, isMaxMinChanged sets each scale's
        // redraw flag before updateScale; false leaves any flag that is already set unchanged.
        if (mCurrentGraph != null) {
            mCurrentGraph.calculateAxisPos();
            for (CurveScale dim : mCurrentGraph.getCurveScaleList()) {
                if (isMaxMinChanged) {
                    dim.setNeedRedraw(isMaxMinChanged);
                }
                dim.updateScale(dataGraphModel);
            }
            mCurrentGraph.updateFloaterText();
        }
    }

    @Override
    public void onMinMaxUpdated() {
        // Before real data arrives, a placeholder model with an empty CurveObj(0) is built so the
        // left time-share scale can show the shared range with 2 decimals. Afterwards, the whole
        // receiveData pipeline is run again on the current model, including the listener callbacks
        // and the redraw.
        if (!hasReceivedData) {
            CurveGraph graph = getCurveGraph();
            // Without a graph there is no scale to update yet.
            if (graph == null) {
                return;
            }
            dataModel = new CurveDataBean();
            CurveObj curveObj = new CurveObj(0);
            for (CurveScale dim : graph.getCurveScaleList()) {
                if (dim != null && dim.isFenshiLeftScale()) {
                    // Each matching left scale gets the range merged from the shared manager; the
                    // same CurveObj is given that range and attached to the model, and a redraw is
                    // requested each time.
                    CurveObj.TagMaxMin range = CurveMinMaxShareManager.getInstance().mergeVerticalRange(getStockInfo(), null);
                    dim.setDecimal(2);
                    dim.updateVerticalScale(range);
                    curveObj.setScaleTag(range);
                    dataModel.setCurveObj(curveObj);

                    notifyDrawNow();
                }
            }

        } else {
            // hasReceivedData is true only after receiveData has stored a model, so dataModel is
            // the last real data here.
            receiveData(dataModel);
        }
    }

    private void onAnimationUpdate(ValueAnimator animator) {
        // The value stays between 0.1 and 1. The field is read on each frame, so the alpha is
        // written to whichever price line model is current.
        float alpha = (float) animator.getAnimatedValue();
        flashOrderPriceLineModel.setCurrentAlpha(alpha);
        notifyDrawNow();
    }

    private void postDataEvent() {
        if (!eventRegistered) {
            // The flag is set before posting, so the curve-visible event is sent only once, even
            // if receiveData runs many times.
            eventRegistered = true;
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsCurveDataEvents.class).curveVisibleObservable().post(true);
        }
    }

    @Override
    public void setCurrentData(boolean needUpdateScale) {
        // Runs after the base class has updated the current data; then the colour view, head line
        // text and head listener are brought up to date.
        super.setCurrentData(needUpdateScale);
        if (colorView != null) {
            colorView.refreshView();
        }
        if (mFenShiHeadLineView != null && dataModel != null) {
            final boolean cursorVisible = this.isCursorVisible();
            mFenShiHeadLineView.setCursorVisible(cursorVisible);
            CurveObj curveObj = getCurveObj();
            CurveHeadTextModel textModel = dataModel.getHeadTextModel();
            if (textModel != null) {
                int pos = getDataPos();
                // The head text is set only when the model has a head text model, using the
                // current data position.
                setIndependentFenshiCurveHeadData(pos, curveObj, textModel);
            }
        }
        if (QuoteConfigure.getInstance().isTtoEnabled()) {
            // When there is no head line view and the unit is not in stand-out mode, the same head
            // data is published on the event bus instead.
            if (mFenShiHeadLineView == null && (!isStandOutMode())) {
                postHeadData();
            }
        }
        // Called in every case, even when none of the views above exist.
        notifyHeadDataChanged();
    }

    private void postHeadData() {
        if (dataModel != null) {
            final boolean cursorVisible = this.isCursorVisible();
            // The cursor flag is posted whenever a model exists; the data event also needs a head
            // text model, a curve object and a position of 0 or more.
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveFlag().post(cursorVisible);
            CurveObj curveObj = getCurveObj();
            CurveHeadTextModel textModel = dataModel.getHeadTextModel();
            if (textModel != null) {
                int pos = getDataPos();
                if (curveObj != null && pos >= 0) {
                    BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsFenshiCurveDataEvents.class).getFenshiCurveData().post(new FenshiData(pos, curveObj, textModel));
                }
            }
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        if (colorView != null) {
            // Clears the colour view with a null model and an empty market id, so no old values
            // stay visible after the unit stops.
            colorView.setTextViewModel(null, "");
            colorView.refreshView();
        }
        // Stops onMinMaxUpdated from rebuilding scales or replaying receiveData for a unit that
        // has been cancelled.
        CurveMinMaxShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onUnitForeground() {
        super.onUnitForeground();
        int mode = ColorBlindnessManager.getMode();
        // On a mode change, the new mode is always recorded. Without a data model the axes are not
        // recalculated; with one, true forces every scale to redraw.
        if (mode != colorBlindnessType) {
            Log.info(TAG, "onUnitForeground(): blindness switch changed. isRecieveData = " + hasReceivedData);
            colorBlindnessType = mode;
            CurveDataBean dataModel = this.dataModel;
            if (dataModel != null) {
                CurveDataGraphModel dataGraphModel = dataModel.getGraphModel();
                recalculateAxis(getCurveGraph(), dataGraphModel, true);
            }
        }
    }

    @Override
    public synchronized void dispatchMeasure(int topOfCanvas, int leftOfCanvas) {
        // The K-line measure listener is told that measuring has finished only after the base
        // class has measured.
        super.dispatchMeasure(topOfCanvas, leftOfCanvas);
        if (mKlineMeasureListener != null) {
            mKlineMeasureListener.measureFinish();
        }
    }

    public void onBackground() {
        // Stops the price line blink and lets the quick setting dialog react to going into the
        // background.
        cancelPriceAnimator();
        if (quickSettingDialog != null) {
            quickSettingDialog.onBackground();
        }
    }

    public void onBackgroundKline() {
        // Only clears the K-line unit's history buy/sell point callback; nothing else on this unit
        // changes.
        if (klineUnit != null) {
            klineUnit.clearHistoryBSPointDataCallBack();
        }
    }

    public void resetGraph() {
        CurveGraph graph = getCurveGraph();
        // Only a FenshiGraph has an order mark line to reset; other graph types are left
        // unchanged.
        if (graph instanceof FenshiGraph) {
            ((FenshiGraph) graph).resetOrderMarkLine();
        }
    }

    /**
     * Each getter below returns the same listener instance on every call.
     */
    public FlashOrderSelectPriceListener getFlashOrderSelectPriceListener() {
        return flashOrderSelectPriceListener;
    }

    public WTDataUpdateListener getWTDataUpdateListener() {
        return wtDataUpdateListener;
    }

    public UpdateOrderMarkListener getUpdateOrderMarkListener() {
        return updateOrderMarkListener;
    }

    public void resetCurveObj() {
        // Clears the current curve object's cache when one exists; the data model itself is kept.
        CurveObj curveObj = getCurveObj();
        if (curveObj != null) {
            curveObj.clearCache();
        }
    }

    /**
     * Public and set from outside; here it is used only by onBackgroundKline.
     */
    public KlineUnit klineUnit;

    //更新社区标记
    private void updateBSPointsForObj(CurveGraph curveGraph, CurveObj curveObj) {
        // The five-day check comes first, so a five-day chart always uses the K-line point data,
        // even in history mode. Past-day history comes next, and everything else uses today's live
        // points.
        if (curveObj == null) {
            return;
        }
        if (CurveConfig.isFiveDaysFenshi(curveObj.getRid())) {
            fetchFivedaysBSPoints();
            Log.info(TAG,"is fivedays fenshi");
        } else if (isHistory && (!today)) {//非当日分时走势
            fetchHkUsOrHistoryBSPoints(curveGraph);
        } else {//当日分时走势
            fetchBSPoints(curveGraph, curveObj);
        }

    }

    //更新数据
    private void refreshBSPoints(CurveGraph curveGraph, CurveDataBean dataModel) {
        // For today's history, the loading stops when K-line buy/sell points are not visible; for
        // other charts this check is skipped.
        if (isHistory && today) {
            if (!KlineBSPointUtils.isBsPointVisibleInKline()) {
                HXLog.xcsKbsLogger().i("KlineBSPointUtils", "history bspoint switch is off or account not support");
                return;
            }
        }

        if (curveGraph == null || dataModel == null) {
            return;
        }
        CurveDataBase curveDataBase = dataModel.getCurveObj();
        if (curveDataBase == null) {
            return;
        }
        // The pending state of the curve object and whether the chart is live (not history) are
        // both passed to the point loader.
        boolean isPending = curveDataBase.isPending();
        curveGraph.setBsPointDataModel(BSPointUtils.loadBSPointData(curveGraph.getBsPointDataModel(), getStockInfo(), isPending, !isHistory));
    }

    /**
     * Builds the points from the given curve object and the history flag; without a graph it does
     * nothing.
     */
    public void fetchHkUsBSPointsForObj(@Nullable CurveGraph curveGraph, @NonNull CurveObj curveObj) {
        if (curveGraph != null) {
            curveGraph.setBsPointDataModel(
                    HkUsBSPointDataManager.buildBSPointModel(getStockInfo(), null, isHistory, curveObj));
        }
    }

    private void fetchBSPoints(@Nullable CurveGraph curveGraph, @NonNull CurveObj curveObj) {
        // HkUs point stocks use their own point model and skip the RZRQ registration and the
        // refresh.
        if (HkUsBSPointUtils.isBSPointStock(getStockInfo())) {
            fetchHkUsBSPointsForObj(curveGraph, curveObj);
            return;
        }
        // Registers this unit with RZRQBSPointDRCJManager before loading, so its callbacks come
        // back to this unit.
        RZRQBSPointDRCJManager.getInstance().setListener(this);
        refreshBSPoints(curveGraph, dataModel);
        HXLog.tradeLogger().i(TAG, "is HistoryFenshi today or is not History Fenshi");

    }

    private void fetchHkUsOrHistoryBSPoints(@Nullable CurveGraph curveGraph) {
        // HkUs point stocks use their own history model for historyDate; all other stocks use the
        // K-line history points.
        if (HkUsBSPointUtils.isBSPointStock(getStockInfo())) {
            fetchHkUsBSPoints(curveGraph);
        } else {
            HXLog.tradeLogger().i(TAG, "not tody or is History Fenshi");
            fetchHistoryBSPoints();
        }
    }

    private void fetchHkUsBSPoints(@Nullable CurveGraph
                                           curveGraph) {
        if (curveGraph != null) {
            // Builds the point model for the date in historyDate; without a graph nothing is
            // built.
            CurveGraph.BSPointDataModel bsPointDataModel = HkUsBSPointDataManager.createBSPointModel(getStockInfo(), historyDate, null);
            curveGraph.setBsPointDataModel(bsPointDataModel);
        }
    }

    private void fetchFivedaysBSPoints() {
        // The log reports size 0 when no model comes back; a null model is still set, which clears
        // the graph's points.
        if (getCurveGraph() != null) {
            CurveGraph.BSPointDataModel bs = KlineBSPointUtils.getBSPointDataModel(getStockInfo(), getCurveObj());
            HXLog.xcsKbsLogger().i("KlineBSPointUtils",
                    "fivedays FenshiUnit get bspoints size is " + (bs != null ? DataSizeUtils.sizeOfList(bs.pointList) : 0));
            getCurveGraph().setBsPointDataModel(bs);
        }
    }

    //使用历史bs点数据
    private void fetchHistoryBSPoints() {
        // Reads historyDate at call time, so it must already hold the date shown;
        // onHistoryDataReady calls this when the history data is ready.
        if (getCurveGraph() != null) {
            CurveGraph.BSPointDataModel bs = KlineBSPointUtils.getBSPointDataByShowData(getStockInfo(), historyDate);
            HXLog.xcsKbsLogger().i("KlineBSPointUtils",
                    "history FenshiUnit get bspoints size is " + (bs != null ? DataSizeUtils.sizeOfList(bs.pointList) : 0));
            getCurveGraph().setBsPointDataModel(bs);
        }
    }

}
