/*
 * Static helpers for the my-condition-order screens, holding no state of their own. The gates
 * decide whether the feature is shown from the pure-entrustment switch and the latest account
 * picked with SELECT_TYPE_119. Other helpers turn status, entrust-type and amount codes into
 * resource strings, colors and icons, and format dates, countdowns and float prices. Price-level
 * text and price codes are converted through two string arrays and two index maps.
 * getOperationFuncId supplies the function id for buildConditionParams, whose result goes to
 * sendConditionRequest on one of two frame/page channels. Every account-dependent helper re-reads
 * the current account, so results follow whichever account is latest at call time.
 */
package com.evtanix.ifind.weituo.conditionorder.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.dialogplus.DefaultHolder;
import com.evtanix.ifind.dialog.dialogplus.DialogPlus;
import com.evtanix.ifind.dialog.dialogplus.OnClickListener;
import com.evtanix.ifind.dialog.dialogplus.OnDismissListener;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.conditionorder.data.ConditionOrderData;
import com.evtanix.ifind.weituo.conditionorder.data.ExtendsBean;
import com.evtanix.ifind.weituo.conditionorder.myorder.data.ConditionParams;
import com.evtanix.ifind.weituo.conditionorder.myorder.interfaces.NotifyTJDRefreshListener;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.moni.AccountMoni;
import com.evtanix.ifind.weituo.voicetrans.VoiceTransConstant;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 我的条件单：功能开关、账户判断、状态文字与颜色、请求发送和跳转
 */
public class MyOrderUtil {

    /** 监控中 */
    private static final String STATUS_MONITORING = "3";
    /** 已暂停 */
    private static final String STATUS_PAUSED = "4";
    /**
     * Entrust type codes are compared against ConditionOrderData.getEntrusttype(). Any other code
     * gets empty type text and falls back to the buy color and icon.
     */
    private static final long ENTRUST_TYPE_BUY = 1L;
    private static final long ENTRUST_TYPE_SELL = 2L;
    /** 新股申购 */
    private static final long ENTRUST_TYPE_APPLY = 16L;
    /**
     * Only "1" counts as confirmed. Any other flag, including null, picks the not-confirmed text.
     */
    private static final String CONFIRM_YES = "1";
    /**
     * Amount type "2" adds the share unit and "3" shows the money amount in yuan. Other types show
     * the bare amount.
     */
    private static final String AMOUNT_TYPE_SHARES = "2";
    private static final String AMOUNT_TYPE_MONEY = "3";
    /**
     * Inclusive upper bound, so a countdown shows for 0 to 3 remaining days.
     */
    private static final int COUNTDOWN_DAYS = 3;
    /**
     * Duration in milliseconds, passed to ToastUtil.
     */
    private static final int TOAST_DURATION = 2000;
    /**
     * Frame/page pair used when the branch allows the new entrust module and the account is not a
     * quick counter.
     */
    private static final int FRAME_NEW_WT = 4234;
    private static final int PAGE_NEW_WT = 1101;
    /**
     * Fallback frame/page pair for every other account, including when there is no account.
     */
    private static final int FRAME_CONDITION = 3026;
    private static final int PAGE_CONDITION = 1842;
    /**
     * Frame targeted both by the jump to the order page and by the CBAS jump event.
     */
    private static final int FRAME_CONDITION_TRADE = 5233;
    private static final String DATE_PATTERN = "yyyyMMdd";
    /** 当前页面可支持的条件类型：时间、股价、涨跌幅、均线、MACD、新股申购、止盈止损 */
    private static final long[] SUPPORTED_CONDITION_TYPES = {100101L, 100102L, 100103L, 100201L, 100202L, 100301L, 100302L, 100401L, 100402L, 100403L, 100404L};

    /**
     * Private constructor, so the class is never instantiated and all access goes through the
     * static helpers.
     */
    private MyOrderUtil() {
    }

    /**
     * Looked up again on every call, never cached. The result may be null, and each caller handles
     * null itself.
     */
    private static BaseAccount currentAccount() {
        return WeituoAccountUtils.getLatestAccount(WeituoAccountUtils.SELECT_TYPE_119);
    }

    /**
     * 条件单总开关：非纯委托模式
     */
    public static boolean isMyOrderOpen() {
        // The feature is open unless pure-entrustment mode is on.
        return !WTModuleSwitchUtils.isPureEntrustmenOn();
    }

    /**
     * 当前账户是沪深普通账户（不含模拟）
     */
    public static boolean isMyOrderAccountReady() {
        BaseAccount account = currentAccount();
        // A null account fails instanceof, so having no account gives false. Simulated accounts
        // are rejected even when they are also AccountHS.
        return account instanceof AccountHS && !(account instanceof AccountMoni);
    }

    /**
     * 当前账户已登录成功过且有资金账号
     */
    public static boolean isConditionOrderReady() {
        BaseAccount account = currentAccount();
        // All three must hold: an account exists, it has a positive login-success time, and it has
        // a non-empty login account.
        return account != null && account.getLoginSuccessTime() > 0 && !TextUtils.isEmpty(account.getLoginAccount());
    }

    public static boolean isConditionOrderEnabled() {
        // Combines the mode switch with the account-type check. isSupportConditionOrder adds a
        // module-level account check on top.
        return isMyOrderOpen() && isMyOrderAccountReady();
    }

    public static boolean isSupportConditionOrder() {
        return isConditionOrderEnabled() && WTModuleSwitchUtils.isAccountSupported(currentAccount());
    }

    /**
     * 营业部支持新委托模块时才可选触发后自动委托
     */
    public static boolean isTriggerModeSupported() {
        BaseAccount account = currentAccount();
        // Same branch check that sendConditionRequest uses to pick the new-module channel. No
        // account gives false.
        return account != null && WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
    }

    public static boolean isAccountFlagSet() {
        BaseAccount account = currentAccount();
        // Returns false when there is no current account.
        return account != null && account.isSupportNativeStrategy();
    }

    public static boolean isInTradingWindow() {
        WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
        // Both the trading-day and trading-hours checks must pass, each called with the true flag.
        return manager.isTradeDate(true) && manager.isDuringTradingHours(true);
    }

    /**
     * 触发日期（yyyyMMdd）不是今天即已过期
     */
    public static boolean isExpired(long triggerDate) {
        // Any date other than today counts as expired, whether past or future, and so does zero.
        return !WeituoDateTimeManager.getInstance().isToday(String.valueOf(triggerDate), true);
    }

    public static boolean isSupportedConditionType(Long conditionType) {
        // A null boxed value is treated as unsupported, so it is never unboxed in the comparison
        // below.
        if (conditionType == null) {
            return false;
        }
        // Linear scan over the 11 supported codes, unboxing the argument for each comparison.
        for (long type : SUPPORTED_CONDITION_TYPES) {
            if (type == conditionType) {
                return true;
            }
        }
        return false;
    }

    public static String getStateText(Context context, String status) {
        // "3" means monitoring and "4" means paused. Anything else, including null, shows as
        // finished. equals is called on the constant, so a null status does not throw.
        if (STATUS_MONITORING.equals(status)) {
            return context.getString(R.string.condition_status_monitoring);
        } else if (STATUS_PAUSED.equals(status)) {
            return context.getString(R.string.condition_status_paused);
        }
        return context.getString(R.string.condition_status_finished);
    }

    public static int getStateColor(String status) {
        // Only monitoring orders are orange. Paused, finished and unknown statuses are all gray.
        if (STATUS_MONITORING.equals(status)) {
            return R.color.ifind_orange_FF801A;
        }
        return R.color.ifind_gray_999999;
    }

    /**
     * 触发后的确认文字，申购单与委托单分开
     */
    public static String getConfirmText(Context context, String confirmFlag, boolean isApply) {
        boolean confirmed = CONFIRM_YES.equals(confirmFlag);
        // Subscription orders use their own pair of confirmed and not-confirmed strings.
        if (isApply) {
            return context.getString(confirmed ? R.string.condition_apply_confirm : R.string.condition_apply_not_confirm);
        }
        return context.getString(confirmed ? R.string.condition_weituo_confirm : R.string.condition_weituo_not_confirm);
    }

    /**
     * 委托状态文字，%s 处填入备注
     */
    public static String getEntrustStatusText(Context context, String entrustStatus) {
        return context.getString(R.string.condition_entrust_failed_reason);
    }

    /**
     * 有效期（yyyyMMdd）在三天内时显示剩余天数，否则为空
     */
    public static String getCountdownText(Context context, Long expireDate) {
        // A null, zero or negative expiry gives no countdown.
        if (expireDate == null || expireDate <= 0) {
            return "";
        }
        // A new formatter is made on each call because SimpleDateFormat instances must not be
        // shared across threads.
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        try {
            Date expire = format.parse(String.valueOf(expireDate));
            // Today is formatted and parsed with the same pattern, so both dates fall at midnight
            // and their difference is whole days.
            Date today = format.parse(WeituoDateTimeManager.getInstance().formatDate(DATE_PATTERN, true));
            if (expire == null || today == null) {
                return "";
            }
            // toDays truncates the difference. An expiry 2 days ahead gives 172800000 ms, which is
            // 2, and is shown. A past date gives a negative value, and 4 days ahead exceeds the
            // bound; both return "".
            long days = TimeUnit.MILLISECONDS.toDays(expire.getTime() - today.getTime());
            if (days >= 0 && days <= COUNTDOWN_DAYS) {
                return context.getString(R.string.condition_countdown_days, days);
            }
        } catch (ParseException e) {
            // A parse failure is logged and falls through to the empty result.
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * 买卖方向加数量，如“买入 100股”
     */
    public static String getOperationText(Context context, ConditionOrderData data) {
        // A null order gives "" rather than a lone space.
        if (data == null) {
            return "";
        }
        // For example, type 1 with amount type "2" and amount 100 gives the buy text, a space,
        // then 100 followed by the share unit.
        return getEntrustTypeText(context, data.getEntrusttype()) + " " + getEntrustAmountText(context, data);
    }

    public static String getEntrustTypeText(Context context, Long entrustType) {
        if (entrustType == null) {
            return "";
        }
        if (entrustType == ENTRUST_TYPE_BUY) {
            return context.getString(R.string.condition_entrust_buy);
        } else if (entrustType == ENTRUST_TYPE_SELL) {
            return context.getString(R.string.condition_entrust_sell);
        } else if (entrustType == ENTRUST_TYPE_APPLY) {
            return context.getString(R.string.condition_entrust_apply);
        }
        return "";
    }

    public static int getEntrustTypeColor(Long entrustType) {
        // Only sell orders are blue. Buy, subscription, unknown and null types are red.
        if (entrustType != null && entrustType == ENTRUST_TYPE_SELL) {
            return R.color.ifind_blue_4691EE;
        }
        return R.color.ifind_red_E93030;
    }

    public static int getEntrustTypeIcon(Context context, Long entrustType) {
        // Sell and subscription orders have their own icons. Every other type, including null,
        // uses the buy icon.
        if (entrustType != null && entrustType == ENTRUST_TYPE_SELL) {
            return R.drawable.ic_condition_sell;
        } else if (entrustType != null && entrustType == ENTRUST_TYPE_APPLY) {
            return R.drawable.ic_condition_apply;
        }
        return R.drawable.ic_condition_buy;
    }

    public static String getEntrustAmountText(Context context, ConditionOrderData data) {
        // The money type is checked first. The shares type needs a non-null amount, and any other
        // case shows the bare amount or "".
        if (AMOUNT_TYPE_MONEY.equals(data.getExecamounttype())) {
            return data.getExecmoney() + context.getString(R.string.condition_unit_yuan);
        }
        if (AMOUNT_TYPE_SHARES.equals(data.getExecamounttype()) && data.getExecamount() != null) {
            return data.getExecamount() + context.getString(R.string.condition_unit_share);
        }
        return data.getExecamount() == null ? "" : String.valueOf(data.getExecamount());
    }

    /**
     * 以当前账户的券商和资金账号组装请求参数，没有账户时返回null
     */
    public static ConditionParams buildConditionParams(String funcId, String conditionNo) {
        // Built from the current account's broker id and login account. funcId normally comes from
        // getOperationFuncId.
        BaseAccount account = currentAccount();
        if (account == null) {
            return null;
        }
        return new ConditionParams(funcId, account.getQsId(), account.getLoginAccount(), conditionNo);
    }

    public static void sendConditionRequest(int instanceId, ConditionParams params, boolean inBackground) {
        // Null params, as buildConditionParams returns when there is no account, mean nothing is
        // sent.
        if (params == null) {
            return;
        }
        BaseAccount account = currentAccount();
        // With no account both flags are false, which selects the 3026/1842 channel below.
        boolean isSupportNewWT = account != null && WTModuleManager.getInstance().isYybAllowedWithModule(account.getWeituoYYBInfo());
        boolean isQuickCounter = account != null && account.isSupportQuickCounter();
        String requestText;
        try {
            // The params are serialized with Gson and re-read as a JSONObject for NewOrderUtil. A
            // JSON failure is logged and nothing is sent.
            JSONObject paramsJson = new JSONObject(GsonUtil.getGson().toJson(params));
            requestText = NewOrderUtil.buildRequestParam(paramsJson, isSupportNewWT, isQuickCounter);
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return;
        }
        // An empty request text aborts without sending.
        if (TextUtils.isEmpty(requestText)) {
            return;
        }
        // 与新建条件单相同的通道：新委托模块走4234/1101，其余走3026/1842
        TradeRequestBuilder builder = isSupportNewWT && !isQuickCounter
                ? TradeRequestBuilder.createDefault().setFrameId(FRAME_NEW_WT).setPageId(PAGE_NEW_WT)
                : TradeRequestBuilder.create(true).setFrameId(FRAME_CONDITION).setPageId(PAGE_CONDITION);
        // Both channels get the same instance id, background flag and request text before sending.
        builder.setInstanceId(instanceId)
                .setRequestInBackground(inBackground)
                .setRequestText(requestText)
                .send();
    }

    public static void sendConditionRequestAsync(int instanceId, ConditionParams params) {
        // Always sends in the background.
        sendConditionRequest(instanceId, params, true);
    }

    public static void showToast(Context context, String text) {
        // A null context or empty text shows no toast.
        if (context != null && !TextUtils.isEmpty(text)) {
            ToastUtil.showTextToastOnMain(context, text, TOAST_DURATION);
        }
    }

    public static void sendJumpCbas(ConditionOrderData data, String cbasObj, boolean isAppendCbasData) {
        // Sent only when cbasObj is non-empty, always against FRAME_CONDITION_TRADE.
        if (!TextUtils.isEmpty(cbasObj)) {
            TradeCBASUtil.sendJumpCbas(cbasObj, FRAME_CONDITION_TRADE, isAppendCbasData);
        }
    }

    /**
     * 带着条件单的股票跳到下单页
     */
    public static void openStockFrameWithCondition(ConditionOrderData data, String entrustType, NotifyTJDRefreshListener listener) {
        // A null order neither jumps nor calls the listener.
        if (data == null) {
            return;
        }
        EQBasicStockInfo stockInfo = new EQBasicStockInfo();
        stockInfo.mStockCode = data.getStockcode();
        // The order's market code is the default. The extend bean's market id replaces it when
        // non-empty.
        stockInfo.mMarket = data.getMarketcode();
        ExtendsBean extend = data.getExtend();
        if (extend != null) {
            stockInfo.mStockName = extend.getStockname();
            if (!TextUtils.isEmpty(extend.getMarketid())) {
                stockInfo.mMarket = extend.getMarketid();
            }
        }
        // The jump is sent first, then the listener is asked to refresh the list.
        EQGotoFrameAction action = new EQGotoFrameAction(1, FRAME_CONDITION_TRADE);
        action.setParam(new EQGotoParam(1, stockInfo));
        TradeProxy.sendGotoFrame(action);
        if (listener != null) {
            listener.onTjdRefresh();
        }
    }

    /**
     * 价格档位文字转为上传的价格类型代码：卖出档位（最新价、买一至买五、跌停价）按
     * ConditionConst.CODE_PRIORITY_MAP 得 aa、a..e、dd，买入档位（涨停价、卖五至卖一、最新价）按
     * LABEL_PRIORITY_MAP 得 cc、E..A、aa。文字不在两组档位中时为 ""。
     */
    public static String getPriceTypeCode(String price) {
        // Uses the application context, so no Activity is needed. A null context or empty text
        // gives "".
        Context context = HXCommonContext.getAppContext();
        if (context == null || TextUtils.isEmpty(price)) {
            return "";
        }
        // The sell-side array is tried first and the buy-side array only when there is no match,
        // so a text present in both resolves to its sell-side code.
        String code = findPriceTypeCode(price, context.getResources().getStringArray(R.array.condition_place_maichu),
                VoiceTransConstant.ConditionConst.CODE_PRIORITY_MAP);
        if (code == null) {
            code = findPriceTypeCode(price, context.getResources().getStringArray(R.array.condition_place_mairu),
                    VoiceTransConstant.ConditionConst.LABEL_PRIORITY_MAP);
        }
        return code == null ? "" : code;
    }

    /**
     * 价格类型代码转为档位文字，与 getPriceTypeCode 相反；未知代码为 ""。
     */
    public static String getPriceTypeText(String code) {
        Context context = HXCommonContext.getAppContext();
        if (context == null || TextUtils.isEmpty(code)) {
            return "";
        }
        // A code is looked up in CODE_PRIORITY_MAP with the sell array first, and only when absent
        // in LABEL_PRIORITY_MAP with the buy array.
        Integer index = VoiceTransConstant.ConditionConst.CODE_PRIORITY_MAP.get(code);
        String[] texts = context.getResources().getStringArray(R.array.condition_place_maichu);
        if (index == null) {
            index = VoiceTransConstant.ConditionConst.LABEL_PRIORITY_MAP.get(code);
            texts = context.getResources().getStringArray(R.array.condition_place_mairu);
        }
        // An index outside the chosen array gives "" instead of throwing.
        return index != null && index >= 0 && index < texts.length ? texts[index] : "";
    }

    /**
     * 浮动价格文字，如 0.05；没有浮动价格时为空
     */
    public static String getFloatPriceText(Double floatPrice) {
        // NaN and infinite values are excluded because BigDecimal cannot parse their string forms
        // and would throw NumberFormatException.
        if (floatPrice == null || floatPrice.isNaN() || floatPrice.isInfinite()) {
            return "";
        }
        // Going through String.valueOf avoids binary float digits. stripTrailingZeros turns 0.050
        // into 0.05, and toPlainString keeps 10.0 as "10" rather than "1E+1".
        return new BigDecimal(String.valueOf(floatPrice)).stripTrailingZeros().toPlainString();
    }

    /**
     * 有效期：到期日（yyyyMMdd）写成 yyyy-MM-dd，三天内到期时后接剩余天数；没有到期日时为空
     */
    public static String getDeadlineText(Context context, ConditionOrderData data) {
        if (data == null || data.getExpiredate() == null || data.getExpiredate() <= 0) {
            return "";
        }
        // A date that cannot be reformatted gives "".
        String date = DateUtil.reformatCompactDate(String.valueOf(data.getExpiredate()), "yyyy-MM-dd");
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        String countdown = getCountdownText(context, data.getExpiredate());
        // Two spaces separate the date from the countdown.
        return TextUtils.isEmpty(countdown) ? date : date + "  " + countdown;
    }

    /**
     * 条件单操作对应的功能号：1 删除 700002，2 中止 700004，3 继续 700005（详情页按这些功能号处理应答）；
     * 4 重启不发请求，为null
     */
    public static String getOperationFuncId(int operation) {
        // Only operations 1 to 3 have function ids. 4 and any other value return null, so callers
        // must check before building params.
        switch (operation) {
            case 1:
                return "700002";
            case 2:
                return "700004";
            case 3:
                return "700005";
            default:
                return null;
        }
    }

    /**
     * 条件单操作（1 删除、2 中止、3 继续、4 重启）的确认弹窗：取消键 btn_negative，确定键 btn_positive，
     * 点击交给 listener；dismissListener 可为null
     */
    public static DialogPlus createOperationDialog(Context context, int operation, OnClickListener listener,
                                                   OnDismissListener dismissListener) {
        // Inflated without a parent, so the root's XML layout params are ignored and the content
        // holder sizes it.
        View content = LayoutInflater.from(context).inflate(R.layout.dialog_condition_operation, null);
        // The message view has no id, so DialogPlus does not report taps on it as a button click.
        TextView message = (TextView) ((ViewGroup) content).getChildAt(0);
        message.setText(getOperationTipRes(operation));
        // Cancelable, so back or an outside tap closes the dialog, which also calls
        // dismissListener when one is set.
        return DialogPlus.newBuilder(context)
                .setContentHolder(new DefaultHolder(content))
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setOnClickListener(listener)
                .setOnDismissListener(dismissListener)
                .create();
    }

    private static int getOperationTipRes(int operation) {
        switch (operation) {
            case 1:
                return R.string.condition_delete_tip;
            case 2:
                return R.string.condition_stop_tip;
            case 3:
                return R.string.condition_continue_tip;
            default:
                // The default covers operation 4 and any unknown value.
                return R.string.condition_restart_tip;
        }
    }

    /** 在一组档位文字中找到 price 的位置，取该位置在代码表中的代码 */
    private static String findPriceTypeCode(String price, String[] texts, Map<String, Integer> codeIndexes) {
        // The first entry whose index is in range and whose text equals price wins. Null is
        // returned on no match so the caller can try the other array.
        for (Map.Entry<String, Integer> entry : codeIndexes.entrySet()) {
            int index = entry.getValue();
            if (index >= 0 && index < texts.length && price.equals(texts[index])) {
                return entry.getKey();
            }
        }
        return null;
    }
}
