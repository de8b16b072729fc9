/*
 * Shows the details of one condition order and lets subclasses run operations on it.
 * parseRuntimeParam stores the order and the refresh listener. onForeground then fills the views
 * through bindDataIntoView, and initTheme colors the fixed views and shows the latest account.
 * showRequestDialog opens a confirm dialog. On confirm, submitOperation either jumps to another
 * frame (operation 4) or sends an async request whose reply arrives in receive, where
 * handleResponse decodes the GBK JSON and hands it, on the main thread, to doWhenError or
 * doWhenGetResult. The order can only be shown or operated on once parseRuntimeParam has stored
 * it.
 */
package com.evtanix.ifind.weituo.conditionorder.myorder.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.hexinuilib.widget.BaseRelativeComponent;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoQSLogoManager;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionResponse;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的智能下单
 * 智能下单详情
 *
 */

public abstract class MyOrderDetailPage extends BaseRelativeComponent implements NetWorkClinet {


    /**
     * Order being shown. It is set only by parseRuntimeParam and read by onForeground,
     * bindDataIntoView and submitOperation. It stays null when the runtime parameter held another
     * type.
     */
    protected  ConditionOrderData conditionOrder;
    /**
     * Optional listener taken from the "tjdRefreshSignal" extra of the runtime parameter.
     * notifyListRefresh calls it so the list page can reload.
     */
    public  NotifyTJDRefreshListener mNotifyTJDRefreshListener;
    /**
     * Dialog that onBackground dismisses when the page goes to the background, if one has been
     * stored here.
     */
    protected DialogPlus dialog;

    public MyOrderDetailPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyOrderDetailPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onBackground() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Rebinds each time the page returns to the foreground, so the views reflect the stored
        // order. A null order leaves every view as it was.
        bindDataIntoView(conditionOrder);

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // The listener extra is read only when the value is a ConditionOrderData. Otherwise both
        // fields keep their earlier values, including null.
        if (eqParam != null && eqParam.getValue() instanceof ConditionOrderData) {
            conditionOrder = (ConditionOrderData) eqParam.getValue();
            mNotifyTJDRefreshListener = (NotifyTJDRefreshListener) eqParam.getExtraValue("tjdRefreshSignal");

        }
    }

    /**
     * Left empty. Requests go out from submitOperation on user action, not when the page loads.
     */
    @Override
    public void request() {

    }

    @Override
    public void receive(StuffBaseStruct stuffBaseStruct) {
        // Every reply registered through QueueManagement.getInstanceId(this) in submitOperation
        // arrives here.
        handleResponse(stuffBaseStruct);
    }

    public abstract void doWhenError(ConditionResponse response);

    public abstract void doWhenGetResult(ConditionResponse response);

    /**
     * Routes a reply to one subclass hook. A non-empty error message wins over the result. A reply
     * with neither an error message nor a funcid is dropped without any callback. Both hooks run
     * through GlobalHandler.post, so subclasses can touch views from them.
     */
    private void handleResponse(StuffBaseStruct msg) {
        // Unregisters this page before any parsing, so it is removed from the queue even when the
        // reply is then ignored or fails to decode.
        QueueManagement.removeClient(this);
        if (msg instanceof StuffResourceStruct) {
            StuffResourceStruct stuff = (StuffResourceStruct) msg;
            if (null != stuff.getBuffer()) {
                String s = null;
                try {
                    // The reply bytes are read as GBK text. An unsupported charset ends handling
                    // with only a logged stack trace.
                    s = new String(stuff.getBuffer(), "GBK");
                } catch (UnsupportedEncodingException e) {
                    Log.printStackTrace(e);
                    return;
                }
                // Blank replies, for example only whitespace, are skipped before JSON parsing.
                if (!TextUtils.isEmpty(s.trim())) {

                    final ConditionResponse response = GsonUtil.fromJson(s.trim(), ConditionResponse.class);
                    // A null parse result produces no callback.
                    if (response != null) {
                        if (!TextUtils.isEmpty(response.getErrorMessage())) {
                            GlobalHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doWhenError(response);

                                }
                            });

                        } else if (!TextUtils.isEmpty(response.getFuncid())) {
                            GlobalHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    doWhenGetResult(response);

                                }
                            });

                        }
                    }
                }


            }
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
        // The header takes the skin's white, and all three divide lines share one divider color.
        findViewById(R.id.conditionorder_header).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        findViewById(R.id.divide_line).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        findViewById(R.id.divide_line2).setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_divide_bg));
        findViewById(R.id.divide_line3).setBackgroundColor(HxThemeManager.getSkinColor(getContext(),R.color.ifind_divide_bg));
        setTextThemeColor(R.id.title_condition_target, R.color.weituo_textyunying_subtitle);
        setTextThemeColor(R.id.title_condition_trigger, R.color.weituo_textyunying_subtitle);
        setTextThemeColor(R.id.title_condition_state, R.color.weituo_textyunying_subtitle);
        setTextThemeColor(R.id.title_condition_weituo, R.color.weituo_textyunying_subtitle);
        setTextThemeColor(R.id.title_condition_create_time, R.color.weituo_textyunying_subtitle);
        setTextThemeColor(R.id.title_condition_period_of_validity, R.color.weituo_textyunying_subtitle);

        // Reads the latest account for code 119, the same code submitOperation uses, to show its
        // QsName, its logo looked up by QsId, and its account number. With no account, these views
        // keep their layout defaults.
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(119);
        if (baseAccount != null) {
            setTextValue(R.id.qs_name, baseAccount.getQsName(), R.color.ifind_gray_323232);
            ImageView qs_logo = (ImageView) findViewById(R.id.qs_logo);
            qs_logo.setImageBitmap(WeituoQSLogoManager.getInstance()
                    .getQSLogoBitmap(getContext(), baseAccount.getQsId(), null));
            setTextValue(R.id.qs_number, baseAccount.getAccount(), R.color.weituo_textyunying_subtitle);
        }
    }


    /**
     * Applies a skin color to a TextView by id. Does nothing when the id is not found in this
     * layout.
     */
    public void setTextThemeColor(int id, int colorId) {
        TextView conditionTarget = (TextView) findViewById(id);
        if (conditionTarget != null) {
            conditionTarget.setTextColor(HxThemeManager.getSkinColor(getContext(), colorId));
        }
    }

    /**
     * Sets text and color together. An empty or null value keeps whatever text the view already
     * had, while the color is still updated.
     */
    public void setTextValue(int id, String value, int colorId) {
        TextView conditionTarget = (TextView) findViewById(id);
        if (conditionTarget != null) {
            if (!TextUtils.isEmpty(value)) {
                conditionTarget.setText(value);
            }
            conditionTarget.setTextColor(HxThemeManager.getSkinColor(getContext(), colorId));
        }
    }

    /**
     * Uses the SkinManager drawable for resourceId as the background. Does nothing when the id is
     * not found in the layout.
     */
    public void setBackgroundDrawable(int id, int resourceId) {
        View target = findViewById(id);
        if (target != null) {
            target.setBackground(SkinManager.getInstance().getDrawable(resourceId));
        }
    }

    /**
     * Fills the detail views from one order, and a null order changes nothing. Names and codes are
     * written only when the extend bean exists, because the stock name comes from it.
     */
    public void bindDataIntoView(ConditionOrderData data) {
        if (data != null) {
            ExtendsBean extendsBean = data.getExtend();
            if (extendsBean != null) {
                setTextValue(R.id.condition_target, extendsBean.getStockname(), R.color.ifind_gray_323232);
                setTextValue(R.id.condition_stockcode, data.getStockcode(), R.color.ifind_gray_323232);
                setTextValue(R.id.condition_weituo_stockname, extendsBean.getStockname(), R.color.ifind_gray_323232);
                setTextValue(R.id.condition_weituo_stockcode, data.getStockcode(), R.color.ifind_gray_323232);
            }
            setTextValue(R.id.condition_floatprice, MyOrderUtil.getFloatPriceText(data.getFloatprice()), R.color.ifind_gray_323232);
            setTextValue(R.id.condition_trigger_tv, data.getConditioninfo(), R.color.ifind_gray_323232);
            // State and direction views take both their text and their color from MyOrderUtil,
            // keyed by status and entrust type respectively.
            setTextValue(R.id.condition_state, MyOrderUtil.getStateText(getContext(), data.getStatus()), MyOrderUtil.getStateColor(data.getStatus()));
            setTextValue(R.id.condition_direction, MyOrderUtil.getEntrustTypeText(getContext(), data.getEntrusttype()), MyOrderUtil.getEntrustTypeColor(data.getEntrusttype()));
            // The compact date and time numbers are turned into strings. The date is reformatted
            // to yyyy-MM-dd and the time converted by DateUtil, then the two are joined with two
            // spaces.
            String createTime = DateUtil.reformatCompactDate(String.valueOf(data.getCreatedate()), "yyyy-MM-dd") + "  " + DateUtil.convertCompactTime(String.valueOf(data.getCreatetime()));
            setTextValue(R.id.condition_create_time, createTime, R.color.ifind_gray_323232);


            String deadline = MyOrderUtil.getDeadlineText(getContext(), data);
            // Entrust type 16 shows the exec price with a 元 suffix, so an exec price of 10.5 gives
            // "10.5元". Any other type shows the text for its exec price type. getEntrusttype must
            // be non-null for the unboxing.
            String entrustPrice=16L==data.getEntrusttype().longValue()?data.getExecprice()+"元":MyOrderUtil.getPriceTypeText(data.getExecpricetype());

            setTextValue(R.id.condition_deadline,deadline, R.color.ifind_gray_323232);
            setTextValue(R.id.condition_weituo_number,entrustPrice, R.color.ifind_gray_323232);
            setTextValue(R.id.condition_weituo_price,MyOrderUtil.getEntrustAmountText(getContext(), data), R.color.ifind_gray_323232);
            // Entrust mode "2" shows the label with near-white text on the background resolved by
            // HxThemeManager.resolveDayKey. Any other mode, including null, hides the label.
            if("2".equals(data.getEntrustMode())){
                findViewById(R.id.condition_label).setVisibility(VISIBLE);
                setTextThemeColor(R.id.condition_label,R.color.ifind_white_FFFFFE);
                setBackgroundDrawable(R.id.condition_label,HxThemeManager.resolveDayKey(getContext(), R.drawable.bg_condition_auto_label));
            }else{
                findViewById(R.id.condition_label).setVisibility(GONE);
            }
        }
    }


    /*
     *
     * 显示交易弹窗
     */
    public DialogPlus showRequestDialog(final int tradeType) {
        // The operation code names every logged event for this dialog. Opening the dialog logs the
        // bare code. The negative button dismisses and logs ".quxiao". Any other click submits
        // first and then dismisses. The shown dialog is returned to the caller.
        String cbasObj=getOperationCode(tradeType);
        DialogPlus requestDialog = MyOrderUtil.createOperationDialog(getContext(),
                tradeType, new com.evtanix.ifind.dialog.dialogplus.OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.btn_negative) {
                            dialog.dismiss();
                            TradeCBASUtil.sendStockOperateCbas(1, cbasObj + ".quxiao", null);
                        } else {
                            submitOperation(tradeType,cbasObj);
                            dialog.dismiss();
                        }

                    }
                }, null);
        requestDialog.show();
        TradeCBASUtil.sendStockOperateCbas(1, cbasObj, null);
        return requestDialog;
    }

    /**
     * @param operation
     * 1、删除<br>
     * 2、中止<br>
     * 3、继续<br>
     * 4、重启<br>
     */
    private void submitOperation(int operation,String cbasObj) {
        // Does nothing without a network or when no order was passed in
        // through parseRuntimeParam.
        if (CommonUtils.isNetworkAvailable(HXCommonContext.getAppContext()) && conditionOrder != null) {
            // Operation 4 sends no request. It logs the confirm event and opens frame 3031,
            // passing the condition number and status under keys 10002 and 10003 with show type
            // 233, on the main thread. Each other operation sends a request built from its
            // function id.
            String functionId = MyOrderUtil.getOperationFuncId(operation);
            if (operation == 4) {
                TradeCBASUtil.sendOperateCbas(1, cbasObj+".queren", new CbasJumpPageModel(String.valueOf(3031), null, null));
                EQAction eqAction = new EQGotoFrameAction(1, 3031);
                SparseArray sparseArray = new SparseArray();
                sparseArray.put(10002, conditionOrder.getConditionNo());
                sparseArray.put(10003, conditionOrder.getStatus());
                int showType = 233;
                eqAction.setParam(new EQParam(showType, sparseArray));
                TradeProxy.runOnMainThread(eqAction);
            } else {
                TradeCBASUtil.sendStockOperateCbas(1, cbasObj+".queren", null);
                // Extend2 carries a JSON object with the version tag, the user id, the accounts of
                // the latest account for code 119, the stock code and the market code. Both
                // account fields are left out when there is no account.
                ConditionParams conditionParams = MyOrderUtil.buildConditionParams(functionId, conditionOrder.getConditionNo());
                try {
                    final JSONObject json = new JSONObject();
                    json.put("version", "AF037.08.211.1.1");
                    json.put("userid", TradeProxy.getUserId());
                    BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                    if (null != account) {
                        json.put("stockaccount", account.getAccount());
                        json.put("fundaccount", account.getLoginAccount());
                    }
                    json.put("stockcode", conditionOrder.getStockcode());
                    json.put("marketcode", conditionOrder.getMarketcode());
                    // Extend2 is set only when params were built. The send below happens in either
                    // case.
                    if (conditionParams != null) {
                        conditionParams.setExtend2(json.toString());
                    }
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
                // QueueManagement.getInstanceId registers this page so the reply comes back through receive().
                MyOrderUtil.sendConditionRequestAsync(QueueManagement.getInstanceId(this), conditionParams);
            }
        }
    }
    /**
     * Maps operations 1 to 4 to the event name used for logging. Any other value returns null.
     */
    private String getOperationCode(int operation){
        String operationCode=null;
        switch (operation){
            case 1:operationCode="delete";break;
            case 2:operationCode="stop";break;
            case 3:operationCode="continue";break;

            case 4:operationCode="chongqi";break;
            default:break;
        }

        return operationCode;
    }

    /**
     * 通知列表刷新数据
     */
    public void notifyListRefresh() {
        // Does nothing when no listener came with the runtime parameter.
        if (mNotifyTJDRefreshListener != null) {
            mNotifyTJDRefreshListener.onTjdRefresh();
        }
    }


}
