/*
 * Static helpers for the new-stock subscription flow. They assemble ctrlcount/ctrlid/ctrlvalue
 * request strings from lists of ApplyStockEntity, classify market labels, derive per-account keys
 * and record or read whether an account may subscribe. Account-dependent helpers ask
 * WeituoAccountUtils for the latest account. When WeituoAccountUtils.isRzrqOrMoniSelected() is
 * true they append "_rzrq", so that selection keeps keys separate from the plain ones.
 * Subscription-support flags live in one static map that setAccSupportApplyFlag fills and
 * getAccSupportApplyFlag reads after its own fixed rules. The remaining helpers color a text range
 * and parse compact date strings into epoch milliseconds.
 */
package com.evtanix.ifind.weituo.apply;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.apply.subscribe.ApplyStockEntity;
import com.evtanix.ifind.weituo.rzrq.RZRQUserDataManager;
import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.AccountRZRQStepTwo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ApplyCommUtil {

    /**
     * Robust hot-patch hook: when a patch claims a method, that method returns the patch's result
     * instead of running its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Log tags for the subscription, query and optimized-subscription flows.
     */
    public static final String APPLY_TAG = "NewStockApply";

    public static final String APPLY_QUERY_TAG = "NewStockApplyQuery";

    public static final String APPLY_OPTIMIZE_TAG = "NewStockApplyOptimize";

    /**
     * Matches a non-empty run of digits. Leading zeros are allowed because the first class
     * includes 0.
     */
    public static final Pattern NUMBER_PATTERN = Pattern.compile("[0-9]\\d*");

    /**
     * Charset name for GBK-encoded text.
     */
    public static final String ENCODING_GBK = "GBK";

    /**
     * 缓存账号是否支持申购的标记
     * key为账号，值为标记
     */
    private static Map<String, Integer> accountApplyFlags = new HashMap<>();

    /**
     * Private constructor, because the class is used only through static members.
     */
    private ApplyCommUtil() {

    }

    /**
     * 批量申购接口参数装配
     * @param stocks 申购新股集合
     * @return 参数
     */
    public static String buildSubscribeCtrlParams(List<ApplyStockEntity> stocks) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stocks}, null, changeQuickRedirect, true, 87495, new Class[]{List.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The keys from getKey() are joined with "||" and the trailing separator is cut, so keys A
        // and B give "A||B". For a null or empty list, ctrlvalue_0 stays empty but the two-control
        // string is still returned.
        StringBuilder stringBuilder = new StringBuilder();
        if (stocks != null && !stocks.isEmpty()) {
            for (ApplyStockEntity stack : stocks) {
                stringBuilder.append(stack.getKey()).append("||");
            }
            if (stringBuilder.length() > 2) {
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
            }
        }
        // Two controls are sent: 2091 carries the joined keys and 2092 is fixed at 1.
        return String.format("ctrlcount=2\n" +
                "ctrlid_0=2091\n" +
                "ctrlvalue_0=%s\n" +
                "ctrlid_1=2092\n" +
                "ctrlvalue_1=1", stringBuilder.toString());
    }

    /**
     * 获取该账户可申购的新股列表
     * @param stocks 显示的可以获取的新股列表
     * @return 申购代码
     */
    public static String buildApplyCodesParams(List<ApplyStockEntity> stocks) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stocks}, null, changeQuickRedirect, true, 87496, new Class[]{List.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Joins stockCode values rather than getKey(). stocks must not be null, and an empty list
        // yields an empty ctrlvalue_0.
        StringBuilder codeBuilder = new StringBuilder();
        for (ApplyStockEntity stack : stocks) {
            codeBuilder.append(stack.stockCode).append("||");
        }
        // substring drops the final separator, so codes X and Y first build "X||Y||" and then
        // become "X||Y".
        String ctrlValue = codeBuilder.length() > 2 ? codeBuilder.substring(0, codeBuilder.length() - 2) : codeBuilder.toString();
        return String.format(
                "ctrlcount=2\n" +
                        "ctrlid_0=2091\n" +
                        "ctrlvalue_0=%s\n" +
                        "ctrlid_1=2092\n" +
                        "ctrlvalue_1=1", ctrlValue);
    }

    /**
     * 一键申购接口参数装配
     * @param stocks 申购新股集合
     * @return 参数
     */
    public static String buildOptimizeCtrlParams(List<ApplyStockEntity> stocks) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{stocks}, null, changeQuickRedirect, true, 87494, new Class[]{List.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Only one control is sent. The header is written only for a non-empty list, so null or
        // empty input returns the empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (stocks != null && !stocks.isEmpty()) {
            stringBuilder.append("ctrlcount=1\n" +
                    "ctrlid_0=2091\n" +
                    "ctrlvalue_0=");
            for (ApplyStockEntity stack : stocks) {
                stringBuilder.append(stack.getKey()).append("||");
            }
            // The header alone is longer than two characters, so this branch always runs once a
            // stock has been appended. It strips the trailing "||" from the last key.
            if (stringBuilder.length() > 2) {
                return stringBuilder.substring(0, stringBuilder.length() - 2);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * All three market checks call equals on a fixed one-character literal, so a null or any other
     * text returns false.
     */
    public static boolean isShenzhenMarket(String market) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{market}, null, changeQuickRedirect, true, 87492, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return "\u6df1".equals(market);
    }

    public static boolean isShanghaiMarket(String market) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{market}, null, changeQuickRedirect, true, 87491, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return "\u6caa".equals(market);
    }

    public static boolean isKechuangMarket(String str) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 87493, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return "\u79d1".equals(str);
    }

    public static void setAccSupportApplyFlag(BaseAccount account, int flag) {
        if (PatchProxy.proxy(new Object[]{account, new Integer(flag)}, null, changeQuickRedirect, true, 87490, new Class[]{BaseAccount.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null account or an empty account id is ignored, and the map is left unchanged.
        if (account == null) {
            return;
        }
        String accId = account.getAccount();
        if (!TextUtils.isEmpty(accId)) {
            Log.debug(APPLY_TAG, "setAccSupportApplyFlag " + accId + " " + flag);
            accountApplyFlags.put(accId, flag);
        }
    }

    public static int getAccSupportApplyFlag() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87489, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // The checks run in priority order. No latest account gives -1. Account nature 1, or an
        // account that RZRQUserDataManager reports through isRzrqUser, gives 1 without consulting
        // the map. Otherwise the cached flag is returned, and with no entry the result is -1.
        BaseAccount accountInfo = WeituoAccountUtils.getLatestAccount(119);
        if (accountInfo == null) {
            return -1;
        }
        if (accountInfo.getAccountNature() == 1) {
            return 1;
        }
        if (RZRQUserDataManager.getInstance().isRzrqUser(accountInfo.getAccount())) {
            return 1;
        }
        String accId = accountInfo.getAccount();
        if (!TextUtils.isEmpty(accId) && accountApplyFlags.containsKey(accId)) {
            // Unboxing is safe from null here, because the map only receives int values through
            // setAccSupportApplyFlag.
            return accountApplyFlags.get(accId);
        }
        return -1;
    }

    public static SpannableStringBuilder buildColoredText(Context context, String text, int start, int end, int resId) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, text, new Integer(start), new Integer(end), new Integer(resId)}, null, changeQuickRedirect, true, 87503, new Class[]{Context.class, String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, SpannableStringBuilder.class);
        if (patchProxyResult.isSupported) {
            return (SpannableStringBuilder) patchProxyResult.result;
        }
        // SPAN_EXCLUSIVE_INCLUSIVE colors text later inserted at end but not text inserted at
        // start. start and end must lie within text, or setSpan throws IndexOutOfBoundsException.
        SpannableStringBuilder mSpannableStringBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(HxThemeManager.getSkinColor(context, resId));
        mSpannableStringBuilder.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return mSpannableStringBuilder;
    }

    public static String getAccountKey(BaseAccount accountInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountInfo}, null, changeQuickRedirect, true, 87502, new Class[]{BaseAccount.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The suffix depends on the global selection, not on the passed account. Account 123 with
        // isRzrqOrMoniSelected() true gives "123_rzrq", otherwise "123".
        if (accountInfo == null) {
            return null;
        }
        String key = accountInfo.getAccount();
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            return key + "_rzrq";
        }
        return key;
    }

    public static String getCurrentAccountKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87501, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Uses the same keying as getAccountKey, applied to the latest account, and returns null
        // when there is none.
        BaseAccount accountInfo = WeituoAccountUtils.getLatestAccount(116);
        if (accountInfo == null) {
            return null;
        }
        String key = accountInfo.getAccount();
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            return key + "_rzrq";
        }
        return key;
    }

    /**
     * 获取账户的显示key，用于查询新股时对应
     * @param accountInfo 账户
     * @return 结果
     */
    public static String getApplyAccountKey(BaseAccount accountInfo) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{accountInfo}, null, changeQuickRedirect, true, 87499, new Class[]{BaseAccount.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (accountInfo == null) {
            return null;
        }
        // For a margin account with a related account, the key comes from the related account's
        // account rather than the login account (zjzh, else account).
        if (accountInfo instanceof AccountRZRQStepTwo) {
            AccountRZRQStepTwo stepTwo = (AccountRZRQStepTwo) accountInfo;
            if (stepTwo.getRzrqAccount() != null) {
                return stepTwo.getRzrqAccount().getAccount();
            }
        }
        // Accounts that are not AccountRZRQStepTwo, or whose getRzrqAccount() is null, fall back
        // to getLoginAccount(). That value can differ from the getAccount() used by getAccountKey.
        return accountInfo.getLoginAccount();
    }

    public static String getCurrentApplyAccountKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87500, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BaseAccount accountInfo = WeituoAccountUtils.getLatestAccount(116);
        if (accountInfo == null) {
            return null;
        }
        // The suffix keeps the same apply key separate depending on whether isRzrqOrMoniSelected()
        // is true.
        String accountKey = getApplyAccountKey(accountInfo);
        if (WeituoAccountUtils.isRzrqOrMoniSelected()) {
            return accountKey + "_rzrq";
        }
        return accountKey;
    }

    public static boolean isTradeAccountAvailable() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87504, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // A missing latest account counts as unavailable.
        BaseAccount accountInfo = WeituoAccountUtils.getLatestAccount(119);
        if (accountInfo != null) {
            return !accountInfo.isUnavailable();
        }
        return false;
    }

    public static boolean isHsOrRzrqAccount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 87498, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // instanceof is false for null, so with no latest account the result rests only on
        // isRzrqOrMoniSelected().
        return WeituoAccountUtils.getLatestAccount(119) instanceof AccountHS || WeituoAccountUtils.isRzrqOrMoniSelected();
    }

    public static long parseDateToMillis(String dateStr) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{dateStr}, null, changeQuickRedirect, true, 87497, new Class[]{String.class}, Long.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Long) patchProxyResult.result).longValue();
        }
        // Null or empty input returns 0 without parsing, and a parse failure also ends in 0 after
        // the stack trace is logged.
        if (TextUtils.isEmpty(dateStr)) {
            return 0L;
        }
        // A new formatter is built on each call. It reads eight-digit year-month-day text as
        // midnight in the device's default time zone. In its default lenient mode, out-of-range
        // fields roll over instead of failing, and parse ignores trailing text after a valid date.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        try {
            return simpleDateFormat.parse(dateStr).getTime();
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
        return 0L;
    }
}
