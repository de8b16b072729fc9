/*
 * Remembers which tab name was last selected for each market group on the fenshi screen and turns
 * it back into a tab index. A stock's TabConfig key is folded into one of eleven record keys, and
 * the static tabNameMap maps record key to tab name. loadRecords fills that map from a JSON file
 * in the cache directory, falls back to an asset, and if the map is still empty seeds it from the
 * tab layout config with empty names. saveTabName updates the map and writes the whole map to the
 * cache file on a pool thread, and findTabIndex matches the saved name against the current tab
 * list.
 */
package com.evtanix.android.component.fenshitab;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.fenshitab.TabConfig;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabIndexRecord {

    private static final String TAG = "TabIndexRecord";
    /**
     * 本地配置表保存数据的 key
     */
    private static final String DATA_KEY = "data";

    /**
     * 本地配置表保存标识的 key
     */
    private static final String TAB_KEY = "tabkey";

    /**
     * 本地配置表保存 name 的 key
     */
    private static final String TAB_NAME_KEY = "tabname";

    /**
     * 本地配置 value 默认值
     */
    private static final String EMPTY = "";

    /**
     * 分时界面 Tab 布局配置
     */
    private static final String TAB_CONFIG_FILE = "tabconfig";

    /**
     * 分时页面 Tab 选中配置文件保存路径
     */
    private static final String TAB_INDEX_INFO_FILE = "tab_index_info";

    /**
     * 分时页面 Tab 选中配置，用于首次加载
     */
    private static final String TAB_INDEX_INFO_ASSET = "tab_index_info";

    /**
     * 配置中的 Tab 索引 key
     */
    private static final String RECORD_KEY_1 = "record_1";
    private static final String RECORD_KEY_2 = "record_2";
    private static final String RECORD_KEY_3 = "record_3";
    private static final String RECORD_KEY_4 = "record_4";
    private static final String RECORD_KEY_5 = "record_5";
    private static final String RECORD_KEY_6 = "record_6";
    private static final String RECORD_KEY_7 = "record_7";
    private static final String RECORD_KEY_8 = "record_8";
    private static final String RECORD_KEY_9 = "record_9";
    private static final String RECORD_KEY_10 = "record_10";
    private static final String RECORD_KEY_11 = "record_11";

    /**
     * 默认索引，配置文件中没有配置索引时，使用此索引
     */
    private static final int DEFAULT_INDEX = 0;

    /**
     * 特定条件下默认选中的 Tab 索引
     */
    private static final int FALLBACK_INDEX = 1;

    /**
     * 保存记录 key 与选中 Tab 名称的对应关系
     */
    private static HashMap<String, String> tabNameMap;

    /**
     * Returns null for a null stock, which toRecordKey then turns into the empty string.
     */
    private static String getStockTabKey(EQBasicStockInfo stockInfo) {
        if (stockInfo == null) {
            return null;
        }

        return TabConfig.getTabKeyForStock(stockInfo);
    }

    /**
     * Several tab keys share one record, so they share one remembered tab. For example tab_bj,
     * tab_sanban and tab_gg all map to record_1, and any other non-empty key, such as an unlisted
     * market, maps to record_11. Null or empty input gives the empty string, which callers treat
     * as "no record".
     */
    private static String toRecordKey(String tabKey) {
        if (TextUtils.isEmpty(tabKey)) {
            return "";
        }

        String recordKey;
        switch (tabKey) {
            case "tab_hk": {
                recordKey = RECORD_KEY_2;
                break;
            }
            case "tab_qihuo": {
                recordKey = RECORD_KEY_9;
                break;
            }
            case "tab_bj":
            case "tab_sanban":
            case "tab_gg": {
                recordKey = RECORD_KEY_1;
                break;
            }
            case "tab_bond": {
                recordKey = RECORD_KEY_8;
                break;
            }
            case "tab_fund": {
                recordKey = RECORD_KEY_6;
                break;
            }
            case "tab_simu": {
                recordKey = RECORD_KEY_7;
                break;
            }
            case "tab_gz": {
                recordKey = RECORD_KEY_5;
                break;
            }
            case "tab_uk": {
                recordKey = RECORD_KEY_4;
                break;
            }
            case "tab_us": {
                recordKey = RECORD_KEY_3;
                break;
            }
            case "tab_option": {
                recordKey = RECORD_KEY_10;
                break;
            }
            default: {
                recordKey = RECORD_KEY_11;
                break;
            }

        }

        return recordKey;
    }

    /***
     * 清空 Tab 选中状态缓存
     */
    public static void clearRecords() {
        // There is no null check here, so loadRecords, parseRecords or saveTabName must already
        // have created the map.
        tabNameMap.clear();
    }

    /***
     * 通过配置的 Key，获取选中的 Index
     */
    public static int findTabIndex(EQBasicStockInfo stockInfo, List<TabItemData> tabDatas) {

        // tabDatas must not be null. An empty list, like a null stock, gives index 0.
        if (stockInfo == null || tabDatas.isEmpty()) {
            return DEFAULT_INDEX;
        }

        // 先从缓存中读取保存的状态，如果有，获取返回
        String savedTabName = getSavedTabName(stockInfo);

        // An empty name, such as one seeded by loadFromConfig, skips the search. A non-empty name
        // that matches no tab also falls through to the defaults below. When several tabs share a
        // name, the first one wins.
        if (!TextUtils.isEmpty(savedTabName)) {
            for (int i = 0; i < tabDatas.size(); i++) {
                TabItemData itemData = tabDatas.get(i);
                if (itemData.getTabName().equals(savedTabName)) {
                    return i;
                }
            }
        }

        // 满足市场条件且标志位 12 未开启时，默认选中第二个 Tab
        if (StockMarketUtils.isSzStockOrGem(stockInfo)
                && !HexinUtils.isUserInfoFlagAt(12)) {
            return FALLBACK_INDEX;
        }

        // 未配置的，取第一项
        return DEFAULT_INDEX;
    }

    /***
     * 获取当前股票对应的 Tab 名称
     */
    public static String getSavedTabName(EQBasicStockInfo stockInfo) {
        String tabName = null;

        // Returns null when the stock is null or the map is missing or empty. Otherwise a stock
        // whose TabConfig key is tab_us reads the entry stored under record_3.
        if (stockInfo != null && tabNameMap != null && tabNameMap.size() != 0) {

            String stockTabKey = getStockTabKey(stockInfo);
            String tabKey = toRecordKey(stockTabKey);
            if (!TextUtils.isEmpty(tabKey)) {
                tabName = tabNameMap.get(tabKey);
            }
        }

        return tabName;
    }

    public static void loadRecords(Context context, String tabIndexCfgPath) {
        // With a null context or path, the method only logs and returns, and the map is left
        // untouched.
        if (context == null || tabIndexCfgPath == null) {
            Log.debug(TAG, "parseTabIndexRecord():context=" + context + ",configFilePath=" + tabIndexCfgPath);
            return;
        }

        String tabRecord = FileUtils.readFileText(new File(context.getCacheDir() + "/" + TAB_INDEX_INFO_FILE));
        if (TextUtils.isEmpty(tabRecord)) {

            // 从缓存中没有读取到，则从 assets 中读取，由 assets 文件提供首次加载
            tabRecord = FileUtils.readAssetText(context.getAssets(), TAB_INDEX_INFO_ASSET);
        }

        // parseRecords replaces the map only when the text parses as a JSON array. If parsing
        // fails, whatever map already exists is kept.
        if (!TextUtils.isEmpty(tabRecord)) {
            parseRecords(tabRecord);
        }

        // The map is seeded from the config only when it is still null or empty after the cached
        // or asset records. loadFromConfig can throw IllegalArgumentException, and that exception
        // leaves this method.
        if (tabNameMap == null || tabNameMap.size() == 0) {
            loadFromConfig(context, tabIndexCfgPath);
        }
    }

    /***
     * Tab 选中之后记录下来
     */
    public static void saveTabIndex(EQBasicStockInfo stockInfo, TabItemData tabItemData) {

        // A null tab item is ignored, so nothing is saved.
        if (tabItemData != null) {
            saveTabName(stockInfo, tabItemData.getTabName());
        }
    }

    /**
     * 存储Tab名称，用于分时页面 Tab 选中状态记录，给定的 tab 名称可能和某个标签匹配，也可能不匹配。
     *
     * @param stockInfo 股票实体
     * @param tabName   Tab 的名称
     */
    public static void saveTabName(EQBasicStockInfo stockInfo, String tabName) {

        // A null stock or an empty name changes nothing, in memory or on disk.
        if (stockInfo != null && !TextUtils.isEmpty(tabName)) {

            // 存入内存缓存，用作下次打开切换使用
            String stockTabKey = getStockTabKey(stockInfo);
            String tabKey = toRecordKey(stockTabKey);
            if (!TextUtils.isEmpty(tabKey)) {
                if (tabNameMap == null) {
                    tabNameMap = new HashMap<>();
                }
                tabNameMap.put(tabKey, tabName);
            }

            // 保存到本地做持久化保存
            final String jsonString = toJsonString();
            // The JSON is built on the calling thread and captured by the task. The pool thread
            // therefore writes a fixed snapshot and never iterates the shared HashMap itself.
            HexinThreadPool.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    File file = new File(HexinApplication.getApplication().getCacheDir() + "/" + TAB_INDEX_INFO_FILE);
                    // toJsonString returns null for an empty map, and in that case the existing
                    // cache file is left as it was.
                    if (!TextUtils.isEmpty(jsonString)) {
                        FileUtils.writeFileText(file,jsonString);
                    }
                }
            });
        }
    }

    /**
     * 序列化
     */
    private static String toJsonString() {
        if (tabNameMap == null || tabNameMap.size() == 0) {
            return null;
        }

        // Each entry becomes one object. For example record_3 with name X becomes
        // [{"tabkey":"record_3","tabname":"X"}]. Entries with empty keys are left out.
        JSONArray jsonArray = new JSONArray();
        try {
            for (String key : tabNameMap.keySet()) {
                JSONObject json = new JSONObject();
                if (!TextUtils.isEmpty(key)) {
                    String value = tabNameMap.get(key);
                    json.put(TAB_KEY, key);
                    json.put(TAB_NAME_KEY, value);
                    jsonArray.put(json);
                }
            }
        } catch (JSONException e) {
            // After a JSON error, the entries added so far are still returned as the array text.
            Log.printStackTrace(e);
        }

        return jsonArray.toString();
    }

    /**
     * 反序列化
     *
     * @param configStr 配置表
     */
    private static void parseRecords(String configStr) {

        if (TextUtils.isEmpty(configStr)) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(configStr);

            // A fresh map is created only after the array has parsed, so a malformed string keeps
            // the previous map.
            tabNameMap = new HashMap<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonArray.optJSONObject(i);

                if (json != null) {
                    // optString returns an empty string for a missing field, so incomplete objects
                    // are stored with empty keys or names rather than being dropped.
                    String tabKey = json.optString(TAB_KEY);
                    String tabName = json.optString(TAB_NAME_KEY);
                    tabNameMap.put(tabKey, tabName);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 解析配置文件
     *
     * @param context  上下文
     * @param filePath 文件地址
     */
    private static void loadFromConfig(Context context, String filePath) {
        if (context == null || filePath == null) {
            Log.debug(TAG, "parseConfig():context=" + context + ", filePath=" + filePath);
            return;
        }

        String jsonContent;
        // The test branch reads only filesDir/test_tabconfig and has no asset fallback, so a
        // missing test file reaches the exception below.
        if (UnifyUrlManager.getInstance().isUseTestTabConfig()) {
            // 测试环境下读取测试用的 tabconfig 文件
            String testTabFile = context.getFilesDir() + "/test_" + TAB_CONFIG_FILE;
            jsonContent = FileUtils.readFileText(new File(testTabFile));
        } else {
            jsonContent = FileUtils.readFileText(new File(filePath));
            if (jsonContent == null) {
                // When the file at filePath cannot be read, the bundled tabconfig asset is used
                // instead.
                jsonContent = FileUtils.readAssetText(context.getAssets(), TAB_CONFIG_FILE);
            }
        }

        if (jsonContent == null) {
            throw new IllegalArgumentException("Tab Config Is Error!");
        }

        try {
            JSONObject configJson = new JSONObject(jsonContent);
            JSONArray jsonArray = configJson.getJSONArray(DATA_KEY);
            if (jsonArray == null) {
                return;
            }

            // 解析数据
            tabNameMap = new HashMap<>();
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = (JSONObject) jsonArray.get(i);
                String tabKey = json.optString(TAB_KEY);
                if (!TextUtils.isEmpty(tabKey)) {
                    // Duplicate keys keep their first entry. Every seeded name is empty, so
                    // findTabIndex falls back to its defaults until a real selection is saved.
                    if (!tabNameMap.containsKey(tabKey)) {
                        tabNameMap.put(tabKey, EMPTY);
                    }
                } else {
                    Log.debug(TAG, "parse():markets is empty!");
                }
            }

        } catch (JSONException je) {
            Log.printStackTrace(je);
            Log.debug(TAG, "parseConfig():JSONException=" + je);
        } catch (Exception e) {
            Log.printStackTrace(e);
            Log.debug(TAG, "parseConfig():Exception=" + e);
        }
    }
}
