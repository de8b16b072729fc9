/*
 * Static helpers for the Hong Kong and US trading screens: they read the latest trading account
 * and its broker config, format prices, stock codes and currency labels, build and size dialogs,
 * and read values out of Gson objects. Two pieces of static state link calls together. A pending
 * list of exit-market warnings is shown one dialog at a time, and each OK click shows the next; a
 * timestamp stored per user, account and event value limits automatic pop-ups to once per calendar
 * day. A flag lets only one holdings request run while the holdings cache is still empty.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.constants.IpArea;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoNetworkClientFactory;
import com.evtanix.ifind.weituo.component.WeiTuoChicangStockList;
import com.evtanix.ifind.weituo.flashorder.chicang.ChicangNetWorkClient;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.ExitWarningModel;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.hkustrade.presenter.IHkUsBrokerInfoPresenter;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.HKUSCacheManager;
import com.evtanix.ifind.weituo.networkclient.HKUSChiCangNetworkClient;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.middleware.QueueManagement;
import com.meituan.robust.ChangeQuickRedirect;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 港美股交易工具
 */
public class HKUSTradeUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String HK_PREFIX = "HK";
    private static final String K_PREFIX = "K";
    private static final String FULL_WIDTH_COLON_SPACE = "： ";

    private static final String EMPTY = "";

    static final int CODE_ZERO = 0;
    static final int CODE_ONE = 1;

    /**
     * Warnings still waiting to be shown. This is the same list object the caller passed to
     * showExitWarningList, so that caller's list is shrunk and then cleared as warnings are shown.
     * It is null when nothing is pending.
     */
    private static List<ExitWarningModel> exitWarningList;
    /**
     * True from the moment getChicangValueOrRefresh starts a holdings request until that request
     * reports received or timed out. Later calls made in between do not start a second request.
     */
    private static boolean hkusChicangRequesting = false;

    /**
     * Returns -1 when the queue throws QueueFullException, so callers must treat a negative result
     * as having no slot.
     */
    public static int getQueuePosition(NetWorkClinet client) {
        int position = -1;
        try {
            position = QueueManagement.getInstanceId(client);
        } catch (QueueFullException e) {
            Log.printStackTrace(e);
        }
        return position;
    }

    /**
     * Falls back to IpArea.UNKNOWN when no runtime data manager is available.
     */
    public static IpArea getIpArea() {
        IpArea ipArea = IpArea.UNKNOWN;
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            ipArea = runtimeDataManager.getIpArea();
        }
        return ipArea;
    }

    /**
     * 获取账号类型标识
     * @return 券商id为90004时返回1，否则返回0
     */
    public static int getAccountFlagCode() {
        // Defaults to 0 both when there is no latest account and when its broker id is anything
        // other than the one checked below.
        int flagCode = 0;
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(3);
        if (baseAccount != null) {
            String qsid = baseAccount.getQsId();
            if ("90004".equals(qsid)) {
                flagCode = 1;
            }
        }
        return flagCode;
    }

    /**
     * Prefixes the value with a currency code and styles only that prefix. For example,
     * currencyType "HK", value "12.5" and a given color give "HKD12.5", with the span covering
     * indices 0 to 3. The value part keeps the TextView's own size and color.
     */
    public static CharSequence buildPriceText(String currencyType, String value, int color) {
        String prefix = getCurrencyCode(currencyType);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(prefix).append(value);

        //币种码字号缩小至0.77。
        float smallerRadio = 0.7692308F;
        RelativeSizeSpan smallerSpan = new RelativeSizeSpan(smallerRadio);
        spannableStringBuilder.setSpan(smallerSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //币种码使用数字的颜色。
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannableStringBuilder.setSpan(colorSpan, 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns null when the broker has no config entry, so callers such as createAccount must
     * check for null.
     */
    static WeituoYYBInfo getBrokerYybInfo(String qsid) {
        HkUsBrokerConfigInfo brokerConfigInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsid);
        return brokerConfigInfo == null ? null : brokerConfigInfo.yybInfo;
    }

    /**
     * 将16进制串转换为byte数组
     * @param hexString 16进制串
     * @return 16进制串转换后的byte数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input gives null, not an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        // Upper-casing lets lower-case digits match the upper-case lookup table in
        // hexCharToNibble.
        hexString = hexString.toUpperCase();
        // Integer division makes each output byte take two characters, so a trailing odd character
        // is ignored. For example, "0a1" has length 3, which gives a single byte.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            byte pre = hexCharToNibble(hexChars[pos]);
            byte post = hexCharToNibble(hexChars[pos + 1]);
            // The first character of each pair becomes the high four bits. For example, "0A" gives
            // pre 0 and post 10, so the byte is 0x0A.
            bytes[i] = (byte) ((pre << 4) | post);
        }
        return bytes;
    }

    /**
     * Compares now with the last time stored under this key in the "sp_hkus_weituo" store, at
     * calendar-day resolution.
     */
    private static boolean shouldShowWarningToday(String key) {
        long currentTime = System.currentTimeMillis();
        long lastShowTime = SPUtils.getLong(
                "sp_hkus_weituo", key);
        return isDifferentPeriod(currentTime, lastShowTime);
    }

    /**
     * Uses its own account lookup value, and counts only the concrete AccountHK and AccountUS
     * types. A null result fails both instanceof tests, so the method returns false.
     */
    public static boolean isHkOrUsAccount() {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(
                119);
        return account instanceof AccountHK || account instanceof AccountUS;
    }

    /**
     * 检查当前选中的港美股账号券商id是否为90008
     * @return 检查当前选中的港美股账号券商id是否为90008
     */
    public static boolean isAccount90008() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(3);
        if (baseAccount == null) {
            return false;
        }
        String qsid = baseAccount.getQsId();
        return TextUtils.equals(qsid, "90008");
    }

    /**
     * A broker counts as enabled only if a config entry exists and its configured flag is set.
     */
    public static boolean isBrokerEnabled(String qsid) {
        HkUsBrokerConfigInfo brokerConfigInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsid);
        return brokerConfigInfo != null && brokerConfigInfo.configured;
    }

    /**
     * Checks the year, then the month, then the day of the month, each in the default time zone.
     * It returns true as soon as the current value is greater. With the same year and month, day 5
     * against a stored day 4 gives true, and the same day gives false. An earlier month in the
     * same year falls through to the day comparison.
     */
    private static boolean isDifferentPeriod(long currentTime, long lastShowTime) {
        int currentYear = getCalendarField(currentTime, Calendar.YEAR);
        int lastYear = getCalendarField(lastShowTime, Calendar.YEAR);
        if (currentYear > lastYear) {
            return true;
        }
        int currentMonth = getCalendarField(currentTime, Calendar.MONTH);
        int lastMonth = getCalendarField(lastShowTime, Calendar.MONTH);
        if (currentMonth > lastMonth) {
            return true;
        }
        int currentDay = getCalendarField(currentTime, Calendar.DATE);
        int lastDay = getCalendarField(lastShowTime, Calendar.DATE);
        return currentDay > lastDay;
    }

    /**
     * The broker id must match exactly, while the fund account is compared ignoring case. An empty
     * fundAccount never matches.
     */
    public static boolean matchesAccount(String qsid, String fundAccount, BaseAccount account) {
        return account != null
        && TextUtils.equals(qsid, account.getQsId())
        && !TextUtils.isEmpty(fundAccount)
        && fundAccount.equalsIgnoreCase(account.getAccount());
    }

    /**
     * Makes the dialog span the full display width and slide in from the bottom. The dialog must
     * already have a window, because getWindow is used without a null check.
     */
    public static void setBottomDialogLayout(Dialog dialog, Context context) {
        dialog.setCanceledOnTouchOutside(true);
        Window w = dialog.getWindow();
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lay = w.getAttributes();
        lay.width = mWindowManager.getDefaultDisplay().getWidth();
        w.setAttributes(lay);
        w.setGravity(Gravity.BOTTOM);
        w.setWindowAnimations(R.style.BottomDialogAnimation);
    }

    /**
     * Delisted warnings are always shown. Any other warning is shown only when isAutoPop is true
     * and this key has not fired yet today.
     */
    public static void showExitWarning(final Context context, ExitWarningModel exitWarningModel,
                                       boolean isAutoPop, EQBasicStockInfo eqStockInfo) {

        if (exitWarningModel == null) {
            return;
        }
        String key;
        // With stock info, the key includes the stock code and name, so each stock has its own
        // daily limit. Without it, the key is shared with showExitWarningList.
        if (eqStockInfo != null) {
            key = "sp_key_exitmarketwarning"
                    + TradeProxy.getUserId() + TradeProxy.getAccountName()
                    + TradeProxy.getIntEvent8() + eqStockInfo.mStockCode + eqStockInfo.mStockName;
        } else {
            key = "sp_key_exitmarketwarning"
                    + TradeProxy.getUserId() + TradeProxy.getAccountName() + TradeProxy.getIntEvent8();
        }

        if (!exitWarningModel.isDelisted() && shouldShowWarningToday(key) && isAutoPop) {
            showExitWarningDialog(context, exitWarningModel);
            // Only the per-stock key is stamped here. For the shared key, the time is stamped by
            // showExitWarningList once the last queued warning has been shown.
            if (eqStockInfo != null) {
                SPUtils.putLong("sp_hkus_weituo",
                        key, System.currentTimeMillis());
            }
        } else if (exitWarningModel.isDelisted()) {
            showExitWarningDialog(context, exitWarningModel);
        }
    }

    /**
     * Shows the head of the list and keeps the rest in exitWarningList. The OK click in
     * showExitWarningDialog calls back here to show the next one. For example, with two warnings,
     * the first is shown and removed; on OK, the one left is shown, the day is stamped, and the
     * list is cleared.
     */
    public static void showExitWarningList(Context context, List<ExitWarningModel> exitWarningModelList) {
        String key = "sp_key_exitmarketwarning"
                + TradeProxy.getUserId() + TradeProxy.getAccountName()
                + TradeProxy.getIntEvent8();
        // An empty list, or a key already shown today, stops the chain without touching the
        // pending state.
        if (exitWarningModelList == null || exitWarningModelList.size() <= 0
                || !shouldShowWarningToday(key)) {
            return;
        }
        exitWarningList = exitWarningModelList;
        // Passing null stock info makes showExitWarning build the same key that was checked above.
        showExitWarning(context, exitWarningModelList.get(0), true, null);
        if (exitWarningList.size() == 1) {
            SPUtils.putLong("sp_hkus_weituo",
                    key, System.currentTimeMillis());
            // The list is cleared before the field is reset, so the list object the caller passed
            // in also ends up empty.
            exitWarningList.clear();
            exitWarningList = null;
        } else {
            exitWarningList.remove(0);
        }
    }

    /**
     * Does nothing unless both the fund account and the broker id are non-empty. Every matching
     * account has its cached data removed.
     */
    public static void clearCacheForAccount(String zjzh, String qsid) {
        if (TextUtils.isEmpty(zjzh) || TextUtils.isEmpty(qsid)) {
            return;
        }
        List<BaseAccount> baseAccountList = WeituoAccountUtils.getAccountsByZjzh(zjzh, qsid);
        if (baseAccountList != null) {
            for (BaseAccount baseAccount : baseAccountList) {
                HKUSCacheManager.getInstance().clearAccount(baseAccount);
            }
        }
    }

    /**
     * 绑定经纪商图标
     * @param presenter 经纪商信息presenter
     * @param qsid 券商id
     * @param imageView 图标存储imageview
     */
    public static void bindBrokerLogo(IHkUsBrokerInfoPresenter presenter,
                                      String qsid, ImageView imageView) {
        // A presenter takes priority. Without one, the logo is a themed bitmap chosen by the
        // broker's index. With neither a presenter nor an ImageView, nothing happens.
        if (presenter != null) {
            presenter.bindBrokerLogo(qsid, imageView);
        } else if (imageView != null) {
            int qsIndex = TradeProxy.getQsIndex(qsid);
            Context context = HXCommonContext.getAppContext();
            Bitmap bitmap = HxThemeManager.getThemeBitmap(context, qsIndex);
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 显示客服联系对话框
     * @param context context
     * @param serviceNumber 联系热线
     */
    private static void showServiceNumberDialog(final Context context, final String serviceNumber) {
            Resources res = context.getResources();
            // The title is passed as empty and its view is hidden below, so the number itself is
            // the only content shown.
            final Dialog dialog = HXDialogFactory.createTwoBtnDialog(context, "", serviceNumber, res.getString(R.string.button_cancel),
                    res.getString(R.string.button_ok));
            Button canelButton = dialog.findViewById(R.id.cancel_btn);
            Button okButton = dialog.findViewById(R.id.ok_btn);
            TextView contentTextView = dialog.findViewById(R.id.prompt_content);
            // Setting the size in raw pixels from a dimension resource keeps it from being scaled
            // a second time.
            contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    res.getDimension(R.dimen.font_40));
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            canelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Dials first and then dismisses; the context captured here must still be usable for
            // starting the call.
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HexinUtils.dialPhone(context, serviceNumber);
                    dialog.dismiss();
                }
            });
            dialog.show();
    }

    /**
     * Does nothing unless the broker config, its forget-password model and a non-empty service
     * number all exist.
     */
    public static void showForgetPasswordDialog(String qsid, Context context) {
        HkUsBrokerConfigInfo configInfo = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(qsid);
        if (configInfo != null) {
            HkUsBrokerConfigInfo.ForgetPasswordModel forgetPasswordModel
                    = configInfo.forgetPasswordModel;
            if (forgetPasswordModel != null) {
                String serviceNumber = forgetPasswordModel.serviceNumber;
                if (!TextUtils.isEmpty(serviceNumber)) {
                    showServiceNumberDialog(context, serviceNumber);
                }
            }
        }
    }

    public static void showSimpleDialog(Context context, String title, String content) {
        final Dialog dialog = HXDialogFactory.createPromptDialog(
                context, title, content,
                context.getResources().getString(R.string.button_ok));
        // The factory may return null, in which case no dialog is shown.
        if (dialog == null) {
            return;
        }
        Button okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Goes through a double, so the result has no exponent and no trailing zeros. For example,
     * "1.500" gives "1.5". "100" becomes 100.0, strips to 1E+2, and prints as "100". Non-numeric
     * text makes Double.parseDouble throw NumberFormatException.
     */
    public static String formatPlainNumber(String numbefStr) {
        if (TextUtils.isEmpty(numbefStr)) {
            return EMPTY;
        }
        BigDecimal formatBigecimal = BigDecimal.valueOf(Double.parseDouble(numbefStr));
        return formatBigecimal.stripTrailingZeros().toPlainString();
    }

    /**
     * Only five-digit codes change. "00700" starts with 0, so it drops that digit and becomes
     * "HK0700". "12345" becomes "K12345". toStandardStockCode reverses both forms.
     */
    public static String normalizeStockCode(String code) {
        if (code.length() == 5 && StringUtils.isDigits(code)) {
            if (!code.startsWith(HK_PREFIX) && code.startsWith("0")) {
                return HK_PREFIX + code.substring(1, 5);
            }
            if (StringUtils.isNumeric(code)) {
                return K_PREFIX + code;
            }
        }
        return code;
    }

    /**
     * Reverses normalizeStockCode for six-character codes. "HK0700" gives "0" + "0700" = "00700",
     * and "K12345" gives "12345". Anything else is returned unchanged.
     */
    public static String toStandardStockCode(String code) {
        if (code.startsWith(HK_PREFIX) && code.length() == 6) {
            String digits = code.substring(2, 6);
            if (StringUtils.isDigits(digits)) {
                return "0" + digits;
            }
        }
        if (code.startsWith(K_PREFIX) && code.length() == 6) {
            String digits = code.substring(1, 6);
            if (StringUtils.isDigits(digits)) {
                return digits;
            }
        }
        return code;
    }

    /**
     * The title "可" picks between two purchasing-power strings, and in that case isInChiCang is
     * ignored. Any other title picks one of three usable-quantity strings, and the buy or sell
     * case gets a full-width colon and space appended. textView must not be null.
     */
    public static void setAvailableTitle(String title,
                                         TextView textView,
                                         Context context,
                                         boolean isInBuyOrSale,
                                         boolean isInChiCang) {
        if (context == null) {
            return;
        }
        if (TextUtils.equals("可", title)) {
            String text;
            if (isInBuyOrSale) {
                text = context.getResources().getString(R.string.weituo_hkustrade_goumaili_inchicang_colon);
            } else {
                text = context.getResources().getString(R.string.weituo_hkustrade_goumaili_inchicang);
            }
            textView.setText(text);
        } else {
            String text;
            if (isInBuyOrSale) {
                text = context.getResources().getString(R.string.weituo_hkustrade_canuse_inchicang) + FULL_WIDTH_COLON_SPACE;
            } else if (isInChiCang) {
                text = context.getResources().getString(R.string.weituo_hkustrade_canuse_inchicang);
            } else {
                text = context.getResources().getString(R.string.chicang_tablehead_usable);
            }
            textView.setText(text);
        }
    }

    /**
     * The dialog cannot be cancelled or closed by tapping outside, so the OK button is the only
     * way to close it. That button also continues any pending warning list.
     */
    private static void showExitWarningDialog(final Context context, ExitWarningModel exitWarningModel) {
        final Dialog dialog = HXDialogFactory.createPromptDialog(context,
                exitWarningModel.getTitle(), exitWarningModel.getContentValue(),
                exitWarningModel.getButton());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button okButton = dialog.findViewById(R.id.ok_btn);
        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Reads the static pending list at click time. When that is null,
                // showExitWarningList returns at once and the chain ends.
                showExitWarningList(context, exitWarningList);
            }
        });
        dialog.show();
    }

    /**
     * Each byte is masked to 0 to 255 and written as two lower-case hex digits. For example, 0x0A
     * gives "a", which is padded to "0a". Null or empty input gives null, not an empty string.
     */
    public static String bytesToHex(byte[] bs) {
        StringBuilder sb = new StringBuilder("");
        if (bs != null && bs.length > 0) {
            for (int i = 0; i < bs.length; i++) {
                String tmp = Integer.toHexString(bs[i] & 0xFF);
                if (tmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(tmp);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * The value of a hex digit is its position in the upper-case digit string.
     */
    private static byte hexCharToNibble(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returns true only if the call actually changed whether the dialog is showing. A null dialog,
     * or a dialog already in the requested state, gives false.
     */
    public static boolean toggleDialog(boolean show, Dialog dialog) {
        boolean toggle = false;
        if (dialog != null) {
            if (show) {
                if (!dialog.isShowing()) {
                    dialog.show();
                    toggle = true;
                }
            } else {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    toggle = true;
                }
            }
        }
        return toggle;
    }

    /**
     * Returns null when the broker has no office info. Otherwise the function flag on that info
     * decides between an HK and a US account, which is then given the info and the account key.
     */
    public static BaseAccount createAccount(String qsid, String accountKey) {
        WeituoYYBInfo yybInfo = getBrokerYybInfo(qsid);
        BaseAccount account = null;
        if (yybInfo != null) {
            if (yybInfo.isFuncEnabledAt2()) {
                account = new AccountHK();
            } else {
                account = new AccountUS();
            }
            account.setWeituoYYBInfo(yybInfo);
            account.setAccount(accountKey);
        }
        return account;
    }

    /**
     * Cuts numeric text to at most three decimals without rounding, and leaves non-numeric text as
     * it is.
     */
    public static String formatPriceText(String priceText) {
        if (!TextUtils.isEmpty(priceText) && StringUtils.isNumeric(priceText)) {
            priceText = truncateDecimals(priceText, 3);
        }
        return priceText;
    }

    /**
     * Truncates rather than rounds. For "1.23456" with 2 digits, the dot is at index 1, 1 + 2 = 3
     * is less than the length of 7, and endIndex 4 gives "1.23". Text without a dot, or with no
     * more than the retained number of decimals, is returned unchanged.
     */
    private static String truncateDecimals(String number, int retainedDigits) {
        if (retainedDigits < 0) {
            return number;
        }
        int dotIndex = number.indexOf(".");
        if (dotIndex < 0) {
            return number;
        }
        int length = number.length();
        if (dotIndex + retainedDigits >= length) {
            return number;
        }
        int endIndex=dotIndex + retainedDigits+1;
        String substring = number.substring(0, endIndex);
        return substring;
    }

    /**
     * Prices below 1 keep three decimals, and all others keep two. For example, "0.12345" gives
     * "0.123" and "12.3456" gives "12.34".
     */
    public static String formatPrice(String priceText) {
        if (!TextUtils.isEmpty(priceText) && StringUtils.isNumeric(priceText)) {
            double price = Double.parseDouble(priceText);
            if (price < 1) {
                priceText = truncateDecimals(priceText, 3);
            } else {
                priceText = truncateDecimals(priceText, 2);
            }
        }
        return priceText;
    }

    /**
     * Applies the same large width to both the content layout and the window, so the two stay in
     * step. The dialog must contain dialog_layout, and its parent must be a FrameLayout for the
     * cast to succeed.
     */
    public static void setDialogWidthLarge(Dialog dialog, Context context){
        Resources res = context.getResources();
        int width = (int)res.getDimension(R.dimen.hx_dialog_width_large);
        LinearLayout dialogContentLayout = dialog.findViewById(R.id.dialog_layout);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)dialogContentLayout.getLayoutParams();
        lp.width = width;
        dialogContentLayout.setLayoutParams(lp);
        WindowManager.LayoutParams windowLp = dialog.getWindow().getAttributes();
        windowLp.width = width;
        dialog.getWindow().setAttributes(windowLp);
    }

    /**
     * Returns null when there is no latest account. Otherwise the result has the form "qsid.cbas".
     */
    public static String buildCbasKey(String firstCbas) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(
                3);
        if (account == null) {
            return null;
        }
        return joinQsAndCbas(firstCbas, account.getQsId());
    }

    /**
     * Reads column 2122 of cached table type 1, the same type that getChicangValueOrRefresh checks
     * with hasData.
     */
    public static String getCachedChicangValue(BaseAccount account, EQBasicStockInfo info) {
        int dataType = 1;
        int targetKey = 2122;
        return lookupCachedValue(account, info, dataType, targetKey);
    }

    /**
     * Columns 2102 and 2103 are read as parallel arrays of codes and names, and only arrays of
     * equal length are searched. The matching row index is then used to read the target column.
     * Any miss gives an empty string.
     */
    public static String lookupCachedValue(BaseAccount account, EQBasicStockInfo info, int dataType, int targetKey) {
        String[] stockIds = HKUSCacheManager.getInstance().getTableData(
                account, dataType, 2102);
        String[] stockNames = HKUSCacheManager.getInstance().getTableData(
                account, dataType, 2103);
        if (stockIds != null && stockNames != null && stockIds.length == stockNames.length) {
            // Cached codes are held in the standard form, so a code such as "HK0700" must first
            // become "00700".
            String stockCode = HKUSTradeUtils.toStandardStockCode(info.mStockCode);
            String stockName;
            for(int i = 0; i < stockIds.length; ++i) {
                // The name may match either as stored or after StringUtils.formatStockName,
                // because cached names and screen names can differ in format.
                if (TextUtils.equals(stockCode, stockIds[i]) &&
                        (TextUtils.equals(stockNames[i], info.mStockName)
                        || (TextUtils.equals(stockNames[i],
                                StringUtils.formatStockName(info.mStockName))))) {
                    String[] targetArr = HKUSCacheManager.getInstance().getTableData(
                            account, dataType, targetKey);
                    if(targetArr==null){
                        return EMPTY;
                    }
                    stockName = targetArr[i] != null ? targetArr[i] : EMPTY;
                    return stockName;
                }
            }
        }
        return EMPTY;
    }

    /**
     * A null qsid gives ".cbas". joinCbasAndQs builds the same parts in the opposite order.
     */
    public static String joinQsAndCbas(String cbas, String qsid) {
        StringBuilder builder = new StringBuilder(qsid == null ? "" : qsid);
        return builder.append(".").append(cbas).toString();
    }

    public static String joinCbasAndQs(String cbas, String qsid) {
        StringBuilder builder = new StringBuilder(cbas == null ? "" : cbas);
        return builder.append(".").append(qsid).toString();
    }

    /**
     * Returns cached holdings if there are any. Otherwise it starts at most one background request
     * and returns an empty string at once, so callers must ask again after the cache fills.
     */
    public static String getChicangValueOrRefresh(BaseAccount account, EQBasicStockInfo info) {
        if (HKUSCacheManager.getInstance().hasData(
                account, 1)) {
            return HKUSTradeUtils.getCachedChicangValue(account, info);
        }
        if (!hkusChicangRequesting) {
            hkusChicangRequesting = true;
            HKUSChiCangNetworkClient client =
                    (HKUSChiCangNetworkClient)
                            WeituoNetworkClientFactory.createClient(
                                    account instanceof AccountHK ? 2 : 3);
            client.setOpenTimerTask(true);
            client.setListener(new ChicangNetWorkClient.OnReceiveChicangDataListener() {

                @Override
                public void onDataReceived(List<WeiTuoChicangStockList.StockListItem> list) {
                }

                @Override
                public void onDataRefresh(List<WeiTuoChicangStockList.StockListItem> list) {
                }
            });
            // Both outcomes clear the flag, so a later call can retry after a timeout.
            client.setRequestStatusListener(new HKUSChiCangNetworkClient.HKUSChiCangRequestStatusListener() {

                @Override
                public void onReceived() {
                    hkusChicangRequesting = false;
                }

                @Override
                public void onTimeout() {
                    hkusChicangRequesting = false;
                }
            });
            client.request();
        }
        return EMPTY;
    }

    /**
     * Only "HK" maps to HKD; every other value, null included, gives USD.
     */
    public static String getCurrencyCode(String currencyType) {
        if (HK_PREFIX.equals(currencyType)) {
            return "HKD";
        }
        return "USD";
    }

    /**
     * Returns -1 when there is no latest account.
     */
    public static int getAccountNature() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(
                3);
        if (baseAccount != null) {
            return baseAccount.getAccountNature();
        }
        return -1;
    }

    /**
     * For broker "90003" the currency comes from the account itself, which is cast to AccountHK.
     * Other brokers get HKD or USD by account type, or null if the account is neither.
     */
    public static String getCurrencyType() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(
                3);
        if (baseAccount == null) {
            return null;
        }
        String currencyType;
        String qsid = baseAccount.getQsId();
        if (TextUtils.equals(qsid, "90003")) {
            currencyType = ((AccountHK) baseAccount).getCurrencyType();
        } else {
            if (baseAccount instanceof AccountHK) {
                return "HKD";
            }
            if (baseAccount instanceof AccountUS) {
                return "USD";
            }
            return null;
        }
        return currencyType;
    }

    /**
     * 获取当前活跃的港美股账户券商id
     * @return 当前活跃的港美股账户券商id
     */
    public static String getAccountQsId() {
        BaseAccount baseAccount = WeituoAccountUtils.getLatestAccount(
                3);
        if (baseAccount != null && baseAccount.getQsId() != null) {
            return baseAccount.getQsId();
        }
        return "";
    }

    /**
     * Uses a fresh default-locale Calendar on each call, so results follow the device time zone.
     */
    private static int getCalendarField(long timeStamp, int calendarField) {
        Date date = new Date(timeStamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(calendarField);
    }

    /**
     * Returns the default for a null object, an empty key, a missing key, or any non-number value,
     * so a string such as "5" is not converted.
     */
    public static int getIntFromJson(String key, JsonObject jsonObject, int defaultVal) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        JsonElement element = jsonObject.get(key);
        if (element != null && element.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
            if (jsonPrimitive.isNumber()) {
                return jsonPrimitive.getAsInt();
            }
        }
        return defaultVal;
    }

    public static String getStringFromJson(String key, JsonObject jsonObject) {
        return getStringFromJsonWithDefault(key, jsonObject, "");
    }

    /**
     * Only JSON strings are returned. Numbers, booleans, null and nested values all give the
     * default.
     */
    public static String getStringFromJsonWithDefault(String key, JsonObject jsonObject, String defaultVal) {
        if (jsonObject == null || TextUtils.isEmpty(key)) {
            return defaultVal;
        }
        JsonElement element = jsonObject.get(key);
        if (element != null && element.isJsonPrimitive()) {
            JsonPrimitive jsonPrimitive = element.getAsJsonPrimitive();
            if (jsonPrimitive.isString()) {
                return jsonPrimitive.getAsString();
            }
        }
        return defaultVal;
    }

    /**
     * Gives an empty string when no runtime data manager is available.
     */
    public static String getRuntimeToken() {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        return runtimeDataManager == null ? "" : runtimeDataManager.getToken();
    }
}
