/*
 * Keeps the current year's list of trade dates as MMdd strings and answers questions about trade
 * days, trading sessions and neighbouring trade dates from it. A single instance is created during
 * class initialisation and starts loading the list at once through initAndSync. loadTradeDates
 * picks the source in this order: a cache file at most a day old, the network, a bundled asset, an
 * older same-year cache, and the network again; if all fail, a generated Monday-to-Friday list is
 * used. Loading and copying are serialised on LOCK, while query methods read the field into a
 * local once. When a server time arrives in a different year than the device clock, the list is
 * reloaded on a pool thread.
 */
package com.evtanix.ifind.weituo.tradedate;

import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.date.AuthDataDispatcher;
import com.evtanix.ifind.tool.date.AuthDataProvider;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易日工具类
 * 在交易过程中，涉及到日期部分的需求，此处作为服务工具类给使用者提供支持。
 */

public class TradeDateHelper implements AuthDataDispatcher.OnReceiveServerTimeListener {

    // region 私有成员属性(未加注释的 public 类型接口)
    private static final String CACHE_FILE_NAME = "hx_trade_date.dat";
    /**
     * Subdirectory of the app cache directory; getCacheFilePath joins it with CACHE_FILE_NAME, the
     * same name loadFromAssets reads from the assets, so cache and asset share one {flag, data}
     * layout.
     */
    private static final String CACHE_DIR_NAME = "comm_cache";

    /**
     * Passed to each PatchProxy.proxy call in the outer class; TradeDate and the anonymous
     * Runnable in initAndSync carry their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys of the cache JSON written by TradeDate.toJsonString and read by parseClientJson: flag
     * holds the update time in milliseconds, and data holds the raw server array text as a string
     * value.
     */
    private static final String FLAG_KEY = "flag";
    private static final String DATA_KEY = "data";

    /**
     * Zone that the methods below install as the process-wide default with TimeZone.setDefault
     * before creating a Calendar, so Calendar.getInstance and new SimpleDateFormat objects then
     * work in GMT+8.
     */
    private static final String TIME_ZONE_ID = "GMT+8";
    /**
     * Its last four characters, MMdd, are the pattern buildWeekdayList formats with, matching the
     * month-day strings the list is compared against; isInToday parses with the full pattern.
     */
    public static final String DATE_FORMAT = "yyyyMMdd";
    /**
     * Prefix for single-digit values in padTwoDigits, and its whole result for negative input.
     */
    private static final String ZERO_STRING = "0";

    /**
     * 86,400,000 ms; isCacheExpired treats a cache updated at most this long ago as fresh. The
     * product fits in an int before it is widened to long.
     */
    private static final long ONE_DAY_MILLIS = 24 * 3600 * 1000;
    /**
     * Upper bound on the calendar days scanned forward or back when searching the list for a
     * neighbouring trade date; getTradeDateBefore adds its count to it.
     */
    private static final int MAX_LOOKUP_DAYS = 30;
    /**
     * Day counts that bound the DAY_OF_YEAR loop in buildWeekdayList, chosen by isLeapYear.
     */
    private static final int LEAP_YEAR_DAYS = 366;
    private static final int YEAR_DAYS = 365;
    private static final String LOG_TAG = "TradeDateHelper";

    /**
     * Zero-length array used only as a monitor. It guards the whole load-and-assign in
     * initAndSync's task and the copy in getTradeDates, so a copy never sees a half-finished load
     * but may wait while a network fetch runs.
     */
    private static final byte[] LOCK = new byte[0];

    // according every years
    private List<String> tradeDates = null;

    /**
     * Registers the instance with AuthDataDispatcher so server times reach onReceiveServerTime; it
     * runs once, when INSTANCE is initialised.
     */
    private TradeDateHelper() {
        AuthDataDispatcher.INSTANCE.addListener(this);
    }

    /**
     * Fallback used by isTradeDay when no list is loaded. Saturday or Sunday in GMT+8 counts as a
     * weekend, and the day is always judged by the server clock, whatever clock isTradeDay was
     * asked for.
     */
    private boolean isTodayWeekend() {
        // When PatchProxy reports the call as supported, its result is returned in place of the
        // body; the same preamble opens most methods here.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97593, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean weekend = false;
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(true));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY || week == Calendar.SATURDAY) {
            weekend = true;
        }
        return weekend;
    }

    /**
     * Compares the calendar year of timeValue with the year of now on the chosen clock. A value of
     * zero or less is never the same year, so a missing or -1 flag makes cached data unusable.
     */
    private boolean isSameYear(long timeValue, boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeValue), new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97608, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean sameYear = false;
        if (timeValue <= 0) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(isServiceTime));
        int year1 = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(timeValue);
        int year2 = calendar.get(Calendar.YEAR);
        if (year1 == year2) {
            sameYear = true;
        }
        return sameYear;
    }

    /**
     * Reads the bundled asset that has the same name as the cache file and parses it with
     * parseClientJson. An empty asset yields null, and malformed content throws JSONException,
     * which loadTradeDates catches.
     */
    private TradeDate loadFromAssets() throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97601, new Class[0], TradeDate.class);
        if (result.isSupported) {
            return (TradeDate) result.result;
        }
        TradeDate tradeData = null;
        final String assetString = FileUtils.readAssetString(HXCommonContext.getAppContext().getAssets(), CACHE_FILE_NAME);
        if (!TextUtils.isEmpty(assetString)) {
            tradeData = parseClientJson(assetString);
        } else {
            Log.warn("AM_TRADE", "TradeDateHelper_loadAsset(): return null cause cached file content is empty.");
        }
        return tradeData;
    }


    /**
     * Returns null when the cache file is absent or empty, otherwise the parsed content, which is
     * itself null when parseClientJson rejects it. A JSONException from malformed content
     * propagates to loadTradeDates, which catches any Exception from this call.
     */
    private TradeDate loadFromCache() throws JSONException {
        TradeDate tradeData;
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97602, new Class[0], TradeDate.class);
        if (result.isSupported) {
            return (TradeDate) result.result;
        }
        tradeData = null;
        String filePath = getCacheFilePath();
        final File cachedFile = new File(filePath);
        if (cachedFile.exists()) {
            final String cachedString = FileUtils.readString(cachedFile);
            if (!TextUtils.isEmpty(cachedString)) {
                tradeData = parseClientJson(cachedString);
            } else {
                Log.warn("AM_TRADE", "TradeDateHelper_loadCached(): return null cause cached file content is empty.");
            }
        } else {
            Log.warn("AM_TRADE", "TradeDateHelper_loadCached(): return null cause cached file not exist.");
        }
        return tradeData;
    }

    /**
     * Builds an MMdd list of every Monday-to-Friday day in the current year by the server clock.
     * initAndSync uses it when no trade list could be loaded, so holidays that fall on weekdays
     * are still listed.
     */
    private List<String> buildWeekdayList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97603, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> weekdays = null;
        int days = 0;
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(true));
        int year = calendar.get(Calendar.YEAR);//获得当前年份
        // A leap year needs 366 so the loop reaches the year's last day; with 365 that day would
        // be left out.
        if (isLeapYear(year)) {
            days = LEAP_YEAR_DAYS;
        } else {
            days = YEAR_DAYS;
        }
        // Taking yyyyMMdd from index 4 gives the pattern MMdd, so the entries match
        // getTodayDateString(false, ...).
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT.substring(DATE_FORMAT.length() - 4), Locale.CHINA);
        weekdays = new ArrayList<>();
        int i = 0;
        // i is raised before use, so DAY_OF_YEAR runs from 1 to days, and YEAR stays the one read
        // above. For example, in a 365-day year that starts on a Monday, days 6 and 7 are skipped
        // as a weekend, and 0101 to 0105 are the first entries added.
        while (i < days) {
            i++;
            calendar.set(Calendar.DAY_OF_YEAR, i);//注意days+1是下一年1月1日
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            if ((week == Calendar.SUNDAY || week == Calendar.SATURDAY)) {
                continue;
            }
            weekdays.add(dateFormat.format(calendar.getTime()));
        }
        return weekdays;
    }


    /**
     * Gregorian rule: divisible by 4 and not by 100, or divisible by 400. A year divisible by 100
     * but not by 400 is therefore not a leap year.
     */
    private boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0);
    }


    /**
     * Parses the cache layout {flag, data} into a TradeDate, with updateTime from flag and
     * tradeDates from data. serverTradeString is left null, so the result cannot be written back
     * by syncToLocal. Empty input, a missing or non-positive flag, or an empty date list all give
     * null.
     */
    private TradeDate parseClientJson(final String jsonString) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 97606, new Class[]{String.class}, TradeDate.class);
        if (result.isSupported) {
            return (TradeDate) result.result;
        }
        if (TextUtils.isEmpty(jsonString)) {
            Log.warn("AM_TRADE", "TradeDateHelper_parseClientJson(): return null cause params json is empty.");
            return null;
        }

        String dataString = null;
        TradeDate tradeData = new TradeDate();

        // This is a plain substring test. Text without the word flag anywhere is rejected without
        // parsing. Text that contains it but is not a JSON object makes the constructor throw
        // JSONException to the caller.
        if (jsonString.contains(FLAG_KEY)) {
            final JSONObject json = new JSONObject(jsonString);
            // optLong returns -1 when the key is absent, so the check below treats a missing flag
            // like an illegal non-positive one.
            long flag = json.optLong(FLAG_KEY, -1);
            if (flag <= 0) {
                Log.warn("AM_TRADE", "TradeDateHelper_parseClientJson(): return null cause local flag data illegal. flag = " + flag);
                return null;
            }
            tradeData.updateTime = flag;

            // data is stored as a string that holds the JSON array text, so it is read with
            // optString and then parsed a second time by parseTradeDateList.
            dataString = json.optString(DATA_KEY);
            Log.info("AM_TRADE", "TradeDateHelper_parseClientJson(): json format correct.");
            // valid dataString
            List<String> tradeDates = parseTradeDateList(dataString);
            if (tradeDates != null && tradeDates.size() > 0) {
                tradeData.tradeDates = tradeDates;
            } else {
                Log.info("AM_TRADE", "TradeDateHelper_parseClientJson(): return null cause trade list is empty");
                return null;
            }
        } else {
            Log.info("AM_TRADE", "TradeDateHelper_parseClientJson(): return null cause json format error.");
            return null;
        }

        return tradeData;
    }

    /**
     * Turns JSON array text into a list of trimmed strings and skips any element that is not a
     * String. Null or empty input gives null, while a parse failure gives an empty list. Every
     * caller checks both null and size, so the two count alike as failure.
     */
    private List<String> parseTradeDateList(final String jsonString) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString}, this, changeQuickRedirect, false, 97609, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        if (jsonString != null && !"".equals(jsonString)) {
            List<String> tradeDates = new ArrayList<>();

            try {
                JSONArray tradeArray = new JSONArray(jsonString);
                final int length = tradeArray.length();
                for (int i = 0; i < length; i++) {
                    Object data = tradeArray.opt(i);
                    if (data instanceof String) {
                        tradeDates.add(((String) data).trim());
                    }
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
                // Clearing drops any elements added before a failure partway through, so a partly
                // read array is never returned.
                tradeDates.clear();
                Log.warn("AM_TRADE", "TradeDateHelper_parseJson2List(): return null cause exception :" + e.getMessage());
            }

            return tradeDates;
        } else {
            Log.info("AM_TRADE", "TradeDateHelper_parseJson2List(): return null cause jsonString is empty.");
            return null;
        }
    }

    /**
     * Fetches the current year's list, with the year taken from the chosen clock. It wraps the
     * list together with the raw response, which syncToLocal needs to build the cache text. An
     * empty response or an empty list gives null.
     */
    private TradeDate requestFromServer(final boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97598, new Class[]{Boolean.TYPE}, TradeDate.class);
        if (result.isSupported) {
            return (TradeDate) result.result;
        }
        // The URL template from TradeProxy receives the year as its format argument.
        final String url = String.format(TradeProxy.getUrlByKey("weituo_trade_date_url", true), getCurrentYear(isServiceTime));
        final String jsonString = HttpUtils.fetchString(url);
        if (!TextUtils.isEmpty(jsonString)) {
            // valid jsonString
            List<String> tradeDates = parseTradeDateList(jsonString);
            if (tradeDates != null && tradeDates.size() > 0) {
                TradeDate clientData = new TradeDate();
                // This time becomes the flag on disk, and isCacheExpired and isSameYear judge
                // later loads by it, on the same kind of clock.
                clientData.updateTime = getCurrentTimeMillis(isServiceTime);
                clientData.tradeDates = tradeDates;
                clientData.serverTradeString = jsonString;
                return clientData;
            } else {
                Log.warn("AM_TRADE", "TradeDateHelper_requestFromServer(): request data failed with trade list is empty");
            }
        } else {
            Log.warn("AM_TRADE", "TradeDateHelper_requestFromServer(): request data failed with jsonString is empty");
        }
        return null;
    }

    /**
     * Writes the {flag, data} text to the cache path. It writes nothing when toJsonString gives
     * null, which happens for data lacking serverTradeString or a positive updateTime.
     */
    private void syncToLocal(final TradeDate tradeData) {
        if (PatchProxy.proxy(new Object[]{tradeData}, this, changeQuickRedirect, false, 97597, new Class[]{TradeDate.class}, Void.TYPE).isSupported) {
            return;
        }
        String needSaveString = null;
        if (tradeData != null) {
            needSaveString = tradeData.toJsonString();
        }

        if (TextUtils.isEmpty(needSaveString)) {
            Log.warn("AM_TRADE", "TradeDateHelper_sync2Local(): do nothing cause save string is empty.");
        } else {
            String cachedFilePath = getCacheFilePath();
            boolean result = FileUtils.writeStringOrAppend(new File(cachedFilePath), needSaveString, false);
            Log.info("AM_TRADE", "TradeDateHelper_sync2Local(): do save to cache result is : " + result);
            // Because the raw string is cleared here, calling syncToLocal again on the same object
            // writes nothing.
            if (tradeData != null) {
                // release the raw server string once it has been saved.
                tradeData.serverTradeString = null;
            }
        }
    }

    /**
     * Accepts data whose updateTime lies in the current year on the chosen clock and whose list is
     * non-empty, with no age limit within the year. loadTradeDates applies it to the asset data,
     * where isLocalValid would also demand freshness.
     */
    private boolean isCacheUsable(final TradeDate cachedData, final boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cachedData, new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97599, new Class[]{TradeDate.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean useable = false;
        if (cachedData != null) {
            // check year
            if (isSameYear(cachedData.updateTime, isServiceTime)) {
                if (cachedData.tradeDates != null && cachedData.tradeDates.size() > 0) {
                    useable = true;
                } else {
                    Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): load cache failed with trade list is empty");
                }
            } else {
                Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): load cache failed with cache data over time.");
            }
        } else {
            Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): load cache failed with tradeDate is null.");
        }

        return useable;
    }

    /**
     * Stricter than isCacheUsable: the data must also pass isCacheExpired, which means at most one
     * day old and in the current year, and have a non-empty list. Only when this holds does
     * loadTradeDates skip the network.
     */
    private boolean isLocalValid(final TradeDate cachedData, final boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cachedData, new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97600, new Class[]{TradeDate.class, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean useable = false;
        if (cachedData != null) {
            // check expiry
            if (!isCacheExpired(cachedData.updateTime, isServiceTime)) {
                if (cachedData.tradeDates != null && cachedData.tradeDates.size() > 0) {
                    useable = true;
                } else {
                    Log.info("AM_TRADE", "TradeDateHelper_validateLocalTradeDate(): load cache failed with trade list is empty");
                }
            } else {
                Log.info("AM_TRADE", "TradeDateHelper_validateLocalTradeDate(): load cache failed with cache data over time.");
            }
        } else {
            Log.info("AM_TRADE", "TradeDateHelper_validateLocalTradeDate(): load cache failed with tradeDate is null.");
        }
        return useable;
    }

    /**
     * Joins the app cache directory, CACHE_DIR_NAME and CACHE_FILE_NAME with the platform
     * separator. loadFromCache, syncToLocal and the deletion in loadTradeDates all use this one
     * path.
     */
    private String getCacheFilePath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97610, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(HXCommonContext.getAppContext().getCacheDir());
        builder.append(File.separator);
        builder.append(CACHE_DIR_NAME);
        builder.append(File.separator);
        builder.append(CACHE_FILE_NAME);
        return builder.toString();
    }

    /**
     * Light work runs inline when already off the main thread. Heavy work, and any work started on
     * the main thread, goes to HexinThreadPool. So the class initialiser's initAndSync(false) runs
     * the whole load, network included, synchronously during class initialisation when the class
     * is first used off the main thread.
     */
    private void runTask(Runnable task, boolean heavy) {
        if (PatchProxy.proxy(new Object[]{task, new Byte(heavy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97611, new Class[]{Runnable.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (!heavy && Thread.currentThread() != Looper.getMainLooper().getThread()) {
            // already off the main thread, run directly
            task.run();
        } else {
            HexinThreadPool.execute(task);
        }
    }

    /**
     * Returns the first list that is found, trying the sources in the order given in the numbered
     * comments below. A successful server fetch is saved to the cache file. Null means every
     * source failed, and initAndSync then falls back to the weekday list.
     */
    private List<String> loadTradeDates(final boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97596, new Class[]{Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> tradeDates = null;

        // 1. try to load local file
        TradeDate localData = null;
        try {
            // Any exception from reading or parsing the cache is logged and leaves localData null,
            // so the chain goes on to the server.
            localData = loadFromCache();
        } catch (Exception e) {
            Log.printStackTrace(e);
            Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): load cache exception occur : " + e.getMessage());
        }

        final boolean isLocalValid = isLocalValid(localData, isServiceTime);
        if (isLocalValid) {
            tradeDates = localData.tradeDates;
            Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): cache data is avaliable.");
        } else {
            // 2. try to request from server.
            TradeDate clientData = requestFromServer(isServiceTime);
            if (clientData != null) {
                tradeDates = clientData.tradeDates;
                Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): first request server success.");
                syncToLocal(clientData);
            } else {
                // 3. try to load from asset file.
                TradeDate assetData = null;
                try {
                    assetData = loadFromAssets();
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                    Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): load asset exception occur : " + e.getMessage());
                }
                // For example, when the asset and the cache are both in this year and the cache's
                // updateTime is later than the asset's flag, the cache list wins; otherwise the
                // asset list is used and the cache file is deleted.
                final boolean isAssetDataUseable = isCacheUsable(assetData, isServiceTime);
                if (isAssetDataUseable) {
                    // check updateTime which is young, according to compare TradeDate.updateTime
                    if (localData != null && localData.updateTime > assetData.updateTime && localData.isValidFor(isServiceTime)) {
                        // use local valid data cause local data update young then asset data.
                        tradeDates = localData.tradeDates;
                        Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): cache data young than asset data, use cache data");
                    } else {
                        // use asset data, meantime delete old cached file.
                        tradeDates = assetData.tradeDates;
                        Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): use asset data and delete cached data.");
                        // The cache here is older than the asset or belongs to another year, so it
                        // is removed; the next load finds no cache and goes on to the server and
                        // the asset.
                        File oldCacheFile = new File(getCacheFilePath());
                        FileUtils.deleteRecursively(oldCacheFile);
                    }
                } else {
                    // Reached when the asset is unusable. A same-year cache list is preferred over
                    // a second network attempt even when it is more than a day old.
                    if (localData != null && localData.isValidFor(isServiceTime)) {
                        tradeDates = localData.tradeDates;
                        Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): asset data invalid so we use cached data.");
                    } else {
                        // 4. request from server again.
                        clientData = requestFromServer(isServiceTime);
                        if (clientData != null) {
                            tradeDates = clientData.tradeDates;
                            Log.info("AM_TRADE", "TradeDateHelper_doInitAndSync(): secend request server success.");
                            syncToLocal(clientData);
                        } else {
                            // all fail and do nothing.
                            Log.debug("AM_TRADE", "TradeDateHelper_doInitAndSync(): No trade data to use !!!");
                        }
                    }
                }
            }
        }
        return tradeDates;
    }


    /**
     * Left-pads with 0 to two digits: 3 gives 03 and 12 gives 12. Any negative number gives 0
     * alone, and values of 100 or more are returned unpadded.
     */
    private String padTwoDigits(final int number) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(number)}, this, changeQuickRedirect, false, 97589, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (number < 0) {
            return ZERO_STRING;
        }
        return number < 10 ? ZERO_STRING + number : String.valueOf(number);
    }


    /**
     * Selects the clock for every date method: ServerTimeProvider's current time when
     * isServiceTime is true, otherwise the device clock.
     */
    private long getCurrentTimeMillis(boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97604, new Class[]{Boolean.TYPE}, Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        long currentTimeMillis;
        if (isServiceTime) {
            currentTimeMillis = ServerTimeProvider.Companion.getCurrentTimeMillis();
        } else {
            currentTimeMillis = System.currentTimeMillis();
        }
        return currentTimeMillis;
    }

    /**
     * The year of now on the chosen clock in GMT+8; requestFromServer substitutes it into the
     * trade-date URL.
     */
    private int getCurrentYear(boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97605, new Class[]{Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(isServiceTime));
        return calendar.get(Calendar.YEAR);
    }

    /**
     * Returns the calendar date positionIndex days after now on the chosen clock, as MMdd or
     * yyyyMMdd, without looking at the trade list. A negative index gives today. For example,
     * index 1 on the last day of a year gives 0101, with the next year when containYear is true.
     */
    private String getNextTradeDateString(int positionIndex, boolean containYear, boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positionIndex), new Byte(containYear ? (byte) 1 : (byte) 0), new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97591, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (positionIndex < 0) {
            return getTodayDateString(containYear, isServiceTime);
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(isServiceTime));
        // Calendar.add carries over into month and year, so adding across a month end lands in the
        // next month.
        calendar.add(Calendar.DATE, positionIndex);
        // MONTH is zero-based, hence the +1 before padding.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final String dateString = padTwoDigits(month) + padTwoDigits(day);
        return containYear ? calendar.get(Calendar.YEAR) + dateString : dateString;
    }


    /**
     * Mirrors getNextTradeDateString but subtracts positionIndex days. Index 0 gives today, and so
     * does any negative index, through the early return.
     */
    private String getPrevTradeDateString(int positionIndex, boolean containYear, boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(positionIndex), new Byte(containYear ? (byte) 1 : (byte) 0), new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97592, new Class[]{Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (positionIndex < 0) {
            return getTodayDateString(containYear, isServiceTime);
        }
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(isServiceTime));
        calendar.add(Calendar.DATE, -positionIndex);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        final String dateString = padTwoDigits(month) + padTwoDigits(day);
        return containYear ? calendar.get(Calendar.YEAR) + dateString : dateString;
    }


    /**
     * The task loads under LOCK and assigns either the loaded list or, when loadTradeDates returns
     * null, a weekday list, so after a run completes the field is never null. With aloneThread
     * true the task always goes to the pool; with false it runs inline when already off the main
     * thread.
     */
    private void initAndSync(final boolean aloneThread) {
        if (PatchProxy.proxy(new Object[]{new Byte(aloneThread ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97594, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        runTask(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97613, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        synchronized (LOCK) {
                            // The clock is chosen once per load: server time if AuthDataProvider
                            // already has one, otherwise the device clock. That one choice drives
                            // the freshness checks, the year checks and the URL year.
                            boolean receiveServerTime = AuthDataProvider.INSTANCE.hasServerTime();
                            List<String> tradeDates = loadTradeDates(receiveServerTime);
                            if (tradeDates == null) {
                                TradeDateHelper.this.tradeDates = buildWeekdayList();
                                Log.debug("AM_TRADE", "TradeDateHelper_initAndSync_run(): trade data init fail!!!");
                            } else {
                                TradeDateHelper.this.tradeDates = tradeDates;
                                Log.debug("AM_TRADE", "TradeDateHelper_initAndSync_run(): data ok and set trade list, receiveServerTime = " + receiveServerTime);
                            }
                        }
                    }
                },

                aloneThread);
    }

    /**
     * Returns the instance built during class initialisation. Its first load may still be running
     * on a pool thread; until it completes, the list-based methods fall back to weekday or
     * calendar logic.
     */
    public static TradeDateHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Declared after the constants and LOCK, so those are initialised before the constructor and
     * the static block below use them.
     */
    private static TradeDateHelper INSTANCE = new TradeDateHelper();

    static {
        // Starts the first load as soon as the class initialises; runTask decides which thread
        // runs it.
        INSTANCE.initAndSync(false);
    }

    /**
     * Fresh only when updateTime is positive, now minus updateTime is at most ONE_DAY_MILLIS, and
     * both lie in the same year. For example, an update 10 hours old is fresh and one 25 hours old
     * has expired. A future updateTime gives a negative difference and so counts as fresh within
     * the same year.
     */
    private boolean isCacheExpired(final long updateTime, boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(updateTime), new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97607, new Class[]{Long.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean expired = true;

        if (updateTime <= 0) {
            expired = true;
        } else {

            long currentTime = getCurrentTimeMillis(isServiceTime);

            if (currentTime - updateTime <= ONE_DAY_MILLIS) {

                expired = false;

            } else {
                expired = true;
            }

        }

        // The year check comes after the age check and overrides a fresh result, so an update late
        // on a year's last day is already expired a few hours into the next year.
        if (expired || !isSameYear(updateTime, isServiceTime)) {
            expired = true;
        }

        return expired;
    }
    // endregion

    // region 下方为public 类型的数据接口
    // =======================================================================>


    /**
     * 请求服务器交易日信息
     *
     * @param year 指定年份
     * @return 交易日列表，若返回null，代表失败。
     */
    public List<String> requestTradeDates(final int year) {
        // Unlike requestFromServer, this takes any positive year, neither sets the field nor
        // writes the cache, and returns null for a year of zero or less without fetching.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(year)}, this, changeQuickRedirect, false, 97584, new Class[]{Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> tradeDates = null;
        if (year > 0) {
            final String url = String.format(TradeProxy.getUrlByKey("weituo_trade_date_url", true), year);
            final String jsonString = HttpUtils.fetchString(url);
            if (!TextUtils.isEmpty(jsonString)) {
                // valid jsonString
                tradeDates = parseTradeDateList(jsonString);
                if (tradeDates != null && tradeDates.size() > 0) {
                    return tradeDates;
                } else {
                    Log.warn("AM_TRADE", "TradeDateHelper_requestTradeDate(): request data failed with trade list is empty");
                }
            } else {
                Log.warn("AM_TRADE", "TradeDateHelper_requestTradeDate(): request data failed with jsonString is empty");
            }
        }

        return null;
    }


    /**
     * 是否是今日交易日
     *
     * @param isServiceTime 是否使用服务器时间
     */
    public boolean isTradeDay(boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97585, new Class[]{Boolean.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        boolean isTradeDay;
        // Reads the field once, so one list is used throughout even if initAndSync replaces it
        // meanwhile. The list holds MMdd, so the test ignores the year.
        List<String> tradeDates = this.tradeDates;
        if (tradeDates != null && tradeDates.size() > 0) {
            isTradeDay = tradeDates.contains(getTodayDateString(false, isServiceTime));
        } else {
            // Reached before the first load has assigned the field, since initAndSync always
            // assigns a non-empty list.
            isTradeDay = !isTodayWeekend();
        }
        return isTradeDay;
    }


    /**
     * 是否在交易时段
     */
    public boolean isTradingTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97612, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Uses server time for both session windows and for the trade-day test, checking the same
        // windows as isTradeTime(true).
        boolean isMorningTime = WeituoDateTimeManager.getInstance().isBetweenTimes(true, 9, 15, 0, 11, 30, 0);
        boolean isAftertoonTime = WeituoDateTimeManager.getInstance().isBetweenTimes(true, 13, 0, 0, 15, 0, 0);
        return isTradeDay(true) && (isMorningTime || isAftertoonTime);
    }


    /**
     * 是否在交易时段（09:15 至 11:30、13:00 至 15:00，且今日是交易日）
     *
     * @param isServiceTime 是否使用服务器时间
     */
    public boolean isTradeTime(boolean isServiceTime) {
        WeituoDateTimeManager dateTimeManager = WeituoDateTimeManager.getInstance();
        boolean isMorningTime = dateTimeManager.isBetweenTimes(isServiceTime, 9, 15, 0, 11, 30, 0);
        boolean isAfternoonTime = dateTimeManager.isBetweenTimes(isServiceTime, 13, 0, 0, 15, 0, 0);
        return isTradeDay(isServiceTime) && (isMorningTime || isAfternoonTime);
    }

    /**
     * 是否在早盘集合竞价时段（09:14:59 至 09:30:00，且今日是交易日）
     *
     * @param isServiceTime 是否使用服务器时间
     */
    public boolean isInBidTime(boolean isServiceTime) {
        return isTradeDay(isServiceTime)
                && WeituoDateTimeManager.getInstance().isBetweenTimes(isServiceTime, 9, 14, 59, 9, 30, 0);
    }

    /**
     * 获取当前交易日期(前一个或者下一个交易日期相比较而言，不一定是,真实当前可能不是交易日期)
     * 默认服务器日期yyyyMMdd
     */
    public String getTodayDateString(boolean containYear, boolean isServiceTime) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(containYear ? (byte) 1 : (byte) 0), new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97590, new Class[]{Boolean.TYPE, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Gives today on the chosen clock in GMT+8 as MMdd or yyyyMMdd. The list is not consulted,
        // so non-trade days are returned too. It serves as the fallback for the neighbour
        // searches.
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getCurrentTimeMillis(isServiceTime));
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final String dateString = padTwoDigits(month) + padTwoDigits(day);

        // The int year is joined in front of the padded MMdd, which gives eight digits for a
        // four-digit year.
        return containYear ? calendar.get(Calendar.YEAR) + dateString : dateString;
    }

    public String getPlaceholderText(final int positionIndex) {
        return "";
    }


    /**
     * 获取下一个交易日(服务器时间确定)
     * 默认服务器日期yyyyMMdd
     */
    public String getNextTradeDate(boolean containYear) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(containYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97587, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Scans from tomorrow onward, never today, for up to MAX_LOOKUP_DAYS days, so on a trade
        // day it still returns a later date. For example, on a Friday with the next Monday listed,
        // i=1 and i=2 miss and i=3 matches. With no match or no list it returns today, which need
        // not be a trade date.
        List<String> tradeDates = this.tradeDates;
        if (tradeDates != null && tradeDates.size() > 0) {
            for (int i = 1; i <= MAX_LOOKUP_DAYS; i++) {
                // Built once with its year; the last four characters are the MMdd the list holds.
                String date = getNextTradeDateString(i, true, true);
                String monthDay = date.substring(date.length() - 4);
                if (tradeDates.contains(monthDay)) {
                    // The year, when wanted, is taken from the matched date itself, so a match
                    // across 31 December gets the next year.
                    return containYear ? date : monthDay;
                }
            }
        }
        return getTodayDateString(containYear, true);
    }

    /**
     * 获取最近的有效交易日(服务器时间确定)
     * 默认服务器日期yyyyMMdd
     */
    public String getLatestTradeDate(boolean containYear) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(containYear ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97588, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        List<String> tradeDates = this.tradeDates;

        // Searches from yesterday back up to 30 days, so today is never a candidate, even on a
        // trade day; the fallback below returns today.
        if (tradeDates != null && tradeDates.size() > 0) {
            for (int i = 1; i <= MAX_LOOKUP_DAYS; i++) {
                String date = getPrevTradeDateString(i, true, true);
                String monthDay = date.substring(date.length() - 4);
                if (tradeDates.contains(monthDay)) {
                    // As in getNextTradeDate, the year is taken from the matched date. A match in
                    // late December, looked up during early January, gets the previous year.
                    return containYear ? date : monthDay;
                }
            }
        }
        return getTodayDateString(containYear, true);
    }


    /**
     * The count-th trade date before today (1 is the latest one, as getLatestTradeDate), as MMdd
     * by server time. Looks back at most count plus MAX_LOOKUP_DAYS calendar days; with no trade
     * dates loaded, or none found, the calendar day count days back is returned.
     */
    public String getTradeDateBefore(int count) {
        List<String> tradeDates = this.tradeDates;
        // A count of zero or less skips the search, and the fallback then gives today, as
        // getPrevTradeDateString does for those indexes.
        if (tradeDates != null && tradeDates.size() > 0 && count > 0) {
            int found = 0;
            for (int i = 1; i <= count + MAX_LOOKUP_DAYS; i++) {
                String date = getPrevTradeDateString(i, false, true);
                // found grows only on a match, because ++found sits after the && test. For
                // example, for count 2 on a Monday with the previous Friday and Thursday listed,
                // i=1 and i=2 miss, i=3 sets found to 1, and i=4 sets it to 2 and returns
                // Thursday's MMdd.
                if (tradeDates.contains(date) && ++found == count) {
                    return date;
                }
            }
        }
        return getPrevTradeDateString(count, false, true);
    }

    /**
     * 判断当前给定时间是否是本日(服务器时间确定)
     * 默认服务器日期yyyyMMdd
     */
    public boolean isInToday(long timeInMillis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(timeInMillis)}, this, changeQuickRedirect, false, 97586, new Class[]{Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Returns whether timeInMillis falls in the GMT+8 calendar day of
        // getLatestTradeDate(true), which is the latest trade date before today, or today when
        // none is found. The range runs from 00:00 inclusive to the next 00:00 exclusive, and
        // negative input gives false.
        if (timeInMillis < 0) {
            return false;
        }
        try {
            String lastTradeDate = getLatestTradeDate(true);
            // string 2 time
            TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE_ID));
            // The parser picks up the GMT+8 default set just above, so the parsed midnight is
            // midnight in that zone.
            SimpleDateFormat formatter = new SimpleDateFormat(DATE_FORMAT);
            Date dateTime = formatter.parse(lastTradeDate);
            Calendar todayStartCal = Calendar.getInstance();
            todayStartCal.setTime(dateTime);
            int year = todayStartCal.get(Calendar.YEAR);
            int month = todayStartCal.get(Calendar.MONTH);
            int day = todayStartCal.get(Calendar.DAY_OF_MONTH);
            todayStartCal.set(year, month, day, 0, 0);
            long todayStartTime = todayStartCal.getTimeInMillis();
            // Hour 24 is accepted because Calendar is lenient by default and rolls it to 00:00 of
            // the next day, giving the exclusive end. Seconds and milliseconds stay 0 from the
            // parsed midnight.
            todayStartCal.set(year, month, day, 24, 0);
            long todayEndTime = todayStartCal.getTimeInMillis();
            return timeInMillis >= todayStartTime && timeInMillis < todayEndTime;
        } catch (ParseException e) {
            Log.printStackTrace(e);
        }
        return false;

    }


    /**
     * 获取按照年份存储的交易日列表的副本
     */
    public List<String> getTradeDates() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97583, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // The copy is taken under LOCK, so the caller may change it freely, but the call waits
        // while a load holds the lock. It is null before the first load has assigned the field.
        List<String> dates = null;
        synchronized (LOCK) {
            // synchronized
            List<String> tradeDates = this.tradeDates;
            if (tradeDates != null) {
                dates = new ArrayList<>(tradeDates);
            }
        }
        return dates;
    }
    // =======================================================================>
    // endregion

    // region 交易日数据，同时保存服务器原始 json 字符串与解析后的列表
    public class TradeDate {
        /**
         * TradeDate is an inner class that is not static; isValidFor calls the outer isSameYear,
         * so an instance is tied to the helper.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        TradeDate() {
        }

        /**
         * Applies the same test as isCacheUsable, without logging: updateTime in the current year
         * and a non-empty list, at any age. loadTradeDates uses it on cache data that failed the
         * one-day freshness test.
         */
        boolean isValidFor(boolean isServiceTime) {

            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isServiceTime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 97614, new Class[]{Boolean.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }

            return isSameYear(updateTime, isServiceTime) && tradeDates != null && tradeDates.size() > 0;
        }

        /**
         * Puts updateTime under flag and the raw array text under data, which JSONObject stores as
         * a quoted string. It returns null unless serverTradeString is non-empty and updateTime is
         * positive, so only objects built by requestFromServer can be serialised, and only before
         * syncToLocal clears the string.
         */
        String toJsonString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 97615, new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            String jsonString = null;
            if ((!TextUtils.isEmpty(serverTradeString)) && (updateTime > 0)) {
                try {

                    final JSONObject json = new JSONObject();
                    // flag key, long type. 更新时间戳
                    json.put(FLAG_KEY, updateTime);
                    // data key, json 数组：交易日列表
                    json.put(DATA_KEY, serverTradeString);

                    jsonString = json.toString();
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                    Log.warn("AM_TRADE", "TradeData_toJson(): return null cause exception : " + e.getMessage());
                }
            } else {
                Log.warn("AM_TRADE", "TradeData_toJson(): return null cause serverTradestring = " + serverTradeString + ", updatetime = " + updateTime);
            }
            return jsonString;
        }

        /**
         * Raw array text of the server response, set only by requestFromServer and cleared by
         * syncToLocal.
         */
        String serverTradeString;
        /**
         * Milliseconds of the fetch on the clock then used, or the flag read back from the cache
         * or the asset.
         */
        long updateTime;
        /**
         * Entries that the outer query methods compare against MMdd strings.
         */
        List<String> tradeDates;
    }
    // endregion

    /**
     * 接收服务器时间实现
     *
     * @param serverTime 长整型服务器时间
     */
    @Override
    public void onReceiveServerTime(long serverTime) {
        if (PatchProxy.proxy(new Object[]{new Long(serverTime)}, this, changeQuickRedirect, false, 97595, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Compares the server time's year with the device clock's year and reloads only when they
        // differ. The reload runs on a pool thread, because aloneThread is true, and repeats
        // loadTradeDates with whichever clock AuthDataProvider then reports.
        if (!isSameYear(serverTime, false)) {
            // 收到服务器包时重新进行交易日算法判断。刷新交易日列表
            Log.info("AM_TRADE", "TradeDateHelper_onReceive(): local time no equals with server time.");
            initAndSync(true);
        } else {
            Log.info("AM_TRADE", "TradeDateHelper_onReceive(): local time equals with server time.");
        }
    }
}
