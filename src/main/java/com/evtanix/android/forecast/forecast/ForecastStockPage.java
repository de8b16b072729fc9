/*
 * A LinearLayout that shows a stock's K-line as a control page plus two side-by-side pages A and
 * B, with a time scale underneath and a loading spinner. Callers set the stock model, predict day,
 * counts and width, then call onForeground, which sizes the control unit and requests period-5
 * K-line data up to the prediction end time. dataReceive passes the reply to the control page's
 * curve controller on the main thread. That controller's data-ready callback forwards the parsed
 * model to the select receiver. setDataBean and drawKline cut a model into a history part for page
 * A and the last predictDay bars for page B, which share one max/min range.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.graphics.Color;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.evtanix.android.HXNetworkManager;
import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.market.detail.curve.CurveObj;
import com.evtanix.ifind.market.detail.curve.CurveUnitModel;
import com.evtanix.ifind.market.detail.curve.TechLine;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.NetworkClientRequestKline;
import com.evtanix.ifind.market.detail.data.StuffBaseStructExt;
import com.evtanix.ifind.market.detail.newcurve.view.CurveGraph;
import com.evtanix.ifind.market.detail.request.CurveDataProvider;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.UICreateUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.util.Log;
import com.fennevex.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分析走势股票页面
 */

public class ForecastStockPage extends LinearLayout implements IDataReceive
{
    private static final String CLASS_TAG = ForecastStockPage.class.getName();
    
    /**
     * Milliseconds after a request before goneRunnable hides the spinner, so loading does not stay
     * visible without a reply.
     */
    private static final int DELAY_TIME = 2000;
    
    private boolean isOnForeground;
    
    private NetworkClientRequestKline networkClientRequestKline;
    
    private ForecastKlineUnit.ForecastSelectDataReceive mSelectDataReceive;
    
    private String endTime;
    
    private int mWidth;
    
    /**
     * Bars of history to request; 0 means the default of 120 (see getTotalKlineCount).
     */
    private int klineCount = 0;
    
    /**
     * Pixel widths of pages A and B, stored by setCurveWidth and applied to the two split curves
     * in drawKline; both stay 0 until a width is set.
     */
    private int pageAWidth;
    
    private int pageBWidth;
    
    /**
     * In-flight request clients; copy-on-write lets clearClients iterate while dataReceive removes
     * entries.
     */
    private List<NetWorkClinet> klineClients = new CopyOnWriteArrayList<>();
    
    private int selectCount;
    
    /**
     * 曲线背景
     */
    private RelativeLayout curveContain;
    
    /**
     * 控制区K线页面，以及左右两段（A、B）K线页面
     */
    public JustKlinePage klinePageControl;
    
    public JustKlinePage klinePageA;
    
    public JustKlinePage klinePageB;
    
    /**
     * 时间刻度
     */
    private BottomTimeScaleLayout bottomLayout;
    
    private ProgressBar loading;
    
    private ForecastKlineUnit klineUnitControl;
    
    private ForecastKlineUnit klineUnitA;
    
    private ForecastKlineUnit klineUnitB;
    
    private DataParse.ForecastStockModel stockModel;
    
    private EQBasicStockInfo stockInfo;
    
    private int nextCount;
    
    /**
     * Number of predicted bars after the history. It sets the request size, the split point in
     * drawKline, the end of the time scale and the A/B width ratios.
     */
    @ForecastUtil.TypeForecastTimeValue
    private int predictDay;
    
    public ForecastStockPage(Context context)
    {
        super(context);
    }
    
    public ForecastStockPage(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public ForecastStockPage(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
    /**
     * Takes every tracked client off the queue but leaves them in klineClients.
     */
    private void clearClients()
    {
        for (NetWorkClinet clinet : klineClients)
        {
            QueueManagement.removeClient(clinet);
        }
    }
    
    /**
     * Run through the control controller's data-ready callback: it hides the spinner and passes a
     * non-null model to the select receiver.
     */
    private void dataParseComplete(CurveUnitModel mainModel)
    {
        loading.setVisibility(GONE);
        
        if (mainModel == null)
        {
            return;
        }
        
        if (mSelectDataReceive != null)
        {
            mSelectDataReceive.onDataReceive(mainModel);
        }
    }
    
    /**
     * Splits the model at oldX = dataCount - predictDay. For example, 125 bars with predictDay 5
     * give history [0,120) for page A and [120,125) for page B. It returns without drawing A or B
     * if the curve, the control graph or the first TechLine is missing.
     */
    private void drawKline(final CurveUnitModel mainModel)
    {
        loading.setVisibility(GONE);
        
        if (mainModel == null)
        {
            return;
        }
        
        CurveObj curveObj = mainModel.getCurveObj();
        
        CurveGraph graph = klineUnitControl.getCurveGraph();
        if (curveObj != null && graph != null)
        {
            // 改变高度
            modifyHeight(mainModel);
            
            // 底部的时间
            setBottom(mainModel);
            
            // 原来的数量
            int oldCount = curveObj.getDataCount();
            // 预测的有数量
            int nextCounts = predictDay;
            
            // The first TechLine's description is needed for calculateMaxMin below, so the split
            // stops here without it.
            if (mainModel.getTechLines2() == null || mainModel.getTechLines2().isEmpty()
                    || mainModel.getTechLines2().get(0) == null)
            {
                return;
            }
            
            // 半透明
            curveObj.calculateMaxMin(0, curveObj.getDataCount(),
                    ((TechLine) mainModel.getTechLines2().get(0)).getLineDesc(), true);
            
            // 原来的开始位置
            int oldX = oldCount - nextCounts;
            
            CurveUnitModel bean1 = ForecastUtil.getCurveDataBeanBottom(mainModel, 0, oldX);
            
            CurveUnitModel bean2 = ForecastUtil.getCurveDataBeanBottom(mainModel, oldX, oldCount);
            
            CurveObj obj1 = bean1.getCurveObj();
            
            CurveObj obj2 = bean2.getCurveObj();
            
            // Each half is laid out in its own page's width, so setPageWidth or setCurveWidth must
            // have run first for the halves to get real widths.
            obj1.setCurveWidth(pageAWidth);
            
            obj2.setCurveWidth(pageBWidth);
            
            obj1.layoutLeftSegment();
            
            obj2.layoutRightSegment();
            // A页面
            obj1.setLeftSegment(true);
            
            // B也是
            obj2.setRightSegment(true);
            
            klineUnitA.setModel(bean1);
            
            klineUnitA.notifyDrawNow();
            
            // 修改最大值，最小值
            CurveObj.TagMaxMin maxMin = curveObj.getMaxMin(1);
            
            // Both halves take the max/min computed over the whole model, so A and B are drawn on
            // one vertical scale.
            obj1.setMaxMin(1, maxMin);
            obj2.setMaxMin(1, maxMin);
            
            klineUnitB.setModel(bean2);
            klineUnitB.notifyDrawNow();
        }
    }
    
    /**
     * 修改高度
     */
    private void modifyHeight(CurveUnitModel mainModel)
    {
        // Sets the curve container to a fixed 120dp height, but only when item 11 of the curve
        // holds values.
        if (mainModel == null || mainModel.getCurveObj() == null)
        {
            return;
        }
        
        CurveObj curveObj = mainModel.getCurveObj();
        
        double[] datas = curveObj.getItemData(11).getValues();
        
        if (datas == null || datas.length == 0)
        {
            return;
        }
        
        int height = getResources().getDimensionPixelOffset(R.dimen.dp_120);
        
        ViewGroup.LayoutParams params = curveContain.getLayoutParams();
        
        params.height = height;
        
        curveContain.setLayoutParams(params);
        
        curveContain.requestLayout();
    }
    
    /**
     * Without a network connection, pending clients are dequeued and no new request is sent.
     */
    private void requestData()
    {
        if (!HXNetworkManager.isNetworkConnected())
        {
            clearClients();
            return;
        }
        
        // 请求数据
        // 这个需要开一个超时,因为不能让用户一直在loading
        GlobalHandler.postDelayed(goneRunnable, DELAY_TIME);
        
        // Request parameters: curve type 31 and period 5, the same period that dataReceive sets on
        // every page's controller.
        Map<String, Object> parMap = new ArrayMap<>();
        parMap.put("curve_type", 31);
        parMap.put("period", 5);
        
        networkClientRequestKline = new NetworkClientRequestKline("klineRequest", stockInfo,
                MarketRequestFactory.create("klineRequest", parMap));
        // Tracked so clearClients can dequeue it; dataReceive removes it again when a reply
        // arrives.
        klineClients.add(networkClientRequestKline);
        networkClientRequestKline.setReceiver(this);
        networkClientRequestKline.setDispatchHandler(CurveDataProvider.getInstance().getHandler());
        // Requests getTotalKlineCount() bars ending at endTime from setStockModel. For example,
        // klineCount 0 and predictDay 5 ask for 125 bars.
        networkClientRequestKline.sendRequestWithEndTime(getTotalKlineCount(), endTime);
    }
    
    /**
     * Shows the spinner, sizes the control unit and starts a request. The request uses stockInfo
     * and endTime, which only setStockModel sets.
     */
    public void onForeground()
    {
        loading.setVisibility(VISIBLE);
        isOnForeground = true;
        
        setKlineUnit();
        klinePageControl.onForeground();
        
        requestData();
    }
    
    /**
     * Does not cancel an outstanding request; removeNetworkClient does that.
     */
    public void onBackGround()
    {
        isOnForeground = false;
        klinePageControl.onBackground();
        klinePageA.onBackground();
        klinePageB.onBackground();
        loading.setVisibility(GONE);
    }
    
    /**
     * Empties klineClients without dequeuing them, so call removeNetworkClient first to drop a
     * live request.
     */
    public void onRemove()
    {
        klinePageControl.onRemove();
        klinePageA.onRemove();
        klinePageB.onRemove();
        klineClients.clear();
    }
    
    /**
     * 设置默认值
     */
    public void setDataBean(CurveUnitModel mainModel)
    {
        
        // Updates the control unit's bar count before splitting and drawing the model into pages A
        // and B.
        setKlineUnit();
        drawKline(mainModel);
    }
    
    /**
     * 设置绘制的K线条数
     */
    private void setKlineUnit()
    {
        if (stockModel == null)
        {
            return;
        }
        
        klineUnitControl.setKlineCount(getTotalKlineCount());
    }
    
    /**
     * K线总条数：显示的条数加上预测的条数
     */
    private int getTotalKlineCount()
    {
        // Examples: klineCount 0 and predictDay 5 give 125; klineCount 60 and predictDay 5 give
        // 65.
        return (klineCount == 0 ? 120 : klineCount) + predictDay;
    }
    
    public void setRequestKlineCount(int count)
    {
        klineCount = count;
    }
    
    /**
     * Clears the receiver before dequeuing the most recent request; other clients in klineClients
     * are not touched.
     */
    public void removeNetworkClient()
    {
        
        if (networkClientRequestKline != null)
        {
            networkClientRequestKline.setReceiver(null);
            QueueManagement.removeClient(networkClientRequestKline);
        }
    }
    
    public void setStockModel(DataParse.ForecastStockModel stockModel)
    {
        // The time scale is cleared even for a null model. In that case the previous model,
        // stockInfo and endTime are kept.
        bottomLayout.clearTime();
        
        if (stockModel == null)
        {
            return;
        }
        
        this.stockModel = stockModel;
        endTime = stockModel.getPredictionEndTime();
        stockInfo = ForecastUtil.buildStock(stockModel);
        
        // 底部的时间也可以设置了
        try
        {
            // The similar-period times arrive as strings; a non-numeric value is logged and leaves
            // the scale cleared.
            double startT = Double.parseDouble(stockModel.getSimilarStartTime());
            double endT = Double.parseDouble(stockModel.getSimilarEndTime());
            bottomLayout.setTimes(startT, endT);
        }
        catch (NumberFormatException e)
        {
            Log.printStackTrace(e);
        }
    }
    
    /**
     * 设置底部时间刻度
     */
    private void setBottom(CurveUnitModel model)
    {
        // Takes the scale's start and end from the times item (1), aligned to the values item
        // (11).
        if (model == null || model.getCurveObj() == null)
        {
            return;
        }
        
        CurveObj curveObj = model.getCurveObj();
        
        double[] main = curveObj.getItemData(11).getValues();
        
        // 对应的时间
        double[] times = curveObj.getItemData(1).getValues();
        
        if (main != null && times != null && times.length >= main.length)
        {
            // The values are the last entries of the times array. For example, 130 times and 125
            // values give start 5; with predictDay 5, end is 124.
            int start = times.length - main.length;
            // start can reach times.length only when main is empty, and then it is reset to 0.
            if (start >= times.length)
            {
                start = 0;
            }
            int end = times.length - predictDay - 1;
            end = Math.max(end, 0);
            
            Log.info(CLASS_TAG, "start=" + start + ",end=" + end + ",time.length=" + times.length + ",data.length="
                    + main.length + ",timeArray=" + Arrays.toString(times));
            
            // 开始时间，结束时间
            double sTime = times[start];
            double eTime = times[end];
            
            bottomLayout.setTimes(sTime, eTime);
        }
        
        // 宽度
        double leftP = ForecastUtil.getContainerLeftRatio(predictDay);
        double rightP = ForecastUtil.getContainerRightRatio(predictDay);
        bottomLayout.setDivideWidth(mWidth, leftP, rightP);
        bottomLayout.setPeriodContent(
                getResources().getString(com.evtanix.ifind.android.R.string.prediction_next_station));
        bottomLayout.requestLayout();
    }
    
    /**
     * 重置宽度，主要是为了分隔
     */
    public void setCurveWidth(int width)
    {
        // Pages A and B must sit in a RelativeLayout. Their widths come from ForecastUtil by
        // predictDay, so setPredictDay must come before this call.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) klinePageA.getLayoutParams();
        params.width = ForecastUtil.getCurveContainerLeftWidth(predictDay, width);
        
        pageAWidth = params.width;
        
        // JustKlinePage.setLayoutParams also invalidates, so each page redraws at its new width.
        klinePageA.setLayoutParams(params);
        
        params = (RelativeLayout.LayoutParams) klinePageB.getLayoutParams();
        
        params.width = ForecastUtil.getCurveContainerRightWidth(predictDay, width);
        
        pageBWidth = params.width;
        
        klinePageB.setLayoutParams(params);
    }
    
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        
        curveContain = (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.stock_curve_layout);
        klinePageControl = (JustKlinePage) findViewById(com.evtanix.ifind.android.R.id.stock_curve_page_control);
        
        klinePageA = (JustKlinePage) findViewById(com.evtanix.ifind.android.R.id.stock_curve_page_a);
        
        klinePageB = (JustKlinePage) findViewById(com.evtanix.ifind.android.R.id.stock_curve_page_b);
        
        bottomLayout = (BottomTimeScaleLayout) findViewById(com.evtanix.ifind.android.R.id.stock_page_bottom);
        
        // The three units come from the pages and are used as ForecastKlineUnit everywhere else in
        // this class.
        klineUnitControl = (ForecastKlineUnit) klinePageControl.getKlineUnit();
        
        klineUnitA = (ForecastKlineUnit) klinePageA.getKlineUnit();
        
        klineUnitB = (ForecastKlineUnit) klinePageB.getKlineUnit();
        
        loading = (ProgressBar) findViewById(com.evtanix.ifind.android.R.id.request_loading);
        
        // A transparent fill with a 1-unit border in the theme's main line color frames the curve
        // container.
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(Color.TRANSPARENT,
                Color.TRANSPARENT, ThemeManager.getSkinColor(HXCommonContext.getAppContext(),
                        com.evtanix.form.R.color.common_main_line_color), 1);
        curveContain.setBackground(drawable);
        
        bottomLayout.setPeriodContent(
                getResources().getString(com.evtanix.ifind.android.R.string.prediction_next_station));
    }
    
    /**
     * 设置宽度
     */
    public void setPageWidth(int width)
    {
        // Stores the width for setBottom, then sizes pages A and B and splits the time scale at
        // the predictDay ratios.
        mWidth = width;
        
        setCurveWidth(width);
        
        double leftP = ForecastUtil.getContainerLeftRatio(predictDay);
        double rightP = ForecastUtil.getContainerRightRatio(predictDay);
        
        bottomLayout.setDivideWidth(mWidth, leftP, rightP);
    }
    
    public boolean isOnForeground()
    {
        return isOnForeground;
    }
    
    @Override
    public void dataReceive(String fenshiType, Object obj)
    {
        // Hides the spinner on the main thread and untracks and dequeues the request client.
        GlobalHandler.runOnMain(goneRunnable);
        klineClients.remove(networkClientRequestKline);
        QueueManagement.removeClient(networkClientRequestKline);
        
        if (obj instanceof StuffBaseStructExt)
        {
            
            StuffBaseStructExt bs = (StuffBaseStructExt) obj;
            
            // 这里不需要缓存
            bs.isNeedCache = false;
            // 直接在这里取数据显示
            GlobalHandler.runOnMain(new Runnable()
            {
                @Override
                public void run()
                {
                    // Stock info and period go to all three controllers, but only the control
                    // controller receives the data to parse.
                    klinePageControl.curveCtrlNew.setStockInfo(stockInfo);
                    klinePageA.curveCtrlNew.setStockInfo(stockInfo);
                    klinePageB.curveCtrlNew.setStockInfo(stockInfo);
                    
                    // 先设置周期
                    klinePageControl.curveCtrlNew.setPeriod(5);
                    klinePageA.curveCtrlNew.setPeriod(5);
                    klinePageB.curveCtrlNew.setPeriod(5);
                    
                    klinePageControl.curveCtrlNew.dataReceive(null, bs);
                    // When the control controller reports its data ready, its model goes to
                    // dataParseComplete and on to the select receiver.
                    klinePageControl.curveCtrlNew.setDataReadyCallback(
                            () -> dataParseComplete(klinePageControl.getKlineUnit().getModel()));
                    
                }
            });
            
        }
    }
    
    /**
     * Marks the page as in the foreground and draws all three pages with a null model, showing
     * empty charts without requesting data.
     */
    public void initWhenNoData()
    {
        isOnForeground = true;
        setKlineUnit();
        klineUnitControl.setModel(null);
        klinePageControl.notifyDraw();
        klineUnitA.setModel(null);
        klinePageA.notifyDraw();
        klineUnitB.setModel(null);
        klinePageB.notifyDraw();
    }
    
    public void setNextCount(int count)
    {
        nextCount = count;
    }
    
    public void setSelectCount(int selectCount)
    {
        this.selectCount = selectCount;
    }
    
    /**
     * Clears only pages A and B; the control page keeps its content.
     */
    public void clearUI()
    {
        klineUnitA.clearUI();
        klineUnitB.clearUI();
    }
    
    /**
     * Set this before setPageWidth, setCurveWidth, onForeground and setDataBean, which all read
     * it.
     */
    public void setPredictDay(@ForecastUtil.TypeForecastTimeValue int predictDay)
    {
        this.predictDay = predictDay;
    }
    
    public void setSelectDataReceive(ForecastKlineUnit.ForecastSelectDataReceive selectDataReceive)
    {
        mSelectDataReceive = selectDataReceive;
    }
    
    /**
     * Hides the spinner. requestData posts it with DELAY_TIME as a timeout, and dataReceive runs
     * it when a reply arrives.
     */
    private final Runnable goneRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            loading.setVisibility(GONE);
        }
    };
}
