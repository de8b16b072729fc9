/*
 * Central singleton for stock lookups, backed by three collaborators: a shared stock-list cache, a
 * self-stock manager and an EQSwitchFrameId that turns codes, templates and markets into type ids.
 * init must run before the cache and self-stock calls can return data. Until then those fields are
 * null, so lookups return null and dispatch an "ifind" ModuleEvent, and listener calls do nothing.
 * Type queries can work before init because switchFrameId is created on first use. Most public
 * methods first ask the Robust PatchProxy whether a patch replaces them, and run their own body
 * only when it does not.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.market.MarketUtil;
import com.evtanix.ifind.market.detail.manager.selfcode.SelfStockManager;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.tto.IStockType;
import com.evtanix.ifind.tool.data.List;
import com.evtanix.ifind.tool.data.TitleLabelListStruct;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.interfacemoudle.proxy.callback.selfcode.SelfStockChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * 股票基础信息管理类
 *
 * 这个类里面包含了StockListCacheManager接口类（缓存管理）、SelfStockManager接口类（自选股管理）和现有的
 * 股票信息/类型转换接口。
 */
public class StockInfoManager {
    /**
     * Created eagerly. The constructor is private, so getInstance is the only way to reach it, and
     * its collaborator fields stay unset until init.
     */
    private static final StockInfoManager instance = new StockInfoManager();
    /**
     * Set only by init. Every cache-backed method checks it for null and then treats the lookup as
     * a miss.
     */
    private StockListCacheManager stockListCache;      // 股票基础列表的缓存管理类
    private SelfStockManager selfStockManager;         // 自选股管理类
    /**
     * Assigned by init or lazily by ensureSwitchFrameId, whichever runs first.
     */
    private EQSwitchFrameId switchFrameId;             // 类型转换的管理类
    /**
     * Makes init run once, so later init calls keep the first SelfStockManager and the listeners
     * registered on it.
     */
    private boolean          initialized = false;
    /**
     * Robust redirect passed to each PatchProxy.proxy call. When a patch handles a method,
     * result.isSupported is true and the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private StockInfoManager(){
    }

    /**
     * True only for stocks that StockMarketUtils treats as template-ext stocks and whose
     * templateExt is empty or "--". Any other stock gives false, so a normal stock with no
     * templateExt is not a placeholder. isValidStock rejects a stock when this is true.
     */
    private boolean isPlaceholderStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 74473,new Class[]{EQBasicStockInfo.class},Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (!StockMarketUtils.isTemplateExtStock(stockInfo)) {
            return false;
        }
        return TextUtils.isEmpty(stockInfo.templateExt) || "--".equals(stockInfo.templateExt);
    }

    /**
     * Lazy creation lets queryStockTypeChecked and getMarketType run before init without
     * dereferencing a null field.
     */
    private void ensureSwitchFrameId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74475, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (switchFrameId == null) {
            switchFrameId = new EQSwitchFrameId();
        }
    }

    public static StockInfoManager getInstance() {
        return instance;
    }

    /**
     * Plain enum identity check with no patch hook. A null stockType gives false.
     */
    public boolean isSmStockType(IStockType.TTOFstockType stockType) {
        return stockType == IStockType.TTOFstockType.TTOF_SM;
    }

    /**
     * Before init selfStockManager is null, so the listener is silently ignored. It is not queued
     * for later.
     */
    public void removeSelfStockListener(SelfStockChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74471, new Class[]{SelfStockChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.selfStockManager != null) {
            this.selfStockManager.removeListener(listener);
        }
    }

    /**
     * Same as removal: a listener added before init is dropped, so register only after init.
     */
    public void addSelfStockListener(SelfStockChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 74470, new Class[]{SelfStockChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.selfStockManager != null) {
            this.selfStockManager.addListener(listener);
        }
    }

    /**
     * Entry point of the chain queryStockType, then queryStockTypeByTemplate, then
     * queryStockTypeChecked, then switchFrameId.getFrameIdWithTemplate. This step passes null
     * template and hexinCode.
     */
    public int queryStockType(String stockCode, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketId}, this, changeQuickRedirect, false, 74464, new Class[]{String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return queryStockTypeByTemplate(stockCode, null, null, marketId);
    }

    public int queryStockTypeByTemplate(String stockCode, String template, String hexinCode, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, template, hexinCode, marketId}, this, changeQuickRedirect, false, 74465, new Class[]{String.class, String.class, String.class, String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Fixes needCheckDB to true. Call queryStockTypeChecked directly to pass false.
        return queryStockTypeChecked(stockCode, template, hexinCode, marketId, true);
    }

    public int queryStockTypeChecked(String stockCode, String template, String hexinCode, String marketId, boolean needCheckDB) {
        // The boolean argument reaches the proxy boxed as a Byte (1 or 0), while Boolean.TYPE is
        // still given as its declared class.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, template, hexinCode, marketId, new Byte(needCheckDB ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74466, new Class[]{String.class, String.class, String.class, String.class, Boolean.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // Must run before the dereference below, or a call made before init would throw on the
        // null field.
        ensureSwitchFrameId();
        return this.switchFrameId.getFrameIdWithTemplate(stockCode, template, hexinCode, marketId, needCheckDB);
    }

    public int getMarketType(String market) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{market}, this, changeQuickRedirect, false, 74462, new Class[]{String.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        ensureSwitchFrameId();
        return this.switchFrameId.getFrameIdByMarket(market);
    }

    /**
     * Returns null rather than an empty array before init, so callers must handle null.
     */
    public String[] getSelfStockCodes() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 74463, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        return this.selfStockManager != null ? this.selfStockManager.getStockCodes() : null;
    }

    public SelfStockManager getSelfStockManager() {
        return this.selfStockManager;
    }

    public String getHexinCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 74459, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // On a miss, or with no cache yet, this returns null at once. The dispatched event carries
        // the raw stockCode, and nothing here waits for its outcome.
        String hexinCode = null;
        if (this.stockListCache != null) {
            hexinCode = this.stockListCache.getHexinCode(stockCode);
        }
        if (hexinCode == null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, stockCode));
        }
        return hexinCode;
    }

    public String getHexinCodeWithMarket(String stockCode, String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, marketId}, this, changeQuickRedirect, false, 74460, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        EQBasicStockInfo stockInfo = null;
        String hexinCode = null;
        if (this.stockListCache != null) {
            // An empty or "--" market means no market, so the lookup is by code only. For example
            // ("600000", "--") uses getHexinCode("600000"), while a real market id goes through
            // getStockInfoByMarket and reads mHexinCode.
            if (TextUtils.isEmpty(marketId) || marketId.equals("--")) {
                hexinCode = this.stockListCache.getHexinCode(stockCode);
            } else {
                stockInfo = this.stockListCache.getStockInfoByMarket(stockCode, marketId);
                if (stockInfo != null) {
                    hexinCode = stockInfo.mHexinCode;
                }
            }
        }
        if (hexinCode == null) {
            // Unlike getHexinCode, the event payload here is the code normalized with its market,
            // not the raw code.
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, MarketUtil.normalizeStockCode(stockCode, marketId)));
        }
        return hexinCode;
    }

    /**
     * Has no PatchProxy hook. It treats the market the same way as getHexinCodeWithMarket but
     * returns the whole info, and it uses getStockInfo when no usable market is given.
     */
    @Deprecated
    public EQBasicStockInfo getStockInfoWithMarket(String stockCode, String market) {
        EQBasicStockInfo stockInfo = null;
        if (this.stockListCache != null) {
            if (TextUtils.isEmpty(market) || market.equals("--")) {
                stockInfo = this.stockListCache.getStockInfo(stockCode);
            } else {
                stockInfo = this.stockListCache.getStockInfoByMarket(stockCode, market);
            }
        }
        if (stockInfo == null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, MarketUtil.normalizeStockCode(stockCode, market)));
        }
        return stockInfo;
    }

    public EQBasicStockInfo getStockInfoByHexinCode(String hexinCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{hexinCode}, this, changeQuickRedirect, false, 74461, new Class[]{String.class}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        // A miss dispatches the event with the hexin code itself as payload, not a stock code.
        EQBasicStockInfo stockInfo = null;
        if (this.stockListCache != null) {
            stockInfo = this.stockListCache.getStockInfoByHexinCode(hexinCode);
        }
        if (stockInfo == null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, hexinCode));
        }
        return stockInfo;
    }

    /**
     * Builds one stock from row index of the struct's parallel columns. A column that is null or
     * empty leaves its field at the default. The result is null only when the struct is null.
     * Otherwise a new object comes back even if every column is empty. Example: names of size 3,
     * empty templates and index 1 give mStockName from element 1 and leave template unset.
     */
    public EQBasicStockInfo buildStockInfo(TitleLabelListStruct titleLabelListStruct, int index) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{titleLabelListStruct, new Integer(index)}, this, changeQuickRedirect, false, 74474, new Class[]{TitleLabelListStruct.class, Integer.TYPE}, EQBasicStockInfo.class);
        if (result.isSupported) {
            return (EQBasicStockInfo) result.result;
        }
        EQBasicStockInfo stockInfo = null;
        if (titleLabelListStruct != null) {
            List stockNames = titleLabelListStruct.getStockNames();
            List stockCodes = titleLabelListStruct.getStockCodes();
            List marketIds = titleLabelListStruct.getStockMarketIds();
            List hexinCodes = titleLabelListStruct.getStockHexinCodes();
            List templates = titleLabelListStruct.getTemplates();
            List template2List = titleLabelListStruct.getTemplate2List();
            stockInfo = new EQBasicStockInfo();
            if (!(stockNames == null || stockNames.size() == 0)) {
                stockInfo.mStockName = (String) stockNames.getElement(index);
            }
            if (!(stockCodes == null || stockCodes.size() == 0)) {
                stockInfo.mStockCode = (String) stockCodes.getElement(index);
            }
            if (!(marketIds == null || marketIds.size() == 0)) {
                // Market and hexin code go through setters, while the other fields are assigned
                // directly.
                stockInfo.setmMarket((String) marketIds.getElement(index));
            }
            if (!(hexinCodes == null || hexinCodes.size() == 0)) {
                stockInfo.setmHexinCode((String) hexinCodes.getElement(index));
            }
            if (!(templates == null || templates.size() == 0)) {
                stockInfo.template = (String) templates.getElement(index);
            }
            if (!(template2List == null || template2List.size() == 0)) {
                stockInfo.templateExt = (String) template2List.getElement(index);
            }
        }
        return stockInfo;
    }

    public String getStockNameByCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 74454, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The returned value is whatever stockListCache.getMarketId gives for the code. A null
        // from the cache, or no cache before init, dispatches the event and returns null.
        String value = null;
        if (this.stockListCache != null) {
            value = this.stockListCache.getMarketId(stockCode);
        }
        if (value == null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, stockCode));
        }
        return value;
    }

    /**
     * Always passes request=true, so a miss here always dispatches the event.
     */
    public String resolveStockCodeByName(String stockName, String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockName, stockCode}, this, changeQuickRedirect, false, 74455, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return resolveStockCode(stockName, stockCode, true);
    }

    /**
     * With a null stockName the lookup is by code alone, via getMarketId. Otherwise
     * getMarketIdByName takes both name and code. The request flag decides whether a miss
     * dispatches the event; with false a miss just returns null.
     */
    public String resolveStockCode(String stockName, String stockCode, boolean request) {
        String marketId;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockName, stockCode, new Byte(request ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 74456, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String value = null;
        if (this.stockListCache != null) {
            if (stockName == null) {
                marketId = this.stockListCache.getMarketId(stockCode);
            } else {
                marketId = this.stockListCache.getMarketIdByName(stockName, stockCode);
            }
            value = marketId;
        }
        if (value == null && request) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, stockCode));
        }
        return value;
    }

    public String getMarketByCode(String stockCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode}, this, changeQuickRedirect, false, 74457, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The returned value is stockListCache.getStockName for the code, with the same
        // null-and-dispatch handling as the methods above.
        String value = null;
        if (this.stockListCache != null) {
            value = this.stockListCache.getStockName(stockCode);
        }
        if (value == null) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, stockCode));
        }
        return value;
    }

    /**
     * The template map is keyed by hexinCode. stockCode is used only as the event payload. The
     * event fires when the template is empty or hasStock equals "0", and in the second case the
     * template is still returned. For example {"template": "t", "hasStock": "0"} dispatches and
     * returns "t". hasStock defaults to "", so a missing key does not trigger the event.
     */
    public String getTemplateByCode(String stockCode, String hexinCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockCode, hexinCode}, this, changeQuickRedirect, false, 74458, new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String template = null;
        String hasStock = "";
        if (this.stockListCache != null) {
            Map templateMap = this.stockListCache.getTemplateMap(hexinCode);
            if (templateMap != null) {
                if (templateMap.containsKey("template")) {
                    template = (String) templateMap.get("template");
                }
                if (templateMap.containsKey("hasStock")) {
                    hasStock = (String) templateMap.get("hasStock");
                }
            }
        }
        if (TextUtils.isEmpty(template) || "0".equals(hasStock)) {
            HxModuleManager.getInstance().dispatch("ifind", new ModuleEvent(4115, stockCode));
        }
        return template;
    }

    /**
     * Only the first call does any work. Later calls ignore their context.
     */
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 74453, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!this.initialized) {
            this.stockListCache = StockListCacheManager.getInstance();
            this.selfStockManager = new SelfStockManager(context);
            // Replaces any EQSwitchFrameId that ensureSwitchFrameId created lazily before init.
            this.switchFrameId = new EQSwitchFrameId();
            this.initialized = true;
        }
    }

    /**
     * Identity checks against the three ASSET constants, with no patch hook.
     */
    public boolean isAssetStockType(IStockType.TTOFstockType stockType) {
        return stockType == IStockType.TTOFstockType.TTOF_ASSET_A || stockType == IStockType.TTOFstockType.TTOF_ASSET_B || stockType == IStockType.TTOFstockType.TTOF_ASSET_C;
    }

    public boolean isSupportedStockType(IStockType.TTOFstockType stockType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockType}, this, changeQuickRedirect, false, 74467, new Class[]{IStockType.TTOFstockType.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // The answer is exactly StockTypeAnalyse.isBondType for the given type.
        return StockTypeAnalyse.isBondType(stockType);
    }

    public boolean isBond(String code, String hexinCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{code, hexinCode}, this, changeQuickRedirect, false, 74468, new Class[]{String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Goes through getTemplateByCode, so a missing or hasStock "0" template also dispatches
        // the lookup event as a side effect. The match is a case-sensitive substring test for
        // "bond".
        String templateByCode = getTemplateByCode(code, hexinCode);
        return !TextUtils.isEmpty(templateByCode) && templateByCode.contains("bond");
    }

    /**
     * Valid means all of these hold: non-null info; non-empty hexin code, market and name; a
     * template that is neither empty nor "--"; and not a placeholder. The null check comes first,
     * so isPlaceholderStock never receives null.
     */
    public boolean isValidStock(EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo}, this, changeQuickRedirect, false, 74472, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (stockInfo == null || TextUtils.isEmpty(stockInfo.mHexinCode) || TextUtils.isEmpty(stockInfo.mMarket) || TextUtils.isEmpty(stockInfo.mStockName) || TextUtils.isEmpty(stockInfo.template) || "--".equals(stockInfo.template) || isPlaceholderStock(stockInfo)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Identity checks against the three JJ fund constants, with no patch hook.
     */
    public boolean isFundStockType(IStockType.TTOFstockType stockType) {
        return stockType == IStockType.TTOFstockType.TTOF_JJ_FB_FJ || stockType == IStockType.TTOFstockType.TTOF_JJ_KF || stockType == IStockType.TTOFstockType.TTOF_JJ_HB;
    }

    /**
     * True when marketId is one of StockMarketUtils.SPECIAL_MARKET_IDS, as decided by
     * StockTypeAnalyse.isMarketInList.
     */
    public boolean isSpecialMarket(String marketId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marketId}, this, changeQuickRedirect, false, 74469, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A null market id is never special. It returns false instead of being passed on to
        // isMarketInList.
        return marketId == null ? false : StockTypeAnalyse.isMarketInList(StockMarketUtils.SPECIAL_MARKET_IDS, marketId);
    }
}
