/*
 * Shows a running automatic new-stock apply order and lets the user stop it or change its trigger
 * time. request() starts queryStockApplyOrder(true), which stores the server's conditions in
 * AutoApplyDataManager and keeps the first one of type 100103 in the condition field. It then
 * fills the stock list, trigger time and remaining-days text from that condition, or returns to
 * the order setting page when none exists. The bottom button leads through a confirm dialog to
 * StopApplyClient, and a confirmed time edit goes to ModifyTimeClient. Both clients build their
 * body from condition, so their buildParams returns an empty string until a query has set it.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AutoApplyStockQueryPage extends AutoApplyStockBasePage implements NetWorkClinet {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The condition order this page shows. It is replaced (possibly with null) on every full query
     * and read by the stop and modify builders, the stock filter, the time loading and the days
     * text.
     */
    private Condition condition;

    public AutoApplyStockQueryPage(Context context) {
        super(context);
    }

    public AutoApplyStockQueryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockQueryPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * tag is the log tag passed to every Log.debug call on this page.
     */
    @Override
    public void setTAG() {
        tag="AutoApplyStockQueryPage";
    }

    /**
     * Puts the page in its applying state: the tip and description texts are set, and the bottom
     * button is labelled as stop, with red text on a white background.
     */
    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        settingTipView.setText(getResources().getText(R.string.applying_stock_tip));
        bottomButton.setText(getResources().getText(R.string.stop_apply));
        bottomButton.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.red_FD5242));
        bottomButton.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF_DG));
        describeView.setVisibility(View.VISIBLE);
        describeView.setText(getResources().getText(R.string.current_apply_order));
    }

    /**
     * Builds a cancel/stop confirm dialog; if the factory returns null, nothing is shown and no
     * stop request can follow.
     */
    private void showStopApplyConfirm() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 初始化内容
        String stopApplyConfirmTitle = getResources().getString(R.string.stop_apply_confirm_title);
        String stopApplyConfirmContent = getResources().getString(R.string.stop_apply_confirm_content);
        String leftText = getResources().getString(R.string.cancel);
        String rightText = getResources().getString(R.string.stop_apply);
        final CustomDialog dialog = HXDialogFactory.createConfirmDialog(getContext(), stopApplyConfirmTitle, stopApplyConfirmContent, leftText, rightText);
        if (dialog != null) {
            Button rightButton = (Button) dialog.findViewById(R.id.ok_btn);
            Button leftButton = (Button) dialog.findViewById(R.id.cancel_btn);
            // Cancel only closes the dialog; no request is sent.
            leftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87674, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                }
            });
            // Stop closes the dialog first, then sends the stop request.
            rightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 87675, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    dialog.dismiss();
                    stopApply();
                }
            });
            dialog.show();
        }
    }

    /**
     * Sends the stop request for the current condition number; the body comes from
     * createStopApplyUploadData when the client builds its params.
     */
    private void stopApply() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "stopApply");
        StopApplyClient client = new StopApplyClient();
        client.setListener(new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Handled as the success path, as its log says. The cached server conditions are
            // cleared by saving null, then the toast, the stop.success CBAS event and the jump to
            // the setting page are posted through GlobalHandler.
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87676, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AutoApplyDataManager.getInstance().saveConditionsFromServer(null);
                Log.debug(tag, "stopApply success");
                GlobalHandler.post(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87678, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        AutoApplyUtils.showToastOnApplyPage(getContext(), getResources().getString(R.string.apply_pause));
                        TradeCBASUtil.sendCbasModel(1, "stop.success", true, null, null, new CbasJumpPageModel(String.valueOf(3046)));
                        AutoApplyUtils.gotoOrderSettingPage(null);
                    }
                });
            }

            // Failure path: logs, reports a stop.failed behaviour event and shows the server
            // message; the cached conditions stay as they were.
            public void onResult(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 87677, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(tag, "stopApply fail");
                TradeCBASUtil.sendBehaviorCbas("stop.failed", true);
                showFailMessage(errorMsg);
            }
        });
        client.request();
    }

    /**
     * Time precedence: default 9:30, then the hour and minute saved in sp_weituo under keys passed
     * through appendAccountKeys, then the condition's trigger time. The trigger time wins only
     * when its map has exactly two entries and both hour and minute are numeric. Example: saved
     * 10:15 and a map {hour "14", minute "05"} give selectTime(14, 5); with minute "ab", the saved
     * 10:15 is used.
     */
    private void loadSelectedTime() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        int h = 9;
        int m = 30;
        h = SPUtils.getInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_hour"), h);
        m = SPUtils.getInt("sp_weituo", AutoApplyUtils.appendAccountKeys("sp_key_apply_order_select_minute"), m);
        Map<String, String> timemap = AutoApplyUtils.getTriggerTimeMap(condition);
        if (WeiTuoUtil.mapSize(timemap) == 2) {
            String hourStr = timemap.get("hour");
            String minuteStr = timemap.get("minute");
            if (StringUtils.isNumeric(hourStr) && StringUtils.isNumeric(minuteStr)) {
                h = Integer.valueOf(hourStr);
                m = Integer.valueOf(minuteStr);
            }
        }
        selectTime(h, m);
    }

    /**
     * Sets the remaining-validity text once per call, through a post on GlobalHandler; nothing
     * here repeats it.
     */
    private void startVerifyCountdown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87671, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                int expireDays = AutoApplyUtils.getExpireDays(condition);
                // A negative day count leaves the previous text untouched; for 3 days, the
                // verify_time_remaind pattern is formatted with "3".
                if (expireDays >= 0) {
                    String verifyTimeRemainTitle = getResources().getString(R.string.verify_time_remaind);
                    String verifyTimeRemain = String.format(verifyTimeRemainTitle, String.valueOf(expireDays));
                    validationExpirationView.setText(verifyTimeRemain);
                }
            }
        });
    }

    /**
     * Never returns null: the result is empty when condition is unset or no selectable stocks
     * exist. Dates are compared as plain integers. With expiredate 100, a stock dated "99" or
     * "100" is kept, "101" is dropped, and a non-numeric sgDate is dropped as well.
     */
    private List<NewStockInfo> getVerifyStockInfos() {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87657, new Class[0], List.class);
        if (localPatchResult.isSupported) {
            return (List) localPatchResult.result;
        }
        List<NewStockInfo> infos = new ArrayList<>();
        if (condition != null) {
            List<NewStockInfo> stockInfos = AutoApplyDataManager.getInstance().getSelectableStocks();
            if (WeiTuoUtil.listSize(stockInfos) > 0) {
                int expiredate = condition.getExpiredate();
                for (NewStockInfo stockInfo : stockInfos) {
                    // 只保留日期不晚于条件单有效期的新股
                    String verifyDate = stockInfo.getSgDate();
                    if (StringUtils.isNumeric(verifyDate)) {
                        int verifyDateInt = Integer.valueOf(verifyDate);
                        if (verifyDateInt <= expiredate) {
                            infos.add(stockInfo);
                        }
                    }
                }
            }
        }
        return infos;
    }

    /**
     * The stop behaviour event is sent on every click, but the confirm dialog only opens once a
     * query has found a condition.
     */
    @Override
    public void handleBottomBtnClickEvent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87662, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendBehaviorCbas("stop", true);
        if (condition != null) {
            showStopApplyConfirm();
        }
    }

    /**
     * Linear scan that returns the first condition of type 100103 in server order, or null when
     * there is no such entry.
     */
    private Condition findApplyCondition(List<Condition> conditions) {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{conditions}, this, changeQuickRedirect, false, 87666, new Class[]{List.class}, Condition.class);
        if (localPatchResult.isSupported) {
            return (Condition) localPatchResult.result;
        }
        if (WeiTuoUtil.listSize(conditions) > 0) {
            for (Condition conditionTmp : conditions) {
                if (conditionTmp.getConditiontype() == 100103) {
                    return conditionTmp;
                }
            }
        }
        return null;
    }

    /**
     * needUpdate true is the page load: the cache, the condition field and the UI are all
     * refreshed. With false, only the cached conditions in AutoApplyDataManager are refreshed;
     * condition and the UI stay as they are.
     */
    private void queryStockApplyOrder(final boolean needUpdate) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(needUpdate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87656, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "queryStockApplyOrder");
        StockApplyOrderQueryClient client = new StockApplyOrderQueryClient();
        client.request(true, new StockApplyOrderQueryClient.IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(List<Condition> conditions) {
                if (PatchProxy.proxy(new Object[]{conditions}, this, changeQuickRedirect, false, 87668, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(tag, "queryStockApplyOrder success");
                // Saved whatever needUpdate is, so the data manager always holds the latest server
                // list after a successful query.
                AutoApplyDataManager.getInstance().saveConditionsFromServer(conditions);
                if (needUpdate) {
                    // The field is overwritten even with null, after which the page leaves for the
                    // order setting page.
                    condition = findApplyCondition(conditions);
                    if (condition != null) {
                        // Order matters: the stock filter, the time loading and the days text all
                        // read the condition just assigned.
                        List<NewStockInfo> infos = getVerifyStockInfos();
                        setData(infos);
                        loadSelectedTime();
                        startVerifyCountdown();
                    } else {
                        GlobalHandler.post(new Runnable() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87670, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                AutoApplyUtils.gotoOrderSettingPage(null);
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorMsg}, this, changeQuickRedirect, false, 87669, new Class[]{String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(tag, "queryStockApplyOrder fail");
                // On a failed load, the list is cleared and the time falls back to the saved or
                // default values; condition keeps whatever it held before.
                if (needUpdate) {
                    showFailMessage(errorMsg);
                    setData(null);
                    loadSelectedTime();
                }
            }
        });
    }

    /**
     * On success, the picker shows the new time at once, and the cache is re-queried without
     * redrawing; the condition field is not replaced by that re-query.
     */
    private void sendModifyTimeRequest(final int hourInt, final int minuteInt) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(hourInt), Integer.valueOf(minuteInt)}, this, changeQuickRedirect, false, 87661, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "sendModifyTimeClient hourInt:" + hourInt + " minuteInt:" + minuteInt);
        ModifyTimeClient client = new ModifyTimeClient(hourInt, minuteInt);
        client.setListener(new IRequestListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87672, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(tag, "sendModifyTimeClient success");
                selectTime(hourInt, minuteInt);
                queryStockApplyOrder(false);
                AutoApplyUtils.showToastOnApplyPage(getContext(), getResources().getString(R.string.modify_time_success));
            }

            @Override
            public void onResult(String errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{errorCode, errorMsg}, this, changeQuickRedirect, false, 87673, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.debug(tag, "sendModifyTimeClient fail");
                showFailMessage(errorMsg);
            }
        });
        client.request();
    }

    /**
     * Request for funcid 700003. Hour and minute are fixed at construction and turned into the
     * body when buildParams runs.
     */
    public class ModifyTimeClient extends AutoApplyBaseClient {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int hour;

        private int minute;

        ModifyTimeClient(int hour, int minute) {
            this.hour = hour;
            this.minute = minute;
        }

        @Override
        public String buildParams(boolean isSupportNewWT, boolean isQuickCounter) {
            PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isSupportNewWT ? (byte) 1 : (byte) 0), Byte.valueOf(isQuickCounter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87679, new Class[]{Boolean.TYPE, Boolean.TYPE}, String.class);
            if (localPatchResult.isSupported) {
                return (String) localPatchResult.result;
            }
            UploadDataBean uploadData = createModifyTimeUploadData(hour, minute);
            // Without upload data (no condition, or buildUploadData gave null), an empty params
            // string is returned instead of JSON.
            return uploadData != null ? AutoApplyUtils.buildConditionJson(isSupportNewWT, isQuickCounter, uploadData) : "";
        }
    }

    /**
     * Private constructor, so only this page creates it; the body targets whatever condition is
     * held when buildParams runs.
     */
    public class StopApplyClient extends AutoApplyBaseClient {

        public static ChangeQuickRedirect changeQuickRedirect;

        private StopApplyClient() {
        }

        @Override
        public String buildParams(boolean isSupportNewWT, boolean isQuickCounter) {
            PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{Byte.valueOf(isSupportNewWT ? (byte) 1 : (byte) 0), Byte.valueOf(isQuickCounter ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 87680, new Class[]{Boolean.TYPE, Boolean.TYPE}, String.class);
            if (localPatchResult.isSupported) {
                return (String) localPatchResult.result;
            }
            UploadDataBean uploadData = createStopApplyUploadData();
            return uploadData != null ? AutoApplyUtils.buildConditionJson(isSupportNewWT, isQuickCounter, uploadData) : "";
        }
    }

    /**
     * Returns null unless both the base upload data and condition exist. Otherwise it sets entrust
     * type 16, the condition number and funcid 700002.
     */
    public UploadDataBean createStopApplyUploadData() {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87655, new Class[0], UploadDataBean.class);
        if (localPatchResult.isSupported) {
            return (UploadDataBean) localPatchResult.result;
        }
        UploadDataBean uploadDataBean = AutoApplyUtils.buildUploadData(true, false);
        if (uploadDataBean != null && condition != null) {
            uploadDataBean.setEntrusttype(16);
            uploadDataBean.setConditionno(condition.getConditionNo());
            uploadDataBean.setFuncid("700002");
            return uploadDataBean;
        }
        return null;
    }

    /**
     * Keeps the condition's expiry date and changes only the time. conditionInfo is the formatted
     * date-time followed by the apply string, and the condition text comes from
     * NewOrderUtil.buildTimeCondition on the end date-time key. The null rules and entrust type 16
     * match the stop body; funcid is 700003.
     */
    public UploadDataBean createModifyTimeUploadData(int hourInt, int minuteInt) {
        PatchProxyResult localPatchResult = PatchProxy.proxy(new Object[]{Integer.valueOf(hourInt), Integer.valueOf(minuteInt)}, this, changeQuickRedirect, false, 87654, new Class[]{Integer.TYPE, Integer.TYPE}, UploadDataBean.class);
        if (localPatchResult.isSupported) {
            return (UploadDataBean) localPatchResult.result;
        }
        UploadDataBean uploadDataBean = AutoApplyUtils.buildUploadData(true, false);
        if (uploadDataBean != null && condition != null) {
            String conditionInfo = AutoApplyUtils.formatDateTime(String.valueOf(condition.getExpiredate()), hourInt, minuteInt) + getResources().getString(R.string.apply);
            String conditionItem = AutoApplyUtils.formatEndDateTimeKey(String.valueOf(condition.getExpiredate()), hourInt, minuteInt);
            String number = NewOrderUtil.buildTimeCondition(conditionItem);
            uploadDataBean.setEntrusttype(16);
            uploadDataBean.setCondition(number);
            uploadDataBean.setConditioninfo(conditionInfo);
            uploadDataBean.setConditionno(condition.getConditionNo());
            uploadDataBean.setFuncid("700003");
            return uploadDataBean;
        }
        return null;
    }

    /**
     * The dialog is dismissed first, whatever the input; an empty or non-integer hour or minute
     * then ends silently with no request. No range check is made here, so "25" and "61" would be
     * sent as given. For example, "9" and "30" lead to sendModifyTimeRequest(9, 30).
     */
    @Override
    public void onModifyApplyTimeConfirm(String hour, String minute) {
        if (PatchProxy.proxy(new Object[]{hour, minute}, this, changeQuickRedirect, false, 87660, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug(tag, "onModifyApplyTimeConfirm");
        AutoApplyDataManager.getInstance().dismissModifyTimeDialog();
        if (!TextUtils.isEmpty(hour) && !TextUtils.isEmpty(minute) && StringUtils.isInt(hour) && StringUtils.isInt(minute)) {
            int hourInt = Integer.valueOf(hour);
            int minuteInt = Integer.valueOf(minute);
            sendModifyTimeRequest(hourInt, minuteInt);
        }
    }

    @Override
    public void receive(StuffBaseStruct stuffStruct) {
    }

    /**
     * Page entry point: a full load that also updates the UI.
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 87667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        queryStockApplyOrder(true);
    }

}
