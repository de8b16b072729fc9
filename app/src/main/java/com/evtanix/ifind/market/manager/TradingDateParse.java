/*
 * Loads a binary calendar of trading days into a year-to-month-to-day-flag map, and answers
 * whether a date is a trading day or which trading day to use in its place. loadTradeDates picks
 * the cached file from FileUpdateCtrl or the bundled asset and hands it to parseTradeDatesAsync,
 * which parses on a pool thread and replaces tradeDateMap and lastTradeDate when it is done.
 * isTradeDate, isTodayTradeDate and isTradeDateMillis look a date up in the map, and
 * resolveTradeDate walks backward from a non-trading date to the nearest earlier marked day. Dates
 * are strings split on hyphens into year, month and day; returned dates pad only the day to two
 * digits.
 */
package com.evtanix.ifind.market.manager;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.util.data.HXDataInputStream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TradingDateParse {
    /**
     * Created eagerly when the class loads, so getInstance never returns null. The map still stays
     * null until loadTradeDates or parseTradeDatesAsync runs.
     */
    private static final TradingDateParse instance = new TradingDateParse();
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by parseTradeDates from the file's first int. An 8-digit value such as 20240305 becomes
     * 2024-03-05; a value of any other length is kept as bare digits.
     */
    private String lastTradeDate;
    /**
     * Maps year to (month to a 32-slot flag array). Slot d is 1 when day d is a trading day, and
     * slot 0 is always 0. It is null until the first load and becomes an empty map at the start of
     * each loadTradeDates.
     */
    private HashMap<Integer, HashMap<Integer, int[]>> tradeDateMap;
    private String cachedDate;
    private final String FILE_UPDATE_TRADE_DATES_PATH;
    private final String TRADE_DATES_PATH;

    private TradingDateParse() {
        this.TRADE_DATES_PATH = "tradedates/tradedates.dat";
        this.FILE_UPDATE_TRADE_DATES_PATH = "fileupdate/tradedates/tradedates.dat";
        this.tradeDateMap = null;
    }

    /**
     * Scans forward from 1990-1-1 to the end of lastTradeDate's year and returns the first day the
     * map marks, so it yields the earliest trading day on record. The month is unpadded and the
     * day padded: year 1990, month 1, day 5 gives 1990-1-05. It returns lastTradeDate unchanged
     * when no day is marked, when the map or lastTradeDate is null, or when lastTradeDate does not
     * split into three parts.
     */
    private String resolveLastTradeDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83365, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        HashMap<Integer, HashMap<Integer, int[]>> map = this.tradeDateMap;
        if (map != null && this.lastTradeDate != null) {
            int[] split = parseDateParts(this.lastTradeDate.split("-"));
            if (split != null && split.length > 0) {
                // A year or month missing from the map, as while a reload has left it empty, is
                // skipped; the map is only filled for years the file covers.
                for (int year = 1990; year <= split[0]; year++) {
                    for (int month = 1; month <= 12; month++) {
                        for (int day = 1; day <= 31; day++) {
                            if (isTradeDay(map, year, month, day)) {
                                if (day < 10) {
                                    return year + "-" + month + "-0" + day;
                                }
                                return year + "-" + month + "-" + day;
                            }
                        }
                    }
                }
            }
        }
        return this.lastTradeDate;
    }

    /**
     * Whether the map marks the day as a trading day; a year or month the map lacks has none.
     */
    private static boolean isTradeDay(HashMap<Integer, HashMap<Integer, int[]>> map, int year, int month, int day) {
        HashMap<Integer, int[]> months = map != null ? map.get(year) : null;
        int[] days = months != null ? months.get(month) : null;
        // The days array has 32 slots, so the lookup needs a day between 0 and 31.
        return days != null && days[day] == 1;
    }

    public static TradingDateParse getInstance() {
        return instance;
    }

    // The file starts with the last trade date as yyyyMMdd, followed by one day mask per month from January 1990 on.
    private HashMap<Integer, HashMap<Integer, int[]>> parseTradeDates(InputStream inputStream) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 83360,
                new Class[]{InputStream.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        // The result is built in a fresh local map and stored in tradeDateMap in the finally
        // block, so the field is replaced even when reading stops on an IOException, holding
        // whatever complete years were read by then.
        HashMap<Integer, HashMap<Integer, int[]>> parsedMap = new HashMap<>();
        try {
            // Masks are read in calendar order from January of this year, so the position of an
            // int in the stream fixes its month: the 13th mask is January 1991.
            int year = 1990;
            // With no stream given, it falls back to the file-update copy opened through
            // FileConfig.
            if (inputStream == null) {
                inputStream = FileConfig.openInputStream(HXCommonContext.getAppContext(),
                        "fileupdate/tradedates/tradedates.dat");
            }
            HXDataInputStream dataStream = new HXDataInputStream(inputStream);
            this.lastTradeDate = String.valueOf(dataStream.readInt());
            if (this.lastTradeDate.length() == 8) {
                this.lastTradeDate = this.lastTradeDate.substring(0, 4) + "-" + this.lastTradeDate.substring(4, 6)
                        + "-" + this.lastTradeDate.substring(6);
            }
            HashMap<Integer, int[]> monthMap = new HashMap<>();
            int month = 1;
            // Reads while a whole int remains; fewer than four trailing bytes are ignored.
            while (dataStream.available() >= 4) {
                int[] days = toDayBits(dataStream.readInt());
                // A year enters parsedMap as soon as its December mask is read. Months read after
                // the last December stay in monthMap and never reach the result, so only complete
                // years are stored.
                if (month == 12) {
                    // This fills a local map, which replaces tradeDateMap once parsing ends.
                    parsedMap.put(year, monthMap);
                    monthMap.put(month, days);
                    monthMap = new HashMap<>();
                    month = 1;
                    year++;
                    continue;
                }
                monthMap.put(month, days);
                month++;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            this.tradeDateMap = parsedMap;
            // The stream is closed here, so a caller that passes one gives up ownership of it.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return this.tradeDateMap;
    }

    // Bit n-1 of the month mask marks whether day n is a trading day.
    private int[] toDayBits(int tradeInfoDate) {
        // Slot 0 stays 0 and slots 1 to 31 take bits 0 to 30, so mask 5 (binary 101) marks days 1
        // and 3. Bit 31 is never read.
        int[] iArr = new int[32];
        for (int i = 1; i < 32; i++) {
            int bit = tradeInfoDate & 1;
            tradeInfoDate >>= 1;
            iArr[i] = bit;
        }
        return iArr;
    }

    private void logInfo(String logMsg) {
        if (PatchProxy.proxy(new Object[]{logMsg}, this, changeQuickRedirect, false, 83367, new Class[]{String.class},
                void.class).isSupported) {
            return;
        }
        Log.i("FileUpdate", logMsg);
    }

    /**
     * Converts three numeric strings to ints, for example {2024, 03, 05} to {2024, 3, 5}. Any
     * other part count gives null, and non-numeric text makes Integer.valueOf throw
     * NumberFormatException to the caller.
     */
    private int[] parseDateParts(String[] dateParts) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dateParts}, this, changeQuickRedirect, false, 83366,
                new Class[]{String[].class}, int[].class);
        if (result.isSupported) {
            return (int[]) result.result;
        }
        if (dateParts.length != 3) {
            return null;
        }
        return new int[]{Integer.valueOf(dateParts[0]).intValue(), Integer.valueOf(dateParts[1]).intValue(), Integer.valueOf(dateParts[2]).intValue()};
    }

    /**
     * May be null before the first parse finishes, and may be bare digits when the file's first
     * int was not 8 digits long.
     */
    public String getLastTradeDate() {
        return this.lastTradeDate;
    }

    /**
     * Maps a date to a trading day: the date itself when it is marked, otherwise the nearest
     * earlier marked day. A null date, or a search that finds nothing, ends in
     * resolveLastTradeDate.
     */
    public String resolveTradeDate(String originDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originDate}, this, changeQuickRedirect, false, 83364,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (originDate != null) {
            if (isTradeDate(originDate)) {
                String[] split = originDate.split("-");
                // Only the day is padded: 2024-3-5 becomes 2024-3-05, and the month is returned as
                // given.
                if (split[2].length() == 1) {
                    split[2] = "0" + split[2];
                }
                return split[0] + "-" + split[1] + "-" + split[2];
            } else if (this.lastTradeDate != null) {
                String[] split2 = originDate.split("-");
                String[] split3 = this.lastTradeDate.split("-");
                // This needs both dates in three parts and a loaded map; otherwise control falls
                // through to resolveLastTradeDate.
                if (split2.length == 3 && split3.length == 3 && this.tradeDateMap != null) {
                    int[] parseDateParts = parseDateParts(split2);
                    int[] parseDateParts2 = parseDateParts(split3);
                    if (parseDateParts == null || parseDateParts2 == null) {
                        return null;
                    }
                    // A year before the calendar's first year resolves to the earliest marked day
                    // from resolveLastTradeDate, and a year after lastTradeDate's year returns
                    // lastTradeDate itself.
                    if (parseDateParts[0] < 1990) {
                        return resolveLastTradeDate();
                    }
                    if (parseDateParts[0] > parseDateParts2[0]) {
                        return this.lastTradeDate;
                    }
                    // Walks backward one day at a time. After day 1 the day resets to 31 and the
                    // month drops, and after month 1 the month resets to 12 and the year drops.
                    // For 2024-3-3 with March 1 to 3 unmarked, it next tests 2024-2-31, then
                    // 2024-2-30 and so on, and returns the first marked day, such as 2024-2-29.
                    // Passing below 1990 without a match ends the loops.
                    while (parseDateParts[0] >= 1990) {
                        while (parseDateParts[1] >= 1) {
                            while (parseDateParts[2] >= 1) {
                                if (isTradeDay(this.tradeDateMap, parseDateParts[0], parseDateParts[1], parseDateParts[2])) {
                                    if (parseDateParts[2] < 10) {
                                        return parseDateParts[0] + "-" + parseDateParts[1] + "-0" + parseDateParts[2];
                                    }
                                    return parseDateParts[0] + "-" + parseDateParts[1] + "-" + parseDateParts[2];
                                }
                                parseDateParts[2] = parseDateParts[2] - 1;
                            }
                            parseDateParts[2] = 31;
                            parseDateParts[1] = parseDateParts[1] - 1;
                        }
                        parseDateParts[1] = 12;
                        parseDateParts[0] = parseDateParts[0] - 1;
                    }
                }
            } else {
                // With no lastTradeDate, the calendar is treated as not loaded and a reload is
                // started. The reload runs asynchronously, so this call does not wait for it and
                // returns the answer resolveLastTradeDate gives from the current state.
                Log.i(getClass().getSimpleName(), "LastTradeDate = null, initFail, retry init");
                loadTradeDates();
            }
        }
        return resolveLastTradeDate();
    }

    /**
     * Returns the live map, which a later parse replaces as a whole object.
     */
    public HashMap<Integer, HashMap<Integer, int[]>> getTradeDateMap() {
        return this.tradeDateMap;
    }

    /**
     * A null stream is passed through, and parseTradeDates then opens the file-update copy itself.
     */
    public void parseTradeDatesAsync(final InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 83359,
                new Class[]{InputStream.class}, void.class).isSupported) {
            return;
        }
        // Parsing runs on the pool thread. The map and lastTradeDate fill in later, and readers
        // before then see earlier, empty or null data.
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83368, new Class[0], void.class).isSupported) {
                    return;
                }
                TradingDateParse.this.parseTradeDates(inputStream);
            }
        });
    }

    /**
     * Swaps in an empty map at once, so until the background parse finishes, isTradeDate answers
     * false for every date and resolveTradeDate finds no marked day.
     */
    public void loadTradeDates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83358, new Class[0], void.class).isSupported) {
            return;
        }
        this.tradeDateMap = new HashMap<>();
        // Prefers the cached file from FileUpdateCtrl and falls back to the bundled asset. If both
        // are null, parseTradeDates opens its own stream.
        InputStream fileCache = FileUpdateCtrl.getInstance().getFileCache("tradedates/tradedates.dat");
        if (fileCache == null) {
            FileUpdateCtrl.log("tradedates/tradedates.dat inputStream is null");
            fileCache = FileUtil.openAsset(HXCommonContext.getAppContext(), "fileupdate/tradedates/tradedates.dat");
        } else {
            FileUpdateCtrl.log("tradedates/tradedates.dat inputStream is not null");
        }
        parseTradeDatesAsync(fileCache);
    }

    /**
     * Formats the current millis from ServerTimeProvider as yyyy-MM-dd and looks that date up with
     * isTradeDate.
     */
    public boolean isTodayTradeDate() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 83361, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isTradeDate(HexinUtils.formatTimestamp(String.valueOf(ServerTimeProvider.Companion.getCurrentTimeMillis()), "yyyy-MM-dd", true));
    }

    /**
     * The same lookup, for the given millis value.
     */
    public boolean isTradeDateMillis(long millis) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(millis)}, this, changeQuickRedirect, false,
                83362, new Class[]{long.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isTradeDate(HexinUtils.formatTimestamp(String.valueOf(millis), "yyyy-MM-dd", true));
    }

    /**
     * Month and day are parsed as ints, so 2024-03-05 and 2024-3-5 reach the same slot. A missing
     * year or month throws NullPointerException, a non-numeric part throws NumberFormatException,
     * and a day above 31 throws an index error. Each of these is caught and logged, and the date
     * counts as not trading. Null input, a wrong part count or a null map also give false.
     */
    public boolean isTradeDate(String originDate) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originDate}, this, changeQuickRedirect, false, 83363,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean isTradeDay = false;
        if (originDate != null) {
            String[] split = originDate.split("-");
            if (split.length == 3 && this.tradeDateMap != null) {
                try {
                    if (this.tradeDateMap.get(Integer.valueOf(split[0])).get(Integer.valueOf(split[1]))[Integer.valueOf(split[2]).intValue()] == 1) {
                        isTradeDay = true;
                    }
                    return isTradeDay;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }
}
