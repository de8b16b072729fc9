/*
 * Static helpers for the stock-pool screens: cell text and color formatting, date display,
 * per-user values kept in shared preferences, saving a stock list for stock-to-stock navigation,
 * parsing highlighted calendar dates and opening a web page. Every method except getStatusLabel
 * first offers the call to PatchProxy and returns the patched result when isSupported is true.
 * Preference keys come from templates whose #userid# and #poolid# placeholders are replaced with
 * the current user id and a pool id. The color fields are public and not final, so a change to
 * them affects every later call.
 */
package com.evtanix.android.component.stockpool;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.solnedex.calendar.model.CalendarDate;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.moneyshot.R;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.ifind.android.HexinApplication;
import com.evtanix.retrofit.bean.stockpool.StockPoolData;
import com.evtanix.util.HexinUtils;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StockPoolUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String logTag = "StockPoolUtils";

    public static final int kindOne = 1;
    public static final int kindTwo = 2;
    /**
     * Per-user key template; #userid# is replaced with MiddlewareProxy.getUserId() before each
     * read or write.
     */
    public static final String lastSavedIdeaKey = "sp_key_stockpool_last_saved_useridea_#userid#";
    /**
     * Key template for one pool's read flag; both placeholders are filled before use.
     */
    public static final String resultReadKey = "sp_key_stockpool_result_readed_#userid#_#poolid#";
    public static final String userIdeaTitle = "寻找适合你的投资理念";

    // 按状态码索引的状态文字
    private static final String[] statusLabels = new String[]{"审核", "观望", "买入", "持股", "止盈", "止损", "卖出", "买入失败"};

    /**
     * Uses the code as an index into statusLabels: codes 0 to 7 give the eight labels in order,
     * and any code of 8 or more gives an empty string.
     */
    public static String getStatusLabel(int code) {
        if(statusLabels.length > code) {
            return statusLabels[code];
        }
        return "";
    }

    /**
     * Leaves the "--" placeholder unchanged and adds a percent sign to anything else, e.g. "3.12"
     * becomes "3.12%".
     */
    public static String appendPercent(String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{value}, null, changeQuickRedirect,true,33744,new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        if(TextUtils.equals(value, "--")) {
            return value;
        }
        return value + "%";
    }

    /**
     * Reassigning any of these four fields changes the colors that getChangeColor and the table
     * views use from then on.
     */
    public static int riseColor = Color.parseColor("#ffe93030");
    public static int fallColor = Color.parseColor("#ff319b1c");
    public static int defaultColor = Color.WHITE;
    public static int neutralColor = Color.parseColor("#ff888888");
    /**
     * Only text that HexinUtils.isNumeric2 accepts is parsed as a float. A value above zero gives
     * riseColor, below zero gives fallColor, and zero or non-numeric text such as "--" gives
     * defaultColor. For example "-0.8" gives fallColor.
     */
    public static int getChangeColor(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect,true,33743,new Class[]{String.class}, Integer.TYPE);
        if(result.isSupported) {
            return (Integer) result.result;
        }
        if(HexinUtils.isNumeric2(text)) {
            final float value = Float.valueOf(text);
            if(value > 0) {
                return riseColor;
            } else if(value < 0) {
                return fallColor;
            }
        }
        return defaultColor;
    }

    private static DecimalFormat percentFormat= new DecimalFormat("0.00%");
    private static DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Drops the first five characters when the string is longer than five, turning a yyyy-MM-dd
     * value into MM-dd; shorter strings and null come back unchanged.
     */
    public static String stripYear(String date) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{date}, null, changeQuickRedirect,true,33746,new Class[]{String.class}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        if(date != null && date.length() > 5) {
            return new String(date.substring(5));
        }
        return date;
    }

    /**
     * 结束日期早于开始日期时返回"--"
     * @param keepYear 是否保留年份
     */
    public static String formatDisplayDate(String startDate, String endDate, boolean keepYear) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{startDate, endDate, new Byte(keepYear ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect,true,33747,new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        // The order check runs only when both dates are present and both parse as yyyy-MM-dd. A
        // parse failure is printed, and the end date is then returned as though the order were
        // acceptable.
        if(startDate != null && endDate != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date startDate1 = simpleDateFormat.parse(startDate);
                Date endDate1 = simpleDateFormat.parse(endDate);
                if(endDate1.getTime() < startDate1.getTime()) {
                    return "--";
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // With keepYear true, endDate is returned as given; with false it goes through stripYear,
        // so a null endDate stays null.
        return keepYear ? endDate : stripYear(endDate);
    }

    /**
     * Fills both placeholders to get the per-user, per-pool key and reads through SPUtils with the
     * raw template as the first argument. It returns true only when the stored value equals
     * beginDate + "_" + endDate, ignoring case; a null value gives false.
     */
    public static boolean isResultRead(String poolId, String beginDate, String endDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{poolId, beginDate, endDate},null, changeQuickRedirect,true,33751,new Class[]{String.class, String.class, String.class}, Boolean.TYPE);
        if(result.isSupported) {
            return (Boolean) result.result;
        }
        String s = resultReadKey.replaceAll("#userid#", MiddlewareProxy.getUserId());
        s = s.replaceAll("#poolid#", poolId);
        String s1 = beginDate + "_" + endDate;
        String string = SPUtils.getStringDefault(resultReadKey, s);
        return string != null && string.equalsIgnoreCase(s1);
    }

    /**
     * Writes beginDate + "_" + endDate under the same key that isResultRead builds, so a later
     * check with the same pool and dates returns true.
     */
    public static void markResultRead(String poolId, String beginDate, String endDate) {
        if(PatchProxy.proxy(new Object[]{poolId, beginDate, endDate},null, changeQuickRedirect,true,33752,new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String s = resultReadKey.replaceAll("#userid#", MiddlewareProxy.getUserId());
        s = s.replaceAll("#poolid#", poolId);
        String s1 = beginDate + "_" +endDate;
        SPUtils.commitString(HexinApplication.getHxApplication(), resultReadKey, s, s1);
    }

    /**
     * 保存股票池列表信息，切换个股用
     */
    public static void saveStockListForNav(List<StockPoolData> data, int index) {
        if(PatchProxy.proxy(new Object[]{data, index},null, changeQuickRedirect,true,33748,new Class[]{List.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when index is not below the list size. Names, codes and markets go into
        // three parallel lists in list order, with null entries skipped, and the struct is saved
        // with the given index and sameMarket set to true.
        if(data != null && data.size() > index) {
            TitleLabelListStruct titleLabelListStruct = new TitleLabelListStruct();
            com.evtanix.util.data.List stockNameList = new com.evtanix.util.data.List();
            com.evtanix.util.data.List stockCodeList = new com.evtanix.util.data.List();
            com.evtanix.util.data.List stockMarketIdList= new com.evtanix.util.data.List();
            for(StockPoolData dt : data) {
                if(dt != null) {
                    stockNameList.add(dt.getStockName());
                    stockCodeList.add(dt.getStockCode());
                    stockMarketIdList.add(dt.getMarket());
                }
            }
            titleLabelListStruct.setStockListIndex(index);
            titleLabelListStruct.setStockNameList(stockNameList);
            titleLabelListStruct.setStockCodeList(stockCodeList);
            titleLabelListStruct.setStockMarketIdList(stockMarketIdList);
            titleLabelListStruct.setSameMarket(true);
            MiddlewareProxy.saveTitleLabelListStruct(titleLabelListStruct);
        }
    }

    /**
     * Walks an outer map of inner maps of string lists. Each entry is split on "|" with trimming
     * and only its first field is used, so "15|x" under outer key A and inner key B becomes
     * CalendarDate.parse(A, B, "15"). Null or empty input gives an empty list.
     */
    public static List<CalendarDate> parseCalendarDates(Map<String, Map<String, List<String>>> dates) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dates},null, changeQuickRedirect,true,33745,new Class[]{Map.class}, List.class);
        if(proxyResult.isSupported) {
            return (List<CalendarDate>) proxyResult.result;
        }
        List<CalendarDate> result = new ArrayList<>();
        if(dates != null && dates.size() > 0) {
            Set<String> highlightKeys = dates.keySet();
            for (String hk : highlightKeys) {
                Map<String, List<String>> highlightMonth = dates.get(hk);
                Set<String> hmonthSet = highlightMonth.keySet();
                for (String hms : hmonthSet) {
                    List<String> dayList = highlightMonth.get(hms);
                    for (String dayStr : dayList) {
                        String[] strings = StringUtils.splitTrimmed(dayStr, "|");
                        result.add(CalendarDate.parse(hk, hms, strings[0]));
                        Log.i(logTag, hk + "-" + hms + "-" + dayStr + strings[0]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the value that saveLastIdea stored for the current user; since the key contains
     * MiddlewareProxy.getUserId(), another login sees its own value.
     */
    public static String getLastSavedIdea() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{},null, changeQuickRedirect,true,33750,new Class[]{}, String.class);
        if(result.isSupported) {
            return (String) result.result;
        }
        String s = lastSavedIdeaKey.replaceAll("#userid#", MiddlewareProxy.getUserId());
        return SPUtils.getStringDefault(lastSavedIdeaKey, s);
    }

    public static void saveLastIdea(String string) {
        if(PatchProxy.proxy(new Object[]{string},null, changeQuickRedirect,true,33749,new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Builds the same per-user key that getLastSavedIdea reads, so the two stay paired.
        String s = lastSavedIdeaKey.replaceAll("#userid#", MiddlewareProxy.getUserId());
        SPUtils.commitString(HexinApplication.getHxApplication(), lastSavedIdeaKey, s, string);
    }

    public static void openUserIdeaTest() {
        if(PatchProxy.proxy(new Object[]{},null, changeQuickRedirect,true,33753,new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Opens a browser frame titled userIdeaTitle at the URL that UnifyUrlManager resolves for
        // the userIdeaTest string resource, run through MiddlewareProxy as a goto-frame action.
        EQGotoFrameAction eqGotoFrameAction = new EQGotoFrameAction(1, 8501);
        EQParam param = new EQParam(19, CommonBrowserLayout.createCommonBrowserEnity(userIdeaTitle, UnifyUrlManager.getInstance().getUrl(R.string.userIdeaTest)));
        eqGotoFrameAction.setParam(param);
        MiddlewareProxy.executorAction(eqGotoFrameAction);
    }
}
