/*
 * Static helpers that build the data for a condition order covering a list of stocks: the upload
 * bean, the condition params, the JSON and the control request text. They also read trigger and
 * expiry times back out of a Condition and switch the UI between frames. Account identity is read
 * from TradeProxy.getUserId and WeituoAccountUtils.getLatestAccount on every call, so each result
 * follows whichever account is current. Times are written as HHmm00 or yyyyMMddHHmm00 strings, and
 * getTriggerHour and getTriggerTimeMap read that same 14-digit layout back. The navigation methods
 * and isOnApplyPage share the frame ids 3045, 3046 and 3047.
 */
package com.evtanix.ifind.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CtrlRequestTextBuilder;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.conditionorder.data.Condition;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.ifind.weituo.conditionorder.neworder.data.UploadDataBean;
import com.evtanix.ifind.weituo.conditionorder.utils.MyOrderUtil;
import com.evtanix.ifind.weituo.conditionorder.utils.NewOrderUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoApplyUtils {
    private static final String TAG = "AutoApplyUtils";

    /**
     * Entry ids for the control request assembled in buildRequestText; each one is paired with
     * exactly one value there.
     */
    private static final String ID_STOCK_LIST = "2091";
    private static final String ID_PLACE_ORDER_TIME = "2092";
    private static final String ID_ACCOUNT = "2093";
    private static final String ID_VERSION_NO = "2094";

    private static final int VALUE_ZERO = 0;
    private static final int VALUE_TEN = 10;

    static final int VALUE_NINE = 9;
    static final int VALUE_THIRTY = 30;
    static final String KEY_HOUR = "hour";
    static final String KEY_MINUTE = "minute";
    /**
     * Positional format pattern: the first argument goes before 月 and the second before 日, so
     * arguments 3 and 5 give 3月5日.
     */
    static final String DATE_FORMAT = "%1$s月%2$s日";

    private AutoApplyUtils() {
    }

    /**
     * Suffixes the key with the user id and then the current account key, skipping any part that
     * is empty. For example, key k, user u and account a give k_u_a, and with no user the result
     * is k_a. Stored values are therefore kept apart per user and per account.
     */
    static String appendAccountKeys(String key) {
        StringBuilder sb = new StringBuilder(key);
        String userid = TradeProxy.getUserId();
        String accountName = ApplyCommUtil.getCurrentAccountKey();
        if (!TextUtils.isEmpty(userid)) {
            sb.append("_").append(userid);
        }
        if (!TextUtils.isEmpty(accountName)) {
            sb.append("_").append(accountName);
        }
        return sb.toString();
    }

    /**
     * Gives HHmm00 with no date part, so hour 9 and minute 5 give 090500; buildRequestText uses it
     * as the place-order time.
     */
    private static String formatHourMinute(int hour, int minute) {
        return padTwoDigits(hour) + padTwoDigits(minute) + "00";
    }

    /**
     * Appends the same HHmm00 tail to dateText. An 8-character yyyyMMdd date therefore yields the
     * 14-character layout that getTriggerHour and getTriggerTimeMap parse.
     */
    static String formatEndDateTimeKey(String dateText, int hour, int minute) {
        return dateText + padTwoDigits(hour) + padTwoDigits(minute) + "00";
    }

    /**
     * Turns yyyyMMdd plus hour and minute into yyyy-MM-dd HH:mm:00. A date text that is empty or
     * not 8 characters long is dropped and leaves a leading space, so null, 9 and 30 give "
     * 09:30:00".
     */
    static String formatDateTime(String dateText, int hour, int minute) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(dateText) && dateText.length() == 8) {
            sb.append(dateText.substring(0, 4))
                    .append("-")
                    .append(dateText.substring(4, 6))
                    .append("-")
                    .append(dateText.substring(6, 8));
        }

        sb.append(" ").append(padTwoDigits(hour))
                .append(":").append(padTwoDigits(minute))
                .append(":").append("00");
        return sb.toString();
    }

    /**
     * Fills an UploadDataBean from the current user and the latest account. Broker, client and
     * extend2 fields are set only when an account exists, and the condition type, entrust mode and
     * source are always set.
     */
    static UploadDataBean buildUploadData(boolean isAutoApply, boolean isNeedAddParam) {
        UploadDataBean bean = new UploadDataBean();
        String userid = TradeProxy.getUserId();
        // A user id containing any non-digit character is left unset, so Integer.valueOf is never
        // reached with bad text.
        if (StringUtils.isDigits(userid)) {
            bean.setUserid(Integer.valueOf(userid));
        }

        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(32);
        if (baseAccount != null) {
            String brokerid = baseAccount.getQsId();
            String clientid = baseAccount.getLoginAccount();
            if (!TextUtils.isEmpty(brokerid)) {
                bean.setBrokerid(brokerid);
            }
            if (!TextUtils.isEmpty(clientid)) {
                bean.setClientid(clientid);
                // extend carries qsname only when the caller asks for the extra params and a
                // client id is present.
                if (isNeedAddParam) {
                    bean.setFundaccount(clientid);
                    String qsname = baseAccount.getQsNameOrInfo();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("qsname", qsname);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    bean.setExtend(jsonObject.toString());
                }
            }

            // extend2 is written whenever an account exists. org.json drops a key whose value is
            // null, so a null client id or stock account leaves that key out.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("version", "AF037.08.211.1.1");
                jsonObject.put("fundaccount", clientid);
                jsonObject.put("stockaccount", baseAccount.getAccount());

                bean.setExtend2(jsonObject.toString());
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

        }

        // isAutoApply picks between the two condition types; buildConditionParams makes the same
        // choice, so the upload and the query stay consistent.
        if (isAutoApply) {
            bean.setConditiontype(100103);
        } else {
            bean.setConditiontype(100102);
        }
        bean.setEntrustMode("2");
        bean.setSource("3");
        return bean;
    }

    /**
     * If the list is null or empty, no entries are added and the builder's empty output is
     * returned. Otherwise the stock list, the HHmm00 time, the user id and the version text are
     * added, in that order.
     */
    static String buildRequestText(int hour, int minute, List<NewStockInfo> data) {
        CtrlRequestTextBuilder builder = new CtrlRequestTextBuilder();
        String stockList = joinStockCodes(data);
        if (!TextUtils.isEmpty(stockList)) {
            builder.addEntry(ID_STOCK_LIST, stockList);
            builder.addEntry(ID_PLACE_ORDER_TIME, formatHourMinute(hour, minute));
            builder.addEntry(ID_ACCOUNT, TradeProxy.getUserId());
            builder.addEntry(ID_VERSION_NO, "AF037.08.211.1.1");
        }
        return builder.toString();
    }

    /**
     * Returns null when MyOrderUtil gives no params or the user id is empty. Otherwise the flag is
     * set to 1, the amount to 0, and extend2 to the version text plus the params' client id.
     */
    static ConditionParams buildConditionParams(boolean isAutoApply) {
        ConditionParams params = MyOrderUtil.buildConditionParams("700006", null);
        String userid = TradeProxy.getUserId();
        if (params != null && !TextUtils.isEmpty(userid)) {
            params.setFlag(1);
            params.setUserid(Integer.parseInt(userid));

            params.setAmount(0);
            if (isAutoApply) {
                params.setConditiontype(100103);
            } else {
                params.setConditiontype(100102);
            }

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("version", "AF037.08.211.1.1");
                jsonObject.put("fundaccount", params.getClientid());

                params.setExtend2(jsonObject.toString());
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }

            return params;
        }
        return null;
    }

    /**
     * Adds a leading zero below 10, so 9 gives 09 and 12 gives 12; values of 100 or more keep all
     * their digits.
     */
    static String padTwoDigits(int value) {
        return value < 10 ? ("0" + String.valueOf(value)) : String.valueOf(value);
    }

    /**
     * 返回触发时间中的时分（HHmm）对应的整数
     */
    static int getTriggerHour(Condition condition) {
        // Stays 0 when condition is null, when the JSON cannot be parsed, or when the trigger time
        // is missing or malformed.
        int hour = VALUE_ZERO;
        String triggerValue = "";
        if (condition != null) {
            String json = condition.getCondition();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray funcsArray = jsonObject.optJSONArray("STRATEGY_FUNCS");
                if (funcsArray != null && funcsArray.length() > 0) {
                    // Only the first entry of STRATEGY_FUNCS is read; any later entries are
                    // ignored.
                    jsonObject = funcsArray.getJSONObject(0);
                    if (jsonObject.has("FUNC_TRIGE_TIME")) {
                        jsonObject = jsonObject.optJSONObject("FUNC_TRIGE_TIME");
                        if (jsonObject != null) {
                            triggerValue = jsonObject.optString("FID_COND_TRIGGER_TIME");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The value must be exactly 14 digits. Characters 8 to 11 are HHmm, so a value ending
            // in 093000 gives the int 930.
            if (!TextUtils.isEmpty(triggerValue) && triggerValue.length() == 14 && StringUtils.isDigits(triggerValue)) {
                String hourValue = triggerValue.substring(8, 12);
                if (StringUtils.isInt(hourValue)) {
                    hour = Integer.valueOf(hourValue);
                }
            }
        }
        return hour;
    }

    /**
     * Performs the same lookup as getTriggerHour but keeps the hour and minute as two-character
     * strings under KEY_HOUR and KEY_MINUTE, leading zeros included, so a tail of 093000 gives 09
     * and 30. The map is empty when condition is null or the value is not 14 digits, so callers
     * must allow for absent keys.
     */
    static Map<String, String> getTriggerTimeMap(Condition condition) {
        Map<String, String> timeMap = new HashMap<>();
        String triggerValue = "";
        if (condition != null) {
            String json = condition.getCondition();
            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONArray funcsArray = jsonObject.optJSONArray("STRATEGY_FUNCS");
                if (funcsArray != null && funcsArray.length() > 0) {
                    jsonObject = funcsArray.getJSONObject(0);
                    if (jsonObject.has("FUNC_TRIGE_TIME")) {
                        jsonObject = jsonObject.optJSONObject("FUNC_TRIGE_TIME");
                        if (jsonObject != null) {
                            triggerValue = jsonObject.optString("FID_COND_TRIGGER_TIME");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(triggerValue) && triggerValue.length() == 14 && StringUtils.isDigits(triggerValue)) {
                String hourValue = triggerValue.substring(8, 10);
                String minuteValue = triggerValue.substring(10, 12);
                timeMap.put(KEY_HOUR, hourValue);
                timeMap.put(KEY_MINUTE, minuteValue);
            }
        }
        return timeMap;
    }

    /**
     * 组装UploadDataBean对象到json字符串，用于提交委托
     * @param supportNewWT 是否支持新修改委托接口
     * @param quickCounterAvaliable 是否支持 委托下单同步返回（快速反馈）
     * @return json字符串
     */
    public static String buildConditionJson(boolean supportNewWT, boolean quickCounterAvaliable, UploadDataBean uploadData) {
        String json = "";
        if (uploadData != null) {
            try {
                // Gson serializes the bean and the result is reparsed into a JSONObject, because
                // NewOrderUtil.buildRequestParam takes a JSONObject. A JSONException leaves json
                // as "", the same result as a null bean.
                Gson gson = new Gson();
                String jsonObject = gson.toJson(uploadData, UploadDataBean.class);

                json = NewOrderUtil.buildRequestParam(new JSONObject(jsonObject), supportNewWT, quickCounterAvaliable);
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return json;
    }


    /**
     * Joins the stock codes with a pipe, so codes A, B and C give A|B|C. When WeiTuoUtil.listSize
     * reports zero, the result is the empty string.
     */
    private static String joinStockCodes(List<NewStockInfo> data) {
        StringBuilder sb = new StringBuilder();
        boolean isFirst = true;
        if (WeiTuoUtil.listSize(data) > 0) {
            for (NewStockInfo item : data) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append("|");
                }
                sb.append(item.getStockCode());
            }
        }
        return sb.toString();
    }

    static int getExpireDays(Condition condition) {
        if (condition != null) {
            // Expiredate is rendered as text and parsed as yyyyMMdd; a null condition or a value
            // that fails to parse returns -1.
            String expireDateText = String.valueOf(condition.getExpiredate());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            try {
                Date expireDate = dateFormat.parse(expireDateText);
                // The current day comes from server time, not the device clock.
                long nowTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
                Date currDate = new Date(nowTime);
                return DateUtil.daysBetween(expireDate, currDate);
            } catch (ParseException e) {
                Log.printStackTrace(e);
            }
        }
        return -1;
    }

    /**
     * Opens frame 3026 with a param of 229 and 3028, posting the action through
     * TradeProxy.runOnMainThread.
     */
    static void gotoMyOrderPage() {
        Log.debug(TAG, "gotoMyOrderControlPage");
        EQAction action = new EQGotoFrameAction(1, 3026);
        EQGotoParam param = new EQGotoParam(229, 3028);
        action.setParam(param);
        TradeProxy.runOnMainThread(action);
    }

    public static void gotoOrderQueryPage() {
        Log.debug(TAG, "gotoOrderQueryPage");
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 3047));
    }

    /**
     * The stock list is attached as a 228 param only when it is non-empty; otherwise frame 3046
     * opens with no param.
     */
    public static void gotoOrderSettingPage(List<NewStockInfo> data) {
        Log.debug(TAG, "gotoOrderSettingPage");
        EQAction action = new EQGotoFrameAction(1, 3046);
        if (WeiTuoUtil.listSize(data) > 0) {
            EQGotoParam param = new EQGotoParam(228, data);
            action.setParam(param);
        }
        TradeProxy.runOnMainThread(action);
    }

    public static void gotoStockSelectPage() {
        Log.debug(TAG, "gotoStockSelectPage");
        TradeProxy.runOnMainThread(new EQGotoFrameAction(1, 3045));
    }

    /**
     * Matches the three frames opened by gotoStockSelectPage, gotoOrderSettingPage and
     * gotoOrderQueryPage, so a new frame has to be added both here and in its goto method.
     */
    static boolean isOnApplyPage() {
        boolean onApplyPage = false;
        int currFrameId = TradeProxy.getCurrentPageId();
        if (currFrameId == 3045 || currFrameId == 3046 || currFrameId == 3047) {
            onApplyPage = true;
        }
        return onApplyPage;
    }

    /**
     * Shows the toast with duration 2000 only when context is non-null and the current page is one
     * of the three apply frames. Messages arriving after the user has left those frames are
     * dropped.
     */
    static void showToastOnApplyPage(Context context, String text) {
        if (context != null) {
            boolean onApplyPage = AutoApplyUtils.isOnApplyPage();
            if (onApplyPage) {
                ToastUtil.showToast(context, text, 2000);
            }
        }
    }
}
