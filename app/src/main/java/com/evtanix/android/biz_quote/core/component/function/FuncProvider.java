/*
 * Builds the entries of a stock's function popup from two sources: built-in functions picked by
 * market checks, and entries configured on a server. The server configuration is fetched on a
 * thread pool, keyed by a flag string, parsed with Gson and cached in a file. It is then filtered,
 * sorted by position and numbered from 1001 or 2001, and posted to a main-thread handler that
 * replaces firstList or secondList. getFuncList merges the built-in ids with whichever list
 * matches the requested type. Until a load has been applied through the handler, only built-in
 * entries are returned. The static name, icon and layout maps are shared by every call.
 */
package com.evtanix.android.biz_quote.core.component.function;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordabex.VoiceAssistantManager;
import com.evtanix.android.base_common_util.StockMarketUtils;
import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.core.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.weituo.flashorder.fastorder.util.FastOrderUtils;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.android.base_common_util.serialize.gson.HxGsonBuild;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.HexinUtils;
import com.evtanix.util.Log;
import com.evtanix.util.gson.GsonUtil;
import com.landevex.utils.UnifyUrlManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that holds the configured entry lists and the static lookup tables for the built-in
 * function ids.
 */
public class FuncProvider {
    /**
     * PatchProxy.proxy is passed this redirect at the top of every method here; when the result
     * reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Configured first-list entries are numbered 1001, 1002 and so on, and second-list entries
     * 2001 onward. These numbers lie above every built-in id (at most 103), so funcLayoutIds.get
     * returns 0 for them and insertEntities accepts them.
     */
    private static final int FIRST_LIST_BASE_ID = 1001;
    private static final int SECOND_LIST_BASE_ID = 2001;
    /**
     * Message.what codes that tell mainHandler which list to replace.
     */
    private static final int FIRST_LIST_TYPE = 1;
    private static final int SECOND_LIST_TYPE = 2;

    private static final String COMMON_ENTRANCE_FILE_NAME = "fenshi_kline_common_entrance";
    /**
     * Cache file in the app cache directory. fetchRemoteEntrance passes this full path to
     * HxGsonBuild, and loadCachedEntrance reads the file at the same path.
     */
    private static final String ENTRANCE_FILE_NAME = "fenshi_kline_entrance";
    /**
     * Read on the worker thread in requestEntrance: when true, the cached file is skipped and the
     * server is asked directly.
     */
    private boolean flagChanged = false;//是否与原来保存的flag不一致
    /**
     * Latest flag given to updateFlag; it stays null until then, and getCurrentFlag falls back to
     * the saved preference.
     */
    private String flag = null;
    /**
     * Set to true only after a worker obtained an entrance; updateFlag resets it when the flag
     * differs, and loadIfSupported and ensureLoaded do nothing while it is true.
     */
    private boolean loaded = false;
    /**
     * Configured entries for types 0 and 2 (firstList) and type 1 (secondList); both are replaced
     * only inside mainHandler.
     */
    private List<FenshiKlineEntrance.FuncEntity> firstList = new ArrayList<>();
    private List<FenshiKlineEntrance.FuncEntity> secondList = new ArrayList<>();
    /**
     * applyEntrance runs on a pool thread, so the lists are handed to this main-looper handler and
     * only change on the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 12634,
                    new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            // A message whose obj is not a List is ignored and the previous list stays; otherwise
            // the list is cleared before the new elements are copied in, so entries are never
            // mixed across loads.
            switch (msg.what) {
                case FIRST_LIST_TYPE:
                    if (msg.obj instanceof List) {
                        List<FenshiKlineEntrance.FuncEntity> entities = (List<FenshiKlineEntrance.FuncEntity>) msg.obj;
                        firstList.clear();
                        firstList.addAll(entities);
                    }
                    break;
                case SECOND_LIST_TYPE:
                    if (msg.obj instanceof List) {
                        List<FenshiKlineEntrance.FuncEntity> entities = (List<FenshiKlineEntrance.FuncEntity>) msg.obj;
                        secondList.clear();
                        secondList.addAll(entities);
                    }
                    break;
            }
        }
    };

    // 功能ID值
    public static final int FUNC_UNSET = 0;
    /**
     * Built-in ids start at 1, so 0, which SparseIntArray.get returns for a missing key, is read
     * by hasLayout and insertEntities as "no fixed layout".
     */
    public static final int FUNC_CMFB = 1;
    public static final int FUNC_YUJING = 2;
    public static final int FUNC_BIJI = 3;
    public static final int FUNC_LINE = 4;
    public static final int FUNC_PREDICTION = 5;
    public static final int FUNC_FORMSTOCK = 6;
    public static final int FUNC_VALUATION = 7;
    public static final int FUNC_DISCLAIMER = 8;
    public static final int FUNC_HISTORY = 9;
    public static final int FUNC_TJD = 10;
    public static final int FUNC_ZHENGU = 11;
    public static final int FUNC_ZONESTAT = 12;

    // 固定功能值
    public static final int FUNC_GROUP = 100;
    /**
     * These fixed ids appear only through getDefaultFuncList, never through fillFuncList.
     */
    public static final int FUNC_SETTING = 101;
    public static final int FUNC_SHARE = 102;
    public static final int FUNC_SELFCODE = 103;
    // 实体数据
    public static final int ENTRY_TYPE_URL = 0;
    /**
     * filterInvalid drops URL entries without a jumpUrl and client entries without a functionKey.
     */
    public static final int ENTRY_TYPE_CLIENT = 1;
    /**
     * An entry with this isNeedMarket value matches only stocks whose market string equals one in
     * its market list; any other value matches every market.
     */
    public static final int FILTER_MARKET_ONLY = 1;

    /**
     * Labels are filled by initFuncNames; the FUNC_FORMSTOCK and FUNC_SELFCODE labels are
     * overwritten per stock just before entries are built.
     */
    protected static SparseArray<String> funcNames = new SparseArray<>();
    /**
     * FUNC_SELFCODE has no icon until getDefaultFuncList sets one, so a lookup before that returns
     * 0.
     */
    protected static SparseIntArray funcIcons = new SparseIntArray();
    /**
     * Fixed view ids for built-in functions; a non-zero value here marks an id as having its own
     * layout.
     */
    protected static SparseIntArray funcLayoutIds = new SparseIntArray();
    private static FuncProvider instance;
    private static final String TAG = "FuncProvider";
    /**
     * JSON key read by updateFlagFromJson.
     */
    private static final String FLAG_KEY = "flag";

    static {
        // Icons are registered for every id except FUNC_SELFCODE, and layout ids for all sixteen
        // built-in and fixed ids.
        funcIcons.put(FUNC_CMFB, R.drawable.popup_icon_cyq);
        funcIcons.put(FUNC_YUJING, R.drawable.popup_icon_warning);
        funcIcons.put(FUNC_BIJI, R.drawable.function_popup_icon_note);
        funcIcons.put(FUNC_LINE, R.drawable.popup_icon_hx);
        funcIcons.put(FUNC_PREDICTION, R.drawable.popup_icon_prediction);
        funcIcons.put(FUNC_GROUP, R.drawable.popup_icon_like);
        funcIcons.put(FUNC_SETTING, R.drawable.popup_icon_settings_new);
        funcIcons.put(FUNC_SHARE, R.drawable.popup_icon_share);
        funcIcons.put(FUNC_FORMSTOCK, R.drawable.popup_icon_formstock);
        funcIcons.put(FUNC_VALUATION, R.drawable.popup_icon_valuation);
        funcIcons.put(FUNC_DISCLAIMER, R.drawable.popup_icon_disclaimer);
        funcIcons.put(FUNC_HISTORY, R.drawable.function_history);
        funcIcons.put(FUNC_TJD, R.drawable.ic_popup_tjd);
        funcIcons.put(FUNC_ZHENGU, R.drawable.popup_icon_zhengu);
        funcIcons.put(FUNC_ZONESTAT, R.drawable.icon_zone_stat_gg_popup);
        funcLayoutIds.put(FUNC_CMFB, R.id.function_cmfb);
        funcLayoutIds.put(FUNC_YUJING, R.id.function_yujing);
        funcLayoutIds.put(FUNC_BIJI, R.id.function_biji);
        funcLayoutIds.put(FUNC_LINE, R.id.function_line);
        funcLayoutIds.put(FUNC_PREDICTION, R.id.function_prediction);
        funcLayoutIds.put(FUNC_FORMSTOCK, R.id.function_formstock);
        funcLayoutIds.put(FUNC_VALUATION, R.id.function_valuation);
        funcLayoutIds.put(FUNC_SETTING, R.id.function_setting);
        funcLayoutIds.put(FUNC_SHARE, R.id.function_share);
        funcLayoutIds.put(FUNC_SELFCODE, R.id.function_selfcode);
        funcLayoutIds.put(FUNC_GROUP, R.id.function_group);
        funcLayoutIds.put(FUNC_DISCLAIMER, R.id.function_disclaimer);
        funcLayoutIds.put(FUNC_HISTORY, R.id.function_history);
        funcLayoutIds.put(FUNC_TJD, R.id.function_tjd);
        funcLayoutIds.put(FUNC_ZHENGU, R.id.function_zhengu);
        funcLayoutIds.put(FUNC_ZONESTAT, R.id.function_zonestat);
    }

    /**
     * Uses the application context, so string lookups work no matter which screen is showing.
     */
    private static Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12609,
                new Class[0], Context.class);
        if (result.isSupported) {
            return (Context) result.result;
        }
        return HexinApplication.getApplication().getApplicationContext();
    }

    /**
     * Created lazily under the class lock; the first call runs initFuncNames, so the application
     * must already exist.
     */
    public static synchronized FuncProvider getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 12608,
                new Class[0], FuncProvider.class);
        if (result.isSupported) {
            return (FuncProvider) result.result;
        }
        if (instance == null) {
            instance = new FuncProvider();
        }
        return instance;
    }

    private FuncProvider() {
        initFuncNames();
    }

    /**
     * Always true, so fillFuncList adds FUNC_ZONESTAT for every type-1 request.
     */
    public boolean supportsCombined() {
        return true;
    }

    /**
     * True only while the current frame id is a fenshi or kline page type according to
     * HexinCBASUtil; this gates loadIfSupported.
     */
    private boolean isCbasSupported() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12625,
                new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int pageType = MiddlewareProxy.getCurrentFrameId();
        return (HexinCBASUtil.isFenshiPageType(pageType) ||
                HexinCBASUtil.isKlinePageType(pageType));
    }

    /**
     * For {"flag":"abc"} this calls updateFlag("abc"). An object with no flag or an empty flag
     * changes nothing, and malformed JSON is printed and ignored.
     */
    public void updateFlagFromJson(@NonNull String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 12610,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            JSONObject object = new JSONObject(groupString);
            String flag = object.optString(FLAG_KEY);
            if (!TextUtils.isEmpty(flag)) {
                updateFlag(flag);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The flag is compared with the saved preference, not with the in-memory one. Because that
     * preference is written only after a successful load, flagChanged stays true on repeated calls
     * until a load succeeds.
     */
    private void updateFlag(@NonNull String newFlag) {
        if (PatchProxy.proxy(new Object[]{newFlag}, this, changeQuickRedirect, false, 12611,
                new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String saveFlag = SPUtils.getStringDefault("sp_name_fenshi_kline_entrance", "sp_key_flag");
        if (TextUtils.equals(newFlag, saveFlag)) {
            flagChanged = false;
        } else {
            flagChanged = true;
            loaded = false;
            loadIfSupported();
        }
        this.flag = newFlag;
    }

    /**
     * Order of lookup: the in-memory flag, then the saved preference, then an empty string, which
     * makes fetchRemoteEntrance return null.
     */
    private String getCurrentFlag() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12612,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(flag)) {
            return flag;
        }
        return SPUtils.getStringWithDefault(HexinApplication.getApplication(),
                "sp_name_fenshi_kline_entrance", "sp_key_flag", "");
    }

    /**
     * Linear scan over the values of funcLayoutIds; it is true only for view ids registered in the
     * static block.
     */
    public boolean containsLayoutId(int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutId}, this, changeQuickRedirect, false, 12615,
                new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        for (int i = 0; i < funcLayoutIds.size(); i++) {
            if (funcLayoutIds.valueAt(i) == layoutId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares against entity ids, which for configured entries are the numbers assigned in
     * applyEntrance (1001 or 2001 onward). firstList is searched before secondList, and built-in
     * entries are never found here; null means no match.
     */
    public FenshiKlineEntrance.FuncEntity findEntityByLayoutId(int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{layoutId}, this, changeQuickRedirect, false, 12616,
                new Class[]{Integer.TYPE}, FenshiKlineEntrance.FuncEntity.class);
        if (result.isSupported) {
            return (FenshiKlineEntrance.FuncEntity) result.result;
        }
        for (FenshiKlineEntrance.FuncEntity entity : firstList) {
            if (layoutId == entity.getId()) {
                return entity;
            }
        }
        for (FenshiKlineEntrance.FuncEntity entity : secondList) {
            if (layoutId == entity.getId()) {
                return entity;
            }
        }
        return null;
    }

    /**
     * Returns a fresh list each call. Built-in entries come first, then configured ones are
     * inserted: firstList for types 0 and 2, secondList for type 1. Any other type gets only the
     * built-in entries.
     */
    public List<FenshiKlineEntrance.FuncEntity> getFuncList(@NonNull EQBasicStockInfo stockInfo, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, new Integer(type)}, this,
                changeQuickRedirect, false, 12617,
                new Class[]{EQBasicStockInfo.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        ArrayList<FenshiKlineEntrance.FuncEntity> entities = new ArrayList<>();
        fillFuncList(stockInfo, type, entities);
        if (type == 0) {
            insertEntities(entities, stockInfo, firstList);
        } else if (type == 2) {
            insertEntities(entities, stockInfo, firstList);
        } else if (type == 1) {
            insertEntities(entities, stockInfo, secondList);
        }
        return entities;
    }

    /**
     * The order of the adds below is the display order before configured entries are inserted. For
     * example, a type-1 request for a stock that supports only TJD and prediction yields ZONESTAT,
     * TJD, CMFB, LINE, PREDICTION.
     */
    private void fillFuncList(@NonNull EQBasicStockInfo stockInfo, int type,
                              @NonNull List<FenshiKlineEntrance.FuncEntity> showList) {
        if (PatchProxy.proxy(new Object[]{stockInfo, new Integer(type), showList}, this, changeQuickRedirect, false, 12618,
                new Class[]{EQBasicStockInfo.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean isType1 = type == 1;
        String market = stockInfo.mMarket;
        boolean isSupportYuJing = StockMarketUtils.isSupportYuJing(stockInfo);
        boolean isStockMarketSupport = StockMarketUtils.isStockMarketSupport(stockInfo);
        // Fast-order support counts only for type 0; it is what adds FUNC_ZHENGU below.
        boolean supportFastOrderMarket = FastOrderUtils.isSupportFastOrder(stockInfo) && type == 0;
        boolean isSupportPredictionMarket = StockMarketUtils.isSupportPredictionMarket(stockInfo);
        boolean isSupportMarketFormStock = StockMarketUtils.isSupportMarketFormStock(stockInfo);
        boolean isTjdMarket = StockMarketUtils.isTjdMarket(stockInfo);
        boolean isZoneStatMarket = StockMarketUtils.isZoneStatMarket(stockInfo);
        boolean zhengu = StockMarketUtils.isZhenguMarket(stockInfo);
        // The zhengu flag, which adds FUNC_VALUATION, also requires the voice assistant to report
        // ready.
        zhengu = zhengu && VoiceAssistantManager.getInstance().isReady();
        // The disclaimer entry is added only when HexinUtils.isFunctionEnabled(22) is false and
        // the market is one of the two disclaimer market groups.
        boolean isFilter = !HexinUtils.isFunctionEnabled(22)
                && (StockMarketUtils.isDisclaimerMarket(market) || StockMarketUtils.isDisclaimerExtraMarket(market));
        List<Integer> functions = new ArrayList<>();
        if (isType1 && supportsCombined()) {
            functions.add(FUNC_ZONESTAT);
        }
        if (isTjdMarket) {
            functions.add(FUNC_TJD);
        }
        functions.add(FUNC_CMFB);
        if (isType1) {
            functions.add(FUNC_LINE);
        }
        if (isSupportPredictionMarket) {
            functions.add(FUNC_PREDICTION);
        }
        if (isSupportMarketFormStock) {
            functions.add(FUNC_FORMSTOCK);
            // The shared label is rewritten on every call before the entities are built, so the
            // label matches this stock's market: ETF or ordinary stock.
            if (StockMarketUtils.isEtfMarket(stockInfo.mMarket)) {
                funcNames.put(FUNC_FORMSTOCK, getContext().getResources().getString(R.string.function_formetf_name));
            } else {
                funcNames.put(FUNC_FORMSTOCK, getContext().getResources().getString(com.fennevex.R.string.function_formstock_name));
            }
        }
        if (isSupportYuJing) {
            functions.add(FUNC_BIJI);
        }
        if (isStockMarketSupport) {
            functions.add(FUNC_YUJING);
        }
        if (zhengu) {
            functions.add(FUNC_VALUATION);
        }
        if (isFilter) {
            functions.add(FUNC_DISCLAIMER);
        }
        if (isZoneStatMarket) {
            functions.add(FUNC_HISTORY);
        }
        if (supportFastOrderMarket) {
            functions.add(FUNC_ZHENGU);
        }
        // This empties only the built-in ids; getFuncList still inserts matching configured
        // entries afterward.
        if (StockMarketUtils.isFuncPopupDisabled(stockInfo)) {
            functions.clear();
        }
        // An id with no entry in the maps gets icon 0 or a null name.
        for (int functionId : functions) {
            showList.add(new FenshiKlineEntrance.FuncEntity(functionId, funcIcons.get(functionId), funcNames.get(functionId)));
        }
    }

    /**
     * Configured entries, numbered 1001 or 2001 onward, have no fixed layout and return false, as
     * does null.
     */
    public boolean hasLayout(FenshiKlineEntrance.FuncEntity entity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 12613,
                new Class[]{FenshiKlineEntrance.FuncEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (entity == null) {
            return false;
        }
        int layoutId = entity.getId();
        return !(funcLayoutIds.get(layoutId) == 0);
    }

    /**
     * Returns 0 for an id with no fixed layout.
     */
    public int getLayoutIdOf(int funcId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(funcId)}, this, changeQuickRedirect, false, 12614,
                new Class[]{Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return funcLayoutIds.get(funcId);
    }

    /**
     * Example: a type-1 request for a market where grouping is supported and the popup is enabled
     * gives GROUP, SETTING, SHARE. SETTING is always present. stockInfo must not be null, because
     * its market is read directly.
     */
    public List<FenshiKlineEntrance.FuncEntity> getDefaultFuncList(EQBasicStockInfo stockInfo, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, new Integer(type)}, this,
                changeQuickRedirect, false, 12620,
                new Class[]{EQBasicStockInfo.class, Integer.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FenshiKlineEntrance.FuncEntity> showList = new ArrayList<>();
        List<Integer> functions = new ArrayList<>();
        if (!StockMarketUtils.isGroupUnsupported(stockInfo.mMarket)) {
            functions.add(FUNC_GROUP);
        }
        functions.add(FUNC_SETTING);
        // For self-code, the label and icon in the shared maps are switched on whether the stock
        // is already in the self list, just before the entity copies them.
        if (FastOrderUtils.isSupportFastOrder(stockInfo) && type == 0) {
            functions.add(FUNC_SELFCODE);
            if (MiddlewareProxy.isSelfStock(stockInfo)) {
                funcNames.put(FUNC_SELFCODE, getContext().getResources().getString(R.string.fenshi_remove_zixuan));
                funcIcons.put(FUNC_SELFCODE, R.drawable.popup_icon_delete_selfcode);
            } else {
                funcNames.put(FUNC_SELFCODE, getContext().getResources().getString(R.string.fenshi_add_zixuan));
                funcIcons.put(FUNC_SELFCODE, R.drawable.popup_icon_add_selfcode);
            }
        }
        if (!StockMarketUtils.isFuncPopupDisabled(stockInfo)) {
            functions.add(FUNC_SHARE);
        }
        for (int functionId : functions) {
            showList.add(new FenshiKlineEntrance.FuncEntity(functionId, funcIcons.get(functionId), funcNames.get(functionId)));
        }
        return showList;
    }

    /**
     * sourceList is the destination being built and entities is the configured list. Either being
     * null skips all inserts.
     */
    private void insertEntities(List<FenshiKlineEntrance.FuncEntity> sourceList,
                                EQBasicStockInfo stockInfo, List<FenshiKlineEntrance.FuncEntity> entities) {
        if (PatchProxy.proxy(new Object[]{sourceList, stockInfo, entities}, this, changeQuickRedirect, false, 12619,
                new Class[]{List.class, EQBasicStockInfo.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (sourceList == null || entities == null) {
            return;
        }
        for (FenshiKlineEntrance.FuncEntity entity : entities) {
            int layoutId = entity.getId();
            // 只插入没有固定布局的配置入口
            if (funcLayoutIds.get(layoutId) == 0 && matchesStock(stockInfo, entity)) {
                // Inserts happen one by one, so each position counts entries already inserted.
                // With built-ins [A,B,C] and positions 1 then 10: the first goes to index 1,
                // giving [A,X,B,C]; 10 is larger than the size 4, so the second is appended. A
                // negative position also appends.
                int index = entity.getPosition();
                if (index < 0 || index > sourceList.size()) {
                    sourceList.add(entity);
                } else {
                    sourceList.add(index, entity);
                }
            }
        }
    }

    /**
     * A null stock or entity, an empty market, or an excluded market or stock never matches.
     * Market comparison uses exact String.equals.
     */
    private boolean matchesStock(EQBasicStockInfo stockInfo, FenshiKlineEntrance.FuncEntity func) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stockInfo, func}, this, changeQuickRedirect, false, 12621,
                new Class[]{EQBasicStockInfo.class, FenshiKlineEntrance.FuncEntity.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (stockInfo == null || func == null || TextUtils.isEmpty(stockInfo.mMarket)) {
            return false;
        }
        String market = stockInfo.mMarket;
        if (StockMarketUtils.isExcludedMarket(stockInfo)
                || StockMarketUtils.isExcludedStock(stockInfo)) {
            return false;
        }
        switch (func.getIsNeedMarket()) {
            case FILTER_MARKET_ONLY:
                // filterInvalid has already removed market-only entries with a null list, so this
                // loop sees a non-null list for entries that passed it.
                List<String> markets = func.getMarketList();
                for (String itemMarket : markets) {
                    if (market.equals(itemMarket)) {
                        return true;
                    }
                }
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Does nothing once loaded, or when the current page is not a fenshi or kline page; otherwise
     * it starts a background request.
     */
    public void loadIfSupported() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12622,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loaded) {
            return;
        }
        if (!isCbasSupported()) {
            return;
        }
        requestEntrance();
    }

    /**
     * Same as loadIfSupported, but without the page-type check.
     */
    public void ensureLoaded() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12623,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (loaded) {
            return;
        }
        requestEntrance();
    }

    private FenshiKlineEntrance parseEntrance(String jsonString, String dir) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonString, dir}, this, changeQuickRedirect, false, 12633,
                new Class[]{String.class, String.class}, FenshiKlineEntrance.class);
        if (result.isSupported) {
            return (FenshiKlineEntrance) result.result;
        }
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        HxGsonBuild gsonBuild = new HxGsonBuild(dir);
        gsonBuild
                .createGsonBuilder()
                .excludeFieldsWithoutExposeAnnotation();
        return GsonUtil.fromJsonWithBuild(gsonBuild, jsonString, FenshiKlineEntrance.class);
    }

    /**
     * Returns null when the cache file is absent, so requestEntrance falls through to the server.
     */
    private FenshiKlineEntrance loadCachedEntrance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12630,
                new Class[0], FenshiKlineEntrance.class);
        if (result.isSupported) {
            return (FenshiKlineEntrance) result.result;
        }
        File file = new File(getCacheDirPath(), ENTRANCE_FILE_NAME);
        if (file.exists()) {
            String json = FileUtils.readFileText(file);
            return parseEntrance(json, null);
        }
        Log.info(TAG, COMMON_ENTRANCE_FILE_NAME + " file not exits");
        return null;
    }

    /**
     * Called only from requestEntrance's runnable, so the network request runs on a pool thread.
     * The flag is substituted into the URL template from UnifyUrlManager; with no flag, no request
     * is made.
     */
    @Nullable
    private FenshiKlineEntrance fetchRemoteEntrance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12632,
                new Class[0], FenshiKlineEntrance.class);
        if (result.isSupported) {
            return (FenshiKlineEntrance) result.result;
        }
        String flag = getCurrentFlag();
        if (TextUtils.isEmpty(flag)) {
            return null;
        }
        String url = String.format(UnifyUrlManager.getInstance().getUrl(R.string.fenshi_kline_common_entrance), flag);
        String response = HexinUtils.requestString(url);
        return parseEntrance(response, getCacheDirPath() + ENTRANCE_FILE_NAME);
    }

    private String getCacheDirPath() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12631,
                new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Ends with a separator so that appending ENTRANCE_FILE_NAME forms the same path that
        // loadCachedEntrance opens.
        return HexinApplication.getApplication().getCacheDir() + File.separator;
    }

    /**
     * The list is handed over by reference; mainHandler copies its elements into firstList or
     * secondList.
     */
    private void postEntities(int what, Object entities) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), entities}, this, changeQuickRedirect, false, 12627,
                new Class[]{Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        Message msg = mainHandler.obtainMessage();
        msg.what = what;
        msg.obj = entities;
        mainHandler.sendMessage(msg);
    }

    /**
     * Ascending by position. Collections.sort is stable, so entries with equal positions keep
     * their server order.
     */
    private void sortEntities(@NonNull List<FenshiKlineEntrance.FuncEntity> entities) {
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 12628,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(entities, new Comparator<FenshiKlineEntrance.FuncEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(FenshiKlineEntrance.FuncEntity lhs, FenshiKlineEntrance.FuncEntity rhs) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 12636,
                        new Class[]{FenshiKlineEntrance.FuncEntity.class, FenshiKlineEntrance.FuncEntity.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                int indexLhs = lhs.getPosition();
                int indexRhs = rhs.getPosition();
                if (indexLhs < indexRhs) {
                    return -1;
                } else if (indexLhs == indexRhs) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * The steps for each list are: filter, sort, number, post. Numbering after the sort makes id
     * order follow display order. Example: valid entries with positions 5, 0, 2 become 0, 2, 5
     * with ids 1001, 1002, 1003. A null list posts nothing, and the previous list stays in place.
     */
    private void applyEntrance(@NonNull FenshiKlineEntrance entrance) {
        if (PatchProxy.proxy(new Object[]{entrance}, this, changeQuickRedirect, false, 12626,
                new Class[]{FenshiKlineEntrance.class}, Void.TYPE).isSupported) {
            return;
        }
        List<FenshiKlineEntrance.FuncEntity> firstEntities = entrance.getFenshiFuncs();
        List<FenshiKlineEntrance.FuncEntity> secondEntities = entrance.getKlineFuncs();
        int baseIndex = FIRST_LIST_BASE_ID;
        if (firstEntities != null) {
            filterInvalid(firstEntities);
            sortEntities(firstEntities);
            for (FenshiKlineEntrance.FuncEntity entity : firstEntities) {
                entity.setId(baseIndex++);
            }
            postEntities(FIRST_LIST_TYPE, firstEntities);
        }
        baseIndex = SECOND_LIST_BASE_ID;
        if (secondEntities != null) {
            filterInvalid(secondEntities);
            sortEntities(secondEntities);
            for (FenshiKlineEntrance.FuncEntity entity : secondEntities) {
                entity.setId(baseIndex++);
            }
            postEntities(SECOND_LIST_TYPE, secondEntities);
        }
    }

    /**
     * Removal goes through the iterator, so the list can shrink while it is walked. An entry is
     * dropped if it is outside its version range, lacks an image URL or text, or fails the type or
     * market-list checks. Type values other than URL and client pass the type checks.
     */
    private void filterInvalid(@NonNull List<FenshiKlineEntrance.FuncEntity> firsetEntities) {
        if (PatchProxy.proxy(new Object[]{firsetEntities}, this, changeQuickRedirect, false, 12629,
                new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<FenshiKlineEntrance.FuncEntity> iterator = firsetEntities.iterator();
        while (iterator.hasNext()) {
            FenshiKlineEntrance.FuncEntity entity = iterator.next();
            if (!HexinUtils.isVersionSupported(entity.getSversion(), entity.getEversion())) {
                Log.info(TAG, "version error ");
                iterator.remove();
                continue;
            }
            String imgUrl = entity.getImgUrl();
            String text = entity.getText();
            if (TextUtils.isEmpty(imgUrl) || TextUtils.isEmpty(text)) {
                Log.info(TAG, "imgUrl or text  isEmpty ");
                iterator.remove();
                continue;
            }
            int type = entity.getType();
            String jumpUrl = entity.getJumpUrl();
            String functionKey = entity.getFunctionKey();
            if (type == ENTRY_TYPE_URL && TextUtils.isEmpty(jumpUrl)) {
                Log.info(TAG, "type url but jumpUrl isEmpty");
                iterator.remove();
                continue;
            }
            if (type == ENTRY_TYPE_CLIENT && TextUtils.isEmpty(functionKey)) {
                Log.info(TAG, "type client but no func key");
                iterator.remove();
                continue;
            }
            int filterType = entity.getIsNeedMarket();
            List<String> markets = entity.getMarketList();
            if (filterType == FILTER_MARKET_ONLY && markets == null) {
                Log.info(TAG, "need martet but no martetList");
                iterator.remove();
            }
        }
    }

    /**
     * The work runs on HexinThreadPool. On success, loaded is set and the flag saved before the
     * lists are posted. If both sources give nothing, nothing changes and loaded stays false, so a
     * later call tries again.
     */
    private void requestEntrance() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12624,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12635,
                        new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                FenshiKlineEntrance entrance = null;
                // flag变化时直接请求服务端，否则优先读取本地缓存
                if (flagChanged) {
                    entrance = fetchRemoteEntrance();
                } else {
                    entrance = loadCachedEntrance();
                    if (entrance == null) {
                        entrance = fetchRemoteEntrance();
                    }
                }
                if (entrance != null) {
                    loaded = true;
                    // Saving the flag makes the next updateFlag with the same value leave
                    // flagChanged false and read the cache. When updateFlag was never called, the
                    // flag stays null and the saved preference is left as it is.
                    if (flag != null) {
                        SPUtils.commitStringDefault("sp_name_fenshi_kline_entrance",
                                "sp_key_flag", flag);
                    }
                    applyEntrance(entrance);
                }
            }
        });
    }

    /**
     * Loads labels for every built-in and fixed id except FUNC_SELFCODE, whose label is set in
     * getDefaultFuncList.
     */
    private void initFuncNames() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12607,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        funcNames.put(FUNC_CMFB, getContext().getResources().getString(R.string.cmfb_tip_jeton));
        funcNames.put(FUNC_YUJING, getContext().getResources().getString(com.fennevex.R.string.stock_yujing));
        funcNames.put(FUNC_BIJI, getContext().getResources().getString(com.fennevex.R.string.stock_biji));
        funcNames.put(FUNC_LINE, getContext().getResources().getString(R.string.draw_line_draw));
        funcNames.put(FUNC_PREDICTION, getContext().getResources().getString(R.string.function_prediction));
        funcNames.put(FUNC_GROUP, getContext().getResources().getString(R.string.function_bjfz));
        funcNames.put(FUNC_SETTING, getContext().getResources().getString(com.fennevex.R.string.kline_toolbar_set));
        funcNames.put(FUNC_SHARE, getContext().getResources().getString(com.fennevex.R.string.stock_share));
        funcNames.put(FUNC_FORMSTOCK, getContext().getResources().getString(com.fennevex.R.string.function_formstock_name));
        funcNames.put(FUNC_VALUATION, getContext().getResources().getString(R.string.function_valuation_title));
        funcNames.put(FUNC_DISCLAIMER, getContext().getResources().getString(R.string.wt_announce));
        funcNames.put(FUNC_HISTORY, getContext().getResources().getString(R.string.function_history_name));
        funcNames.put(FUNC_TJD, getContext().getResources().getString(R.string.tjd));
        funcNames.put(FUNC_ZHENGU, getContext().getResources().getString(R.string.zhengu));
        funcNames.put(FUNC_ZONESTAT, getContext().getResources().getString(R.string.zone_stat));
    }
}
