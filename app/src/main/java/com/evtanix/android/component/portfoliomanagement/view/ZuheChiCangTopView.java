/*
 * Shows a portfolio's position summary: a gauge for the position percentage, plus text for
 * holdings value, cumulative yield and today's gain. The host hands over a portfolio id and
 * currency through parseRuntimeParam, which also resets the views. onForeground then calls
 * request, which posts those values with the user id and login cookie to the message_dashboard
 * server URL. A valid response reaches onParseFinish, which fills the views through setView and
 * updateColors and starts a loop that calls request again every 15 seconds. onBackground and
 * onRemove cancel the pending request and stop that loop.
 */
package com.evtanix.android.component.portfoliomanagement.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.component.portfoliomanagement.PortfolioManagementHelper;
import com.evtanix.android.component.portfoliomanagement.RequestStateListener;
import com.evtanix.android.component.portfoliomanagement.model.YbpResponseModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.DashboardView;
import com.evtanix.hexinuilib.widget.textview.AutoAdaptContentTextView;
import com.evtanix.evmelin.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.ctrl.RequestConfig;
import com.evtanix.request.model.HttpRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * The view is both the frame Component and the parse listener for its own requests, so responses
 * come back to onParseFinish and onFailed.
 */
public class ZuheChiCangTopView extends RelativeLayout implements Component, BaseRequest.IOnParseFinishListener<YbpResponseModel> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Gauge whose position is set from the market percentage in setView, or 0 when the views are
     * reset.
     */
    private DashboardView dashboard;

    // 仓位
    private AutoAdaptContentTextView marketText;

    // 持仓市值
    private AutoAdaptContentTextView investText;

    // 累计收益率
    private AutoAdaptContentTextView yieldText;

    // 当日收益
    private AutoAdaptContentTextView gainText;

    /**
     * Its background drawable is swapped according to the sign of the cumulative yield.
     */
    private RelativeLayout backgroundLayout;

    /**
     * Created on the first request and reused afterwards, so one client owns whichever request is
     * in flight.
     */
    private GsonBaseRequestImp requestClient;


    /**
     * Set by parseRuntimeParam; request is skipped in onForeground while this or reportType is
     * null.
     */
    private String portfolioId;

    /**
     * Filled from the "currency" entry of the runtime map and sent as the reportType post
     * parameter.
     */
    private String reportType;

    private RequestStateListener stateListener;


    public ZuheChiCangTopView(Context context) {
        this(context, null);
    }

    public ZuheChiCangTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZuheChiCangTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        // Every method here opens with this PatchProxy check; when it reports the call as
        // supported through changeQuickRedirect, the method's own body is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28478, new Class[0], void.class).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Lookups happen after super.onFinishInflate so the inflated children exist, and
        // initDashboard runs last because it needs dashboard to be set.
        dashboard = (DashboardView) findViewById(com.evtanix.ifind.android.R.id.dashboardView);
        marketText = (AutoAdaptContentTextView) findViewById(com.evtanix.ifind.android.R.id.tvCangwei);
        investText = (AutoAdaptContentTextView) findViewById(com.evtanix.ifind.android.R.id.tvInvest);
        yieldText = (AutoAdaptContentTextView) findViewById(com.evtanix.ifind.android.R.id.tvJdhb);
        gainText= (AutoAdaptContentTextView) findViewById(com.evtanix.ifind.android.R.id.tvJrzdf);
        backgroundLayout= (RelativeLayout) findViewById(com.evtanix.ifind.android.R.id.rlTopbg);
        initDashboard();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28488, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Stops both the in-flight request and the polling loop, so no refresh runs while the page
        // is hidden.
        cancelRequest();
        stopRefreshTimer();
    }


    private void initDashboard(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28479, new Class[0], void.class).isSupported) {
            return;
        }
        // The arc starts at 145 degrees and sweeps 250, ending at 395 degrees and leaving a
        // 110-degree gap.
        dashboard.setStartAngle(145f);
        dashboard.setSweepAngle(250f);
        // Five gradient stops, with the last colour repeated.
        int[] colors = new int[]{Color.parseColor("#00C6FB"), Color.parseColor("#00B6F8"), Color.parseColor("#0066EC"), Color.parseColor("#005BEA"),Color.parseColor("#005BEA")};
        dashboard.setColors(colors);
        dashboard.seekTo(0);
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28489, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Nothing is requested until parseRuntimeParam has supplied both values.
        if (portfolioId == null || reportType == null) {
            return;
        }
        request();
    }

    @Override
    public void onRemove() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28490, new Class[0],
                void.class).isSupported) {
            return;
        }

        cancelRequest();
        stopRefreshTimer();

        // Dropping the listener means that a response arriving after removal reports to nobody.
        if (stateListener != null) {
            stateListener = null;
        }
    }

    private void stopRefreshTimer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28491, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Nulling the task after removing it lets the next startRefreshTimer build and schedule a
        // new one.
        if (refreshTask != null){
            GlobalHandler.removeCallbacks(refreshTask);
            refreshTask = null;
        }

    }

    @Override
    public int OnNotifyProcess(String s) {
        return 0;
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (PatchProxy.proxy(new Object[]{eqParam}, this, changeQuickRedirect, false, 28492, new Class[]{EQParam.class},
                void.class).isSupported) {
            return;
        }

        if (eqParam == null) {
            return;
        }

        // Only params whose value type is 256 are read; any other type leaves the fields and views
        // untouched.
        if (eqParam.getValueType() == 256) {
            resetViews();
            // The value is cast unchecked to a string map; a missing key leaves the matching field
            // null, and onForeground then skips the request.
            Map<String, String> map = (Map<String, String>) eqParam.getValue();
            portfolioId = map.get("portfolioId");
            reportType = map.get("currency");
        }
    }

    @Override
    public void onParseFinish(YbpResponseModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 28482, new Class[]{YbpResponseModel.class},
                void.class).isSupported) {
            return;
        }
        // A null result, null data or a failed status each take the notifyRequestFailed path and
        // return before the views change or the timer starts.
        if (result == null) {
            notifyRequestFailed();
            return;
        }


        if (result.getData()==null){
            notifyRequestFailed();
            return;
        }

        if (!result.requestSuccess()) {
            notifyRequestFailed();
            return;
        }

        if (stateListener != null) {
            stateListener.onRequestFail();
        }

        setView(result.getData());

        // The timer is created only when refreshTask is null, so later successful responses do not
        // stack extra loops.
        startRefreshTimer();
    }

    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28481, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Without a network, request returns before building anything or touching the shared
        // client.
        if (!MiddlewareProxy.checkNetworkAvailable(getContext())) {
            notifyRequestFailed();
            return;
        }

        HttpRequestModel requestModel = new HttpRequestModel();

        String url = MiddlewareProxy.resolveServerUrl("message_dashboard");

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userId", MiddlewareProxy.getUserId());
        requestParams.put("portfolioId", portfolioId);
        requestParams.put("reportType", reportType);

        requestModel.setUrlStr(url);
        requestModel.setPostParams(requestParams);
        // 20 * 1000 gives a timeout value of 20000.
        requestModel.setTimeout(20 * 1000);
        requestModel.setCookie(MiddlewareProxy.getLoginCookie());

        // An existing client first stops its previous request, so overlapping polls do not both
        // call back into onParseFinish.
        if (requestClient == null) {
            requestClient = new GsonBaseRequestImp(ZuheChiCangTopView.class.getSimpleName(), YbpResponseModel.class);
        } else {
            requestClient.stopRequest();
        }
        RequestConfig requestConfig = new RequestConfig();
        // With caching disabled, each poll asks the server for fresh figures.
        requestConfig.setCacheMode(RequestConfig.CacheMode.NONE_CACHE);
        requestClient.startRequest(requestModel, this, requestConfig);
    }

    private void cancelRequest() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28480, new Class[0],
                void.class).isSupported) {
            return;
        }
        if (requestClient != null) {
            requestClient.stopRequest();
        }
    }

    private void notifyRequestFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28487, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Logs the ids that were used, so a failure can be matched to the portfolio and currency
        // it was requested for.
        Log.errorLocal("zhgl_request_log", "message_dashboard_chicang_ybp: "
                + "portfolioId = " + portfolioId
                + ",reportType = " + reportType, true);
        if (stateListener != null) {
            stateListener.onRequestStart();
        }
    }

    public void setRequestStateListener(RequestStateListener listener) {
        stateListener = listener;
    }

    /**
     * Non-null while the polling loop exists; stopRefreshTimer removes it and resets it to null.
     */
    private Runnable refreshTask;


    private void startRefreshTimer(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28485, new Class[0],
                void.class).isSupported) {
            return;
        }
        if(refreshTask == null){
            refreshTask = new Runnable(){
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28494, new Class[0],
                            void.class).isSupported) {
                        return;
                    }
                    // Each run requests first and then reposts itself after 15 seconds, so polling
                    // goes on whatever each response holds, until stopRefreshTimer removes the
                    // task.
                    request();
                    GlobalHandler.postDelayed(refreshTask,1000 * 15);
                }
            };
            GlobalHandler.removeCallbacks(refreshTask);
            GlobalHandler.postDelayed(refreshTask,1000 * 15);
        }
    }

    private void resetViews(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 28493, new Class[0],
                void.class).isSupported) {
            return;
        }

        // Puts placeholders, a zero gauge, neutral colours and the flat background back in place,
        // so figures from an earlier portfolio do not linger while the new one loads.
        gainText.setText("--");
        investText.setText("--");
        yieldText.setText("--");
        marketText.setText("--");
        dashboard.seekTo(0);
        gainText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
        backgroundLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zuhe_xiangqing_ping));
        yieldText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
    }

    private void setView(YbpResponseModel.YbpModel model){
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 28483, new Class[]{YbpResponseModel.YbpModel.class},
                void.class).isSupported) {
            return;
        }
        PortfolioManagementHelper helper = PortfolioManagementHelper.INSTANCE;
        // Yield and current gains are formatted as signed percentages, and the same strings are
        // passed to updateColors for the sign checks.
        String syl=  helper.formatSignedPercent(model.getYield());
        String dqsy=  helper.formatSignedPercent(model.getCurrentGains());
        gainText.setText(dqsy);
        investText.setText(helper.formatNumber(model.getPositionValue()));
        yieldText.setText(syl);
        if (model.getMarket()!=null){
            marketText.setText(model.getMarket());
            try {
                // For example, a market of "45.6%" loses its percent sign and moves the gauge to
                // 45.6; text that is not a number leaves the gauge unchanged but keeps the text
                // shown.
                float value = Float.parseFloat(model.getMarket().replace("%", ""));
                dashboard.seekTo(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        updateColors(syl,dqsy);
    }

    private void updateColors(String totalYieldStr, String todayReturnStr){
        if (PatchProxy.proxy(new Object[]{totalYieldStr,todayReturnStr}, this, changeQuickRedirect, false, 28484, new Class[]{String.class, String.class},
                void.class).isSupported) {
            return;
        }
        try {
            // The yield is parsed before the gain colour is set, so a yield string that
            // Float.parseFloat rejects skips every colour change here; a null yield counts as 0.
            float totalYield = totalYieldStr != null ? Float.parseFloat(totalYieldStr.replace("%", "")) : 0;
            if(todayReturnStr != null){
                if (todayReturnStr.contains("+")) {
                    gainText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color));
                }else if (todayReturnStr.contains("--")) {
                    gainText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
                }else if (todayReturnStr.contains("-")) {
                    gainText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color));
                }else{
                    gainText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
                }
            }
            // For "+1.25%", stripping "%" leaves "+1.25", which parses to 1.25 > 0 and selects the
            // rising background and colour.
            if (totalYield > 0) {
                backgroundLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zuhe_xiangqing_zhang));
                yieldText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_rise_color));
            } else if (totalYield == 0) {
                backgroundLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zuhe_xiangqing_ping));
                yieldText.setTextColor(SkinManager.getInstance().getColor(R.color.common_main_text_color));
            } else if (totalYield < 0) {
                backgroundLayout.setBackground(SkinManager.getInstance().getDrawable(com.evtanix.ifind.android.R.drawable.zuhe_xiangqing_die));
                yieldText.setTextColor(SkinManager.getInstance().getColor(com.fennevex.R.color.common_stock_drop_color));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed(boolean canToast) {
        if (PatchProxy.proxy(new Object[]{new Byte(canToast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 28486, new Class[]{boolean.class},
                void.class).isSupported) {
            return;
        }
        // The failure path is the same whatever canToast says.
        notifyRequestFailed();
    }
}
