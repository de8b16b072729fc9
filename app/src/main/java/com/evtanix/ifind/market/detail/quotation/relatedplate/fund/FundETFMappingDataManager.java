/*
 * Keeps a two-way index between on-site and out-of-site fund codes, loaded from a cached JSON
 * file. loadMappingAsync runs loadMappingFromCache on a pool thread. That method reads the file,
 * parses it with Gson and passes its data map to populateMaps, which fills two maps with the same
 * beans, each keyed by one side's hexin code. hasOutSiteMapping and convertToCounterpart then look
 * codes up under the instance lock; before a load finishes, or if the file is missing, they find
 * nothing and answer false or null.
 */
package com.evtanix.ifind.market.detail.quotation.relatedplate.fund;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.evtanix.ifind.market.detail.quotation.relatedplate.StockMappingDataManager;
import com.evtanix.ifind.market.detail.quotation.relatedplate.model.FundInOutMappingModel;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/***
 * 场内与场外基金代码的相互映射
 */

public class FundETFMappingDataManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile FundETFMappingDataManager instance = null;
    private static final String MAPPING_FILE_PATH = "fund/etf_in_out_mapping.json";
    /**
     * Keyed by on-site hexin code; the values are the same beans held in outSiteMap, so one bean
     * describes both sides of a pair.
     */
    private HashMap<String, FundInOutMappingModel.DataBean> onSiteMap = new HashMap<>();
    /**
     * Keyed by the out-of-site hexin code taken from the JSON key.
     */
    private HashMap<String, FundInOutMappingModel.DataBean> outSiteMap = new HashMap<>();

    private synchronized void populateMaps(Map<String, ? extends FundInOutMappingModel.DataBean> dataMap) {
        if (PatchProxy.proxy(new Object[]{dataMap}, this, changeQuickRedirect, false, 76079, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty map leaves the previous mappings untouched rather than clearing them.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        outSiteMap.clear();
        onSiteMap.clear();
        for (Map.Entry<String, ? extends FundInOutMappingModel.DataBean> entry : dataMap.entrySet()) {
            String outHexinCode = entry.getKey();
            FundInOutMappingModel.DataBean bean = entry.getValue();
            // Entries with no bean or no on-site code are dropped from both maps, so the two maps
            // are filled or emptied together. If two out-of-site codes share one on-site code,
            // onSiteMap keeps whichever comes later in the map's iteration.
            if (bean != null && !TextUtils.isEmpty(bean.getOnSiteHexinCode())) {
                // The JSON key is written back into the bean, so later lookups can read the
                // out-of-site code from it.
                bean.setOutSiteHexinCode(outHexinCode);
                outSiteMap.put(outHexinCode, bean);
                onSiteMap.put(bean.getOnSiteHexinCode(), bean);
            }
        }
    }

    /**
     * Creates the single instance on first call; the method is synchronized on the class, so only
     * one thread runs the null check at a time.
     */
    public static synchronized FundETFMappingDataManager getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 76073, new Class[0], FundETFMappingDataManager.class);
        if (result.isSupported) {
            return (FundETFMappingDataManager) result.result;
        }
        if (instance == null) {
            synchronized (StockMappingDataManager.class) {
                if (instance == null) {
                    instance = new FundETFMappingDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * isOut picks which side's code, hexin code and market the new info is built from, and the
     * first constructor argument is always an empty string. Returns null for a missing map, an
     * empty or absent key, or a null bean.
     */
    private EQBasicStockInfo buildStockInfo(HashMap<String, FundInOutMappingModel.DataBean> map, String key, boolean isOut) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key, new Byte(isOut ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 76077, new Class[]{HashMap.class, String.class, Boolean.TYPE}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo tempInfo = null;
        if (map == null || TextUtils.isEmpty(key) || !map.containsKey(key)) {
            return null;
        }
        FundInOutMappingModel.DataBean dataBean = map.get(key);
        if (dataBean != null) {
            if (isOut) {
                tempInfo = new EQBasicStockInfo("", dataBean.getOutSiteStockCode(), dataBean.getOutSiteHexinCode(), dataBean.getOutSiteMarketId());
            } else {
                tempInfo = new EQBasicStockInfo("", dataBean.getOnSiteStockCode(), dataBean.getOnSiteHexinCode(), dataBean.getOnSiteMarketId());
            }
        }
        return tempInfo;
    }

    public synchronized boolean hasOutSiteMapping(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76076, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mHexinCode)) {
            return false;
        }
        String key = stockInfo.mHexinCode;
        return outSiteMap.containsKey(key);
    }

    /**
     * Looks the code up as on-site first and returns the out-of-site side; otherwise it looks it
     * up as out-of-site and returns the on-site side. For a bean with on-site code A and
     * out-of-site code B, passing A yields info built from B's fields and passing B yields A's; an
     * unknown code yields null.
     */
    public synchronized EQBasicStockInfo convertToCounterpart(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 76075, new Class[]{EQBasicStockInfo.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        if (stockInfo == null || TextUtils.isEmpty(stockInfo.mHexinCode)) {
            return null;
        }

        String hexinCode = stockInfo.mHexinCode;
        if (onSiteMap.containsKey(hexinCode)) {
            return buildStockInfo(onSiteMap, hexinCode, true);
        }
        if (outSiteMap.containsKey(hexinCode)) {
            return buildStockInfo(outSiteMap, hexinCode, false);
        }
        return null;
    }

    /***
     * 异步加载映射数据
     */
    public void loadMappingAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76074, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76080, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                loadMappingFromCache();

            }
        });
    }

    /***
     * 从缓存文件中读取
     */
    public void loadMappingFromCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 76078, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns early once a load has filled both maps, so repeated calls do not reread the
        // file.
        if (!outSiteMap.isEmpty() && !onSiteMap.isEmpty()) {
            return;
        }
        InputStream path = FileUpdateCtrl.getInstance().getFileCache(MAPPING_FILE_PATH);
        // A missing cache stream gives a null string, which the emptiness check below treats like
        // an empty file.
        String json = path == null ? null : FileUtil.readStreamAsString(path);
        if (!TextUtils.isEmpty(json)) {
            FundInOutMappingModel allMappingModel = HexinUtils.getGson().fromJson(json, FundInOutMappingModel.class);
            // getData may return null; populateMaps then returns without changing anything.
            populateMaps(allMappingModel.getData());
        }
    }


}
