/*
 * Shows a stock's fund-flow chart together with an optional text tip. onForeground takes the stock
 * from extData and redraws. It then sends a table request (type 1227, request id 2201) through
 * MarketRequest and an HTTP tip request. receive parses the table reply into a fresh FundFlowData
 * and posts the chart and header update through GlobalHandler. notifyDataChange refreshes the
 * header date on state changes, reusing the netAmount and unitName stored by the latest receive,
 * so those fields and dateText are the state shared between the callbacks. onActivity clears the
 * display and hides the tip, and onRemove clears the chart and unregisters this client from
 * QueueManagement.
 */
package com.evtanix.ifind.market.detail.zijin.flow;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.tabconfig.TabNetWorkClient;
import com.evtanix.hexinuilib.prompt.NoLineClickSpan;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.manager.MarketRequest;
import com.evtanix.ifind.market.detail.zijin.view.CapitalBaseViewItem;
import com.evtanix.ifind.market.manager.HangqingStateManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.request.BaseRequest;
import com.evtanix.request.GsonBaseRequestImp;
import com.evtanix.request.model.HttpRequestModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * 资金流向
 */

public class FundFlowComponent extends CapitalBaseViewItem implements TabNetWorkClient {

    private static final String TAG = "FundFlowComponent";
    private FundFlowView flowView;
    private EQBasicStockInfo stockInfo;
    /**
     * Net amount of the last parsed reply, kept so notifyDataChange can redraw the header without
     * new data.
     */
    private double netAmount = 0;
    /**
     * Header date as MM-dd, empty until a usable state change arrives.
     */
    private String dateText = "";
    /**
     * Unit text from the last reply; null until the first receive.
     */
    private String unitName;
    /**
     * Reused across requestTips calls so that the previous tip request can be stopped first.
     */
    private GsonBaseRequestImp flowRequest;
    private TextView wencaiTextView;


    /**
     * Registers this client with QueueManagement and returns its queue id, or -1 when the queue is
     * full; request passes on whichever value comes back.
     */
    private int registerQueue(NetWorkClinet netWrokClinet) {
        try {
            return QueueManagement.getInstanceId(netWrokClinet);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
            return -1;
        }
    }

    /**
     * 请求参数
     */
    private String buildRequestParams(String stockCode, String markentId) {
        // Builds a two-line parameter text joined by CRLF; the values are appended as given,
        // without escaping.
        StringBuilder builder = new StringBuilder();
        // stockcode=000723\r\nmarketcode=USZA
        builder.append("stockcode=").append(stockCode).append("\r\n");
        builder.append("marketcode=").append(markentId);
        return builder.toString();
    }


    /**
     * 请求问财提示数据
     */
    private void requestTips() {
        // Nothing is requested while no stock is set.
        if (stockInfo != null) {
            if (flowRequest == null) {
                flowRequest = new GsonBaseRequestImp("tto_fund_tab_flow_url", FundFlowMsgData.class);
            } else {
                // The previous request on the reused instance is stopped before the new one is
                // configured.
                flowRequest.stopRequest();
            }
            HttpRequestModel httpRequestModel = new HttpRequestModel();
            // The URL is looked up with the same key that was used to create flowRequest.
            httpRequestModel.setUrlStr(MarketRequest.getMarketValue("tto_fund_tab_flow_url"));
            httpRequestModel.setCookie(MarketRequest.getModuleString());
            HashMap<String, String> postParams = new HashMap<>();
            postParams.put("stock_code", stockInfo.mStockCode);
            postParams.put("user_id", MarketUtil.getCurrentUserSid());
            postParams.put("scene", "ifind_fenshi_capital");
            postParams.put("input_recall", "YOUR_INPUT_RECALL_ID");
            postParams.put("num", "1");
            httpRequestModel.setPostParams(postParams);
            httpRequestModel.setTimeout(5000);
            flowRequest.startRequest(httpRequestModel, new BaseRequest.IOnParseFinishListener<FundFlowMsgData>() {
                @Override
                public void onParseFinish(FundFlowMsgData result) {
                    if (result != null && result.requestSuccess()) {
                        FundFlowMsgData.Data data = result.getData();
                        if (data != null) {
                            ArrayList<FundFlowMsgData.Data.MsgData> dataList =
                                    (ArrayList<FundFlowMsgData.Data.MsgData>) data.getMsgData();
                            // Only the first message is used, and only when its content is
                            // non-empty; otherwise, and in onFailed, the tip keeps its current
                            // visibility, which is hidden after onActivity.
                            if (dataList != null && !dataList.isEmpty() && !TextUtils.isEmpty(dataList.get(0).getContent())) {
                                final String content = dataList.get(0).getContent();
                                final String itemName = dataList.get(0).getItemName();
                                setTipVisible(true);
                                wencaiTextView.setTextColor(SkinManager.getInstance().getColor(R.color.common_second_text_color));

                                String text = content + " " + ResFinder.getStringResource(mContext, R.string.wencai_see_more);

                                SpannableString spannableString = new SpannableString(text);
                                // The clickable span covers only the trailing "see more" label,
                                // found with lastIndexOf so that an earlier occurrence inside the
                                // content is not matched.
                                spannableString.setSpan(new NoLineClickSpan(new NoLineClickSpan.SpanClickListener() {
                                    @Override
                                    public void onSpanClicked() {
                                        // A tap reports a click event and dispatches module event
                                        // 65650 carrying the message's item name.
                                        CBASUtil.sendCbasToFrame(getClickStr() + "more", 2719);
                                        HxModuleManager.getInstance().dispatch("ifind",
                                                new ModuleEvent(65650, itemName));
                                    }
                                }), text.lastIndexOf(ResFinder.getStringResource(mContext, R.string.wencai_see_more)), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                wencaiTextView.setText(spannableString);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(boolean requestTimeOut) {

                }
            });
        }
    }


    /**
     * 显示或隐藏问财
     */
    private void setTipVisible(boolean visible) {
        // Showing the tip gives the chart 16dp of top padding; hiding it gives 8dp.
        if (visible) {
            wencaiTextView.setVisibility(View.VISIBLE);
            flowView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.DP_16), 0, 0);
        } else {
            wencaiTextView.setVisibility(View.GONE);
            flowView.setPadding(0, mContext.getResources().getDimensionPixelOffset(R.dimen.DP_8), 0, 0);

        }
    }

    public void invalidateFlowView() {
        if (flowView != null) {
            flowView.invalidate();
        }
    }


    @NotNull
    @Override
    public View initContainerView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tab_fundflow, null);
        flowView = (FundFlowView) view.findViewById(R.id.fundflowview);
        wencaiTextView = view.findViewById(R.id.id_wencai_text);
        // LinkMovementMethod lets the click spans set later in requestTips respond to taps.
        wencaiTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    @Override
    public void notifyDataChange(@Nullable final Object state) {
        if (state instanceof HangqingStateManager.HangqingStateModel) {
            HangqingStateManager.HangqingStateModel model = (HangqingStateManager.HangqingStateModel) state;
            // Init, loading, error and no-data states leave the header unchanged.
            if (model.getState() == HangqingStateManager.Companion.getInitState() ||
                    model.getState() == HangqingStateManager.Companion.getLoadingState() ||
                    model.getState() == HangqingStateManager.Companion.getErrorState() ||
                    model.getState() == HangqingStateManager.Companion.getNoDataState()) {
                return;
            }
            GlobalHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The state's time becomes the MM-dd header date, paired with the latest
                    // netAmount and unitName.
                    long ms = ((HangqingStateManager.HangqingStateModel) state).getTime();
                    dateText = DateUtil.formatMillis(ms, "MM-dd");
                    setFlowValueWithUnit(dateText, netAmount, unitName, false);
                }
            });
        }
    }

    @Override
    public void onActivity() {
        // Resets the header state so a new activation does not show the previous stock's net
        // amount or date; the tip stays hidden until requestTips succeeds.
        dateText = "";
        netAmount = 0;
        setFlowValue("", 0.0);
        if (flowView != null) {
            flowView.clearData();
        }
        setTipVisible(false);
    }

    @Override
    public void onForeground(boolean changed) {
        super.onForeground(changed);
        // A stockInfo in extData overrides one given through setStockInfo.
        if (extData != null) {
            Object o = extData.get("stockInfo");
            if (o instanceof EQBasicStockInfo) {
                stockInfo = (EQBasicStockInfo) o;
                com.evtanix.ifind.tool.log.Log.info(TAG, "_parseRuntimeParam():stockcode="
                        + stockInfo.mStockCode
                        + ", marketid=" + stockInfo.mMarket);
            }
        }
        // Redraws first, then requests the table data and the tip; both requests use stockInfo as
        // just set.
        invalidateFlowView();  // 强制刷新一次
        request();
        requestTips();

    }

    @Override
    public void onRemove() {
        super.onRemove();
        if (flowView != null) {
            flowView.clearData();
        }
        // Pairs with the registration done in request through registerQueue.
        QueueManagement.removeClient(this);
    }

    @Override
    public void receive(StuffBaseStruct result) {
        if (result instanceof StuffTableStruct) {
            StuffTableStruct struct = (StuffTableStruct) result;
            if (flowView != null) {
                // A new FundFlowData for each reply means unitScale starts at WAN every time, so
                // one reply's YI switch does not carry into the next.
                FundFlowData fundFlowData = new FundFlowData();
                final int unit = fundFlowData.parseFromStruct(struct);
                final FundFlowData flowData = fundFlowData;
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any unit other than WAN gets the larger-unit label.
                        final String unitString = unit == FundFlowData.WAN ? "万元" : "亿元";
                        netAmount = flowData.getNetAmount();
                        unitName = unitString;
                        setFlowValueWithUnit(dateText, netAmount, unitName, false);
                        // flowView is checked again inside the posted task because it is read when
                        // the task runs, not when it was posted.
                        if (flowView != null) {
                            flowView.setFlowData(flowData);
                        }
                    }
                });

            }
        }

    }

    @Override
    public void onRequestRemove() {

    }

    @Override
    public void request() {
        // Both the code and the market must pass their validity checks; otherwise the request is
        // only logged and skipped.
        if (stockInfo != null && stockInfo.isStockCodeValiable() && stockInfo.isMarketIdValiable()) {
            int rid = getRequestId();
            int requestType = 1227;
            int queueId = registerQueue(this);

            String stockCode = stockInfo.mStockCode;
            String marketId = stockInfo.mMarket;
            String params = buildRequestParams(stockCode, marketId);
            boolean needReParse = true;
            boolean needReEnv = true;

            MarketRequest.sendRequestWithAck(rid, requestType, queueId, params, needReParse, needReEnv);
        } else {
            Log.debug(TAG, "request():stockinfo is error,cancel request");
        }
    }

    /**
     * Fixed id, the same on every call.
     */
    private int getRequestId() {
        return 2201;
    }
}
