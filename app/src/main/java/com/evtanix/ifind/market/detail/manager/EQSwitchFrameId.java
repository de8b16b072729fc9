/*
 * Maps a stock or market code to the numeric frame id of the detail page that shows it, and loads
 * the JSON data files those lookups depend on. A static table, filled once at class load, links
 * frame ids to arrays of market codes; getFrameIdByMarket scans it and falls back to 2205.
 * getFrameId and getFrameIdWithTemplate first consult the shared CITIC_INDUSTRY_MAP, answering
 * 2210 for stocks flagged "1", and otherwise defer to TTOTemplateManager. The init methods ask
 * FileUpdateCtrl for a file and, in the listener, hand the stream to a static loader that parses
 * it with a fresh JSONParseToList. Most methods first let a Robust patch replace their body.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;

import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.template.TTOTemplateManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.fileupdate.OnFileLoadSucceedListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EQSwitchFrameId {
    /**
     * Robust patch hook for the methods of this class; when PatchProxy reports isSupported, the
     * patched result is returned and the original body is skipped. Each anonymous listener below
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value getFrameIdByMarket returns when no market list matches, though that method writes
     * the literal 2205.
     */
    public static final int DEFAULT_FRAME_ID = 2205;
    public static final String ERROR_CODE = "-4";
    public static final int FRAME_ID_5228 = 5228;
    public static final int FRAME_ID_5239 = 5239;
    public static final int FRAME_ID_5240 = 5240;
    public static final int FRAME_ID_5333 = 5333;
    public static final int FRAME_ID_5555 = 5555;
    /**
     * Value getFrameIdWithTemplate returns for any stock whose CITIC_INDUSTRY_MAP entry trims to
     * "1", before the template manager is asked.
     */
    public static final int SPECIAL_FRAME_ID = 2210;
    /**
     * Frame of the NEEQ ("gz" template) markets; like three-board stocks they have no related
     * quote and no fund tab.
     */
    public static final int RELATED_QUOTE_FRAME = 2340;
    /**
     * Codes are strings so they compare by equals with incoming market ids; groups overlap, e.g.
     * "17" sits in A, C, H and I.
     */
    public static final String[] MARKET_CODES_A = {"17", "33", "25", "151"};
    public static final String[] MARKET_CODES_C = {"17", "18", "21", "22", "33", "34", "37", "65", "66", "67", "106", "113", "129", "217", "219", "97", "98", "99", "100", "101", "102", "145", "146", "41", "81", "218"};
    public static final String[] MARKET_CODES_D = {"18", "34"};
    public static final String[] MARKET_CODES_E = {"19", "35"};
    public static final String[] MARKET_CODES_G = {"19", "20", "35", "36", "64", "72", "88", "96", "104", "105", "120", "128", "137", "232", "233"};
    public static final String[] MARKET_CODES_H = {"16", "17", "18", "19", "20", "21", "22", "23", "32", "33", "34", "35", "36", "37", "38", "39", "56", "232"};
    public static final String[] MARKET_CODES_I = {"17", "25", "33", "151"};
    public static final String[] MARKET_CODES_L = {"64", "65", "66", "67", "68", "69", "70", "71", "81", "92", "217", "218", "219"};
    /**
     * The only group of this class that is registered in FRAME_MARKETS_MAP, under frame 5334.
     */
    public static final String[] MARKET_CODES_F = {"147"};
    public static final String[] MARKET_CODES_K = {"176", "177", "178", "179", "180", "181", "182", "183"};
    public static final String[] MARKET_CODES_J = {"168", "169", "170", "171", "172", "173", "174", "175", "184", "185", "186", "187", "188", "189", "190", "191"};
    // frame id -> market codes that open in that frame
    private static final HashMap<Integer, String[]> FRAME_MARKETS_MAP = new HashMap<>();
    /**
     * Stock code to flag string. Public and non-final, so setCiticIndustryMap swaps the whole map
     * and it may become null, which isCiticStock treats as "no stock flagged".
     */
    public static HashMap<String, String> CITIC_INDUSTRY_MAP = new HashMap<>();

    static {
        // Each put stores the array reference itself, so later changes to a StockMarketUtils array
        // are seen here; 2340 is the same value as RELATED_QUOTE_FRAME.
        FRAME_MARKETS_MAP.put(2209, StockMarketUtils.warrantMarkets);
        FRAME_MARKETS_MAP.put(2212, StockMarketUtils.futuresMarkets);
        FRAME_MARKETS_MAP.put(2207, StockMarketUtils.bondMarkets129);
        FRAME_MARKETS_MAP.put(2208, StockMarketUtils.trustMarkets);
        FRAME_MARKETS_MAP.put(2338, StockMarketUtils.bondSubMarkets);
        FRAME_MARKETS_MAP.put(2340, StockMarketUtils.stockMarkets);
        FRAME_MARKETS_MAP.put(2211, StockMarketUtils.fixedIncomeMarkets);
        FRAME_MARKETS_MAP.put(3000, StockMarketUtils.warrantIssueMarkets);
        FRAME_MARKETS_MAP.put(2206, StockMarketUtils.etfMarkets);
        FRAME_MARKETS_MAP.put(2353, StockMarketUtils.optionMarkets);
        FRAME_MARKETS_MAP.put(5334, MARKET_CODES_F);
        FRAME_MARKETS_MAP.put(5337, StockMarketUtils.tbmMarkets);
    }

    /**
     * Returns the registered array itself, not a copy, or null for a frame id absent from the
     * table; writing into the result changes the table.
     */
    public static String[] getFrameMarkets(int frameId) {
        return FRAME_MARKETS_MAP.get(frameId);
    }

    /**
     * The type key travels with the stream to loadInterBankStream; initCiticIndustryList calls
     * this with "citic_industry", and a null stream is passed on unchanged.
     */
    public static void loadFrameData(String type, InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{type, inputStream}, null, changeQuickRedirect, true, 74346, new Class[]{String.class, InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        new JSONParseToList().loadInterBankStream(type, inputStream);
    }

    /**
     * Like the loaders beside it, builds a new JSONParseToList per call and tags the stream with a
     * fixed key, here "capital"; reached from initCapitalList2's callback.
     */
    public static void loadCapitalList(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 74348, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        new JSONParseToList().loadCapitalStream("capital", inputStream);
    }

    /**
     * Same pattern with the "block_items" key.
     */
    public static void loadBlockItems(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 74347, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        new JSONParseToList().loadBlockItemsStream("block_items", inputStream);
    }

    /**
     * Target of initSimuList2's callback, using the "sunshine_private_equity" key.
     */
    public static void loadSunshinePrivateEquity(InputStream inputStream) {
        if (PatchProxy.proxy(new Object[]{inputStream}, null, changeQuickRedirect, true, 74349, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
            return;
        }
        new JSONParseToList().loadPrivateEquityStream("sunshine_private_equity", inputStream);
    }

    /**
     * Expects a JSON array of objects with an int "frameid" and a string array "market"; e.g.
     * [{"frameid":2209,"market":["17","33"]}] yields {2209: ["17","33"]}. A null argument gives
     * null; an entry is dropped when frameid is missing (-1) or market is empty; a later duplicate
     * frameid overwrites the earlier one.
     */
    private HashMap<Integer, String[]> parseFrameMarkets(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 74351, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        if (json == null) {
            return null;
        }
        HashMap<Integer, String[]> frameMarketsMap = new HashMap<>();
        try {
            JSONArray jsonArr = new JSONArray(json);
            int iLen = jsonArr.length();
            for (int i = 0; i < iLen; i++) {
                JSONObject obj = jsonArr.optJSONObject(i);
                int frameid = obj.optInt("frameid", -1);
                JSONArray marketArr = obj.optJSONArray("market");
                int len = marketArr.length();
                if (len > 0) {
                    String[] marketArray = new String[len];
                    for (int j = 0; j < len; j++) {
                        marketArray[j] = marketArr.optString(j);
                    }
                    if (frameid != -1) {
                        frameMarketsMap.put(Integer.valueOf(frameid), marketArray);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return frameMarketsMap;
    }

    /**
     * Keeps the caller's map by reference, so later edits the caller makes to it show up in
     * isCiticStock.
     */
    public static void setCiticIndustryMap(HashMap<String, String> CITICIndustryMap) {
        CITIC_INDUSTRY_MAP = CITICIndustryMap;
    }

    /**
     * True only when the stock's value, trimmed, equals "1": " 1 " gives true, while "0", "", a
     * missing code or a null map give false.
     */
    public boolean isCiticStock(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 74350, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        synchronized (this) {
            // The static field is read once into a local so the null check and the lookup see the
            // same map even if setCiticIndustryMap runs meanwhile.
            HashMap<String, String> citicIndustryMap = CITIC_INDUSTRY_MAP;
            if (citicIndustryMap == null) {
                return false;
            }
            String value = citicIndustryMap.get(stockCode);
            if (value == null || !value.trim().equals("1")) {
                return false;
            }
            return true;
        }
    }

    /**
     * Shorthand for getFrameIdWithTemplate with no template or hexinCode and needCheckDB set to
     * true.
     */
    public int getFrameId(String stockCode, String marketid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketid}, this, changeQuickRedirect, false, 74340, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getFrameIdWithTemplate(stockCode, null, null, marketid, true);
    }

    public int getFrameIdWithTemplate(String stockCode, String template, String hexinCode, String marketid, boolean needCheckDB) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, template, hexinCode, marketid, Byte.valueOf(needCheckDB ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 74341, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Flagged stocks stop here, so template, hexinCode and marketid have no effect on them;
        // all other stocks pass every argument unchanged to resolveFrameId.
        if (isCiticStock(stockCode)) {
            return 2210;
        }
        int ret = TTOTemplateManager.getInstance().resolveFrameId(template, stockCode, hexinCode, marketid, needCheckDB);
        return ret;
    }

    // Returns the first frame whose market list contains the market, else 2205.
    public int getFrameIdByMarket(String market) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 74342, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // FRAME_MARKETS_MAP is a HashMap, so frames are visited in hash order, not the order of
        // the static block; when a code sits in several arrays, that order decides which frame
        // wins. A null market never matches, giving 2205.
        int returnFrameId = 2205;
        for (int frameid : FRAME_MARKETS_MAP.keySet()) {
            Log.i("frameid", "" + frameid);
            String[] markets = FRAME_MARKETS_MAP.get(Integer.valueOf(frameid));
            boolean flag = false;
            if (markets != null) {
                int i = 0;
                while (true) {
                    if (i >= markets.length) {
                        break;
                    } else if (market == null || !market.equals(markets[i])) {
                        i++;
                    } else {
                        flag = true;
                        returnFrameId = frameid;
                        break;
                    }
                }
            }
            // The inner search only sets flag, so this check is what ends the outer loop at the
            // first matching frame.
            if (flag) {
                break;
            }
        }
        return returnFrameId;
    }

    /**
     * A null context returns silently here, while the two methods below log it first. The file is
     * handled only inside the listener's onFileLoaded, which forwards the stream to loadFrameData.
     */
    public void initCiticIndustryList(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74343, new Class[]{Context.class}, Void.TYPE).isSupported || context == null) {
            return;
        }
        FileUpdateCtrl.getInstance().loadFile("items/citic_industry.json", new OnFileLoadSucceedListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFileLoaded(InputStream inputStream) {
                if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 74352, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both branches only log; even a null stream is forwarded to the loader.
                if (inputStream == null) {
                    FileUpdateCtrl.log("citic_industry.json inputStream is null");
                } else {
                    FileUpdateCtrl.log("citic_industry.json inputStream is not null");
                }
                EQSwitchFrameId.loadFrameData("citic_industry", inputStream);
            }
        });
    }

    /**
     * Loads "private_equity/sunshine_private_equity.json" and hands the stream to
     * loadSunshinePrivateEquity.
     */
    public void initSimuList2(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74344, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            Log.i("FileUpdate", "initSimuList() context is null");
        } else {
            FileUpdateCtrl.getInstance().loadFile("private_equity/sunshine_private_equity.json", new OnFileLoadSucceedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFileLoaded(InputStream inputStream) {
                    if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 74353, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (inputStream == null) {
                        FileUpdateCtrl.log("sunshine_private_equity.json inputStream is null");
                    } else {
                        FileUpdateCtrl.log("sunshine_private_equity.json inputStream is not null");
                    }
                    EQSwitchFrameId.loadSunshinePrivateEquity(inputStream);
                }
            });
        }
    }

    /**
     * Loads "bond/financing_quotation.json" and hands the stream to loadCapitalList.
     */
    public void initCapitalList2(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74345, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (context == null) {
            Log.i("FileUpdate", "initCapitalList() context is null");
        } else {
            FileUpdateCtrl.getInstance().loadFile("bond/financing_quotation.json", new OnFileLoadSucceedListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onFileLoaded(InputStream inputStream) {
                    if (PatchProxy.proxy(new Object[]{inputStream}, this, changeQuickRedirect, false, 74354, new Class[]{InputStream.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (inputStream == null) {
                        FileUpdateCtrl.log("sunshine_private_equity.json inputStream is null");
                    } else {
                        FileUpdateCtrl.log("sunshine_private_equity.json inputStream is not null");
                    }
                    EQSwitchFrameId.loadCapitalList(inputStream);
                }
            });
        }
    }
}
