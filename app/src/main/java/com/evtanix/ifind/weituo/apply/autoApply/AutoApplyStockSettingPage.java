/*
 * Drives the apply-settings page for scheduled new-stock subscription. On foreground it registers
 * itself as the back listener, refreshes the tip, loads the selectable stocks and restores the
 * saved hour and minute. The bottom button sends either a single conditional order through
 * CommitClient or a batch through MultiCommitClient, depending on whether the data manager
 * supports stock apply. Each client field also acts as an in-flight guard: it is set before
 * sending and cleared in every callback, so a second tap while a request is outstanding is
 * ignored. Pressing back opens a confirmation dialog before the page is left.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.interfacemoudle.proxy.callback.onBackActionOnTopListener;

import java.util.List;

/**
 * DESC: 股票设置界面
 */
public class AutoApplyStockSettingPage extends AutoApplyStockBasePage implements onBackActionOnTopListener {
    /**
     * 申购提交请求客户端
     */
    private CommitClient commitClient;
    /**
     * 多笔申购提交请求客户端
     */
    private MultiCommitClient multiCommitClient;
    /**
     * 申购设置页取消下单对话框
     */
    private Dialog cancelDialog;
    /**
     * 申购有效期30天
     */
    private static final int EXPIRE_DAYS = 30;

    public AutoApplyStockSettingPage(Context context) {
        super(context);
    }

    public AutoApplyStockSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSettingPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the dialog lazily on first use and reuses it afterwards. If there is no live
     * activity, or the factory returns null, nothing is shown and the next back press tries again.
     */
    private void showCancelDialog() {
        Log.debug(tag, "showCancelDialog");
        if (cancelDialog == null) {
            Activity activity = TradeProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            String title = getResources().getString(R.string.new_order_cancel_new_dialog_title);
            cancelDialog = HXDialogFactory.createStandardTipDialog(getContext(), title,
                    getResources().getString(R.string.new_order_cancel_dialog_content),
                    getResources().getString(R.string.new_order_cancel_dialog_left), null,
                    getResources().getString(R.string.new_order_cancel_dialog_right));
            if (cancelDialog == null) {
                return;
            }

            LinearLayout layout = (LinearLayout) cancelDialog.findViewById(R.id.content_layout);
            // The first child is cast to TextView, so the dialog layout must put its message text
            // first for the centering to work.
            if (layout.getChildCount() > 0) {
                ((TextView) layout.getChildAt(0)).setGravity(Gravity.CENTER_HORIZONTAL);
            }

            View cancelBtn = cancelDialog.findViewById(R.id.cancel_btn);
            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog and keeps the user on the settings page.
                    cancelDialog.dismiss();
                }
            });
            View okBtn = cancelDialog.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm closes the dialog, then runs a back action on the main thread to
                    // leave the page.
                    cancelDialog.dismiss();
                    TradeProxy.runOnMainThread(new EQBackAction(1));
                }
            });
            cancelDialog.show();
        } else {
            cancelDialog.show();
        }
    }

    /***
     * 刷新入口页面的文本提示
     */
    private void refreshEntranceTip() {
        // With stock apply supported, the tip is filled with the 30-day validity and the formatted
        // expiry date, and the description is shown. Otherwise a fixed text is used and the
        // description is hidden.
        if (AutoApplyDataManager.getInstance().isSupportStockApply()) {
            String format = getResources().getString(R.string.auto_apply_entrance_tip);
            validationExpirationView.setText(String.format(format, "" + EXPIRE_DAYS, getExpireDateStr()));
            describeView.setVisibility(View.VISIBLE);
            describeView.setText(getResources().getText(R.string.can_apply_list_description));
        } else {
            CharSequence entranceTip = getResources().getText(R.string.auto_apply_order_stock);
            validationExpirationView.setText(entranceTip);
            describeView.setVisibility(View.GONE);
        }
    }

    /***
     * 获取申购结束时间
     *
     * @return the end date string
     */
    private String getEndTime() {
        // Returns the DateUtil offset string for 30 days ahead. getExpireDate parses it as an int,
        // and getExpireDateStr expects eight characters.
        return DateUtil.getDateOffsetString(EXPIRE_DAYS);
    }

    /***
     * 获取申购有效期（int值）
     *
     * @return the expire date
     */
    private int getExpireDate() {
        // Integer.valueOf throws NumberFormatException if the offset string is not a plain
        // integer; there is no fallback here.
        return Integer.valueOf(getEndTime());
    }

    /***
     * 获取申购有效期
     *
     * @return the expire date string
     */
    private String getExpireDateStr() {
        String date = DateUtil.getDateOffsetString(EXPIRE_DAYS);
        // An empty or wrong-length string yields the "--" placeholder instead of being cut with
        // substring.
        if (TextUtils.isEmpty(date) || date.length() != 8) {
            return "--";

        }
        // Characters 4 and 5 become the month and characters 6 and 7 the day, with leading zeros
        // kept as they are in the source string.
        String endDateStr = String.format("%1$s月%2$s日", date.substring(4, 6), date.substring(6));
        return endDateStr;
    }

    /***
     * 构建申购上传参数
     *
     * @return the upload data bean
     */
    private UploadDataBean buildUploadDataBean() {
        // Starts from the shared base bean. A null base aborts the whole build, and
        // CommitClient.buildParams then returns an empty string.
        UploadDataBean bean = AutoApplyUtils.buildUploadData(true, true);
        if (bean != null) {
            bean.setFuncid("700001");
        } else {
            return null;
        }

        String endDateTime = getEndTime();
        // The readable condition text and the condition key come from the same end date and the
        // chosen hour and minute, so both describe the same trigger moment. NewOrderUtil turns the
        // key into the time condition.
        String conditionInfo = AutoApplyUtils.formatDateTime(endDateTime, applyHour, applyMinute)
                + getResources().getString(R.string.apply);
        String endDateTimeKey = AutoApplyUtils.formatEndDateTimeKey(endDateTime, applyHour, applyMinute);
        String condition = NewOrderUtil.buildTimeCondition(endDateTimeKey);
        int expiredate = getExpireDate();

        bean.setEntrusttype(16);
        bean.setCondition(condition);
        bean.setConditioninfo(conditionInfo);
        // The expiry is the same 30-day offset date as an int, so the order expires on the day its
        // time condition names.
        bean.setExpiredate(expiredate);
        return bean;
    }

    /**
     * 申购后续操作
     */
    private void trackApplyResult() {
        // The tracked page id matches where the user is sent: 3047 with the order query page when
        // stock apply is supported, otherwise 3026 with the my-orders page.
        if (AutoApplyDataManager.getInstance().isSupportStockApply()) {
            recordCbasResult(3047);
            AutoApplyUtils.gotoOrderQueryPage();
        } else {
            recordCbasResult(3026);
            AutoApplyUtils.gotoMyOrderPage();
        }
    }

    /**
     * 发送申购提交请求
     */
    private void sendAutoCommit() {
        Log.debug(tag, "sendAutoCommitClient");
        // A non-null client means a request is already in flight, so this call returns without
        // sending a second one.
        if (commitClient == null) {
            commitClient = new CommitClient();
        } else {
            return;
        }

        // In this listener, onStart is the success path. Both callbacks clear the guard field
        // first, so the next tap can submit again.
        commitClient.setListener(new IRequestListener() {
            @Override
            public void onStart() {
                Log.debug(tag, "sendAutoCommitClient success");
                commitClient = null;
                // The toast and page switch are posted to GlobalHandler rather than run directly
                // inside the request callback.
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AutoApplyUtils.showToastOnApplyPage(getContext(), getResources().getString(R.string.apply_success));
                        trackApplyResult();
                    }
                });
            }

            @Override
            public void onResult(String errorCode, String errorInfo) {
                Log.debug(tag, "sendAutoCommitClient fail");
                commitClient = null;
                TradeCBASUtil.sendBehaviorCbas("confirm.failed", true);
                // A duplicate-order error code still navigates onward, as on success but without
                // the toast. It does so after the confirm.failed event has already been sent. Any
                // other code shows the error text and stays on the page.
                if (!TextUtils.isEmpty(errorCode)
                        && TextUtils.equals(errorCode, CommitClient.ERROR_CODE_DUPLICATE_ORDER)) {
                    GlobalHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            trackApplyResult();
                        }
                    });
                } else {
                    showFailMessage(errorInfo);
                }
            }
        });
        commitClient.request();
    }

    /***
     * 发送申购结果埋点
     *
     * @param pageId the page id
     */
    private void recordCbasResult(int pageId) {
        // Sends a confirm.success event whose jump model carries the destination page id as a
        // string; for example, 3047 becomes "3047".
        TradeCBASUtil.sendCbasModel(1, "confirm.success", true, null, null, new CbasJumpPageModel(String.valueOf(pageId)));
    }

    /**
     * 发送多笔申购提交请求
     */
    private void sendSelectCommit() {
        Log.debug(tag, "sendSelectCommitClient");
        // Uses the same in-flight guard as sendAutoCommit, here on multiCommitClient.
        if (multiCommitClient == null) {
            multiCommitClient = new MultiCommitClient();
        } else {
            return;
        }
        // The request text is built once from the current hour, minute and stock list before the
        // request is sent.
        String buildRequestText = AutoApplyUtils.buildRequestText(applyHour, applyMinute, stockInfoList);
        multiCommitClient.setListener(new IMultiRequestListener() {
            @Override
            public void onSuccess(List<MultiResponse> multiResponseList) {
                Log.debug(tag, "sendSelectCommitClient success");
                multiCommitClient = null;
                // Per-stock results are passed to the data manager. This path shows no toast and
                // does no navigation of its own.
                AutoApplyDataManager.getInstance().handleMultiApplyResult(multiResponseList);
            }

            @Override
            public void onError(String errorInfo) {
                Log.debug(tag, "sendSelectCommitClient fail");
                multiCommitClient = null;
                showFailMessage(errorInfo);
            }
        });
        multiCommitClient.sendRequest(buildRequestText);
    }

    @Override
    public void handleBottomBtnClickEvent() {
        // The same support flag picks both the request path and, on success, the follow-up page.
        if (AutoApplyDataManager.getInstance().isSupportStockApply()) {
            sendAutoCommit();
        } else {
            sendSelectCommit();
        }
    }

    @Override
    public void onBackAction() {
        // The dialog is shown from a posted Runnable instead of directly inside the back callback.
        GlobalHandler.post(new Runnable() {
            @Override
            public void run() {
                showCancelDialog();
            }
        });
    }

    @Override
    public void onBackground() {
        super.onBackground();
        // Unregistering while hidden keeps back presses on other pages from opening this dialog.
        // onForeground registers the listener again.
        TradeProxy.removeTitleBarBackListener();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        TradeProxy.setBackActionListener(this);
        refreshEntranceTip();

        if (AutoApplyDataManager.getInstance().isSupportStockApply()) {
            setData(AutoApplyDataManager.getInstance().getSelectableStocks());
        }
        // Restores the last chosen time from per-account preference keys, defaulting to 9 and 30
        // when nothing has been saved.
        selectTime(SPUtils.getInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_hour"), 9),
                SPUtils.getInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_minute"), 30));
    }

    @Override
    public void onModifyApplyTimeConfirm(String hour, String minute) {
        Log.debug(tag, "onModifyApplyTimeConfirm");
        AutoApplyDataManager.getInstance().dismissModifyTimeDialog();
        // The time dialog is closed first. An empty or non-integer hour or minute then leaves the
        // previous time unchanged and shows no toast.
        if (TextUtils.isEmpty(hour) || TextUtils.isEmpty(minute)
                || !StringUtils.isInt(hour) || !StringUtils.isInt(minute)) {
            return;
        }
        selectTime(Integer.valueOf(hour), Integer.valueOf(minute));
        AutoApplyUtils.showToastOnApplyPage(getContext(), getResources().getString(R.string.modify_time_success));
    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        // Only a parameter of value type 228 carries the stock list; null or any other type is
        // ignored.
        if (eqParam == null || eqParam.getValueType() != 228) {
            return;
        }
        // The value is passed on as a raw List, so its element type is not checked here.
        setData((List) eqParam.getValue());
    }

    @Override
    public void setTAG() {
        this.tag = "AutoApplyStockSettingPage";
    }

    @Override
    public void updateView() {
        // The texts and the white-on-red button colors are read through the skin manager each time
        // the view updates.
        settingTipView.setText(getResources().getText(R.string.set_apply_stock_tip));
        bottomButton.setText(getResources().getText(R.string.commit));

        bottomButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
        bottomButton.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_red_E93030));
    }

    /**
     * 股票申购提交请求客户端
     */
    public class CommitClient extends AutoApplyBaseClient {
        /**
         * 重复下单错误提示
         */
        static final String ERROR_CODE_DUPLICATE_ORDER = "-2015";

        /**
         * The private constructor means only this page creates the client, one per request in
         * sendAutoCommit.
         */
        private CommitClient() {}

        @Override
        public String buildParams(boolean newWT, boolean qmt) {
            UploadDataBean bean = buildUploadDataBean();
            if (bean == null) {
                return "";
            } else {
                return AutoApplyUtils.buildConditionJson(newWT, qmt, bean);
            }
        }
    }
}
