/*
 * Builds a stock's trend forecast screen in two stages. It first fetches the stock's K-line curve
 * through a socket client; if at least 30 points come back, it fetches the forecast over HTTP on a
 * pool thread and hands the parsed reply to the K-line page and the stock list. parseRuntimeParam
 * must run before onForeground, because it creates the client that onForeground sends on. A
 * 5-second timer shows the error state if no curve data arrives. The embedded K-line page calls
 * back here to change forecast days and sample type, and to start a new fetch.
 */
package com.evtanix.android.forecast.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.forecast.ForecastUtil;
import com.evtanix.android.forecast.select.ForecastKlineUnit;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.commonpage.CommonPage;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.data.IDataReceive;
import com.evtanix.ifind.market.detail.data.NetworkClientRequestKline;
import com.evtanix.ifind.market.detail.data.StuffBaseStructExt;
import com.evtanix.ifind.market.detail.request.CurveDataProvider;
import com.evtanix.ifind.market.detail.request.MarketRequestFactory;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.util.CompatibleRoundedColorDrawable;
import com.evtanix.ifind.tool.util.UICreateUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;

import java.util.List;
import java.util.Map;

/**
 * 行情预测的组件 根据返回预测的结果
 */
public class PageForecastResult extends LinearLayout implements Component,
        TopMixedKlinePage.TopMixedKlinePageInitialHttpRequest, TopMixedKlinePage.UpdateRequestParams, TopMixedKlinePage.UpdateKlineCount, IDataReceive {
    public static final String DEFAULT = "--";
    /**
     * History length handed to K-line slot 0 and to the list view; the first socket request asks
     * for the same 120 as a literal.
     */
    private int mSelectCount = 120;

    private ForecastStockListView mStockListView;
    private TopMixedKlinePage mKlinePage;

    private RelativeLayout forecastFail;

    private EQBasicStockInfo mStockInfo;

    private DataParse.ForecastReplyModel mForecastReplyModel;

    private View mBtmDivider;

    /**
     * Only the first onForeground sends the socket K-line request; later foregrounds skip it.
     */
    private boolean firstTimeEntrancePageFlag = true;
    /**
     * Set as soon as any socket reply reaches dataReceive, even one too short to use; onRetryClick
     * and onForeground branch on it.
     */
    private boolean sockRequestSuccessFlag = false;

    private JustKlinePage forecastRequestDataPage;
    private ForecastKlineUnit forecastReceiveDataUnit;
    private NetworkClientRequestKline networkClientRequestKline;
    private CommonPage commonPage;

    // 样本的类型
    private int sampleType = 1;
    // 预测天数
    @ForecastUtil.TypeForecastTimeValue
    private int predictDay = 5;

    /**
     * Keeps a second forecast fetch from starting while one is running. It is set before the task
     * is queued and cleared on the pool thread when the fetch ends.
     */
    private volatile boolean isRequestIng = false;

    public PageForecastResult(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public PageForecastResult(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public PageForecastResult(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }


    /**
     * Wires the child views and registers this object as the K-line page's three callbacks. The
     * list and the fail page stay hidden until a result decides which one to show.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initFailPage();
        forecastRequestDataPage = findViewById(R.id.forecast_kline_request_data_page);
        forecastReceiveDataUnit = (ForecastKlineUnit) forecastRequestDataPage.getKlineUnit();
        mKlinePage = findViewById(R.id.forecast_kline_page);
        commonPage = findViewById(R.id.loading_contain);
        initRetryClick();
        mBtmDivider = findViewById(com.evtanix.form.R.id.bottom_divider);
        mBtmDivider.setVisibility(GONE);
        mStockListView = findViewById(R.id.forecast_list_view);
        findViewById(R.id.stock_list_divider)
                .setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main_line_color));
        initTheme();
        mKlinePage.setTopMixedKlinePageInitialHttpRequest(this);
        mKlinePage.setUpdateRequestParams(this);
        mKlinePage.setUpdateKlineCount(this);

        mKlinePage.setPredictDay(predictDay);
        mKlinePage.setSampleType(sampleType);

        mStockListView.setPredictDay(predictDay);
        mStockListView.setVisibility(View.GONE);
        forecastFail.setVisibility(View.GONE);
    }

    // 初始化走势预测请求失败的页面
    private void initFailPage() {
        forecastFail = findViewById(R.id.forecast_fail_page);
        Button backPage = forecastFail.findViewById(R.id.forecast_period_back_btn);
        TextView leftSign = forecastFail.findViewById(R.id.forecast_period_text_view_one);
        TextView rightSign = forecastFail.findViewById(R.id.forecast_period_text_view_two);
        LinearLayout linearLayout = forecastFail.findViewById(R.id.forecast_period_linear_layout_three);
        TextView tipSign = forecastFail.findViewById(R.id.forecast_period_text_view_three);

        // Rounded background for the back button, filled with the red colour and using a 2dp
        // corner radius.
        CompatibleRoundedColorDrawable drawable = UICreateUtils.createRoundedDrawable(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_red_E93030), getResources().getDimensionPixelOffset(com.fennevex.R.dimen.dp_2), 0, 0);
        backPage.setTextColor(SkinManager.getInstance().getColor(R.color.forecast_analysis_and_trend_font));
        backPage.setBackground(drawable);
        leftSign.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        rightSign.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.gray_666666));
        linearLayout.setBackgroundDrawable(SkinManager.getInstance().getDrawable(R.drawable.forecast_period_less_than_thirty_days));
        tipSign.setTextColor(SkinManager.getInstance().getColor(R.color.forecast_analysis_and_trend_font));

        backPage.setBackground(drawable);
        // The back button on the fail page runs an EQBackAction(1) against the hosting activity.
        backPage.setOnClickListener(v -> {
            EQBackAction action = new EQBackAction(1);
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        });
    }

    private void initRetryClick() {
        commonPage.setRetryListener(new ForecastPageRetryListener(this));
    }

    private void initTheme() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF));
        mBtmDivider.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.ifind_prediction_gray_background));
    }

    private void dismissLoading() {
        commonPage.complete();
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 1 carries an EQBasicStockInfo. Other params leave mStockInfo and the
        // network client unset, and onForeground needs that client.
        if (param != null && param.getValueType() == 1) {
            mStockInfo = (EQBasicStockInfo) param.getValue();
            setDataReceive();
        }
    }

    @Override
    public void onRemove() {
        mKlinePage.onRemove();
        mStockListView.onRemove();

        // Detaching the receiver stops a late K-line reply from reaching this removed component.
        networkClientRequestKline.setReceiver(null);
    }

    @Override
    public void onForeground() {
        modifyTitleContent();
        mStockListView.setSelectCount(mSelectCount);
        mStockListView.setNextCount(predictDay);
        if (firstTimeEntrancePageFlag) {
            firstTimeEntrancePageFlag = false;
            // 请求走势预测需要的k线数据
            showLoadingAnimation();
            // Sets up the request page's unit and the socket request for 120 K-lines. The timer
            // below is cancelled in dataReceive if a reply arrives within 5000 ms.
            forecastReceiveDataUnit.setKlineCount(120);

            forecastRequestDataPage.onForeground();
            networkClientRequestKline.sendRequest(120);
            GlobalHandler.postDelayed(goneRunnable, 5000L);
        }
        // When curve data arrived but no forecast model is held, or the K-line page has no data
        // yet, it shows loading again and reassigns both slots. Slot 1 gets predictDay + 1 points
        // with no stock, so 5 days gives 6.
        if (sockRequestSuccessFlag && (mForecastReplyModel == null || !mKlinePage.dataReceived())) {
            showLoadingAnimation();
            mKlinePage.setStockInfo(0, mStockInfo, mSelectCount, null, null);
            mKlinePage.setStockInfo(1, null, predictDay + 1, null, null);
        }
        mStockListView.onForeground();
    }


    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
        mKlinePage.onBackground();
        // Stops the loading indicator so it is not left running while the page is in the
        // background.
        commonPage.complete();
        mStockListView.onBackground();
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public int OnNotifyProcess(String param) {
        return 0;
    }

    private void showLoadingAnimation() {
        commonPage.loading();
        mStockListView.setVisibility(View.GONE);
    }


    // 修改标题的话请当心了
    public void modifyTitleContent() {
        // Writes "<stock name>走势预测" into the title bar's middle view. It does nothing when the
        // stock, its name or the title bar is missing, or when the middle view is not a TextView.
        if (mStockInfo == null || mStockInfo.mStockName == null) {
            return;
        }
        RelativeLayout titleBar = MiddlewareProxy.getTitleBar(getContext());
        if (titleBar == null) {
            return;
        }
        View middle = titleBar.findViewById(com.fennevex.R.id.title_bar_middle);
        if (middle instanceof TextView) {
            String text = mStockInfo.mStockName + "走势预测";
            ((TextView) middle).setText(text);
        }
    }

    /**
     * Held as a single instance so that dataReceive can cancel the exact Runnable that
     * onForeground and onRetryClick posted.
     */
    private Runnable goneRunnable = this::showErrPage;

    private void showErrPage() {
        // Posted to the view's thread because it is called from the pool thread in
        // requestForecastData as well as from the main thread.
        post(() -> {
            commonPage.failed();
            mBtmDivider.setVisibility(View.GONE);
        });
    }

    private void requestForecastData() {
        // The check-and-set is done under a lock so that initialHttpRequest and dataReceive cannot
        // both start a fetch. The flag is cleared on the pool thread when the task ends, even when
        // mStockInfo is null.
        synchronized (this) {
            if (isRequestIng) {
                return;
            }
            isRequestIng = true;
        }
        HexinThreadPool.getThreadPool().execute(() -> {
            if (mStockInfo != null) {
                String url = MarketUtil.getUrlByKey("http_forecast_url_outer");
                // The URL template is filled in order with stock code, market, sampleType and
                // predictDay, read at the moment the task runs.
                url = String.format(url, mStockInfo.mStockCode, mStockInfo.mMarket, sampleType, predictDay);
                String result = HexinUtils.fetchUrlContent(url);
                // Loading is dismissed before the result is checked, so both the error path and
                // the success path start with the spinner gone.
                post(() -> dismissLoading());
                // 处理返回的数据
                if (TextUtils.isEmpty(result)) {
                    showErrPage();
                } else {
                    DataParse.ForecastReplyModel forecastReplyModel = DataParse.parseForecastReply(result);
                    // 修改UI操作 保证不会引起空指针异常
                    post(() -> {
                        if (forecastReplyModel != null) {
                            mKlinePage.setTrendLineArrayValue(forecastReplyModel.getChanges());
                            mKlinePage.setMHistoryAccuracyRateValue(forecastReplyModel.getHistoryAccuracyRate());
                        }
                        buildForecastPage(forecastReplyModel);
                    });
                }
            }
            isRequestIng = false;
        });
    }

    private void buildForecastPage(DataParse.ForecastReplyModel forecastReplyModel) {
        mForecastReplyModel = forecastReplyModel;

        // 接口返回错误，不显示列表
        if (forecastReplyModel == null || forecastReplyModel.getErrorCode() != 0) {
            showErrPage();
            return;
        }

        mKlinePage.setDataModel(forecastReplyModel);
        mBtmDivider.setVisibility(View.VISIBLE);
        mKlinePage.setVisibility(View.VISIBLE);
        mStockListView.setVisibility(VISIBLE);
        mStockListView.setReplyModel(forecastReplyModel);

        List<DataParse.ForecastStockModel> list = mForecastReplyModel.getStockList();
        // With an empty stock list, both K-line slots still get the stock and the stored socket
        // curve data, so the chart is drawn without list rows.
        if (list == null || list.size() == 0) {
            mKlinePage.setStockInfo(0, mStockInfo, mSelectCount, null, null);
            mKlinePage.setStockInfo(1, mStockInfo, predictDay + 1, null, null);
            mKlinePage.setData(stuffBaseStructExt, getWidth());
            return;
        }

        buildPage();
    }

    /**
     * Reassigns the historical slot (mSelectCount points) and the forecast slot (predictDay + 1
     * points), then draws the cached curve at this view's width.
     */
    private void buildPage() {
        List<DataParse.ForecastStockModel> list = mForecastReplyModel.getStockList();
        if (list == null || list.size() == 0) {
            return;
        }
        mKlinePage.setStockInfo(0, mStockInfo, mSelectCount, null, null);
        mKlinePage.setStockInfo(1, mStockInfo, predictDay + 1, null, null);
        mKlinePage.setData(stuffBaseStructExt, getWidth());
    }

    private StuffBaseStructExt stuffBaseStructExt;


    /**
     * 处理返回数据
     */
    @Override
    public void dataReceive(String networkKey, Object data) {
        // Any reply cancels the 5-second error timer and removes the client from the queue, so the
        // request is not sent again.
        GlobalHandler.removeCallbacks(goneRunnable);
        QueueManagement.removeClient(networkClientRequestKline);
        sockRequestSuccessFlag = true;
        int lineCount = 0;
        if (data instanceof StuffBaseStructExt) {
            stuffBaseStructExt = (StuffBaseStructExt) data;
            StuffBaseStruct struct = stuffBaseStructExt.stuffBaseStruct;
            if (struct instanceof StuffCurveStruct) {
                StuffCurveStruct curve = (StuffCurveStruct) struct;
                lineCount = curve.getTotalPoint();
            }
        }
        // Too little history blocks forecasting. Data that is not a curve struct leaves lineCount
        // at 0, and 29 points also shows the fail page; 30 or more go on to the HTTP fetch. The
        // fail page is shown through runOnMain because replies are dispatched on the handler set
        // in setDataReceive.
        if (lineCount < 30) {
            GlobalHandler.runOnMain(new Runnable() {
                @Override
                public void run() {
                    forecastFail.setVisibility(VISIBLE);
                }
            });
        } else {
            mKlinePage.setStockInfo(mStockInfo);
            // isNeedCache is cleared on the struct that is later passed to mKlinePage.setData.
            stuffBaseStructExt.isNeedCache = false;
            requestForecastData();
        }
    }


    private void setDataReceive() {
        // Request parameters for the K-line client, passed unchanged to MarketRequestFactory under
        // the "klineRequest" key.
        Map<String, Object> parmas = new ArrayMap<>();
        parmas.put("curve_type", 31);
        parmas.put("period", 5);
        networkClientRequestKline = new NetworkClientRequestKline("klineRequest", mStockInfo,
                MarketRequestFactory.create("klineRequest", parmas));
        networkClientRequestKline.setReceiver(this);
        networkClientRequestKline.setDispatchHandler(CurveDataProvider.getInstance().getHandler());
    }

    @Override
    public void initialHttpRequest() {
        setBackgroundColor(SkinManager.getInstance().getColor(R.color.ifind_white_FFFFFF));
        mStockListView.setVisibility(View.GONE);
        mKlinePage.setVisibility(View.GONE);
        forecastFail.setVisibility(GONE);
        mBtmDivider.setVisibility(View.GONE);
        showLoadingAnimation();
        // 处理返回初始页的请求
        requestForecastData();
    }

    public void retry() {
        onRetryClick();
    }

    private void onRetryClick() {
        HexinCBASUtil.sendBehaviorCbas("retry", true);
        showLoadingAnimation();
        // If curve data already arrived, only the HTTP forecast is repeated. Otherwise the request
        // page is foregrounded again and the 5-second error timer is re-armed.
        if (sockRequestSuccessFlag) {
            requestForecastData();
        } else {
            forecastRequestDataPage.onForeground();
            GlobalHandler.postDelayed(goneRunnable, 5000L);
        }
    }

    @Override
    public void updateRequestParams(@ForecastUtil.TypeForecastTimeValue int timeValue, int sampleType) {
        this.predictDay = timeValue;
        this.sampleType = sampleType;

        if (mStockListView != null) {
            mStockListView.setPredictDay(timeValue);
        }

        if (mKlinePage != null) {
            mKlinePage.setPredictDay(timeValue);
            mKlinePage.setSampleType(sampleType);
        }
    }


    @Override
    public void updateKlineCount(int klineCount) {
        if (mStockListView != null) {
            mStockListView.setRequestKlineCount(klineCount);
        }
    }
}
