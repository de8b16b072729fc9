/*
 * Shows a portfolio's summary dashboard (date, net assets, daily gain, position value, cash, yield
 * and position ratio) and keeps it current by polling. The host passes the portfolio id, currency
 * and name through parseRuntimeParam, which resets the fields and calls request. request posts
 * those values to the dashboard endpoint, and the shared request object hands the parsed model to
 * onParseFinish or onFailed. A valid response fills the fields through setView and
 * updateColorState and, the first time, starts a self-reposting task on GlobalHandler that calls
 * request after each 15000 delay. onBackground and onRemove stop both the in-flight request and
 * the polling task.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.ZuheProgressBar;
import com.evtanix.android.component.portfoliomanagement.model.YbpResponseModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as a framework Component for lifecycle callbacks, as the click listener for the holdings
 * entry, and as the parse listener for its own YbpResponseModel requests.
 */
public class ZuheYbpView extends RelativeLayout implements Component, View.OnClickListener,
        BaseRequest.IOnParseFinishListener<YbpResponseModel> {

    private TextView createTimeView;//日期
    private AutoAdaptContentTextView netAssetsView;//总资产
    private AutoAdaptContentTextView dailyGainView;//日收益
    private AutoAdaptContentTextView positionValueView;//持仓市值
    private AutoAdaptContentTextView cashView;//现金
    private AutoAdaptContentTextView yieldView;//基金回报
    private ZuheProgressBar progressBar;//仓位
    private TextView positionRatioView;//仓位循环的百分比
    private RelativeLayout bgLayout;
    private TextView netAssetsLabel;
    /**
     * Created on the first request and then reused; each new request stops the previous one, so
     * only the latest response reaches onParseFinish.
     */
    private GsonBaseRequestImp dataRequest;
    /**
     * These three are set only from a value-type 255 runtime param and stay null until then, in
     * which case onForeground skips the request.
     */
    private String portfolioId;
    private String currency;
    private String portfolioName;
    /**
     * Non-null only while polling is scheduled; onParseFinish checks it to avoid starting a second
     * loop, and cancelRefreshTask sets it back to null.
     */
    private Runnable refreshTask;
    private RequestStateListener requestStateListener;

    public ZuheYbpView(Context context) {
        super(context);
    }

    public ZuheYbpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZuheYbpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 重置界面为全空状态
     */
    private void resetView() {
        // Assumes onFinishInflate has already bound every view, since each call here dereferences
        // one.
        createTimeView.setText(null);
        netAssetsView.setText("--");
        dailyGainView.setText("--");
        positionValueView.setText("--");
        cashView.setText("--");
        yieldView.setText("--");
        // The cangwei string is a format pattern; "--" fills its slot until real market data
        // arrives.
        positionRatioView.setText(String.format(getResources().getString(R.string.cangwei), "--"));
        progressBar.setProgress(0.0F);
        dailyGainView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));//日涨跌幅
        bgLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.zuhe_xiangqing_ping));
        yieldView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));//基金回报
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        createTimeView = (TextView) findViewById(R.id.tvCreateTime);
        netAssetsView = (AutoAdaptContentTextView) findViewById(R.id.tvZzc);
        netAssetsLabel = (TextView) findViewById(R.id.tvZzcStr);
        dailyGainView = (AutoAdaptContentTextView) findViewById(R.id.tvJrzdf);
        positionValueView = (AutoAdaptContentTextView) findViewById(R.id.tvTz);
        cashView = (AutoAdaptContentTextView) findViewById(R.id.tvCash);
        yieldView = (AutoAdaptContentTextView) findViewById(R.id.tvJdhb);
        positionRatioView = (TextView) findViewById(R.id.tvCangwei);
        progressBar = (ZuheProgressBar) findViewById(com.fennevex.R.id.progressBar);
        bgLayout = (RelativeLayout) findViewById(R.id.rlYbpBg);
        TextView tvChicang = (TextView) findViewById(R.id.tvChicang);
        ImageView ivChicang = (ImageView) findViewById(R.id.ivChicang);

        // Both the label and the icon open the holdings page through onClick.
        tvChicang.setOnClickListener(this);
        ivChicang.setOnClickListener(this);
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {
        // Without a portfolio from a runtime param, no query is sent with null parameters.
        if (portfolioId != null && currency != null) {
            request();
        }
    }

    @Override
    public void onBackground() {
        // Because refreshTask becomes null here, the next successful response after returning to
        // the foreground starts a fresh polling loop.
        cancelRequest();
        cancelRefreshTask();
    }

    @Override
    public void onRemove() {
        cancelRequest();
        cancelRefreshTask();
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) {
            return;
        }
        // Only value type 255 carries the parameter map; other types leave the stored portfolio as
        // it is and just request again with it.
        if (eqParam.getValueType() == 255) {
            resetView();
            // The value is cast to a map of strings holding the three keys read below; a missing
            // key yields null.
            Map<String, String> params = (Map<String, String>) eqParam.getValue();
            portfolioId = params.get("portfolioId");
            currency = params.get("currency");
            portfolioName = params.get("portfolioName");
            if (netAssetsLabel != null) {
                // Fills the currency into the net-assets label pattern.
                netAssetsLabel.setText(String.format(getResources().getString(R.string.jzc), currency));
            }
        }
        // Runs for any non-null param, even one without the map, using whatever ids are currently
        // stored.
        request();
    }

    /**
     * 查询一览表数据
     */
    public void request() {
        // When offline, the attempt is reported as a failure without building a request.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            handleFailure();
            return;
        }
        HttpRequestModel httpRequestModel = new HttpRequestModel();
        String url = MiddlewareProxy.resolveServerUrl("message_dashboard");
        Map<String, String> postParams = new HashMap<>();
        postParams.put("userId", MiddlewareProxy.getUserId());
        postParams.put("portfolioId", portfolioId);
        // The server receives the currency under the name reportType.
        postParams.put("reportType", currency);
        httpRequestModel.setUrlStr(url);
        httpRequestModel.setPostParams(postParams);
        httpRequestModel.setTimeout(20000);
        String cookie = MiddlewareProxy.getLoginCookie();
        httpRequestModel.setCookie(cookie);
        // Stopping the running request before reuse keeps an older response from overwriting a
        // newer one.
        if (dataRequest == null) {
            this.dataRequest = new GsonBaseRequestImp(ZuheYbpView.class.getSimpleName(), YbpResponseModel.class);
        } else {
            dataRequest.stopRequest();
        }
        RequestConfig requestConfig = new RequestConfig();
        // No caching, so every poll fetches fresh values from the server.
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
        dataRequest.startRequest(httpRequestModel, this, requestConfig);
    }

    @Override
    public void onParseFinish(YbpResponseModel data) {
        // A null model, a model without data, or one whose requestSuccess is false are all handled
        // as failures and leave the displayed values unchanged.
        if (null == data) {
            handleFailure();
            return;
        } else if (data.getData() == null) {
            handleFailure();
            return;
        }
        if (!data.requestSuccess()) {
            handleFailure();
            return;
        }
        if (requestStateListener != null) {
            requestStateListener.onRequestFail();
        }
        // Polling starts only once: later successes, including those triggered by the task itself,
        // find refreshTask set and skip this block.
        if (refreshTask == null) {
            createRefreshTask();
            GlobalHandler.removeCallbacks(refreshTask);//先移除，防止一次加载两个定时任务
            GlobalHandler.postDelayed(refreshTask, 15000);
        }
        setView(data.getData());
    }

    /**
     * 请求失败回调
     */
    @Override
    public void onFailed(boolean b) {
        handleFailure();
    }

    /**
     * 请求失败处理
     */
    private void handleFailure() {
        // Logs the portfolio and currency of the failed query; a failure does not stop a polling
        // loop that is already running.
        Log.errorLocal("zhgl_request_log", "message_dashboard_detail_ybp: portfolioId = "
                + portfolioId + ", reportType = " + currency, true);
        if (requestStateListener != null) {
            requestStateListener.onRequestStart();
        }
    }

    /**
     * 创建定时任务runnable
     */
    private void createRefreshTask() {
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // Each run issues a request and re-posts itself with the same delay whether or not
                // that request succeeds, until cancelRefreshTask removes it.
                request();
                GlobalHandler.postDelayed(refreshTask, 15000);
            }
        };
    }

    /**
     * 清除定时任务
     */
    private void cancelRefreshTask() {
        if (refreshTask != null) {
            GlobalHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }
    }

    /**
     * 更新颜色状态
     *
     * @param yield        基金回报
     * @param dailyGainStr 日资金增幅
     */
    private void updateColorState(String yield, String dailyGainStr) {
        // Yield decides the background and the yield color; the daily gain decides only its own
        // color.
        float value = 0;
        try {
            if (yield != null) {
                try {
                    // Strips the percent sign before parsing, e.g. "+3.5%" becomes 3.5 (Java
                    // accepts the leading plus) and selects the rise style; unparsable text such
                    // as "--" falls back to 0 and the flat style.
                    value = Float.parseFloat(yield.replace("%", ""));
                } catch (NumberFormatException e) {
                    value = 0;
                }
            }
            if (dailyGainStr != null) {
                // Checked in this order because "--" also contains "-": "+1.2%" gets the rise
                // color, "--" the main text color, "-0.8%" the drop color, and anything else, such
                // as "0.00%", the main text color.
                if (dailyGainStr.contains("+")) {
                    dailyGainView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color));//日涨跌幅
                } else if (dailyGainStr.contains("--")) {
                    dailyGainView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));//日涨跌幅
                } else if (dailyGainStr.contains("-")) {
                    dailyGainView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color));//日涨跌幅
                } else {
                    dailyGainView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));//日涨跌幅
                }
            }
            if (value > 0) {
                bgLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.zuhe_xiangqing_zhang));
                yieldView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color));//基金回报
            } else if (value == 0) {
                bgLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.zuhe_xiangqing_ping));
                yieldView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color));//基金回报
            } else if (value < 0) {
                bgLayout.setBackground(SkinManager.getInstance().getDrawable(R.drawable.zuhe_xiangqing_die));
                yieldView.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color));//基金回报
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /*
     * 取消请求
     */
    private void cancelRequest() {
        // Leaves dataRequest in place so a later request can reuse it.
        if (dataRequest != null) {
            dataRequest.stopRequest();
        }
    }

    /**
     * 设置数据
     *
     * @param ybpModel 一览表数据模型对象
     */
    private void setView(YbpResponseModel.YbpModel ybpModel) {
        PortfolioManagementHelper portfolioManagementHelper = PortfolioManagementHelper.INSTANCE;
        // Both percentages are formatted first so updateColorState inspects the same signed
        // strings that are displayed.
        String yield = portfolioManagementHelper.formatSignedPercent(ybpModel.getYield());
        String dailyGain = portfolioManagementHelper.formatSignedPercent(ybpModel.getCurrentGains());
        createTimeView.setText(ybpModel.getCreateTime());
        netAssetsView.setText(portfolioManagementHelper.formatNumber(ybpModel.getNetAssets()));
        dailyGainView.setText(dailyGain); //日涨跌幅
        positionValueView.setText(portfolioManagementHelper.formatNumber(ybpModel.getPositionValue()));
        cashView.setText(portfolioManagementHelper.formatNumber(ybpModel.getCash()));
        yieldView.setText(yield);
        // When market is null, the ratio label and bar keep their previous state; e.g. "45.2%"
        // shows in the label and sets progress to 45.2, while an unparsable value updates the
        // label but not the bar.
        if (ybpModel.getMarket() != null) {
            positionRatioView.setText(String.format(getResources().getString(R.string.cangwei), ybpModel.getMarket()));
            try {
                progressBar.setProgress(Float.parseFloat(ybpModel.getMarket().replace("%", "")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        updateColorState(yield, dailyGain);
    }

    public void setRequestStateListener(RequestStateListener requestStateListener) {
        this.requestStateListener = requestStateListener;
    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Opens frame 11092 with a type 256 param carrying the current portfolio id, currency and
        // name under the same keys parseRuntimeParam reads.
        if (id == R.id.ivChicang || id == R.id.tvChicang) {
            EQAction action = new EQGotoFrameAction(1, 11092);
            Map<String, String> map = new HashMap<>();
            map.put("portfolioId", portfolioId);
            map.put("currency", currency);
            map.put("portfolioName", portfolioName);
            MiddlewareProxy.sendCbasJump("chicang", 11092);
            action.setParam(new EQGotoParam(256, map));
            MiddlewareProxy.executeAction(ActivityUtil.getActivity(getContext()), action);
        }
    }
}
