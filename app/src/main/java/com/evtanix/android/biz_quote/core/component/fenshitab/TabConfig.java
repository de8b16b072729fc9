/*
 * Loads a JSON tab configuration when the class initializes and answers which quote-page tabs a
 * market, template or stock should show. The static block calls init, which fills the layout-key
 * table and registers the default CBAS id. It then parses the configuration into marketTabMap,
 * templateTabMap and tabKeyMap, and loads TabIndexRecord. A lookup picks a shared parsed list and
 * copies the items whose permission string is satisfied by a bit mask built from market, stock
 * code and user permissions; stock lookups then hide, reorder or swap tabs by tab key and stock
 * type. reset clears every map and reruns init, and nearly every method first lets PatchProxy
 * answer the call, returning its result when isSupported is true.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;

import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.component.fenshitab.TabIndexRecord;
import com.evtanix.android.component.hangqing.hkus.HkUsMarketUtil;
import com.evtanix.hexinuilib.component.tabconfig.TabItemData;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.TTOConfigFileManager;
import com.evtanix.ifind.market.detail.template.f9.util.F9HummerConfig;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.ResFinder;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行情Tab的配置管理工具类
 */
public class TabConfig {

    /**
     * Passed to PatchProxy on each guarded call; when the proxy result reports isSupported, the
     * guarded method skips its own body and returns that result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used with market "16" in isSpecialStock1A, which sets bit 0x40 of the permission mask and
     * decides whether one named tab survives the TAB_KEY_GZ branch of filterTabsForStock.
     */
    public static final String STOCK_CODE_1A0001 = "1A0001";

    private static final String LOG_TAG = "TabConfig";

    private static final String MARKET_ID_181 = "181";

    /**
     * Values stored in tabKeyMap from each entry's "tabkey"; filterTabsForStock compares the key
     * resolved for a stock with TAB_KEY_GZ, TAB_KEY_HK, TAB_KEY_US, TAB_KEY_BOND, TAB_KEY_GG and
     * TAB_KEY_FUND, always calling equals on the constant because the resolved key may be null.
     */
    public static final String TAB_KEY_GZ = "tab_gz";
    public static final String TAB_KEY_HK = "tab_hk";
    public static final String TAB_KEY_US = "tab_us";
    public static final String TAB_KEY_UK = "tab_uk";
    public static final String TAB_KEY_BOND = "tab_bond";
    public static final String TAB_KEY_GG = "tab_gg";
    public static final String TAB_KEY_HUSHENA = "tab_hushena";
    public static final String TAB_KEY_BJ = "tab_bj";
    public static final String TAB_KEY_FUND = "tab_fund";
    public static final String TAB_KEY_QIHUO = "tab_qihuo";
    public static final String TAB_KEY_SIMU = "tab_simu";
    public static final String TAB_KEY_SANBAN = "tab_sanban";

    public static final String INDEX_CODE_399001 = "399001";

    public static final String TAB_KEY_XSB = "tab_xsb";

    public static final String TAB_KEY_OPTION = "tab_option";

    public static final int TAB_ID_1 = 1;
    public static final int TAB_ID_2 = 2;
    public static final int TAB_ID_3 = 3;
    public static final int TAB_ID_4 = 4;
    public static final int TAB_ID_5 = 5;
    public static final int TAB_ID_6 = 6;
    public static final int TAB_ID_7 = 7;
    public static final int TAB_ID_8 = 8;
    public static final int TAB_ID_10 = 10;
    public static final int TAB_ID_11 = 11;
    public static final int TAB_ID_12 = 12;
    public static final int TAB_ID_13 = 13;
    public static final int TAB_ID_14 = 14;
    public static final int TAB_ID_15 = 15;
    public static final int TAB_ID_16 = 16;
    public static final int TAB_ID_17 = 17;
    public static final int TAB_ID_18 = 18;
    public static final int TAB_ID_19 = 19;
    public static final int TAB_ID_20 = 20;
    public static final int TAB_ID_21 = 21;
    public static final int TAB_ID_22 = 22;
    public static final int TAB_ID_23 = 23;
    public static final int TAB_ID_24 = 24;
    public static final int TAB_ID_25 = 25;
    public static final int TAB_ID_26 = 26;
    public static final int TAB_ID_27 = 27;
    public static final int TAB_ID_28 = 28;
    public static final int TAB_ID_29 = 29;
    public static final int TAB_ID_30 = 30;
    public static final int TAB_ID_31 = 31;
    public static final int TAB_ID_32 = 32;
    public static final int TAB_ID_33 = 33;
    public static final int TAB_ID_34 = 34;
    public static final int TAB_ID_35 = 35;
    public static final int TAB_ID_36 = 36;
    public static final int TAB_ID_37 = 37;
    public static final int TAB_ID_38 = 38;
    public static final int TAB_ID_39 = 39;
    public static final int TAB_ID_40 = 40;
    public static final int TAB_ID_41 = 41;
    public static final int TAB_ID_42 = 42;
    public static final int TAB_ID_43 = 43;
    public static final int TAB_ID_44 = 44;
    public static final int TAB_ID_46 = 46;
    public static final int TAB_ID_47 = 47;
    public static final int TAB_ID_48 = 48;
    public static final int TAB_ID_49 = 49;
    public static final int TAB_ID_50 = 50;
    public static final int TAB_ID_51 = 51;
    public static final int TAB_ID_52 = 52;
    public static final int TAB_ID_53 = 53;
    public static final int TAB_ID_54 = 54;
    public static final int TAB_ID_55 = 55;
    public static final int TAB_ID_56 = 56;
    public static final int TAB_ID_57 = 57;
    public static final int TAB_ID_58 = 58;
    public static final int TAB_ID_59 = 59;
    public static final int TAB_ID_60 = 60;
    public static final int TAB_ID_61 = 61;
    public static final int TAB_ID_62 = 62;
    public static final int TAB_ID_63 = 63;
    public static final int TAB_ID_64 = 64;
    public static final int TAB_ID_65 = 65;
    public static final int TAB_ID_66 = 66;
    public static final int TAB_ID_67 = 67;
    public static final int TAB_ID_68 = 68;
    public static final int TAB_ID_69 = 69;
    public static final int TAB_ID_70 = 70;
    public static final int TAB_ID_71 = 71;
    public static final int TAB_ID_72 = 72;
    public static final int TAB_ID_73 = 73;
    public static final int TAB_ID_74 = 74;
    
    /**
     * Written only by setYiDongTop and read only by isYiDongTop; no tab list built here consults
     * it.
     */
    private static boolean yiDongTopEnabled = false;
    
    public static final int TAB_ID_0_LEGACY = 0;
    public static final int TAB_ID_1_LEGACY = TAB_ID_1;
    public static final int TAB_ID_2_LEGACY = TAB_ID_2;
    public static final int TAB_ID_3_LEGACY = TAB_ID_3;
    public static final int TAB_ID_4_LEGACY = TAB_ID_4;
    public static final int TAB_ID_5_LEGACY = TAB_ID_5;
    public static final int TAB_ID_6_LEGACY = TAB_ID_6;
    public static final int TAB_ID_7_LEGACY = TAB_ID_7;
    public static final int TAB_ID_8_LEGACY = TAB_ID_8;
    
    //配置文件的文件名
    private static final String ASSET_FILE_NAME = "tabconfig";

    /**
     * Field names of the configuration: the root holds a "data" array, and each element holds a
     * "tabs" array, a required "market" array, an optional "template" array and a "tabkey" string.
     */
    private static final String JSON_MARKET_KEY = "market";
    private static final String JSON_TABKEY_KEY = "tabkey";
    private static final String JSON_DATA_KEY = "data";
    private static final String JSON_TABS_KEY = "tabs";
    private static final String JSON_TEMPLATE_KEY = "template";

    /**
     * Tested with startsWith by isSpecialMarketStock, so in a block market the code "885123"
     * matches while "884123" does not.
     */
    private static final String[] stockCodePrefixes = { "885", "886", "887" };

    /**
     * Maps a market id, or a rewritten key such as "17_CDR", "GDR", "AH_176" or the fallback "0",
     * to its tab list; all markets of one config entry share the same list instance, so lookups
     * copy it before filtering.
     */
    private static Map<String, List<TabItemData>> marketTabMap = new HashMap<>();

    /**
     * Maps a template name to its tab list, filled from the optional "template" arrays and
     * consulted before marketTabMap in getTabItemsForStock.
     */
    private static Map<String, List<TabItemData>> templateTabMap = new HashMap<>();
    /**
     * 布局id表
     */
    private static SparseIntArray layoutIdMap = new SparseIntArray();
    
    //每个布局对应的页面编号
    private static SparseArray<String> cbasIdMap = new SparseArray<>();
    //每个市场对一个的tabKey
    private static Map<String, String> tabKeyMap = new HashMap<>();

    /**
     * Read from SharedPreferences once when the class initializes, defaulting to true; reset does
     * not read it again, so a changed preference only takes effect in a new process. When false,
     * the last check in filterTabsForStock removes the Level-2 tab for every tab key.
     */
    private static boolean level2TabEnabled = SPUtils.getBoolean(
            "SP_HQ_LEVEL2_TAB",
            "SP_KEY_HQ_LEVEL2_TAB",
            true);

    static {
        // Runs after every static field declared above it, because Java runs static initializers
        // in textual order; the maps must already exist when init fills them. An exception
        // escaping init, such as the IllegalArgumentException from loadConfig, reaches the first
        // user of the class as ExceptionInInitializerError.
        init();
    }


    /**
     * 在加载配置文件之前，需要此初始化
     */
    private static void initLayoutIds() {
        // Maps each config "layoutid" value to an Android layout resource. parseTabItem and
        // replaceTabLayout look keys up here, and SparseIntArray.get yields 0 for a key not
        // listed. It must run before loadConfig because layout resources are resolved once, when
        // items are parsed, not when tabs are looked up. Several keys, such as 70, 71, 10002 and
        // 10004, share the same common browser layout.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layoutIdMap.put(14, com.evtanix.ifind.android.R.layout.fenshi_tab_hushen_jiankuang_browser);
        layoutIdMap.put(74, com.evtanix.ifind.android.R.layout.quote_fenshi_tab_hk_cbbc);
        layoutIdMap.put(31, com.evtanix.ifind.android.R.layout.quote_fenshi_tab_hk_qssets);
        layoutIdMap.put(34, com.evtanix.ifind.android.R.layout.quote_component_dapan_yidong_layout);
        layoutIdMap.put(70, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(71, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10035, com.evtanix.ifind.android.R.layout.quote_tto_tab_real_info);
        layoutIdMap.put(10000, com.evtanix.ifind.android.R.layout.quote_tto_market_news);
        layoutIdMap.put(10001, com.evtanix.ifind.android.R.layout.quote_tto_announcement_page);
        layoutIdMap.put(10002, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10003, com.evtanix.ifind.android.R.layout.quote_three_to_one_fund_page);
        layoutIdMap.put(10004, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10012, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10013, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10014, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10007, com.evtanix.ifind.android.R.layout.quote_f9_information_tab_layout);
        layoutIdMap.put(17, com.evtanix.ifind.android.R.layout.quote_fenshi_tab_handicap);
        layoutIdMap.put(10005, com.evtanix.ifind.android.R.layout.quote_fenshi_tab_bond_evaluation);
        layoutIdMap.put(10006, com.evtanix.ifind.android.R.layout.quote_tto_bond_information_page);
        layoutIdMap.put(10008, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10010, com.evtanix.ifind.android.R.layout.quote_financial_report_bond);
        layoutIdMap.put(10011, com.evtanix.ifind.android.R.layout.quote_page_tab_common_browser);
        layoutIdMap.put(10009, com.evtanix.ifind.android.R.layout.quote_related_quotation_layout);
        layoutIdMap.put(10015, com.evtanix.ifind.android.R.layout.quote_three_to_one_fund_information_page);
        layoutIdMap.put(10019, com.evtanix.ifind.android.R.layout.quote_three_to_one_fund_reits_information_page);
        layoutIdMap.put(10024, com.evtanix.ifind.android.R.layout.quote_three_to_one_convertible_bond_valuation_page);
        layoutIdMap.put(10020, com.evtanix.ifind.android.R.layout.quote_index_research);
        layoutIdMap.put(10021, com.evtanix.ifind.android.R.layout.quote_index_constituent_stock);
        layoutIdMap.put(10022, com.evtanix.ifind.android.R.layout.quote_three_to_one_option_common_page);
        layoutIdMap.put(10023, com.evtanix.ifind.android.R.layout.quote_three_to_one_uk_f10_page);
        layoutIdMap.put(10025, com.evtanix.ifind.android.R.layout.quote_three_to_one_fund_hkmr_information_page);
        layoutIdMap.put(10026, com.evtanix.ifind.android.R.layout.quote_tto_empty_page);
        layoutIdMap.put(10027, com.evtanix.ifind.android.R.layout.quote_three_to_one_bond_10y_about_bond);
        layoutIdMap.put(10028, com.evtanix.ifind.android.R.layout.quote_three_to_one_bond_10y_forward_tab);
        layoutIdMap.put(10029, com.evtanix.ifind.android.R.layout.quote_three_to_one_bond_10y_history_bond);
        layoutIdMap.put(10030, com.evtanix.ifind.android.R.layout.quote_three_to_one_pension_a_information_page);
        layoutIdMap.put(10031, com.evtanix.ifind.android.R.layout.quote_three_to_one_pension_b_c_information_page);
        layoutIdMap.put(10032, com.evtanix.ifind.android.R.layout.quote_fund_related_template_information);
        layoutIdMap.put(10033, com.evtanix.ifind.android.R.layout.quote_component_level2_tab);
        layoutIdMap.put(10034, com.evtanix.ifind.android.R.layout.quote_tab_hk_fund);
    }

    //解析tab的json数据
    private static void parseTabData(JSONObject json) throws JSONException {
        // For each object in "data", parses its "tabs" once and stores that one list under every
        // market id and template name the entry lists, recording the entry's "tabkey" for each.
        // Entries apply in array order, so a market named again in a later entry overwrites the
        // earlier mapping. Markets and templates share tabKeyMap, so a template spelled like a
        // market id replaces that market's key. A missing "data", "tabs" or "market" throws
        // JSONException, keeping entries already stored.
        if (PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 11403, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (json != null) {
            JSONArray datas = json.getJSONArray(JSON_DATA_KEY);

            if (datas != null) {
                int len = datas.length();
                JSONObject jsonObject;
                for (int i = 0; i < len; i++) {
                    Object obj = datas.get(i);
                    if (obj instanceof JSONObject) {
                        jsonObject = (JSONObject) obj;
                        List<TabItemData> tmpDatas = parseTabItems(jsonObject.getJSONArray(JSON_TABS_KEY));
                        // optString gives "" when "tabkey" is absent, so that entry's markets map
                        // to an empty key that matches none of the TAB_KEY branches in
                        // filterTabsForStock.
                        String tabkey = jsonObject.optString(JSON_TABKEY_KEY);
                        JSONArray markets = jsonObject.getJSONArray(JSON_MARKET_KEY);
                        JSONArray templates = jsonObject.optJSONArray(JSON_TEMPLATE_KEY);
                        String[] marketArray = parseStringArray(markets);
                        // templates is null when the entry has no "template" array;
                        // parseStringArray then returns null and the else branch below only logs,
                        // leaving templateTabMap untouched.
                        String[] templateArray = parseStringArray(templates);
                        if (marketArray != null && marketArray.length > 0) {
                            for (int j = 0; j < marketArray.length; j++) {
                                String m = marketArray[j];
                                // The same list object goes under each market, so filtering must
                                // never edit it directly; getTabItemsByMarket and
                                // getTabItemsForStock copy it first.
                                marketTabMap.put(m, tmpDatas);
                                tabKeyMap.put(m, tabkey);
                            }
                        } else {
                            Log.debug(LOG_TAG, "parse():markets is empty!");
                        }

                        if (templateArray != null && templateArray.length > 0) {
                            for (int j = 0; j < templateArray.length; j++) {
                                String m = templateArray[j];
                                templateTabMap.put(m, tmpDatas);
                                tabKeyMap.put(m, tabkey);
                            }
                        } else {
                            Log.debug(LOG_TAG, "parse():markets is empty!");
                        }
                    }
                }
            }
        }
    }

    /**
     * 加载配置文件，先加载更新的配置文件，如果不存在则加载app的配置文件
     */
    public static void loadConfig(Context context, String path) {
        // Reads the configuration text from one source: test_tabconfig in the app files directory
        // when UnifyUrlManager reports the test flag, otherwise the file at path, falling back to
        // the bundled asset "tabconfig". The path parameter is reused to hold the text read.
        // Missing text throws IllegalArgumentException outside the try, so it reaches the caller;
        // parse failures are only logged. A second call adds to or overwrites map entries without
        // clearing them; use reset for a full reload.
        if (PatchProxy.proxy(new Object[]{context, path}, null, changeQuickRedirect, true, 11402, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context != null && path != null) {

            if (UnifyUrlManager.getInstance().isUseTestTabConfig()) {
                String testPath = context.getFilesDir() + "/test_tabconfig";
                path = FileUtils.readFileText(new File(testPath));
            } else {
                // When this file read returns null, the asset below is used instead, so a bad or
                // absent downloaded file still yields the bundled tabs.
                path = FileUtils.readFileText(new File(path));
                if (path == null) {
                    path = FileUtils.readAssetText(context.getAssets(), ASSET_FILE_NAME);
                }
            }

            // In test mode there is no asset fallback, so a missing test_tabconfig also ends in
            // this exception.
            if (path == null) {
                throw new IllegalArgumentException("Tab Config Is Error!");
            }
            JSONObject json;
            try {
                // parseTabData stores entries one by one, so a JSONException partway through
                // leaves the entries before it in the maps and the rest absent.
                json = new JSONObject(path);
                parseTabData(json);
            } catch (JSONException e) {
                Log.printStackTrace(e);
                Log.debug(LOG_TAG, "parseConfig():JSONException=" + e);
            } catch (Exception e) {
                Log.printStackTrace(e);
                Log.debug(LOG_TAG, "parseConfig():Exception=" + e);
            }
        } else {
            Log.debug(LOG_TAG, "parseConfig():context=" + context + ", filePath=" + path);
        }
    }

    private static List<TabItemData> parseTabItems(JSONArray jsonArray) throws JSONException {
        // Converts each object element into a TabItemData in array order, skipping non-object
        // elements. Returns an empty list for an empty array and null only for a null array. A tab
        // without "tabname" or "layoutid" throws from parseTabItem, which aborts this call and the
        // rest of parseTabData.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonArray}, null, changeQuickRedirect, true, 11405, new Class[]{JSONArray.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (jsonArray != null) {
            int len = jsonArray.length();
            List<TabItemData> tmpDatas = new ArrayList<>();
            JSONObject jsonObject;
            TabItemData tabItemData;
            for (int i = 0; i < len; i++) {
                Object obj = jsonArray.get(i);
                if (obj instanceof JSONObject) {
                    jsonObject = (JSONObject) obj;
                    tabItemData = parseTabItem(jsonObject);
                    if (tabItemData != null) {
                        tmpDatas.add(tabItemData);
                    } else {
                        Log.debug(LOG_TAG, "parseData():Tab item is empty, jsonObject=" + jsonObject);
                    }
                }
            }
            return tmpDatas;
        }

        return null;
    }

    private static String[] parseStringArray(JSONArray array) throws JSONException {
        // Copies the array into a String[] of equal length via getString; an empty array gives a
        // zero-length array, which parseTabData treats like a missing one, and null gives null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{array}, null, changeQuickRedirect, true, 11404, new Class[]{JSONArray.class}, String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        if (array != null) {
            int len = array.length();
            String[] strs = new String[len];
            for (int i = 0; i < len; i++) {
                strs[i] = array.getString(i);
            }
            return strs;
        }
        return null;
    }

    private static TabItemData parseTabItem(JSONObject jsonObject) throws JSONException {
        // "tabname" and "layoutid" are required, since getString and getInt throw when they are
        // absent; the other fields fall back to "", 0 or false. The CBAS id and layout resource
        // are resolved here from cbasIdMap and layoutIdMap by layout key, so both tables must be
        // filled before parsing. An unknown layout key gives resource 0, and a key without a CBAS
        // entry gives null.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true, 11406, new Class[]{JSONObject.class}, TabItemData.class);
        if (result.isSupported) {
            return (TabItemData) result.result;
        }
        if (jsonObject != null) {
            TabItemData tabItemData = new TabItemData();
            String tabName = jsonObject.getString("tabname");
            int layoutKey = jsonObject.getInt("layoutid");
            int permissonType = jsonObject.optInt("datasrc");
            String url = jsonObject.optString("url");
            String key = jsonObject.optString("key");
            String permission = jsonObject.optString("permission");
            // Reads the same "datasrc" value already read into permissonType, so both setDataSrc
            // calls store one value.
            int datasrc = jsonObject.optInt("datasrc");
            // "showreddot" defaults to false and is the value handed to setShow below.
            boolean showReddot = jsonObject.optBoolean("showreddot", false);
            jsonObject.optBoolean("show", true);
            tabItemData.setTabName(tabName);
            tabItemData.setUrl(url);
            tabItemData.setKey(key);
            tabItemData.setDataSrc(permissonType);
            tabItemData.setPermission(permission);
            tabItemData.setLayoutKey(layoutKey);
            // Looked up by layout key: after only setDefaultCbasId, layout key 1 gets "pankou" and
            // every other key gets null.
            tabItemData.setTabCBASId(cbasIdMap.get(tabItemData.getLayoutKey()));
            tabItemData.setLayoutId(getLayoutIdMap().get(layoutKey));
            tabItemData.setDataSrc(datasrc);
            tabItemData.setBackgroundType(jsonObject.optString("backtype"));
            tabItemData.setSelectBackgroundId(jsonObject.optString("selectbackid"));
            tabItemData.setUnSelectBackgroundId(jsonObject.optString("unselectbackid"));
            tabItemData.setShow(showReddot);
            return tabItemData;
        } else {
            return null;
        }
    }

    private static void removeTabByName(List<TabItemData> tmpDatas, String removeName) {
        // Removes only the first item whose tab name equals removeName, then returns, so later
        // duplicates stay. Does nothing for a null or empty list or an empty name, and a name with
        // no match leaves the list unchanged.
        if (PatchProxy.proxy(new Object[]{tmpDatas, removeName}, null, changeQuickRedirect, true, 11412, new Class[]{List.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tmpDatas != null && tmpDatas.size() > 0 && !TextUtils.isEmpty(removeName)) {
            int len = tmpDatas.size();
            for (int i = 0; i < len; i++) {
                TabItemData itemData = tmpDatas.get(i);
                if (itemData != null && removeName.equals(itemData.getTabName())) {
                    tmpDatas.remove(i);
                    return;
                }
            }
        }
    }

    private static void removeTabsByNames(List<TabItemData> tmpDatas, List<String> tabNameList) {
        // Works on a copy: for each name and each index j where the original list holds an item of
        // that name, removes index j from the copy. It then replaces the original contents with
        // the copy. filterF9Tabs passes a single name, so one matching item at index j is dropped.
        if (PatchProxy.proxy(new Object[]{tmpDatas, tabNameList}, null, changeQuickRedirect, true, 11414, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!(tmpDatas == null || tmpDatas.isEmpty() || tabNameList == null || tabNameList.isEmpty())) {
            List<TabItemData> tmpList = new ArrayList<>(tmpDatas);
            for (int i = 0; i < tabNameList.size(); i++) {
                for (int j = 0; j < tmpDatas.size(); j++) {
                    TabItemData itemData = tmpDatas.get(j);
                    if (itemData != null && tabNameList.get(i).equals(itemData.getTabName())) {
                        tmpList.remove(j);
                    }
                }
            }
            tmpDatas.clear();
            tmpDatas.addAll(tmpList);
        }
    }

    /**
     * 元素重排序，只保留orderList中列出的Tab
     */
    private static void reorderTabsByName(List<TabItemData> tmpDatas, List<String> orderList) {
        // Rebuilds the list in orderList order and drops every tab whose name is not listed.
        // Example: tabs [A, B, C] with order [C, A] become [C, A], and B is gone. A tab name that
        // occurs twice in the list adds the item more than once. A null or empty list or orderList
        // leaves the list as it is.
        if (PatchProxy.proxy(new Object[]{tmpDatas, orderList}, null, changeQuickRedirect, true, 11413, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<TabItemData> tmpList = new ArrayList<>();
        if (!(tmpDatas == null || tmpDatas.isEmpty() || orderList == null || orderList.isEmpty())) {
            for (int i = 0; i < orderList.size(); i++) {
                for (int j = 0; j < tmpDatas.size(); j++) {
                    if (orderList.get(i).equals(tmpDatas.get(j).getTabName())) {
                        tmpList.add(tmpDatas.get(j));
                    }
                }
            }

            tmpDatas.clear();
            tmpDatas.addAll(tmpList);
        }
    }

    // 用新的布局替换同名Tab
    private static void replaceTabLayout(List<TabItemData> tmpDatas, String tabName, int newLayoutKey) {
        // Swaps the first tab named tabName for a new TabItemData carrying only that name,
        // newLayoutKey and its layout resource. The url, key, permission, data source, CBAS id and
        // background fields of the old item are not copied. The swap edits the caller's copied
        // list, so the shared parsed list keeps its original item; no match means no change.
        if (PatchProxy.proxy(new Object[]{tmpDatas, tabName, new Integer(newLayoutKey)}, null, changeQuickRedirect, true, 11415, new Class[]{List.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (tmpDatas != null && tmpDatas.size() > 0 && !TextUtils.isEmpty(tabName)) {
            int len = tmpDatas.size();
            for (int i = 0; i < len; i++) {
                TabItemData itemData = tmpDatas.get(i);
                if (itemData != null && tabName.equals(itemData.getTabName())) {
                    TabItemData innerTab = new TabItemData();
                    innerTab.setTabName(itemData.getTabName());
                    innerTab.setLayoutKey(newLayoutKey);
                    innerTab.setLayoutId(getLayoutIdMap().get(newLayoutKey));
                    tmpDatas.remove(i);
                    // Inserting at the same index keeps the tab's position, so tab order and any
                    // stored tab index stay aligned.
                    tmpDatas.add(i, innerTab);
                    return;
                }
            }
        }
    }
    
    /**
     * 清除所有数据并重新初始化
     */
    public static void reset() {
        // Clears every map and the TabIndexRecord records, then reruns init, which reloads the
        // configuration from the same sources. CBAS ids added through setTabCbasId are lost, since
        // init restores only the default one, and level2TabEnabled is not re-read.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11399, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cbasIdMap.clear();
        marketTabMap.clear();
        templateTabMap.clear();
        tabKeyMap.clear();
        TabIndexRecord.clearRecords();
        layoutIdMap.clear();

        init();
    }

    /**
     * 选择性隐藏、排序或者替换Tab
     */
    private static void filterTabsForStock(EQBasicStockInfo stockInfo, List<TabItemData> tmpDatas) {
        // Edits the caller's copied list in place. getTabKeyForStock resolves the key first, so
        // stockInfo must not be null. Each tab-key branch compares against a different constant,
        // so at most one of them runs; the REITs, mutual-recognition fund and pension layout swaps
        // and the final Level-2 check then run for every key. Tabs are found by their configured
        // names, so renaming a tab in the config hides it from these rules.
        if (PatchProxy.proxy(new Object[]{stockInfo, tmpDatas}, null, changeQuickRedirect, true, 11416, new Class[]{EQBasicStockInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        String tabKey = getTabKeyForStock(stockInfo);

        // In this branch each named tab is removed unless its own test holds: tech-index stock,
        // fund stock, US-market fund, the 1A0001 stock in market "16", or a US-market stock for
        // F10. adjustIndexTabName then renames the "chengfengu_gz" tab.
        if (TAB_KEY_GZ.equals(tabKey)) {
            // Loads TTOConfigFileManager when its content map is still null, before
            // isTechIndexStock is asked below.
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                // 配置文件尚未加载时先加载
                TTOConfigFileManager.getInstance().loadConfigs(MiddlewareProxy.getAppContext());
            }
            // 不满足条件时隐藏成分股和相关个股
            if (stockInfo != null) {
                if (!TTOConfigFileManager.getInstance().isTechIndexStock(stockInfo)) {
                    removeTabByName(tmpDatas, "\u6210\u5206\u80a1");
                    removeTabByName(tmpDatas, "\u76f8\u5173\u4e2a\u80a1");
                }
            } else {
                removeTabByName(tmpDatas, "\u6210\u5206\u80a1");
                removeTabByName(tmpDatas, "\u76f8\u5173\u4e2a\u80a1");
            }
            if (!MarketUtil.isFundStock(stockInfo)) {
                removeTabByName(tmpDatas, "\u7814\u7a76");
            }
            if (!MarketUtil.isFundOnUsMarket(stockInfo)) {
                removeTabByName(tmpDatas, "\u8d44\u91d1");
            }
            if (!isSpecialStock1A(stockInfo.mMarket, stockInfo.mStockCode)) {
                removeTabByName(tmpDatas, "\u5f02\u52a8");
            }
            if (!MarketUtil.isUsMarketStock(stockInfo)) {
                removeTabByName(tmpDatas, "F10");
            }

            // 根据指数调整成分股Tab的名称
            adjustIndexTabName(tmpDatas, stockInfo);
        }

        // HK branch: for markets that isHkSpecialMarket accepts, the tabs are cut down to the five
        // names listed below in that order. It then hides the tab that needs permission 22 and
        // applies filterF9Tabs.
        if (TAB_KEY_HK.equals(tabKey)) {
            if (TTOConfigFileManager.getInstance().getContentOneMap() == null) {
                // 配置文件尚未加载时先加载
                TTOConfigFileManager.getInstance().loadConfigs(MiddlewareProxy.getAppContext());
            }
            boolean isMHGQOrWTGQ = false;
            if (stockInfo != null) {
                if (StockMarketUtils.isHkSpecialMarket(stockInfo.mMarket)) {
                    isMHGQOrWTGQ = true;
                }
            }

            // 调整Tab的顺序
            if (isMHGQOrWTGQ) {
                // Tabs not named in this list disappear, because reorderTabsByName keeps only
                // listed names.
                List<String> orderList = new ArrayList<>(Arrays.asList(
                        "\u5238\u5546\u5e2d\u4f4d",
                        "\u76d8\u53e3",
                        "\u8f6e\u8bc1",
                        "\u65b0\u95fb",
                        "\u516c\u544a"
                ));
                reorderTabsByName(tmpDatas, orderList);
            }
            // Runs after the reorder, so in special HK markets the first listed tab is dropped
            // again when permission 22 is missing.
            if (!HexinUtils.hasPermission(22)) { // 无权限时隐藏券商席位
                removeTabByName(tmpDatas, "\u5238\u5546\u5e2d\u4f4d");
            }
            filterF9Tabs(stockInfo, tmpDatas);
        }

        if (TAB_KEY_US.equals(tabKey)) {
            filterF9Tabs(stockInfo, tmpDatas);
        }

        if (TAB_KEY_BOND.equals(tabKey)) {
            if ("bj_bond".equals(stockInfo.template) || // 北交所债券、三板债券隐藏估值
                    "sb_bond".equals(stockInfo.template)) {
                removeTabByName(tmpDatas, "\u4f30\u503c");
            }
            // The Level-2 tab stays only when level2TabEnabled is true and the stock supports
            // Level-2 and is either a Level-2 bond type or in a Level-2 bond market.
            boolean showLevel2Tab = com.evtanix.ifind.tool.util.StockMarketUtils.isLevel2Supported(stockInfo) &&
                    (com.evtanix.ifind.tool.util.StockMarketUtils.isLevel2BondType(stockInfo) || com.evtanix.ifind.tool.util.StockMarketUtils.isLevel2BondMarket(stockInfo));
            if (!level2TabEnabled || !showLevel2Tab) {
                removeTabByName(tmpDatas, "Level-2\u4e13\u5c5e");
            }
            int bondType = stockInfo.getBondType();
            // For bond types 2 and 4 the valuation-named tab moves to layout key 10024 when the
            // preference "sp_key_bond_csi_valuation" is true, its default being false. Every other
            // bond type instead loses a different named tab.
            if (bondType == 2 || bondType == 4) {
                if (SPUtils.getBoolean("sp_name_bond_csi_valuation", "sp_key_bond_csi_valuation", false)) {
                    replaceTabLayout(tmpDatas, "\u4f30\u503c", 10024);
                }
            } else {
                removeTabByName(tmpDatas, "\u8d22\u52a1");
            }
        }

        // Resolved for every stock, because the REITs, mutual-recognition and pension swaps below
        // target the tab whose name equals this resource string.
        String informationName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.string.ifind_str_information);
        if (TAB_KEY_GG.equals(tabKey)) {
            // 特定市场去掉 关联报价、资金 tab
            boolean isXGQZOrJJ = false;
            if (stockInfo != null) {
                if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkWarrantMarket(stockInfo.mMarket) || com.evtanix.ifind.tool.util.StockMarketUtils.isHkFundMarket(stockInfo.mMarket)) {
                    isXGQZOrJJ = true;
                }
            }
            // Warrant and fund markets, as judged by isHkWarrantMarket and isHkFundMarket, lose
            // two named tabs.
            if (isXGQZOrJJ) {
                removeTabByName(tmpDatas, "\u5173\u8054\u62a5\u4ef7");
                removeTabByName(tmpDatas, "\u8d44\u91d1");
            }


            // Level-2 权限控制
            if (!level2TabEnabled || HexinUtils.hasPermission(12) && !com.evtanix.ifind.tool.util.StockMarketUtils.supportsLevel2Tab(stockInfo)) {
                // && binds tighter than ||, so the tab is removed when level2TabEnabled is false,
                // or when permission 12 is held and supportsLevel2Tab fails. Example: preference
                // on, permission 12 held, unsupported stock → removed; preference on, no
                // permission 12 → kept here.
                removeTabByName(tmpDatas, "Level-2\u4e13\u5c5e");
            }

        }

        // These swaps ignore the tab key. Each one targets the first tab with the given name, and
        // does nothing when the list has no such tab.
        if (com.evtanix.ifind.tool.util.StockMarketUtils.isReits(stockInfo)) {
            replaceTabLayout(tmpDatas, informationName, 10019);
        }

        if (com.evtanix.ifind.tool.util.StockMarketUtils.isHkMutualRecognitionFund(stockInfo)) {
            // Mutual-recognition funds and pension funds also move the asset allocation tab to
            // layout key 10026, in addition to their own information layout.
            String assetAllocationName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.string.ifind_str_assert_allocation);
            replaceTabLayout(tmpDatas, informationName, 10025);
            replaceTabLayout(tmpDatas, assetAllocationName, 10026);
        }

        if (com.evtanix.ifind.tool.util.StockMarketUtils.isPensionAStock(stockInfo)) {
            String assetAllocationName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.string.ifind_str_assert_allocation);
            replaceTabLayout(tmpDatas, informationName, 10030);
            replaceTabLayout(tmpDatas, assetAllocationName, 10026);
        }

        if (com.evtanix.ifind.tool.util.StockMarketUtils.isPensionBStock(stockInfo) || com.evtanix.ifind.tool.util.StockMarketUtils.isPensionCStock(stockInfo)) {
            String assetAllocationName = ResFinder.getStringResource(MiddlewareProxy.getAppContext(), com.evtanix.ifind.android.R.string.ifind_str_assert_allocation);
            replaceTabLayout(tmpDatas, informationName, 10031);
            replaceTabLayout(tmpDatas, assetAllocationName, 10026);
        }

        // Level-2 权限控制
        if (!level2TabEnabled || TAB_KEY_FUND.equals(tabKey) && !com.evtanix.ifind.tool.util.StockMarketUtils.isLevel2Fund(stockInfo)) {
            // Grouped as !level2TabEnabled || (fund key && not a Level-2 fund): with the
            // preference off the Level-2 tab goes for every key, and with it on only fund stocks
            // that are not Level-2 funds lose it.
            removeTabByName(tmpDatas, "Level-2\u4e13\u5c5e");
        }
    }

    /**
     * 设置异动是否置顶
     */
    public static void setYiDongTop(boolean yiDongShow) {
        yiDongTopEnabled = yiDongShow;
    }

    /**
     * 设置Tab的Cbas
     *
     * @param tabIndex  tab的索引
     */
    public static void setTabCbasId(int tabIndex, String cbasId) {
        // The id is read only when parseTabItem builds items, keyed by layout key, so one
        // registered after loadConfig reaches items only after a reparse, and reset discards it.
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex), cbasId}, null, changeQuickRedirect, true, 11426, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        cbasIdMap.put(tabIndex, cbasId);
    }

    /**
     * 美国市场的IXIC、SPX、DJI的成分股tab显示为相关个股，其余显示为成分股
     */
    private static void adjustIndexTabName(List<TabItemData> tmpDatas, EQBasicStockInfo info) {
        // Renames only the first tab whose key is "chengfengu_gz". It gets one escaped name when
        // the code is IXIC, SPX or DJI and the market is "88", and the other name otherwise. The
        // rename changes the TabItemData itself, which is the same object held in the parsed maps,
        // so it stays until the next call renames it. Null or empty input returns early.
        if (PatchProxy.proxy(new Object[]{tmpDatas, info}, null, changeQuickRedirect, true, 11418, new Class[]{List.class, EQBasicStockInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || tmpDatas == null || tmpDatas.size() == 0) {
            return;
        }
        boolean isNASDAQCompOrIndex = "IXIC".equals(info.mStockCode) || "SPX".equals(info.mStockCode)
                || "DJI".equals(info.mStockCode);
        boolean isUSMarket = "88".equals(info.mMarket);
        int tabCount = tmpDatas.size();
        TabItemData tempTab;
        for (int i = 0; i < tabCount; i++) {
            tempTab = tmpDatas.get(i);
            if ("chengfengu_gz".equals(tempTab.getKey())) {
                if (isNASDAQCompOrIndex && isUSMarket) {
                    tempTab.setTabName("\u76f8\u5173\u4e2a\u80a1");
                } else {
                    tempTab.setTabName("\u6210\u5206\u80a1");
                }
                break;
            }
        }
    }

    /**
     * 根据市场ID获取对应的TAB列表，并按权限码过滤
     */
    public static List<TabItemData> getTabItemsByMarket(String marketId, String stockCode) {
        // Rewrites the market through getMarketKey and falls back to the list under "0" when that
        // key has none. It returns a new list of the items whose permission string the mask
        // satisfies. Unlike getTabItemsForStock it ignores templates and applies no stock filters.
        // Returns null when stockCode is null or no list exists.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId, stockCode}, null, changeQuickRedirect, true, 11410, new Class[]{String.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        String marketKey = getMarketKey(marketId, stockCode);
        List<TabItemData> tabItemData =
                marketTabMap.get(marketKey) == null ? marketTabMap.get("0") : marketTabMap.get(marketKey);
        if (tabItemData != null && tabItemData.size() != 0 && stockCode != null) {

            List<TabItemData> tmpTabData = new ArrayList<>();
            int len = tabItemData.size();
            // The mask is built from the rewritten key, so market-based bits see values such as
            // "AH_176" rather than the raw market id.
            int permission = getPermissionMask(marketKey, stockCode);
            TabItemData tmpTabItemData;

            for (int i = 0; i < len; i++) {
                tmpTabItemData = tabItemData.get(i);
                if (matchesPermission(tmpTabItemData.getPermission(), permission)) {
                    tmpTabData.add(tmpTabItemData);
                }
            }
            return tmpTabData;
        } else {
            return null;
        }
    }

    /**
     * 根据EQBasicStockInfo获取对应的TabList
     */
    public static List<TabItemData> getTabItemsForStock(EQBasicStockInfo stockInfo) {
        // Prefers the list stored under the stock's template and falls back to the raw market id,
        // with no getMarketKey rewrite and no "0" fallback. Items that pass the permission mask
        // are copied into a new list, which filterTabsForStock then edits, so the shared parsed
        // lists are never shortened or reordered. Returns null for a null stock or when neither
        // map holds a non-empty list.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 11411, new Class[]{EQBasicStockInfo.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        if (stockInfo == null) {
            return null;
        }
        String template = stockInfo.template;
        String market = stockInfo.getMarketId();
        List<TabItemData> tabItemData =
                templateTabMap.get(template) == null ? marketTabMap.get(market) : templateTabMap.get(template);
        if (tabItemData != null && tabItemData.size() != 0) {
            List<TabItemData> tmpTabData = new ArrayList<>();
            
            int len = tabItemData.size();
            int permission = getPermissionMask(market, stockInfo.mStockCode);

            TabItemData tmpTabItemData;
            for (int i = 0; i < len; i++) {
                tmpTabItemData = tabItemData.get(i);
                if (matchesPermission(tmpTabItemData.getPermission(), permission)) {
                    tmpTabData.add(tmpTabItemData);
                }
            }

            filterTabsForStock(stockInfo, tmpTabData);
            return tmpTabData;
        } else {
            return null;
        }
    }

    /**
     * Tab权限码，每一位对应配置中permission字符串的一个下标
     */
    private static int getPermissionMask(String market, String stockCode) {
        // Sets bit i when the stock or user meets the condition that a '1' at index i of a
        // permission string demands. Bit 0 is always set, so "1" alone always passes. Example: an
        // HK/US-market stock for a user holding permission 12 gets 0x1|0x4|0x20 = 0x25; a tab
        // marked "101" needs bits 0 and 2 and passes, while "11" needs bit 1 and passes only with
        // permission 17 or 21. isStockTypeExcluded returns false, so 0x10 is never set.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market, stockCode}, null, changeQuickRedirect, true, 11422, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int permission = 0x1;
        if (isStockTypeExcluded(market, stockCode)) {
            permission |= 0x10;
        }

        if (isSpecialMarketStock(market, stockCode)) {
            permission |= 0x8;
        }

        if (isSpecialStock1A(market, stockCode)) {
            permission |= 0x40;
        }

        if (HexinUtils.hasPermission(12)) {
            permission |= 0x4;
        }
        if (HexinUtils.hasPermission(17) || HexinUtils.hasPermission(21)) {
            permission |= 0x2;
        }

        if (HkUsMarketUtil.isHkUsMarket(market, stockCode)) {
            permission |= 0x20;
        }

        if (HexinUtils.hasPermission(22)) {
            permission |= 0x100;
        }
        return permission;
    }

    public static SparseIntArray getLayoutIdMap() {
        return layoutIdMap;
    }
    
    public static boolean hasPermissionBit(int permission, int bit) {
        // Java masks int shift distances to five bits, so bit 32 tests the same as bit 0; bit 8
        // gives mask 0x100, the bit set for permission 22.
        int bitMask = 0x1 << bit;
        return (permission & bitMask) == bitMask;
    }

    private static boolean isSpecialLayout(int layoutID) {
        return layoutID == 1 || layoutID == 39;
    }

    public static String getTabKeyForStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, null, changeQuickRedirect, true, 11409, new Class[]{EQBasicStockInfo.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Looks up the template first, then the market id when that gives an empty or null key.
        // Both lookups go through getTabKeyByTemplate, which reads the same tabKeyMap as
        // getTabKeyByMarket. Returns "" when both inputs are empty and null when the last lookup
        // finds no entry; stockInfo must not be null.
        String template = stockInfo.template;
        String market = stockInfo.getMarketId();

        String key = "";
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(template)) {
            key = getTabKeyByTemplate(template);
        }
        if (TextUtils.isEmpty(key) && !TextUtils.isEmpty(market)) {
            key = getTabKeyByTemplate(market);
        }
        return key;
    }
    
    /**
     * 通过marketId获取tabKey
     */
    public static String getTabKeyByMarket(String market) {
        // Returns "" for null or empty input and null for an id absent from tabKeyMap, which is
        // why callers compare with TAB_KEY_X.equals(key).
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{market}, null, changeQuickRedirect, true, 11407, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (TextUtils.isEmpty(market)) {
            return result;
        }
        result = tabKeyMap.get(market);
        return result;
    }

    public static String getTabKeyByTemplate(String template) {
        // Reads the same tabKeyMap as getTabKeyByMarket, since parseTabData stores market ids and
        // template names in one map.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{template}, null, changeQuickRedirect, true, 11408, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String result = "";
        if (TextUtils.isEmpty(template)) {
            return result;
        }
        result = tabKeyMap.get(template);
        return result;
    }
    
    /**
     * 设置缺省的cbas标识
     */
    public static void setDefaultCbasId() {
        // Registers "pankou" for layout key 1; init runs it before loadConfig so parsed tabs with
        // layout key 1 carry that id.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11425, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cbasIdMap.put(1, "pankou");
    }
    
    private static String getMarketKey(String market, String stockCode) {
        // The checks run in order on a market that may already be rewritten: a CDR becomes
        // "17_CDR", the GDR check then sees that value, and an AH stock finally becomes "AH_176"
        // whatever came before. The result keys marketTabMap, so config entries must list these
        // literal keys.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market, stockCode}, null, changeQuickRedirect, true, 11419, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (StockMarketUtils.isCdr(market, stockCode)) {
            market = "17_CDR";
        }
        if (StockMarketUtils.isGdr(market, stockCode)) {
            market = "GDR";
        }
        return StockMarketUtils.isAhStock(market, stockCode) ? "AH_176" : market;
    }

    /**
     * permission字符串下标7为'1'时返回true
     */
    public static boolean hasReservedPermissionFlag(TabItemData itemData) {
        // Reads index 7 of the permission string, the one index matchesPermission skips and
        // getPermissionMask never sets. For example, "00000001" gives true, and a string of length
        // 7 or less gives false.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemData}, null, changeQuickRedirect, true, 11424, new Class[]{TabItemData.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (itemData == null) {
            return false;
        }
        String permission = itemData.getPermission();
        return permission != null && permission.length() > 7 && permission.charAt(7) == '1';
    }
    
    public static boolean matchesPermission(String permission, int sep) {
        // Each '1' in the string, except at index 7, requires the matching bit of sep, and other
        // characters demand nothing. Example: "10100001" with sep 0x5 passes, since bits 0 and 2
        // are set and index 7 is ignored; with sep 0x1 it fails at index 2.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permission, new Integer(sep)}, null, changeQuickRedirect, true, 11421, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (TextUtils.isEmpty(permission)) {
            // 没有权限配置说明默认是能看的
            return true;
        }
        for (int i = 0; i < permission.length(); i++) {
            if (permission.charAt(i) == '1') {
                if (!hasPermissionBit(sep, i) && i != 7) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断是否为16市场的1A0001
     */
    private static boolean isSpecialStock1A(String market, String stockCode) {
        // Both constants are non-null, so TextUtils.equals gives false for a null market or code.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market, stockCode}, null, changeQuickRedirect, true, 11420, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return TextUtils.equals(stockCode, STOCK_CODE_1A0001) && TextUtils.equals(market, "16");
    }

    public static boolean isSpecialMarketStock(String market, String stockCode) {
        // True only when isBlockMarket accepts the market and the code starts with one of
        // stockCodePrefixes; a null code gives false without checking prefixes.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{market, stockCode}, null, changeQuickRedirect, true, 11423, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (StockMarketUtils.isBlockMarket(market) && stockCode != null) {
            for (String code : stockCodePrefixes) {
                if (stockCode.startsWith(code)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean isYiDongTop() {
        return yiDongTopEnabled;
    }

    /**
     * 没有F9配置时隐藏资料Tab
     */
    private static void filterF9Tabs(EQBasicStockInfo stockInfo, List<TabItemData> tmpDatas) {
        // Removes the named tab when F9HummerConfig has no model for the stock; the HK and US
        // branches of filterTabsForStock call it last.
        if (PatchProxy.proxy(new Object[]{stockInfo, tmpDatas}, null, changeQuickRedirect, true, 11417, new Class[]{EQBasicStockInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!F9HummerConfig.Companion.getInstance().hasHummerModel(stockInfo)) {
            removeTabsByNames(tmpDatas,
                    new ArrayList<>(Arrays.asList("\u8d44\u6599")));
        }
    }

    private static void init() {
        // Order matters: layout ids and the default CBAS id must exist before loadConfig resolves
        // them into items, and TabIndexRecord loads afterwards. The empty path makes loadConfig
        // read new File(""), falling back to the asset when that read returns null.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 11400, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initLayoutIds();
        setDefaultCbasId();
        loadConfig(HexinApplication.getApplication(), "");
        TabIndexRecord.loadRecords(HexinApplication.getApplication(), "");
    }

    public static boolean isCustomTabStock(@Nullable String stockCode, @Nullable String marketId) {
        return false;
    }

    public static boolean isExtraTabStock(@Nullable String stockCode, @Nullable String marketId) {
        return false;
    }

    private static boolean isStockTypeExcluded(String market, String stockCode) {
        return false;
    }
}
