/*
 * Provides helpers for the profit-and-loss statement feature: it builds request strings that carry
 * the current account identity, formats month and year labels, does month arithmetic and range
 * checks on compact dates, and colours profit text. handleStockInfo resolves a stock
 * asynchronously, fetching its market when missing and converting Hong Kong connect stocks through
 * handleGgtStockInfo, then hands the result to a caller callback. isSupportDZDTEntry gates the
 * entry on a fixed sequence of account, config, capital and counter checks.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.EQGGTStockInfo;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.component.search.StockInfoHttpClient;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.ifind.weituo.ykfx.interfaces.IHandleStockInfoCallback;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class DZDTUtil {

    /**
     * Joins account id, account nature, qsId and user id into the single argument that
     * formatWithAccount substitutes.
     */
    private static final String SEPARATOR = ":";
    /**
     * Capital threshold for isSupportDZDTEntry; the comparison is >=, so exactly 20000 passes.
     */
    private static final int MIN_MONEY = 20000;
    /**
     * Always two decimals and at least one integer digit, so 0.5 becomes "0.50" and -1234.567
     * becomes "-1234.57".
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("#0.00");

    /**
     * The String[] is spread as varargs, so originValue receives exactly one argument, such as
     * "acc:nature:qs:user", for its first %s. Returns null when there is no latest account, and
     * callers must handle that.
     */
    public static String formatWithAccount(String originValue) {
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account != null) {
            String accountId = account.getAccount();
            String accountType = String.valueOf(account.getAccountNature());
            String gsId = account.getQsId();
            String userId = TradeProxy.getUserId();
            String[] params = new String[]{accountId + SEPARATOR +
                    accountType + SEPARATOR +
                    gsId + SEPARATOR +
                    userId};
            return String.format(originValue, params);
        }
        return null;
    }

    /**
     * Whole years are preferred: 24 gives the year string with "2", 18 gives the month string with
     * "18", and 0 is divisible by 12 so it gives the year string with "0".
     */
    public static String getMonthDataDesc(Context context, int maxCount) {
        if (maxCount % 12 != 0) {
            String format = context.getResources().getString(
                    R.string.dzd_t_more_data_month);
            return String.format(format, String.valueOf(maxCount));
        } else {
            String format = context.getResources().getString(
                    R.string.dzd_t_more_data_year);
            maxCount = maxCount / 12;
            return String.format(format, String.valueOf(maxCount));

        }
    }

    /**
     * startDate为yyyyMMdd格式, 若不是月初则返回下一个月的第一天
     */
    public static String getNextMonthStart(String startDate) {
        // Stays empty when startDate cannot be parsed, so callers get "" rather than an exception.
        String nextMonthStr = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Calendar cal = Calendar.getInstance();
            cal.setTime(sdf.parse(startDate));
            int nextDay = cal.get(Calendar.DAY_OF_MONTH);
            int month = cal.get(Calendar.MONTH);
            // A date already on the first of the month is returned unchanged. Both fields are set
            // before getTime recomputes, so a start on day 31 still lands on the 1st. In December,
            // the lenient month 12 rolls over to January of the next year.
            if (nextDay > 1) {
                cal.set(Calendar.MONTH, (month + 1));
                cal.set(Calendar.DAY_OF_MONTH, 1);
            }
            nextMonthStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(cal.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nextMonthStr;
    }

    /**
     * The type flag is looked up asynchronously. A nonzero flag wraps the stock in EQGGTStockInfo,
     * and zero yields a plain clone. The result is delivered on the main thread.
     */
    private static void handleGgtStockInfo(final EQBasicStockInfo originStockInfo, final IHandleStockInfoCallback callback) {
        WeiTuoUtil.getStockTypeObservable(originStockInfo.mStockCode)
                .map(new Func1<Integer, EQBasicStockInfo>() {
                    @Override
                    public EQBasicStockInfo call(Integer typeFlag) {
                        int intTypeFlag = WeiTuoUtil.getStockTypeFlags(typeFlag);
                        if (intTypeFlag != 0) {
                            return new EQGGTStockInfo(originStockInfo, intTypeFlag);
                        } else {
                            return originStockInfo.cloneStockInfo();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EQBasicStockInfo>() {
                    @Override
                    public void call(EQBasicStockInfo ggtStockInfo) {
                        // Delivers only when the resolved code matches the original, ignoring
                        // case; otherwise the callback is never called.
                        if (ggtStockInfo.mStockCode.equalsIgnoreCase(originStockInfo.mStockCode)) {
                            notifyCallback(ggtStockInfo, callback);
                        }
                    }
                });
    }

    private static void notifyCallback(EQBasicStockInfo ggtStockInfo, IHandleStockInfoCallback callback) {
        if (callback != null) {
            callback.onHandleStockInfo(ggtStockInfo);
        }
    }

    /**
     * stockInfo must be non-null. With a market already set, the callback may run synchronously.
     * With an empty market, it runs only after the HTTP reply, and the same Hong Kong connect
     * branching is applied to the fetched info.
     */
    public static void handleStockInfo(final EQBasicStockInfo stockInfo, final IHandleStockInfoCallback callback) {
        if (TextUtils.isEmpty(stockInfo.mMarket)) {
            StockInfoHttpClient client = new StockInfoHttpClient();
            client.setCallBack(new StockInfoHttpClient.StockInfoCallBack() {
                @Override
                public void dispathStockInfo(EQBasicStockInfo newStockInfo) {
                    //港股通转EQGGTStockInfo
                    if (StockMarketUtils.isMarketInList(newStockInfo.mMarket, ProtocalDef.strCode217)
                            || GGTUtils.hasKnownMarket(newStockInfo)) {
                        handleGgtStockInfo(newStockInfo, callback);
                    } else {
                        notifyCallback(newStockInfo, callback);
                    }
                }
            });
            // The callback is registered before the request starts so that the reply has a
            // listener.
            client.getStockInfo4(stockInfo);
        } else {
            //港股通转EQGGTStockInfo
            if (StockMarketUtils.isMarketInList(stockInfo.mMarket, ProtocalDef.strCode217)
                    || GGTUtils.hasKnownMarket(stockInfo)) {
                handleGgtStockInfo(stockInfo, callback);
            } else {
                notifyCallback(stockInfo, callback);
            }
        }

    }

    /**
     * Start and end are reduced to year and month, so the comparison is inclusive on whole months.
     * inclueDate must already be in that six-digit form. Any part that is not numeric makes the
     * result false.
     */
    public static boolean isDateInRange(String withStartDate,
                                        String withEndDate, String inclueDate) {
        String startTime = DateUtil.reformatCompactDate(withStartDate, "yyyyMM");
        String endTime = DateUtil.reformatCompactDate(withEndDate, "yyyyMM");
        return StringUtils.isNumeric(startTime) && StringUtils.isNumeric(endTime) && StringUtils.isNumeric(inclueDate)
                && Long.parseLong(inclueDate) >= Long.parseLong(startTime)
                && Long.parseLong(inclueDate) <= Long.parseLong(endTime);
    }

    /**
     * Each check runs in order, and the first one that fails logs its name and returns false. The
     * final recent-days check decides the result without logging.
     */
    public static boolean isSupportDZDTEntry() {
        boolean isSignAgreement = YKUtils.hasSignedAgreement(WeituoAccountUtils.getLatestAccount(119));
        if (!isSignAgreement) {
            Log.i("AM_TRADE", ":isSupportDZDTEntry isSignAgreement is false");
            return false;
        }
        boolean isSingleAccount = (WeituoAccountUtils.getAccountCount() == 1);
        if (!isSingleAccount) {
            Log.i("AM_TRADE", ":isSupportDZDTEntry isSingleAccount is false");
            return false;
        }
        boolean wtFlagAllowd = (DuiZhangDanTCounterMgr.getInstance().getConfigModel() != null);
        if (!wtFlagAllowd) {
            Log.i("AM_TRADE", ":isSupportDZDTEntry isWtFlagAllow is false");
            return false;
        }
        double availCapital = WeiTuoUtil.getAvailableCapital();
        boolean isMoneyAllowed = availCapital >= MIN_MONEY;
        if (!isMoneyAllowed) {
            Log.i("AM_TRADE", ":isSupportDZDTEntry isMoneyAllow is false");
            return false;
        }

        boolean isCounterAllowed = DuiZhangDanTCounterMgr.getInstance().isCountSatisfied();
        if (!isCounterAllowed) {
            Log.i("AM_TRADE", ":isSupportDZDTEntry isCounterAllow is false");
            return false;
        }
        boolean isOutsideRecent = DuiZhangDanTCounterMgr.getInstance().isOutsideRecentDays();
        return isOutsideRecent;
    }

    /**
     * A positive value gets an explicit "+" and red; a negative value relies on the format's minus
     * sign and gets blue. Zero and NaN fall to the gray branch. Rounding happens only in the text:
     * -0.001 is still blue and shows "-0.00", and 0.001 shows "+0.00" in red.
     */
    @SuppressLint("SetTextI18n")
    public static void bindProfitText(Context ctx, TextView txtView, double totalProfit) {
        if (totalProfit > 0) {
            //正数红色
            txtView.setTextColor(HxThemeManager.getSkinColor(ctx, R.color.ifind_red_E93030));
            txtView.setText("+" + MONEY_FORMAT.format(totalProfit));
        } else if (totalProfit < 0) {
            //负数蓝色
            txtView.setTextColor(HxThemeManager.getSkinColor(ctx, R.color.ifind_blue_4691EE));
            txtView.setText(MONEY_FORMAT.format(totalProfit));
        } else {
            //0灰色
            txtView.setTextColor(HxThemeManager.getSkinColor(ctx, R.color.ifind_gray_323232));
            txtView.setText(MONEY_FORMAT.format(totalProfit));
        }
    }
}
