/*
 * Keeps the last parsed list of cleared stocks and serves filtered views of it. parseClearedStocks
 * turns the rows of a JSON "table_data" array into entities and replaces the shared list.
 * getTopClearedStocks and searchClearedStocks then read copies of that list and pass their picks
 * through removeDuplicates, so one row per stock code comes back. A separate array of ids, set
 * through setQsIds, answers containsQsId. A single instance lives in SingletonHolder, and most
 * methods first ask PatchProxy whether a replacement body is registered.
 */
package com.evtanix.ifind.weituo.ykfx.yingqingcang;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.PinyinUtils;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 最近清仓（已清仓）股票数据管理器
 */
public class QingCangStocksDataManager {

    private static final int MAX_RESULT_COUNT = 50;
    /**
     * Static hook handed to each PatchProxy.proxy call in this class; when the proxy reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaced as a whole by parseClearedStocks and emptied by clearAllClearedStocks; the readers
     * copy it first, so the lists they return never alias this field.
     */
    private final List<QingCangStocksEntity> clearedStocks = new ArrayList<>();
    /**
     * May be null after clearQsIds; containsQsId sorts this same array in place.
     */
    private String[] qsIds;

    private QingCangStocksDataManager() {
    }

    /**
     * Keeps the first entry for each stock code, in input order, by scanning the output built so
     * far for every input entry. For codes A, B, A, C the result is A, B, C.
     */
    private List<QingCangStocksEntity> removeDuplicates(List<QingCangStocksEntity> resultDataList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{resultDataList}, this, changeQuickRedirect, false,
                99935, new Class[]{List.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<QingCangStocksEntity> clearedStockDataList = new ArrayList<>();
        for (QingCangStocksEntity clearedStocksData : resultDataList) {
            ListIterator<QingCangStocksEntity> iterator = clearedStockDataList.listIterator();
            boolean hasStock = false;
            while (iterator.hasNext()) {
                QingCangStocksEntity next = iterator.next();
                if (clearedStocksData.getStockCode().equals(next.getStockCode())) {
                    hasStock = true;
                    break;
                }
            }
            if (!hasStock) {
                // No match means the inner loop ran to the end, so the iterator sits past the last
                // element and add appends at the tail.
                iterator.add(clearedStocksData);
            }
        }
        return clearedStockDataList;
    }

    /**
     * The instance is built when SingletonHolder is first initialised, which happens on the first
     * call here; JVM class initialisation constructs it once.
     */
    public static QingCangStocksDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99930, new Class[0],
                QingCangStocksDataManager.class);
        if (result.isSupported) {
            return (QingCangStocksDataManager) result.result;
        }
        return SingletonHolder.instance;
    }

    /**
     * Converts the name to pinyin two ways through PinyinUtils (default and mode 1) and matches
     * when either form contains keywords as a case-sensitive substring.
     */
    private boolean matchesPinyin(String keywords, String stockName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keywords, stockName}, this, changeQuickRedirect, false, 99934,
                new Class[]{String.class, String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean match = false;
        String[] pinyin = {
                PinyinUtils.toPinyin(stockName),
                PinyinUtils.toPinyin(stockName, 1)
        };
        if (pinyin[0].contains(keywords) || pinyin[1].contains(keywords)) {
            match = true;
        }
        return match;
    }

    /**
     * Stores the caller's array itself, so the in-place sort in containsQsId also reorders the
     * caller's array.
     */
    public void setQsIds(String[] qsIds) {
        this.qsIds = qsIds;
    }

    public void clearAllClearedStocks() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99932, new Class[0], void.class).isSupported) {
            return;
        }
        Log.info("cleared_stocks", "clearAllClearedStocksData: ");
        clearedStocks.clear();
    }

    public void clearQsIds() {
        qsIds = null;
    }

    public boolean containsQsId(String qsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsid}, this, changeQuickRedirect, false, 99937,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // An empty id, or an array that WeiTuoUtil.arrayLength reports as empty, is treated as not
        // found.
        if (TextUtils.isEmpty(qsid) || WeiTuoUtil.arrayLength(qsIds) <= 0) {
            return false;
        }

        // binarySearch needs ascending order, so the array is sorted on every call before the
        // search.
        Arrays.sort(qsIds);
        return (Arrays.binarySearch(qsIds, qsid) >= 0);
    }

    /**
     * Copies the shared list, sorts it newest clear date first, keeps at most the first 50 rows
     * and drops repeated codes. With 73 rows, 50 are kept; with 12, all 12 are kept. Duplicates
     * are removed after the cut, so fewer than 50 rows can come back.
     */
    public List<QingCangStocksEntity> getTopClearedStocks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99936, new Class[0],
                List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<QingCangStocksEntity> oldData = new ArrayList<>(clearedStocks);
        // newest clear date first
        Collections.sort(oldData, new Comparator<QingCangStocksEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(QingCangStocksEntity t1, QingCangStocksEntity t2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{t1, t2}, this, changeQuickRedirect, false,
                        99938, new Class[]{QingCangStocksEntity.class, QingCangStocksEntity.class}, int.class);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Negating String.compareTo gives descending order. Entities built by
                // parseClearedStocks carry "" rather than null for a missing date, because
                // optString returns an empty string.
                return -(t1.getClearDate().compareTo(t2.getClearDate()));
            }
        });

        List<QingCangStocksEntity> lastClearedStocksDataList = new ArrayList<>();
        int dataCount;
        if (oldData.size() < 50) {
            dataCount = oldData.size();
        } else {
            dataCount = 50;
        }
        for (int i = 0; i < dataCount; i++) {
            lastClearedStocksDataList.add(oldData.get(i));
        }
        // Because the rows are already sorted, the entry kept for each code is the one with the
        // latest clear date.
        return removeDuplicates(lastClearedStocksDataList);
    }

    /**
     * Missing text fields become "" and missing numbers become 0. Array entries that are not
     * objects are skipped. A null json or a missing "table_data" yields an empty list, which still
     * replaces the shared list.
     */
    public List<QingCangStocksEntity> parseClearedStocks(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 99931,
                new Class[]{JSONObject.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<QingCangStocksEntity> clearedStocksDataList = new ArrayList<>();

        if (json != null) {
            JSONArray jsonArray = json.optJSONArray("table_data");
            if (jsonArray != null) {

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {

                        QingCangStocksEntity clearedStockData = new QingCangStocksEntity();
                        clearedStockData.setStockCode(jsonObject.optString("zqdm"));
                        clearedStockData.setStockName(jsonObject.optString("zqmc"));
                        clearedStockData.setOpenDate(jsonObject.optString("jcrq"));//建仓日期/开仓日期
                        clearedStockData.setClearDate(jsonObject.optString("qcrq"));
                        clearedStockData.setHoldDays(jsonObject.optInt("cgts", 0));
                        clearedStockData.setProfitLoss(jsonObject.optDouble("sxyk", 0));
                        clearedStockData.setProfitRate(jsonObject.optString("ykbl"));
                        clearedStockData.setFlag(jsonObject.optInt("flag", 0));

                        // Normalises the profit rate so it always ends in "%". An empty value
                        // becomes "0.00%". A value without "%" is read as a fraction: "0.1234"
                        // becomes 12.34, is formatted by WeiTuoUtil.formatTwoDecimals and gets "%"
                        // appended. A non-numeric value makes Double.valueOf throw
                        // NumberFormatException, which is not caught here.
                        if (TextUtils.isEmpty(clearedStockData.getProfitRate())) {
                            clearedStockData.setProfitRate("0.00%");
                        } else if (!clearedStockData.getProfitRate().endsWith("%")) {

                            double decimal = Double.valueOf(clearedStockData.getProfitRate()) * 100d;
                            clearedStockData.setProfitRate(WeiTuoUtil.formatTwoDecimals(decimal) + "%");
                        }

                        clearedStocksDataList.add(clearedStockData);
                    }
                }
            }
        }

        // The shared list is swapped only after every row is parsed. The returned list is a
        // separate object with the same entities.
        clearedStocks.clear();
        clearedStocks.addAll(clearedStocksDataList);

        return clearedStocksDataList;
    }

    /**
     * A row matches when keywords is a substring of its name, its code or either pinyin form of
     * its name. An empty keyword therefore matches every row with a non-empty name or code.
     * Matches keep the shared list's order before duplicates are dropped.
     */
    public List<QingCangStocksEntity> searchClearedStocks(String keywords) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keywords}, this, changeQuickRedirect, false, 99933,
                new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }

        List<QingCangStocksEntity> oldData = new ArrayList<>(clearedStocks);
        List<QingCangStocksEntity> resultDataList = new ArrayList<>();

        for (QingCangStocksEntity clearedStocksData : oldData) {
            String stockName = clearedStocksData.getStockName();
            String stockCode = clearedStocksData.getStockCode();
            if ((!TextUtils.isEmpty(stockName) && stockName.contains(keywords))
                    || (!TextUtils.isEmpty(stockCode) && stockCode.contains(keywords))
                    || matchesPinyin(keywords, clearedStocksData.getStockName())) {
                resultDataList.add(clearedStocksData);
            }
        }
        return removeDuplicates(resultDataList);
    }

    /**
     * Holder whose static initialiser creates the one manager instance returned by getInstance.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static QingCangStocksDataManager instance = new QingCangStocksDataManager();

        private SingletonHolder() {
        }
    }
}
