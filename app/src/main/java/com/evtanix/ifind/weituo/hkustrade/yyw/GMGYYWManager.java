/*
 * Fetches one combined operations-placement JSON per trading group, splits it into per-type cache
 * files for the trade placements (node "A") and the HK/US placements (node "G"), and turns each
 * type's entries into model objects for the UI. A load starts in createLoadTask or
 * loadHkusTypeData. If the type's SharedPreferences status still asks for re-extraction, or its
 * cache file is empty, the type directory is cleared, fetchRemoteData runs under lockObject unless
 * requestDone is already set, and getCachedJson carves that type out of the total file; otherwise
 * the per-type file is read directly. The group id and flag from onGroupStringsReceived build the
 * request URL and decide, through the flag check, whether a download is kept. A change of either,
 * or of the logged-in user, resets every status so the next load re-extracts. The class also
 * tracks bitmap keys so an account change can evict them, records shown ids and how often entries
 * took effect, and routes jumps and tracking events.
 */
package com.evtanix.ifind.weituo.hkustrade.yyw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.utils.HKUSJSONObjectUtils;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.BigPicInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.CardInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.EffectTimeGap;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.NoticeInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TextInfo;
import com.evtanix.ifind.weituo.hkustrade.yyw.model.TopicItem;
import com.evtanix.ifind.weituo.util.WeituoJumpUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.util.HttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运营位数据管理器
 * 负责运营数据的拉取、解析、缓存和分发。
 */
public class GMGYYWManager {

    /**
     * Redirect hook read by PatchProxy.isSupport at the top of the methods below; when it reports
     * support for a method, that method hands its arguments to PatchProxy.accessDispatch and
     * returns that result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    // ========== 常量定义 ==========

    /** 交易分组key */
    public static final String tradeKey = "trade";
    /** 默认交易分组key */
    public static final String tradeDefaultKey = "trade_default";
    /** 日志标签 */
    public static final String trackerName = "WeituoYunyingManager";
    /** 分组ID key */
    public static final String groupIdKey = "groupid";
    /** 标识 key */
    public static final String flagKeyName = "flag";
    /** 港美股缓存类型 */
    public static final String hkusPlatform = "hkus";
    /** 运营位总数据目录 */
    static final String yunyingRootDir = "wt_yunying";
    /** 通用缓存文件名 */
    static final String jsonFileName = "json.txt";
    /** 按类型存放的缓存根目录 */
    static final String cacheRootDir = "wt_yunying_cache";

    /** 交易运营位缓存类型 */
    public static final String tradeCacheType = "a";

    // 埋点类型：关闭
    public static final int typeDefault = 0;
    // 埋点类型：点击跳转
    public static final int typeConfirm = 1;
    // 埋点类型：不带后缀的广告埋点
    public static final int typePageJump = 2;
    // 弹窗确认按钮点击
    public static final int typeDialogOk = 3;
    // 弹窗关闭按钮点击
    public static final int typeDialogClose = 4;

    // ========== JSON 字段常量 ==========

    private static final String platformKey = "platform";
    /**
     * platformGphone and versionKey feed the query string in buildRequestUrl; flagKey is read both
     * from the downloaded JSON and from the group SP file in checkFlagMatch.
     */
    private static final String platformGphone = "gphone";
    private static final String versionKey = "version";
    private static final String flagKey = "flag";
    /** 总数据中交易运营位数据节点的key */
    private static final String cacheTypeA = "A";
    /** 总数据中港美股运营位数据节点的key */
    private static final String cacheTypeG = "G";

    // ========== 运营位数据列表字段 ==========

    private static final String setImagesKey = "setImages";
    /**
     * These array names are the top-level keys inside each per-type JSON that getCachedJson
     * builds; dispatchByType, updateEffectJson and the HK/US parsers look the same keys up again,
     * so a rename must be made in all of them.
     */
    private static final String setNoticesKey = "setNotices";
    private static final String setTextsKey = "setTexts";
    private static final String setCardsKey = "setCards";
    private static final String assetAdsKey = "assetAds";
    private static final String setTopicKey = "setTopic";

    // ========== 公共业务字段 ==========

    private static final String idKey = "id";
    /**
     * configId is copied into each model's bury id and is also the value shouldRecordEffect
     * compares against the id passed to saveEffectJson.
     */
    private static final String configIdKey = "configId";
    private static final String setTimeTypeKey = "setTimeType";
    private static final String jumpUrlKey = "jumpUrl";
    private static final String effectTimegapKey = "effectTimegap";
    private static final String effectBrokersKey = "effectBrokers";
    /**
     * updateEffectJson writes recordEffectCount and lastEffectTime into the cached entries, and
     * the parse methods read them back into the models, so the per-type files carry more fields
     * than the extracted server data.
     */
    private static final String recordEffectCountKey = "recordEffectCount";
    private static final String lastEffectTimeKey = "lastEffectTime";

    // ========== 通知字段 ==========

    private static final String noticeTypeKey = "noticeType";
    private static final String ifCloseKey = "ifClose";
    private static final String titleKey = "title";
    private static final String iconUrlKey = "iconUrl";
    private static final String floatContentKey = "floatContent";
    private static final int typeShow = 1;
    private static final int typeClose = 0;
    /**
     * shouldRecordEffect leaves an entry untouched when its effectTimes is "3" and its
     * recordEffectCount is already "1".
     */
    private static final String effectTimesKey = "effectTimes";

    // ========== 文字特有字段 ==========

    private static final String imgUrlKey = "imgUrl";
    private static final String textOpTypeKey = "textOpType";
    private static final String guideTextKey = "guideText";
    private static final String mainTitleKey = "mainTitle";
    private static final String viceTitleKey = "viceTitle";

    // ========== 卡片特有字段 ==========

    private static final String cardImgUrlKey = "cardImgUrl";
    private static final String popupImgUrlKey = "popupImgUrl";
    private static final String tabOpTypeKey = "tabOpType";

    // ========== 有效期字段 ==========

    private static final String weeksKey = "weeks";
    private static final String specificDaysKey = "specificDays";
    private static final String deadDateKey = "deadDate";
    private static final String weekDayKey = "weekDay";
    private static final String theDateKey = "theDate";
    private static final String weekHoursKey = "weekHours";
    private static final String dateHoursKey = "dateHours";
    private static final String startPointKey = "startPoint";
    private static final String endPointKey = "endPoint";

    // ========== SP存储常量 ==========

    /** 交易运营位SP文件名 */
    private static final String spYunyingKey = "sp_wt_yunying";
    /** 港美股运营位SP文件名 */
    private static final String spHkusYunyingKey = "sp_hkus_yunying";
    /** 分组广告SP文件名 */
    private static final String spGroupTradeAdKey = "sp_group_trade_ad";
    /**
     * Boolean flags in the group SP file: isRequest mirrors requestDone after a kept download,
     * isEffect mirrors effectValid; the constructor restores both.
     */
    private static final String isRequestKey = "isRequest";
    private static final String isEffectKey = "isEffect";

    // 交易运营位SP状态key（按类型独立）
    private static final String spKeyBigpicStatus = "sp_key_bigpic_status";
    /**
     * Each status key plays three roles: the SP key holding that type's status, the type label
     * switched on in dispatchByType, getCachedJson, updateEffectJson and parseHkusJson, and the
     * sub-directory name of the type's cache file.
     */
    private static final String spKeyNoticeStatus = "sp_key_notice_status";
    private static final String spKeyTextStatus = "sp_key_text_status";
    private static final String spKeyCardStatus = "sp_key_card_status";
    private static final String spKeyCapitalStatus = "sp_key_capital_status";
    private static final String spKeyTopicStatus = "sp_key_topic_status";

    // 港美股运营位SP状态key（按类型独立）
    private static final String spKeyHkusBigpicStatus = "sp_key_hkus_bigpic_status";
    /**
     * The HK/US keys live in the sp_hkus_yunying file and are read by loadHkusTypeData, while the
     * trade keys above live in sp_wt_yunying and are read by createLoadTask.
     */
    private static final String spKeyHkusNoticeStatus = "sp_key_hkus_notice_status";
    private static final String spKeyHkusTextStatus = "sp_key_hkus_text_status";
    private static final String spKeyHkusCardStatus = "sp_key_hkus_card_status";

    /** 清空所有缓存的特殊类型标识 */
    private static final String clearAllType = "clear_all";
    /** SP中运营位状态：需要重新拉取 */
    static final int typeDefault_SPTypeAll = 1;

    /** 单例 */
    public static GMGYYWManager getInstance() {
        // When no redirect applies, returns the holder's instance. Class loading creates that
        // instance once, on first access, so the constructor's SP reads run once per process.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 94420, new Class[0], GMGYYWManager.class)) {
            return (GMGYYWManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 94420, new Class[0], GMGYYWManager.class);
        }
        return SingletonHolder.instance;
    }

    /** 对象锁，用于同步请求控制 */
    private final Object lockObject = new Object();

    /** 数据到达监听器集合 */
    private Set<DataArriveListener> dataArriveListeners = new HashSet<>();
    /** 数据更新监听器集合：按运营位类型分组 */
    private Map<String, HashSet<DataUpdateListener>> dataUpdateListeners = new HashMap<>();
    /** 已标记展示过的运营位ID */
    private Map<String, String> shownIds = new HashMap<>();
    /** 账号切换监听器集合 */
    private Set<WeituoAccountSwitchListener> accountSwitchListeners = new HashSet<>();

    /** 当前缓存的Bitmap key集合，用于账号切换时清理缓存 */
    private Set<String> cachedBitmapKeys = new HashSet<>();

    /** 是否已请求过远程数据，防止重复请求 */
    private boolean requestDone = false;
    /** 数据是否有效（分组标识校验通过） */
    private boolean effectValid = false;

    /** 分组ID（从交易分组数据中获取） */
    private String groupId;

    /**
     * 私有构造函数，初始化SP中的请求状态和分组ID
     */
    private GMGYYWManager() {
        // Restores the request and validity flags and the group id saved by earlier runs, so a
        // cold start that already has a kept download skips fetchRemoteData until something clears
        // requestDone.
        requestDone = SPUtils.getBoolean(spGroupTradeAdKey, isRequestKey, false);
        effectValid = SPUtils.getBoolean(spGroupTradeAdKey, isEffectKey, false);
        groupId = SPUtils.getString(spGroupTradeAdKey, groupIdKey);
    }

    /** 单例持有者 */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built during SingletonHolder class initialization, which the JVM performs once, so
         * getInstance needs no locking of its own.
         */
        private static final GMGYYWManager instance = new GMGYYWManager();

        private SingletonHolder() {}
    }

    // ========== 回调接口 ==========

    /**
     * 数据到达回调
     */
    public interface DataArriveListener {
        /** 数据到达 */
        void onDataArrive(Object data);
    }

    /**
     * 数据更新回调
     */
    public interface DataUpdateListener {
        /** 数据更新时回调 */
        void onDataUpdate();

        /** 通知Native层数据发生变化 */
        void notifyNativeDataChanged();
    }

    /**
     * 账号切换回调
     */
    public interface WeituoAccountSwitchListener {
        /**
         * Called by notifyAccountSwitch with the account passed to it, once per registered
         * non-null listener.
         */
        void onAccountSwitch(BaseAccount account);
    }

    // ========== 公开 API：监听器增删 ==========

    /**
     * 注册数据更新监听器
     *
     * @param type     运营位类型标识
     * @param listener 监听器
     */
    public void addDataUpdateListener(String type, DataUpdateListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, this, changeQuickRedirect,
                false, 94423, new Class[]{String.class, DataUpdateListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, listener}, this,
                    changeQuickRedirect, false, 94423, new Class[]{String.class, DataUpdateListener.class}, Void.TYPE);
            return;
        }
        // A type seen for the first time gets a fresh set; putting the set back is harmless when
        // it already existed, and because it is a HashSet a listener added twice for one type is
        // kept once.
        HashSet<DataUpdateListener> listeners = dataUpdateListeners.get(type);
        if (listeners == null) {
            listeners = new HashSet<>();
        }
        listeners.add(listener);
        dataUpdateListeners.put(type, listeners);
    }

    /**
     * 注册账号切换监听器
     */
    public void addAccountSwitchListener(WeituoAccountSwitchListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
                94473, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect,
                    false, 94473, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE);
            return;
        }
        if (accountSwitchListeners != null) {
            accountSwitchListeners.add(listener);
        }
    }

    /**
     * 移除账号切换监听器
     */
    public void removeAccountSwitchListener(WeituoAccountSwitchListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
                94474, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect,
                    false, 94474, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE);
            return;
        }
        if (accountSwitchListeners != null && accountSwitchListeners.contains(listener)) {
            accountSwitchListeners.remove(listener);
        }
    }

    /**
     * 移除数据更新监听器
     */
    public void removeDataUpdateListener(DataUpdateListener listener, String key) {
        if (PatchProxy.isSupport(new Object[]{listener, key}, this, changeQuickRedirect, false,
                94422, new Class[]{DataUpdateListener.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener, key}, this, changeQuickRedirect,
                    false, 94422, new Class[]{DataUpdateListener.class, String.class}, Void.TYPE);
            return;
        }
        // Only the listener's entry in that type's set is dropped; the set stays in the map even
        // when it becomes empty, and notifyDataListeners and saveAndNotify then simply iterate an
        // empty set.
        if (dataUpdateListeners != null && dataUpdateListeners.get(key) != null
                && dataUpdateListeners.get(key).size() > 0
                && dataUpdateListeners.get(key).contains(listener)) {
            dataUpdateListeners.get(key).remove(listener);
        }
    }

    /**
     * 移除数据到达监听器
     */
    public void removeDataArriveListener(DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false,
                94421, new Class[]{DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect,
                    false, 94421, new Class[]{DataArriveListener.class}, Void.TYPE);
            return;
        }
        // Once removed, a listener passed to a dispatch method receives nothing, because each
        // dispatch method checks membership in dataArriveListeners before calling onDataArrive.
        if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
            dataArriveListeners.remove(listener);
        }
    }

    // ========== 分组注册 ==========

    /**
     * 处理分组字符串数据，保存分组和标识。
     */
    public void onGroupStringsReceived(Map<String, String> groupStrings) {
        if (PatchProxy.isSupport(new Object[]{groupStrings}, this, changeQuickRedirect, false, 94451, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupStrings}, this, changeQuickRedirect,
                    false, 94451, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        // The map is expected to hold JSON strings under the trade and trade_default keys; the
        // outer catch in parseTradeGroup also covers a null map, whose get call throws before
        // anything is saved.
        parseTradeGroup(groupStrings);
    }

    /**
     * 解析交易分组信息，从中提取groupId和flag
     */
    private void parseTradeGroup(Map<String, String> groupStrings) {
        if (PatchProxy.isSupport(new Object[]{groupStrings}, this, changeQuickRedirect, false, 94452, new Class[]{Map.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{groupStrings}, this, changeQuickRedirect,
                    false, 94452, new Class[]{Map.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject jsonObject = null;
            String groupIdJson = null;
            String flag = null;
            // 优先获取trade分组
            String jsonString = groupStrings.get(tradeKey);
            try {
                if (!TextUtils.isEmpty(jsonString)) {
                    jsonObject = new JSONObject(jsonString);
                }
            } catch (Exception e) {
                Log.printStackTrace(e);
            }
            if (jsonObject != null) {
                groupIdJson = jsonObject.optString(groupIdKey);
                flag = jsonObject.optString(flagKeyName);
            }

            // trade分组未获取到groupId或flag时，尝试trade_default分组
            if (TextUtils.isEmpty(groupIdJson) || TextUtils.isEmpty(flag)) {
                jsonString = groupStrings.get(tradeDefaultKey);
                try {
                    if (!TextUtils.isEmpty(jsonString)) {
                        jsonObject = new JSONObject(jsonString);
                    }
                } catch (Exception e) {
                    Log.printStackTrace(e);
                }
                if (jsonObject != null) {
                    groupIdJson = jsonObject.optString(groupIdKey);
                    flag = jsonObject.optString(flagKeyName);
                }
            }
            // saveGroupFlag ignores the pair unless both parts are non-empty, so a failed parse
            // changes nothing.
            saveGroupFlag(groupIdJson, flag);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * 保存分组ID和标识，检测分组或标识变化时重置状态
     */
    private void saveGroupFlag(String newGroupId, String newFlag) {
        if (PatchProxy.isSupport(new Object[]{newGroupId, newFlag}, this, changeQuickRedirect, false, 94453,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{newGroupId, newFlag}, this, changeQuickRedirect,
                    false, 94453, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // An incomplete pair is dropped entirely, keeping the previous groupId field and SP
        // values.
        if (TextUtils.isEmpty(newGroupId) || TextUtils.isEmpty(newFlag)) {
            return;
        }
        // The in-memory id is refreshed even when nothing changed, so buildRequestUrl uses the
        // latest non-empty group id.
        groupId = newGroupId;
        String storedGroupId = SPUtils.getString(spGroupTradeAdKey, groupIdKey);
        String storedFlag = SPUtils.getString(spGroupTradeAdKey, flagKeyName);
        // 分组或标识变化时，重置所有请求和展示状态
        if (!TextUtils.equals(storedGroupId, newGroupId) || !TextUtils.equals(storedFlag, newFlag)) {
            // resetSpFlags marks all ten types for re-extraction, and requestDone=false lets the
            // next load fetch again. The new flag must be stored before that fetch, because
            // checkFlagMatch compares the response's flag with this stored value.
            resetSpFlags();
            requestDone = false;
            SPUtils.putBoolean(spGroupTradeAdKey, isRequestKey, false);
            SPUtils.putString(spGroupTradeAdKey, groupIdKey, newGroupId);
            SPUtils.putString(spGroupTradeAdKey, flagKeyName, newFlag);
            // Every listener for every type key gets onDataUpdate, which is their signal that
            // cached data is about to be rebuilt.
            notifyStatusListeners();
        }
    }

    /**
     * 返回应用缓存目录下的文件
     */
    private File getCacheFile(String relativePath) {
        if (PatchProxy.isSupport(new Object[]{relativePath}, this, changeQuickRedirect,
                false, 94462, new Class[]{String.class}, File.class)) {
            return (File) PatchProxy.accessDispatch(new Object[]{relativePath}, this,
                    changeQuickRedirect, false, 94462, new Class[]{String.class}, File.class);
        }
        // Resolves a relative path under the app context's cache directory; most cache paths here
        // are built from cacheRootDir or yunyingRootDir joined with File.separator.
        return new File(HXCommonContext.getAppContext().getCacheDir() + File.separator + relativePath);
    }

    // ========== 开始拉取广告（从本地缓存或远程下载） ==========

    /**
     * 提交数据加载请求，通过线程池异步执行
     *
     * @param type     运营位类型
     * @param listener 数据到达监听器
     */
    private void submitDataLoad(final String type, final DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, this, changeQuickRedirect, false, 94424,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, listener}, this, changeQuickRedirect,
                    false, 94424, new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        // The load runs in the Runnable from createLoadTask, handed to HexinThreadPool, so any
        // onDataArrive call happens on that task's thread rather than inline in this call.
        HexinThreadPool.execute(createLoadTask(type, listener));
    }

    /**
     * 创建数据加载Runnable任务
     */
    private Runnable createLoadTask(final String type, final DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, this, changeQuickRedirect, false, 94427,
                new Class[]{String.class, DataArriveListener.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{type, listener}, this,
                    changeQuickRedirect, false, 94427, new Class[]{String.class, DataArriveListener.class}, Runnable.class);
        }
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94479, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, 94479, new Class[0], Void.TYPE);
                    return;
                }
                // 判断是否需要重新拉取数据：SP标记重置 或 本地缓存缺失
                if (SPUtils.getInt(spYunyingKey, type, typeDefault_SPTypeAll) == typeDefault_SPTypeAll
                        || isCacheMissing(tradeCacheType, type)) {
                    // Removing the type directory first means a failed extraction leaves no stale
                    // per-type file, so the next run takes this branch again.
                    clearCache(type, tradeCacheType);
                    // requestDone is tested inside the lock and fetchRemoteData runs while the
                    // lock is held. When several types load at once, one task downloads and the
                    // others wait, then find requestDone true and read the file it wrote.
                    synchronized (lockObject) {
                        if (!requestDone) {
                            fetchRemoteData();
                        }
                    }
                    // Runs even if this task did not fetch: it reads whatever total file exists
                    // and returns without dispatching when effectValid is false.
                    loadLocalData(type, listener);
                } else {
                    // A previous loadLocalData set this type's status to 0 and its file is
                    // present, so no network call or extraction is needed.
                    loadCachedData(type, listener);
                }
            }
        };
    }

    /**
     * 判断本地缓存是否缺失
     * 总数据文件或该类型的缓存文件内容为空时视为缺失
     */
    private boolean isCacheMissing(String cacheType, String type) {
        if (PatchProxy.isSupport(new Object[]{cacheType, type}, this, changeQuickRedirect, false, 94426,
                new Class[]{String.class, String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{cacheType, type}, this,
                    changeQuickRedirect, false, 94426, new Class[]{String.class, String.class}, Boolean.TYPE);
        }
        // Both reads go through FileUtils.readString; TextUtils.isEmpty treats a null or empty
        // result the same way.
        String sep = File.separator;
        // 运营位总数据
        String totalDir = FileUtils.readString(getCacheFile(yunyingRootDir + sep + jsonFileName));
        if (TextUtils.isEmpty(totalDir)) {
            // An empty total file also clears requestDone, in memory only, so the caller's locked
            // check downloads again instead of relying on a stale flag.
            requestDone = false;
            return true;
        }
        // 该类型的缓存数据
        String typeDir = FileUtils.readString(getCacheFile(cacheRootDir + sep + cacheType + sep + type + sep + jsonFileName));
        // The per-type file sits at wt_yunying_cache/cacheType/type/json.txt, for example
        // wt_yunying_cache/a/sp_key_text_status/json.txt for trade texts.
        return TextUtils.isEmpty(typeDir);
    }

    /**
     * Reads the per-type trade file and dispatches it; an empty or missing file ends the call
     * without any callback.
     */
    private void loadCachedData(String type, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, this, changeQuickRedirect, false, 94459,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, listener}, this, changeQuickRedirect, false, 94459,
                    new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        String sep = File.separator;
        String filePath = cacheRootDir + sep + tradeCacheType + sep + type + sep + jsonFileName;
        String jsonStr = FileUtils.readString(getCacheFile(filePath));
        if (!TextUtils.isEmpty(jsonStr)) {
            dispatchByType(type, jsonStr, listener);
        }
    }

    // ========== 远程数据拉取 ==========

    /**
     * 从远程拉取运营位总数据，校验flag标识后写入总数据文件。
     */
    private void fetchRemoteData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94428, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94428, new Class[0], Void.TYPE);
            return;
        }
        // requestDone is set before the request, so a failed or rejected download is not retried
        // until saveGroupFlag, isCacheMissing or onAccountChanged clears it.
        requestDone = true;
        String url = buildRequestUrl();
        Log.debug(trackerName, "formaturl = " + url);
        // The HTTP fetch runs synchronously here, and from the load paths it runs while lockObject
        // is held.
        String jsonStr = HttpUtils.fetchString(url);
        Log.debug(trackerName, "jsonAllData = " + jsonStr);
        // 校验flag标识
        effectValid = checkFlagMatch(jsonStr);
        SPUtils.putBoolean(spGroupTradeAdKey, isEffectKey, effectValid);
        if (effectValid) {
            String sep = File.separator;
            String filePath = yunyingRootDir + sep + jsonFileName;
            // Only a kept response overwrites the total file at wt_yunying/json.txt, which lies
            // outside wt_yunying_cache and so is never removed by clearCache.
            FileUtils.writeString(new File(HXCommonContext.getAppContext().getCacheDir() + sep + filePath), jsonStr);
            // isRequest is persisted true only here, so the constructor restores requestDone=true
            // only after a kept download.
            SPUtils.putBoolean(spGroupTradeAdKey, isRequestKey, true);
        }
    }

    /**
     * 构建请求URL，包含分组、app版本和平台参数
     */
    private String buildRequestUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94432, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94432, new Class[0], String.class);
        }
        // The base URL comes from TradeProxy under ad_trade_all_url and must already contain a
        // query string, since parameters are appended with '&'.
        String baseUrl = TradeProxy.getUrlByKey("ad_trade_all_url", true);
        // Example: with groupId 7, the suffix is &groupid=7&version= followed by the version name
        // without its first character, then &platform=gphone; a null groupId is appended as the
        // text null.
        return baseUrl + "&" + groupIdKey + "=" + groupId
                + "&" + versionKey + "=" + getAppVersion()
                + "&" + platformKey + "=" + platformGphone;
    }

    /**
     * 获取应用版本号（去掉首字符）
     */
    private String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94433, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94433, new Class[0], String.class);
        }
        // substring(1) drops the first character of the version name, so the name must be
        // non-empty.
        return CommonUtils.getVersionName(HXCommonContext.getAppContext()).substring(1);
    }

    // ========== JSON 解析通用方法 ==========

    /**
     * 校验远程JSON中的flag标识是否与本地一致，用于判断数据是否有效
     *
     * @param jsonStr 远程返回的JSON字符串
     * @return true表示flag匹配，数据有效
     */
    private boolean checkFlagMatch(String jsonStr) {
        if (PatchProxy.isSupport(new Object[]{jsonStr}, this, changeQuickRedirect, false, 94434,
                new Class[]{String.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{jsonStr}, this, changeQuickRedirect, false, 94434, new Class[]{String.class}, Boolean.TYPE);
        }
        // Returns false for an empty body, a body that is not a JSON object, or a flag mismatch;
        // only an exact string match returns true.
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString gives an empty string when the response has no flag key, and that
                // never matches, because saveGroupFlag stores only non-empty flags.
                String webFlag = jsonObject.optString(flagKey);
                String localFlag = SPUtils.getString(spGroupTradeAdKey, flagKey);
                // The result is first folded into "1" or "0" so that a mismatch can be logged with
                // both flag values before returning.
                String flag = webFlag.equals(localFlag) ? "1" : "0";
                if ("0".equals(flag)) {
                    Log.error(trackerName, "checkTradeAdDataEffect is error! webflag = " + webFlag + ",flag = " + localFlag);
                }
                return "1".equals(flag);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    // ========== 数据分发 ==========

    /**
     * 根据运营位类型分发到对应的解析方法
     *
     * @param type     运营位类型
     * @param allJson  完整的JSON字符串
     * @param listener 数据到达监听器
     */
    private void dispatchByType(String type, String allJson, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, allJson, listener}, this, changeQuickRedirect, false, 94439,
                new Class[]{String.class, String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, allJson, listener}, this, changeQuickRedirect,
                    false, 94439, new Class[]{String.class, String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        // A null type would throw from the String switch; unknown types fall to default and
        // dispatch nothing. Topic and capital types have no HK/US key.
        switch (type) {
            case spKeyBigpicStatus:
            case spKeyHkusBigpicStatus:
                dispatchImages(allJson, listener);
                break;
            case spKeyNoticeStatus:
            case spKeyHkusNoticeStatus:
                dispatchNotices(allJson, listener);
                break;
            case spKeyTextStatus:
            case spKeyHkusTextStatus:
                // Texts and capital ads share dispatchJsonList and parseTextInfo and differ only
                // in the array key.
                dispatchJsonList(allJson, setTextsKey, listener);
                break;
            case spKeyCardStatus:
            case spKeyHkusCardStatus:
                dispatchCards(allJson, listener);
                break;
            case spKeyTopicStatus:
                dispatchTopics(allJson, listener);
                break;
            case spKeyCapitalStatus:
                dispatchJsonList(allJson, assetAdsKey, listener);
                break;
            default:
                break;
        }
    }

    // ========== 解析 JSON 为业务数据并回调 ==========

    /**
     * 解析图片数据并回调给监听器。
     */
    private void dispatchImages(String allJson, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{allJson, listener}, this, changeQuickRedirect, false, 94441,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allJson, listener}, this, changeQuickRedirect,
                    false, 94441, new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        // Each dispatch method parses the per-type JSON and maps every array element. It calls
        // onDataArrive only when the array is non-empty and the listener is in
        // dataArriveListeners; a JSON error is logged and produces no callback.
        try {
            JSONObject rootObj = new JSONObject(allJson);
            JSONArray imagesArray = rootObj.optJSONArray(setImagesKey);
            if (imagesArray != null && imagesArray.length() > 0) {
                List<BigPicInfo> result = new ArrayList<>();
                for (int i = 0; i < imagesArray.length(); i++) {
                    // optJSONObject returns null for a non-object element, and parseBigPicInfo
                    // then returns an empty BigPicInfo, so the list length always equals the array
                    // length.
                    result.add(parseBigPicInfo(imagesArray.optJSONObject(i)));
                }
                if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
                    listener.onDataArrive(result);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /** 解析卡片数据并回调给监听器 */
    private void dispatchCards(String allJson, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{allJson, listener}, this, changeQuickRedirect, false, 94449,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allJson, listener}, this, changeQuickRedirect,
                    false, 94449, new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject rootObj = new JSONObject(allJson);
            JSONArray cardsArray = rootObj.optJSONArray(setCardsKey);
            if (cardsArray != null && cardsArray.length() > 0) {
                List<CardInfo> result = new ArrayList<>();
                for (int i = 0; i < cardsArray.length(); i++) {
                    // Card elements follow the same rule: a non-object element becomes an empty
                    // CardInfo rather than being skipped.
                    result.add(parseCardInfo(cardsArray.optJSONObject(i)));
                }
                if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
                    listener.onDataArrive(result);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /** 解析通知数据并回调给监听器 */
    private void dispatchNotices(String allJson, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{allJson, listener}, this, changeQuickRedirect, false, 94443,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allJson, listener}, this, changeQuickRedirect,
                    false, 94443, new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject rootObj = new JSONObject(allJson);
            JSONArray noticesArray = rootObj.optJSONArray(setNoticesKey);
            if (noticesArray != null && noticesArray.length() > 0) {
                List<NoticeInfo> result = new ArrayList<>();
                for (int i = 0; i < noticesArray.length(); i++) {
                    result.add(parseNoticeInfo(noticesArray.optJSONObject(i)));
                }
                if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
                    listener.onDataArrive(result);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /** 按指定key解析文字类数据并回调给监听器（setTexts或assetAds）。 */
    private void dispatchJsonList(String allJson, String jsonKey, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{allJson, jsonKey, listener}, this, changeQuickRedirect, false, 94445,
                new Class[]{String.class, String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allJson, jsonKey, listener}, this, changeQuickRedirect,
                    false, 94445, new Class[]{String.class, String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject rootObj = new JSONObject(allJson);
            JSONArray textsArray = rootObj.optJSONArray(jsonKey);
            if (textsArray != null && textsArray.length() > 0) {
                List<TextInfo> result = new ArrayList<>();
                for (int i = 0; i < textsArray.length(); i++) {
                    // parseTextInfo serves both the setTexts and assetAds arrays, so both produce
                    // TextInfo lists.
                    result.add(parseTextInfo(textsArray.optJSONObject(i)));
                }
                if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
                    listener.onDataArrive(result);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /** 解析专题数据并回调给监听器 */
    private void dispatchTopics(String allJson, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{allJson, listener}, this, changeQuickRedirect, false, 94447,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{allJson, listener}, this, changeQuickRedirect,
                    false, 94447, new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        try {
            JSONObject rootObj = new JSONObject(allJson);
            JSONArray topicsArray = rootObj.optJSONArray(setTopicKey);
            if (topicsArray != null && topicsArray.length() > 0) {
                List<TopicItem> result = new ArrayList<>();
                for (int i = 0; i < topicsArray.length(); i++) {
                    // Topic entries become TopicItem objects, whose fields are assigned directly
                    // instead of through setters.
                    result.add(parseTopicItem(topicsArray.optJSONObject(i)));
                }
                if (dataArriveListeners != null && dataArriveListeners.contains(listener)) {
                    listener.onDataArrive(result);
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    // ========== 状态变化通知 ==========

    private void notifyStatusListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94454, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94454, new Class[0], Void.TYPE);
            return;
        }
        // Fires onDataUpdate for all six trade and four HK/US type keys; types without listeners
        // are skipped in notifyDataListeners.
        if (dataUpdateListeners != null) {
            notifyDataListeners(spKeyBigpicStatus);
            notifyDataListeners(spKeyNoticeStatus);
            notifyDataListeners(spKeyTextStatus);
            notifyDataListeners(spKeyCardStatus);
            notifyDataListeners(spKeyTopicStatus);
            notifyDataListeners(spKeyCapitalStatus);
            notifyDataListeners(spKeyHkusBigpicStatus);
            notifyDataListeners(spKeyHkusNoticeStatus);
            notifyDataListeners(spKeyHkusTextStatus);
            notifyDataListeners(spKeyHkusCardStatus);
        }
    }

    private void notifyDataListeners(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, 94455, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, 94455, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The loop iterates the live set, so listeners must not add or remove DataUpdateListeners
        // for this type from inside onDataUpdate.
        if (dataUpdateListeners.get(str) != null) {
            for (DataUpdateListener listener : dataUpdateListeners.get(str)) {
                listener.onDataUpdate();
            }
        }
    }

    /**
     * 加载缓存的港美股数据
     */
    private List loadHkusCache(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 94460, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 94460, new Class[]{String.class}, List.class);
        }
        String sep = File.separator;
        String filePath = cacheRootDir + sep + hkusPlatform + sep + type + sep + jsonFileName;
        // Returns null when the HK/US per-type file is empty or missing, otherwise whatever
        // parseHkusJson yields for the type.
        String jsonStr = FileUtils.readString(getCacheFile(filePath));
        if (!TextUtils.isEmpty(jsonStr)) {
            return parseHkusJson(type, jsonStr);
        }
        return null;
    }

    public void notifyAccountSwitch(BaseAccount baseAccount) {
        if (PatchProxy.isSupport(new Object[]{baseAccount}, this, changeQuickRedirect, false, 94475, new Class[]{BaseAccount.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{baseAccount}, this, changeQuickRedirect, false, 94475, new Class[]{BaseAccount.class}, Void.TYPE);
            return;
        }
        if (accountSwitchListeners != null) {
            // Listeners are called in HashSet iteration order, which has no defined sequence.
            for (WeituoAccountSwitchListener listener : accountSwitchListeners) {
                if (listener != null) {
                    listener.onAccountSwitch(baseAccount);
                }
            }
        }
    }

    // ========== 图片缓存 ==========

    /**
     * 检查是否已存在缓存的Bitmap文件
     *
     * @param context     Context
     * @param url         图片远程URL
     * @param folder      文件夹名
     * @param contentType 缓存类型
     * @return true表示已缓存
     */
    public boolean hasCachedBitmap(Context context, String url, String folder, String contentType) {
        if (PatchProxy.isSupport(new Object[]{context, url, folder, contentType}, this, changeQuickRedirect, false, 94468, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, url, folder, contentType}, this, changeQuickRedirect, false, 94468, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // The file name comes from BitmapUtils.getImageFileName(url), the same key used for the
        // memory cache, so the disk file and the memory entry for one URL share a name.
        String fileName = BitmapUtils.getImageFileName(url);
        String sep = File.separator;
        String filePath = sep + cacheRootDir + sep + contentType + sep + folder + sep + fileName;
        // Only existence is checked; an empty or partial file still counts as cached.
        return new File(context.getCacheDir(), filePath).exists();
    }

    /**
     * 创建下载Bitmap并保存到磁盘和内存缓存的任务
     *
     * @param url         图片远程URL
     * @param folder      存储文件夹名
     * @param contentType 缓存类型
     * @param listener    下载完成监听器
     */
    private Runnable createBitmapTask(final String url, String folder, String contentType, final BitmapDownloadListener listener) {
        if (PatchProxy.isSupport(new Object[]{url, folder, contentType, listener}, this, changeQuickRedirect, false, 94466,
                new Class[]{String.class, String.class, String.class, BitmapDownloadListener.class}, Runnable.class)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{url, folder, contentType, listener}, this,
                    changeQuickRedirect, false, 94466, new Class[]{String.class, String.class, String.class, BitmapDownloadListener.class}, Runnable.class);
        }
        // fileName and cachePath are computed when the task is created; the download happens when
        // the pool runs the Runnable.
        final String fileName = BitmapUtils.getImageFileName(url);
        String sep = File.separator;
        final String cachePath = sep + cacheRootDir + sep + contentType + sep + folder;
        return new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94480, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94480, new Class[0], Void.TYPE);
                    return;
                }
                // The download path is relative, starting with a separator, and matches the layout
                // that getCachedBitmap and hasCachedBitmap read back.
                Bitmap bitmap = BitmapDownLoad.downloadBitmapToPath(url, cachePath);
                if (bitmap != null) {
                    // cachedBitmapKeys is only changed while holding the memory cache's lock, here
                    // and in getCachedBitmap, saveBitmapToCache and onAccountChanged, so inserts
                    // and evictions do not interleave.
                    synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                        BitmapCacheManager.getInstance().putBitmap(fileName, bitmap);
                        cachedBitmapKeys.add(fileName);
                    }
                }
                // The listener is always called, with success false when the download returned
                // null; it runs on the pool thread and must not be null.
                listener.onBitmapDownloadComplete(fileName, bitmap != null);
            }
        };
    }

    /**
     * Bitmap下载完成回调
     */
    public interface BitmapDownloadListener {
        /**
         * fileName is the key from getImageFileName, the same key getCachedBitmap uses for its
         * memory lookup.
         */
        void onBitmapDownloadComplete(String fileName, boolean success);
    }

    /**
     * 从内存/磁盘缓存中获取Bitmap
     *
     * @param context     Context
     * @param url         图片远程URL
     * @param folder      文件夹名
     * @param contentType 缓存类型
     * @return 缓存的Bitmap，不存在则返回null
     */
    public Bitmap getCachedBitmap(Context context, String url, String folder, String contentType) {
        if (PatchProxy.isSupport(new Object[]{context, url, folder, contentType}, this, changeQuickRedirect, false, 94464,
                new Class[]{Context.class, String.class, String.class, String.class}, Bitmap.class)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{context, url, folder, contentType}, this,
                    changeQuickRedirect, false, 94464, new Class[]{Context.class, String.class, String.class, String.class}, Bitmap.class);
        }
        // A null context or an empty URL returns null before any cache is consulted.
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = BitmapUtils.getImageFileName(url);
        // Memory is checked first; a disk hit is then promoted to memory and its key recorded, so
        // onAccountChanged can evict it.
        Bitmap memCache = BitmapCacheManager.getInstance().getMemoryBitmap(fileName);
        if (memCache != null) {
            return memCache;
        }
        String sep = File.separator;
        String cacheDir = sep + cacheRootDir + sep + contentType + sep + folder;
        String filePath = cacheDir + sep + fileName;
        // loadBitmapFromCache receives the path relative to the cache directory, where
        // createBitmapTask and saveBitmapToCache download to.
        Bitmap bitmap = BitmapUtils.loadBitmapFromCache(context, filePath);
        if (bitmap != null) {
            synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                BitmapCacheManager.getInstance().putBitmap(fileName, bitmap);
                cachedBitmapKeys.add(fileName);
            }
            return bitmap;
        }
        return null;
    }

    /**
     * 重置SP中的所有运营位状态为typeDefault_SPTypeAll（标记需要重新拉取）
     */
    public void resetSpFlags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94463, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94463, new Class[0], Void.TYPE);
            return;
        }
        // Writing typeDefault_SPTypeAll for every type makes the next load of each type clear its
        // directory and re-extract from the total file; trade and HK/US types are split across two
        // SP files.
        SPUtils.putInt(spYunyingKey, spKeyBigpicStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spYunyingKey, spKeyNoticeStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spYunyingKey, spKeyTextStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spYunyingKey, spKeyCardStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spYunyingKey, spKeyCapitalStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spYunyingKey, spKeyTopicStatus, typeDefault_SPTypeAll);

        SPUtils.putInt(spHkusYunyingKey, spKeyHkusBigpicStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spHkusYunyingKey, spKeyHkusNoticeStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spHkusYunyingKey, spKeyHkusTextStatus, typeDefault_SPTypeAll);
        SPUtils.putInt(spHkusYunyingKey, spKeyHkusCardStatus, typeDefault_SPTypeAll);
    }

    public static String stripLineBreaks(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 94476, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 94476, new Class[]{String.class}, String.class);
        }
        // Removes every CR and LF, then trims; for example, a space, ab, CR LF, cd and a space
        // become abcd. The pattern is compiled on each call, and a null str throws from matcher.
        return Pattern.compile("(\r\n|\r|\n|\n\r)").matcher(str).replaceAll("").trim();
    }

    /**
     * 判断跳转链接的目标页面是否为2012
     *
     * @param url 跳转链接
     * @return true表示目标页面为2012
     */
    public boolean isTradeFrameUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 94477, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 94477, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Only the frame id returned by WeituoJumpUtil.getFrameId decides; any other or missing id
        // gives false.
        if ("2012".equals(WeituoJumpUtil.getFrameId(url))) {
            return true;
        }
        return false;
    }

    /**
     * 根据URL跳转到对应的目标
     *
     * @param url     跳转链接
     * @param context Context
     */
    public void jumpToUrl(String url, Context context) {
        if (PatchProxy.isSupport(new Object[]{url, context}, this, changeQuickRedirect, false, 94478,
                new Class[]{String.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, context}, this, changeQuickRedirect, false, 94478,
                    new Class[]{String.class, Context.class}, Void.TYPE);
            return;
        }
        boolean jumpSuccess;
        // Frame 2012 links are handled natively, and a missing user or a temporary user is sent to
        // the login page instead of jumping.
        if (isTradeFrameUrl(url)) {
            UserInfo userInfo = TradeProxy.getUserInfo();
            if (userInfo == null || TradeProxy.isTempUser()) {
                TradeProxy.gotoLoginPage();
            } else {
                // The goto-frame action targets frame 2012 with an EQParam of (0, -1) and is run
                // through TradeProxy.runOnMainThread.
                EQAction jumpAction = new EQGotoFrameAction(1, 2012);
                jumpAction.setParam(new EQParam(0, Integer.valueOf(-1)));
                TradeProxy.runOnMainThread(jumpAction);
            }
        } else {
            // Other links go to handlePayWithCallback first. context is cast to Activity, so
            // callers must pass an Activity or the cast throws ClassCastException.
            jumpSuccess = TradeProxy.getUrlIntentInterface().handlePayWithCallback(null, url, null, null, (Activity) context, null, true, "");
            if (!jumpSuccess) {
                // When that handler reports it did not take the URL, the link is opened with page
                // id 2804.
                WeituoJumpUtil.openUrlWithPageId(url, "", 2804);
            }
        }
    }

    /**
     * 下载图片并缓存
     *
     * @param imageUrl    图片远程URL
     * @param folder      文件夹名
     * @param contentType 缓存类型
     * @return 缓存目录与文件名拼接的路径
     */
    public String saveBitmapToCache(String imageUrl, String folder, String contentType) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, folder, contentType}, this, changeQuickRedirect, false, 94467,
                new Class[]{String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{imageUrl, folder, contentType}, this,
                    changeQuickRedirect, false, 94467, new Class[]{String.class, String.class, String.class}, String.class);
        }
        String fileName = BitmapUtils.getImageFileName(imageUrl);
        String sep = File.separator;
        String cacheDir = sep + cacheRootDir + sep + contentType + sep + folder;
        // Downloads synchronously on the calling thread, unlike loadBitmapAsync.
        Bitmap bitmap = BitmapDownLoad.downloadBitmapToPath(imageUrl, cacheDir);
        if (bitmap != null) {
            synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                BitmapCacheManager.getInstance().putBitmap(fileName, bitmap);
                cachedBitmapKeys.add(fileName);
            }
        }
        // The path is relative to the cache directory and is returned even when the download
        // failed, so it does not show that the file exists.
        return cacheDir + sep + fileName;
    }

    /**
     * 当前用户与SP中记录的用户不同时，清理运营位缓存、SP状态和已展示ID，
     * 并清除内存中缓存的Bitmap。
     */
    public void onAccountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94469, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94469, new Class[0], Void.TYPE);
            return;
        }
        boolean isSameUser = false;
        // Nothing is reset when no user id is available, and the previous user's caches stay in
        // place.
        String userId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        // The last seen user id is kept in sp_wt_yunying under sp_key_cur_userid; an equal id
        // keeps all caches.
        if (userId.equals(SPUtils.getString(spYunyingKey, "sp_key_cur_userid"))) {
            isSameUser = true;
        } else {
            // A new user clears the whole wt_yunying_cache tree, records the id, marks all types
            // for re-extraction, allows a new download and forgets shown ids. The total file in
            // wt_yunying is left in place and is overwritten only by a kept download.
            clearCache(clearAllType, null);
            SPUtils.putString(spYunyingKey, "sp_key_cur_userid", userId);
            resetSpFlags();
            requestDone = false;
            SPUtils.putBoolean(spGroupTradeAdKey, isRequestKey, false);
            if (shownIds != null) {
                shownIds.clear();
            }
        }
        final boolean finalSame = isSameUser;
        // Bitmap eviction is posted to GlobalHandler, so it runs after this method has reset files
        // and SP; finalSame carries the user comparison into the Runnable.
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 94481, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 94481, new Class[0], Void.TYPE);
                    return;
                }
                if (!finalSame) {
                    synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                        // Removes from the shared memory cache only the keys this class inserted,
                        // then empties the key set, both under the memory cache's lock.
                        for (String key : cachedBitmapKeys) {
                            BitmapCacheManager.getInstance().removeBitmap(key);
                        }
                        cachedBitmapKeys.clear();
                    }
                }
            }
        });
    }

    /**
     * Rewrites the effect-record fields of jsonStr through updateEffectJson and stores the result
     * as the type's file under contentType. An empty update (unknown type, missing array or bad
     * JSON) writes nothing and returns an empty string.
     */
    public String saveEffectJson(String type, String contentType, String id, String jsonStr, String effectCount, String lastEffectTime) {
        if (PatchProxy.isSupport(new Object[]{type, contentType, id, jsonStr, effectCount, lastEffectTime}, this,
                changeQuickRedirect, false, 94435, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type, contentType, id, jsonStr, effectCount, lastEffectTime},
                    this, changeQuickRedirect, false, 94435, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        }
        String updatedJson = updateEffectJson(type, id, jsonStr, effectCount, lastEffectTime);
        if (TextUtils.isEmpty(updatedJson)) {
            return "";
        }
        String sep = File.separator;
        String filePath = cacheRootDir + sep + contentType + sep + type + sep + jsonFileName;
        FileUtils.writeString(getCacheFile(filePath), updatedJson);
        return updatedJson;
    }

    /**
     * 更新JSON数据中对应条目的有效次数和最后生效时间。
     */
    private String updateEffectJson(String type, String id, String jsonStr, String effectCount, String lastEffectTime) {
        if (PatchProxy.isSupport(new Object[]{type, id, jsonStr, effectCount, lastEffectTime}, this, changeQuickRedirect, false, 94437, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type, id, jsonStr, effectCount, lastEffectTime}, this, changeQuickRedirect, false, 94437, new Class[]{String.class, String.class, String.class, String.class, String.class}, String.class);
        }
        try {
            JSONObject rootObj = new JSONObject(jsonStr);
            JSONArray targetArray = null;
            // Big-picture types have no case here and so return an empty string, which is why
            // loadLocalData and loadHkusData write image data directly instead of calling this.
            switch (type) {
                case spKeyNoticeStatus:
                case spKeyHkusNoticeStatus:
                    targetArray = rootObj.optJSONArray(setNoticesKey);
                    break;
                case spKeyTextStatus:
                case spKeyHkusTextStatus:
                    targetArray = rootObj.optJSONArray(setTextsKey);
                    break;
                case spKeyCardStatus:
                case spKeyHkusCardStatus:
                    targetArray = rootObj.optJSONArray(setCardsKey);
                    break;
                case spKeyTopicStatus:
                    targetArray = rootObj.optJSONArray(setTopicKey);
                    break;
                case spKeyCapitalStatus:
                    targetArray = rootObj.optJSONArray(assetAdsKey);
                    break;
                default:
                    break;
            }
            if (targetArray == null) {
                return "";
            }
            // Entries are edited in place inside rootObj, so the returned string keeps every other
            // field unchanged.
            for (int i = 0; i < targetArray.length(); i++) {
                JSONObject curObj = targetArray.optJSONObject(i);
                if (shouldRecordEffect(curObj, id, effectCount)) {
                    curObj.put(recordEffectCountKey, effectCount);
                    curObj.put(lastEffectTimeKey, lastEffectTime);
                }
            }
            return rootObj.toString();
        } catch (JSONException e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    /**
     * 判断当前条目是否需要更新有效次数。
     */
    private boolean shouldRecordEffect(JSONObject object, String id, String effectCount) {
        if (PatchProxy.isSupport(new Object[]{object, id, effectCount}, this, changeQuickRedirect, false, 94438, new Class[]{JSONObject.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{object, id, effectCount}, this, changeQuickRedirect, false, 94438, new Class[]{JSONObject.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Entries with recordEffectCount "1" and effectTimes "3" are never overwritten. Any other
        // entry is updated when id is non-empty and either equals its configId or effectCount is
        // "0". Example: loadLocalData passes id "0" and count "0", so each such entry gets
        // recordEffectCount "0" and lastEffectTime ""; id "42" with count "1" updates only entries
        // whose configId is 42.
        if (object == null || !TextUtils.equals("1", object.optString(recordEffectCountKey)) || !TextUtils.equals("3", object.optString(effectTimesKey))) {
            if (object != null && !TextUtils.isEmpty(id) && (id.equals(object.optString(configIdKey)) || "0".equals(effectCount))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Works like saveEffectJson, then calls notifyNativeDataChanged on every DataUpdateListener
     * registered for the type, even when the update returned an empty string.
     */
    public String saveAndNotify(String type, String contentType, String id, String jsonStr, String effectCount, String lastEffectTime) {
        if (PatchProxy.isSupport(new Object[]{type, contentType, id, jsonStr, effectCount, lastEffectTime}, this,
                changeQuickRedirect, false, 94436, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type, contentType, id, jsonStr, effectCount, lastEffectTime},
                    this, changeQuickRedirect, false, 94436, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, String.class);
        }
        String updatedJson = saveEffectJson(type, contentType, id, jsonStr, effectCount, lastEffectTime);
        if (dataUpdateListeners != null && dataUpdateListeners.get(type) != null) {
            for (DataUpdateListener listener : dataUpdateListeners.get(type)) {
                listener.notifyNativeDataChanged();
            }
        }
        return updatedJson;
    }

    /**
     * Works like createLoadTask for HK/US data: the same status-or-missing test runs against
     * sp_hkus_yunying and the hkus directory. The download, extraction and parsing all run on the
     * calling thread, and the parsed list is returned instead of dispatched.
     */
    public List loadHkusTypeData(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 94425, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 94425, new Class[]{String.class}, List.class);
        }
        if (SPUtils.getInt(spHkusYunyingKey, type, typeDefault_SPTypeAll) == typeDefault_SPTypeAll
                || isCacheMissing(hkusPlatform, type)) {
            clearCache(type, hkusPlatform);
            // Shares lockObject and requestDone with the trade path, so one download serves both
            // node A and node G.
            synchronized (lockObject) {
                if (!requestDone) {
                    fetchRemoteData();
                }
            }
            return loadHkusData(type);
        }
        return loadHkusCache(type);
    }

    /**
     * 从总数据中提取港美股运营位数据，写入缓存并解析。
     */
    private List loadHkusData(String type) {
        if (PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 94430, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type}, this, changeQuickRedirect, false, 94430, new Class[]{String.class}, List.class);
        }
        // Returns null without touching the cache when the last download was rejected.
        if (!effectValid) {
            return null;
        }
        // Carves this type's array out of node G of the total file.
        String allJson = getCachedJson(type, cacheTypeG);
        if (TextUtils.isEmpty(allJson)) {
            return null;
        }
        // Non-image types have their effect records reset to count 0 and written by
        // saveEffectJson, without notifying listeners; image data is written as extracted.
        if (!spKeyHkusBigpicStatus.equals(type)) {
            allJson = saveEffectJson(type, hkusPlatform, "0", allJson, "0", "");
        } else {
            String sep = File.separator;
            String filePath = cacheRootDir + sep + hkusPlatform + sep + type + sep + jsonFileName;
            FileUtils.writeString(getCacheFile(filePath), allJson);
        }
        if (TextUtils.isEmpty(allJson)) {
            return null;
        }
        // Status 0 is written only after a non-empty write, so the next call reads the per-type
        // file through loadHkusCache.
        SPUtils.putInt(spHkusYunyingKey, type, 0);
        return parseHkusJson(type, allJson);
    }

    /**
     * 根据类型分发解析港美股JSON数据。
     */
    private List parseHkusJson(String type, String allJson) {
        if (PatchProxy.isSupport(new Object[]{type, allJson}, this, changeQuickRedirect, false, 94440, new Class[]{String.class, String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{type, allJson}, this, changeQuickRedirect, false, 94440, new Class[]{String.class, String.class}, List.class);
        }
        // Delegates to HKUSJSONObjectUtils; the topic type has no case and yields null, as does
        // any unknown type.
        switch (type) {
            case spKeyBigpicStatus:
            case spKeyHkusBigpicStatus:
                return HKUSJSONObjectUtils.parseBigPicList(allJson);
            case spKeyNoticeStatus:
            case spKeyHkusNoticeStatus:
                return HKUSJSONObjectUtils.parseNoticeList(allJson);
            case spKeyTextStatus:
            case spKeyHkusTextStatus:
                return HKUSJSONObjectUtils.parseTextList(allJson, setTextsKey);
            case spKeyCardStatus:
            case spKeyHkusCardStatus:
                return HKUSJSONObjectUtils.parseCardList(allJson);
            case spKeyCapitalStatus:
                return HKUSJSONObjectUtils.parseTextList(allJson, assetAdsKey);
            default:
                return null;
        }
    }

    /**
     * 从总数据中提取交易运营位数据，写入缓存并分发给监听器。
     *
     * @param type     运营位类型标识
     * @param listener 数据到达监听器
     */
    private void loadLocalData(String type, DataArriveListener listener) {
        if (PatchProxy.isSupport(new Object[]{type, listener}, this, changeQuickRedirect, false, 94429,
                new Class[]{String.class, DataArriveListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, listener}, this, changeQuickRedirect, false, 94429,
                    new Class[]{String.class, DataArriveListener.class}, Void.TYPE);
            return;
        }
        if (!effectValid) {
            // 数据无效，不处理
            return;
        }

        // Carves this type's array out of node A of the total file.
        String allJson = getCachedJson(type, cacheTypeA);
        if (TextUtils.isEmpty(allJson)) {
            return;
        }

        if (!spKeyBigpicStatus.equals(type)) {
            // saveAndNotify writes the reset effect records and calls notifyNativeDataChanged on
            // this type's DataUpdateListeners before the data is dispatched.
            allJson = saveAndNotify(type, tradeCacheType, "0", allJson, "0", "");
        } else {
            String sep = File.separator;
            String filePath = cacheRootDir + sep + tradeCacheType + sep + type + sep + jsonFileName;
            FileUtils.writeString(getCacheFile(filePath), allJson);
        }

        if (TextUtils.isEmpty(allJson)) {
            return;
        }
        // Status 0 sends the next createLoadTask for this type to loadCachedData; it is written
        // only once a non-empty per-type JSON exists.
        SPUtils.putInt(spYunyingKey, type, 0);
        dispatchByType(type, allJson, listener);
    }

    /**
     * 从已下载的总JSON中提取单个运营位类型的数据。
     *
     * @param type      运营位类型标识
     * @param cacheType 总数据中的节点key
     * @return 提取后的单个运营位JSON字符串
     */
    private String getCachedJson(String type, String cacheType) {
        if (PatchProxy.isSupport(new Object[]{type, cacheType}, this, changeQuickRedirect, false,
                94431, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{type, cacheType}, this,
                    changeQuickRedirect, false, 94431, new Class[]{String.class, String.class}, String.class);
        }
        try {
            String sep = File.separator;
            String filePath = yunyingRootDir + sep + jsonFileName;
            // Reads the total file that fetchRemoteData wrote; an empty file or a missing node
            // returns an empty string.
            String jsonString = FileUtils.readString(new File(HXCommonContext.getAppContext().getCacheDir() + sep + filePath));
            if (TextUtils.isEmpty(jsonString)) {
                return "";
            }

            JSONObject rootObj = new JSONObject(jsonString);
            JSONObject allObj = rootObj.optJSONObject(cacheType);
            if (allObj == null) {
                return "";
            }

            JSONObject resultObj = new JSONObject();
            // Builds a one-key object holding just this type's array. For non-card types a missing
            // array is passed to put as null, which removes the key, so the result is {} and later
            // steps find no array; a missing card array returns an empty string at once, and an
            // unknown type yields {}.
            switch (type) {
                case spKeyBigpicStatus:
                case spKeyHkusBigpicStatus:
                    resultObj.put(setImagesKey, allObj.optJSONArray(setImagesKey));
                    break;
                case spKeyNoticeStatus:
                case spKeyHkusNoticeStatus:
                    resultObj.put(setNoticesKey, allObj.optJSONArray(setNoticesKey));
                    break;
                case spKeyTextStatus:
                case spKeyHkusTextStatus:
                    resultObj.put(setTextsKey, allObj.optJSONArray(setTextsKey));
                    break;
                case spKeyCardStatus:
                case spKeyHkusCardStatus:
                    JSONArray cardsArray = allObj.optJSONArray(setCardsKey);
                    if (cardsArray == null) {
                        return "";
                    }
                    resultObj.put(setCardsKey, cardsArray);
                    break;
                case spKeyTopicStatus:
                    resultObj.put(setTopicKey, allObj.optJSONArray(setTopicKey));
                    break;
                case spKeyCapitalStatus:
                    resultObj.put(assetAdsKey, allObj.optJSONArray(assetAdsKey));
                    break;
                default:
                    break;
            }
            return resultObj.toString();
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * 清理缓存数据。
     * type为clear_all时清空整个缓存根目录，否则只清理cacheType下该类型的目录。
     */
    private void clearCache(String type, String cacheType) {
        File cacheDir;
        if (PatchProxy.isSupport(new Object[]{type, cacheType}, this, changeQuickRedirect, false, 94461,
                new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, cacheType}, this, changeQuickRedirect,
                    false, 94461, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // clear_all removes the whole wt_yunying_cache tree for every cache type; otherwise only
        // wt_yunying_cache/cacheType/type is removed. The total file under wt_yunying is never
        // touched here.
        if (clearAllType.equals(type)) {
            cacheDir = getCacheFile(cacheRootDir + File.separator);
        } else {
            String sep = File.separator;
            cacheDir = getCacheFile(cacheRootDir + sep + cacheType + sep + type + sep);
        }
        FileUtils.deleteSilently(cacheDir);
    }

    /**
     * 异步下载Bitmap并保存到磁盘和内存缓存
     *
     * @param imageUrl 图片远程URL
     * @param folder   存储文件夹名
     * @param listener 下载完成回调
     */
    public void loadBitmapAsync(final String imageUrl, String folder, final BitmapDownloadListener listener) {
        if (PatchProxy.isSupport(new Object[]{imageUrl, folder, listener}, this, changeQuickRedirect, false, 94465,
                new Class[]{String.class, String.class, BitmapDownloadListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageUrl, folder, listener}, this, changeQuickRedirect,
                    false, 94465, new Class[]{String.class, String.class, BitmapDownloadListener.class}, Void.TYPE);
            return;
        }
        // The cache type is fixed to "a", so these bitmaps land in wt_yunying_cache/a/folder.
        HexinThreadPool.execute(createBitmapTask(imageUrl, folder, tradeCacheType, listener));
    }

    /**
     * 上报广告埋点
     *
     * @param type    埋点类型
     * @param buryId  埋点ID
     * @param frameId 跳转frameId
     * @param flag    分组标识
     */
    public void trackAdClick(int type, String buryId, int frameId, String flag) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(type), buryId, Integer.valueOf(frameId), flag}, this, changeQuickRedirect, false, 94472, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(type), buryId, Integer.valueOf(frameId), flag}, this, changeQuickRedirect, false, 94472, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // 埋点ID为空时不上报
        if (TextUtils.isEmpty(buryId)) {
            return;
        }

        // Event ids are tradead + flag + .adt + buryId. With flag 5 and buryId 12, typePageJump
        // sends tradead5.adt12, typeDefault sends tradead5.adt12.close, and typeConfirm sends
        // tradead5.adt12 as a jump event. The two dialog types use the jiaoyi_login_agu_dialog
        // prefix and pass false where the others pass true; any other type sends nothing.
        switch (type) {
            case typePageJump:
                String trade_groupid = "tradead" + flag + ".adt" + buryId;
                TradeCBASUtil.sendBehaviorCbas(trade_groupid, true);
                break;
            case typeDefault:
                String close_groupid = "tradead" + flag + ".adt" + buryId + ".close";
                TradeCBASUtil.sendBehaviorCbas(close_groupid, true);
                break;
            case typeConfirm:
                String confirm_groupid = "tradead" + flag + ".adt" + buryId;

                // Frame 2804 is reported with a CbasJumpPageModel carrying the frame id as text
                // and adt_ plus the bury id; any other frame goes through sendJumpCbas with the
                // numeric id.
                if (frameId == 2804) {
                    TradeCBASUtil.sendJumpModelCbas(confirm_groupid, new CbasJumpPageModel(frameId + "", null, "adt_" + buryId), true);
                } else {
                    TradeCBASUtil.sendJumpCbas(confirm_groupid, frameId, true);
                }
                break;
            case typeDialogOk:
                String dialog_ok = "jiaoyi_login_agu_dialog.adt" + buryId + ".ok";

                if (frameId == 2804) {
                    TradeCBASUtil.sendJumpModelCbas(dialog_ok, new CbasJumpPageModel(frameId + "", null, "adt_" + buryId), false);
                } else {
                    TradeCBASUtil.sendJumpCbas(dialog_ok, frameId, false);
                }
                break;
            case typeDialogClose:
                TradeCBASUtil.sendBehaviorCbas("jiaoyi_login_agu_dialog.adt" + buryId + ".close", false);
                break;
        }
    }

    /**
     * 检查指定ID是否已被标记展示过
     *
     * @param id 运营位配置ID
     * @return true表示已标记（记录集合为null时也返回true）
     */
    public boolean isIdAllowed(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 94471, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 94471, new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        }
        // Returns true when markIdShown has recorded the id or when shownIds is null, and false
        // for an id not yet marked; onAccountChanged empties the map for a new user.
        return shownIds == null || shownIds.containsKey(id);
    }

    /**
     * 标记某个运营位ID已展示
     *
     * @param id 运营位配置ID
     */
    public void markIdShown(String id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, changeQuickRedirect, false, 94470, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, changeQuickRedirect, false, 94470, new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Only the key matters: the stored value is always "1", and marking an id twice changes
        // nothing.
        if (shownIds != null && !shownIds.containsKey(id)) {
            shownIds.put(id, "1");
        }
    }

    // ========== 不同类型数据按照对应规则进行解析 ==========

    /**
     * 解析单个图片广告信息
     */
    private BigPicInfo parseBigPicInfo(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94442, new Class[]{JSONObject.class}, BigPicInfo.class)) {
            return (BigPicInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94442, new Class[]{JSONObject.class}, BigPicInfo.class);
        }
        // Always returns an object; a null element yields an empty BigPicInfo with no fields set.
        BigPicInfo result = new BigPicInfo();
        if (jsonObject != null) {
            result.setId(jsonObject.optString(idKey));
            result.setBuryId(jsonObject.optString(configIdKey));
            // URLs go through stripLineBreaks, so line breaks in configured image and jump links
            // are removed before the model holds them.
            result.setImgUrl(stripLineBreaks(jsonObject.optString(imgUrlKey)));
            result.setEffectTime(jsonObject.optString(setTimeTypeKey));
            result.setJumpUrl(stripLineBreaks(jsonObject.optString(jumpUrlKey)));
            JSONObject timegapObj = jsonObject.optJSONObject(effectTimegapKey);
            if (timegapObj != null) {
                // Time gaps are attached only when at least one slot was parsed, so an
                // effectTimegap object without usable slots leaves the model's gaps unset.
                List<EffectTimeGap> gapList = parseEffectGapList(timegapObj);
                if (gapList.size() > 0) {
                    result.setEffectTimeGaps(gapList);
                }
            }
        }
        return result;
    }

    private void parseEffectTimeGaps(List<EffectTimeGap> effectTimeGaps, JSONArray jsonArray, String deadDate, boolean isWeek) {
        JSONArray hoursArray;
        String day;
        if (PatchProxy.isSupport(new Object[]{effectTimeGaps, jsonArray, deadDate, Byte.valueOf(isWeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94457, new Class[]{List.class, JSONArray.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{effectTimeGaps, jsonArray, deadDate, Byte.valueOf(isWeek ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 94457, new Class[]{List.class, JSONArray.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Each day entry adds one EffectTimeGap per hour slot: type 1 with weekDay for weekly
        // entries, type 2 with specialDay for dated ones, all sharing deadDate. Example: one week
        // entry with two weekHours slots adds two type-1 gaps with the same weekDay.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject dayObj = jsonArray.optJSONObject(i);
            if (dayObj != null) {
                if (isWeek) {
                    hoursArray = dayObj.optJSONArray(weekHoursKey);
                    day = dayObj.optString(weekDayKey);
                } else {
                    hoursArray = dayObj.optJSONArray(dateHoursKey);
                    day = dayObj.optString(theDateKey);
                }
                if (hoursArray != null && hoursArray.length() > 0) {
                    for (int i2 = 0; i2 < hoursArray.length(); i2++) {
                        EffectTimeGap effectTimeGap = new EffectTimeGap();
                        if (isWeek) {
                            effectTimeGap.setType(1);
                            effectTimeGap.setWeekDay(day);
                        } else {
                            effectTimeGap.setType(2);
                            effectTimeGap.setSpecialDay(day);
                        }
                        JSONObject hourObj = hoursArray.optJSONObject(i2);
                        // A non-object slot is skipped; the gap created for it is never added to
                        // the list.
                        if (hourObj != null) {
                            effectTimeGap.setStartTime(hourObj.optString(startPointKey));
                            effectTimeGap.setEndTime(hourObj.optString(endPointKey));
                            effectTimeGap.setDeadDate(deadDate);
                            effectTimeGaps.add(effectTimeGap);
                        }
                    }
                }
            }
        }
    }

    /**
     * 解析一个卡片广告信息
     */
    private CardInfo parseCardInfo(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94450, new Class[]{JSONObject.class}, CardInfo.class)) {
            return (CardInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94450, new Class[]{JSONObject.class}, CardInfo.class);
        }
        CardInfo result = new CardInfo();
        if (jsonObject != null) {
            result.setId(jsonObject.optString(idKey));
            result.setBuryId(jsonObject.optString(configIdKey));
            result.setCardImgUrl(stripLineBreaks(jsonObject.optString(cardImgUrlKey)));
            result.setPopupImgUrl(stripLineBreaks(jsonObject.optString(popupImgUrlKey)));
            result.setEffectCount(jsonObject.optString(effectTimesKey));
            result.setEffectTime(jsonObject.optString(setTimeTypeKey));
            result.setJumpUrl(stripLineBreaks(jsonObject.optString(jumpUrlKey)));
            result.setRecordEffectCount(jsonObject.optString(recordEffectCountKey));
            result.setLastEffectTime(jsonObject.optString(lastEffectTimeKey));
            result.setTabOpType(jsonObject.optString(tabOpTypeKey));
            JSONObject gapObj = jsonObject.optJSONObject(effectTimegapKey);
            if (gapObj != null) {
                List<EffectTimeGap> gapList = parseEffectGapList(gapObj);
                if (gapList != null && gapList.size() > 0) {
                    result.setEffectTimeGaps(gapList);
                }
            }
            // Brokers are attached only when the array is non-empty.
            JSONArray brokersArray = jsonObject.optJSONArray(effectBrokersKey);
            if (brokersArray != null) {
                String[] brokers = parseStringArray(brokersArray);
                if (brokers != null && brokers.length > 0) {
                    result.setEffectBrokers(brokers);
                }
            }
        }
        return result;
    }

    private List<EffectTimeGap> parseEffectGapList(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94456, new Class[]{JSONObject.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94456, new Class[]{JSONObject.class}, List.class);
        }
        // Weekly slots are added before specific-day slots; missing or empty arrays are skipped,
        // so the list may be empty but is never null.
        ArrayList<EffectTimeGap> gapList = new ArrayList<>();
        JSONArray weeksArray = jsonObject.optJSONArray(weeksKey);
        JSONArray specificDaysArray = jsonObject.optJSONArray(specificDaysKey);
        String deadDate = jsonObject.optString(deadDateKey);
        if (weeksArray != null && weeksArray.length() > 0) {
            parseEffectTimeGaps(gapList, weeksArray, deadDate, true);
        }
        if (specificDaysArray != null && specificDaysArray.length() > 0) {
            parseEffectTimeGaps(gapList, specificDaysArray, deadDate, false);
        }
        return gapList;
    }

    private String[] parseStringArray(JSONArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, this, changeQuickRedirect, false, 94458, new Class[]{JSONArray.class}, String[].class)) {
            return (String[]) PatchProxy.accessDispatch(new Object[]{jsonArray}, this, changeQuickRedirect, false, 94458, new Class[]{JSONArray.class}, String[].class);
        }
        // The result has the same length as the array, and each element is read with optString.
        String[] result = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            result[i] = jsonArray.optString(i);
        }
        return result;
    }

    /**
     * 解析一个通知信息
     */
    private NoticeInfo parseNoticeInfo(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94444, new Class[]{JSONObject.class}, NoticeInfo.class)) {
            return (NoticeInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94444, new Class[]{JSONObject.class}, NoticeInfo.class);
        }
        NoticeInfo result = new NoticeInfo();
        if (jsonObject != null) {
            result.setId(jsonObject.optString(idKey));
            result.setBuryId(jsonObject.optString(configIdKey));
            // The notice icon comes from iconUrl but is stored as the model's image URL.
            result.setImgUrl(stripLineBreaks(jsonObject.optString(iconUrlKey)));
            result.setNoticeType(jsonObject.optString(noticeTypeKey));
            result.setTitle(jsonObject.optString(titleKey));
            result.setIsClose(jsonObject.optString(ifCloseKey));
            result.setEffectCount(jsonObject.optString(effectTimesKey));
            result.setFloatContent(jsonObject.optString(floatContentKey));
            result.setEffectTime(jsonObject.optString(setTimeTypeKey));
            result.setJumpUrl(stripLineBreaks(jsonObject.optString(jumpUrlKey)));
            result.setRecordEffectCount(jsonObject.optString(recordEffectCountKey));
            result.setLastEffectTime(jsonObject.optString(lastEffectTimeKey));
            JSONObject gapObj = jsonObject.optJSONObject(effectTimegapKey);
            if (gapObj != null) {
                List<EffectTimeGap> gapList = parseEffectGapList(gapObj);
                if (gapList != null && gapList.size() > 0) {
                    result.setEffectTimeGaps(gapList);
                }
            }
            JSONArray brokersArray = jsonObject.optJSONArray(effectBrokersKey);
            if (brokersArray != null) {
                String[] brokers = parseStringArray(brokersArray);
                if (brokers != null && brokers.length > 0) {
                    result.setEffectBrokers(brokers);
                }
            }
        }
        return result;
    }

    /**
     * 解析一个文字信息（setTexts/assetAds共用）
     */
    private TextInfo parseTextInfo(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94446, new Class[]{JSONObject.class}, TextInfo.class)) {
            return (TextInfo) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94446, new Class[]{JSONObject.class}, TextInfo.class);
        }
        TextInfo result = new TextInfo();
        if (jsonObject != null) {
            result.setId(jsonObject.optString(idKey));
            result.setBuryId(jsonObject.optString(configIdKey));
            result.setTextType(jsonObject.optString(textOpTypeKey));
            result.setImgUrl(stripLineBreaks(jsonObject.optString(imgUrlKey)));
            result.setMainTitle(jsonObject.optString(mainTitleKey));
            // viceTitle is stored as the model's subtitle.
            result.setSubTitle(jsonObject.optString(viceTitleKey));
            result.setIsClose(jsonObject.optString(ifCloseKey));
            result.setEffectCount(jsonObject.optString(effectTimesKey));
            result.setEffectTime(jsonObject.optString(setTimeTypeKey));
            result.setJumpUrl(stripLineBreaks(jsonObject.optString(jumpUrlKey)));
            result.setRecordEffectCount(jsonObject.optString(recordEffectCountKey));
            result.setLastEffectTime(jsonObject.optString(lastEffectTimeKey));
            JSONObject gapObj = jsonObject.optJSONObject(effectTimegapKey);
            if (gapObj != null) {
                List<EffectTimeGap> gapList = parseEffectGapList(gapObj);
                if (gapList != null && gapList.size() > 0) {
                    result.setEffectTimeGaps(gapList);
                }
            }
            JSONArray brokersArray = jsonObject.optJSONArray(effectBrokersKey);
            if (brokersArray != null) {
                String[] brokers = parseStringArray(brokersArray);
                if (brokers != null && brokers.length > 0) {
                    result.setEffectBrokers(brokers);
                }
            }
        }
        return result;
    }

    /**
     * 解析一个专题信息
     */
    private TopicItem parseTopicItem(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94448, new Class[]{JSONObject.class}, TopicItem.class)) {
            return (TopicItem) PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 94448, new Class[]{JSONObject.class}, TopicItem.class);
        }
        TopicItem result = new TopicItem();
        if (jsonObject != null) {
            // Unlike the other parsers, the topic's bury id comes from id rather than configId,
            // ifClose is read as an int (0 when absent or not numeric), and the jump URL does not
            // go through stripLineBreaks.
            result.buryId = jsonObject.optString(idKey);
            result.mainTitle = jsonObject.optString(mainTitleKey);
            result.viceTitle = jsonObject.optString(viceTitleKey);
            result.jumpUrl = jsonObject.optString(jumpUrlKey);
            result.guideText = jsonObject.optString(guideTextKey);
            result.close = jsonObject.optInt(ifCloseKey);
            result.effectTimeType = jsonObject.optString(setTimeTypeKey);
            JSONObject gapObj = jsonObject.optJSONObject(effectTimegapKey);
            if (gapObj != null) {
                List<EffectTimeGap> gapList = parseEffectGapList(gapObj);
                if (gapList.size() > 0) {
                    result.effectTimeGaps = gapList;
                }
            }
            JSONArray brokersArray = jsonObject.optJSONArray(effectBrokersKey);
            if (brokersArray != null) {
                String[] brokers = parseStringArray(brokersArray);
                if (brokers != null && brokers.length > 0) {
                    result.effectBrokers = brokers;
                }
            }
        }
        return result;
    }

}
