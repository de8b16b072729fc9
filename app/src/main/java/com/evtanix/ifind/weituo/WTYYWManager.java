/*
 * Decides which operational ad entries (CommonYYWEntity) to show in the trading area, caches their
 * images, and reports click, close and show events. filterNeedShow drops entries by display
 * frequency, using a per-filename JSON list of last-shown days that getEffectInfos reads or builds
 * and markShown updates after display; filterByStock narrows entries to the account's or a given
 * stock code. Images are kept on disk under the app cache directory and in the shared
 * BitmapCacheManager memory cache. Keys added to that memory cache are tracked in cachedBitmapKeys
 * under the memory cache's lock, so checkUserAndClearCache can evict them and wipe the day records
 * when the logged-in user changes.
 */
package com.evtanix.ifind.weituo;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.evtanix.ifind.bitmap.BitmapCacheManager;
import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.net.download.BitmapDownLoad;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.cbas.CbasJumpPageModel;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.BitmapUtils;
import com.evtanix.ifind.tool.util.DateUtil;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StatLogFilter;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.AbsWTDataItem;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.model.EffectInfo;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Weituo operations and advertisement manager
 * 委托运营及广告管理器
 */
public class WTYYWManager {

    private static final String TAG = "WTYYWManager";

    /**
     * Consulted at the start of most methods through PatchProxy; when PatchProxy reports a call as
     * supported, its result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** 关闭icon **/
    public static final int TYPE_CLOSE = 0;
    /** 点击icon跳转 **/
    public static final int TYPE_CLICK_JUMP = 1;
    /** 点击生效区域 **/
    public static final int TYPE_CLICK = 2;
    /** 登录态确定 **/
    public static final int TYPE_LOGIN_OK = 3;
    /** 登录态关闭 **/
    public static final int TYPE_LOGIN_CLOSE = 4;
    /** 展现 **/
    public static final int TYPE_SHOW = 5;


    /** 股票名称 **/
    private static final int FIELD_STOCK_NAME = 2102;
    /** 股票代码 **/
    public static final int FIELD_STOCK_CODE = 2103;

    /** 账户数据缓存中股票列表数据项的key值 **/
    public static final int DATA_ITEM_KEY = 1;


    /** 只显示一次的标志 **/
    public static final int SHOW_ONCE = 3;
    /**
     * Root folder under the app cache directory for both downloaded images
     * (root/cacheType/cacheDir/key) and the last-shown day files (root/EFFECT_CACHE_DIR/filename).
     */
    private static final String CACHE_DIR = "wt_yunying_cache";
    /** 生效时间缓存文件夹 **/
    private static final String EFFECT_CACHE_DIR = "wt_yunying_effect_time_cache";
    /** 图片默认缓存分目录 **/
    public static final String CACHE_TYPE_DEFAULT = "a";
    /**
     * Formats today as yyyyMMdd, which markShown parses into an eight-digit long; a stored value
     * of zero therefore means the ad was never shown.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");
    /**
     * Listeners told by notifyAccountSwitched; being a set, adding the same listener twice keeps
     * one entry, and notification order is not defined.
     */
    private Set<WeituoAccountSwitchListener> accountSwitchListeners = new HashSet<>();
    /**
     * Keys this manager has put into the shared memory cache, so that only these are evicted on
     * user change; read and modified while holding the memory cache's lock.
     */
    private Set<String> cachedBitmapKeys = new HashSet<>();


    /**
     * Invoked by the download task on the thread that runs it, with the image key and whether a
     * bitmap was obtained.
     */
    public interface BitmapDownloadListener {
        void onBitmapDownloadComplete(String key, boolean success);
    }
    /**
     * Receives the account passed to notifyAccountSwitched.
     */
    public interface WeituoAccountSwitchListener{
        void onAccountSwitched(BaseAccount account);
    }

    private WTYYWManager(){}

    /**
     * The holder class is only initialised on first call, so the single instance is created
     * lazily, and the JVM's class initialisation makes that creation happen once.
     */
    public static WTYYWManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final WTYYWManager INSTANCE = new WTYYWManager();

        private SingletonHolder() {}
    }

    public boolean isIgnoredUrl(String url){
        return false;
    }

    /**
     * Clear all effect caches
     */
    private void clearAllEffectCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86935, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Removes the whole effect folder, covering every filename, unlike clearEffectCache which
        // deletes a single file.
        FileUtils.deleteRecursively(new File(HXCommonContext.getAppContext().getCacheDir(),
                CACHE_DIR + File.separator + EFFECT_CACHE_DIR));
    }

    /**
     * Sort by weight, position first
     */
    private void sortByRank(List<CommonYYWEntity> localEntities) {
        if (PatchProxy.proxy(new Object[]{localEntities}, this, changeQuickRedirect, false, 86945, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Orders by type, highest first; since Collections.sort is stable, entries of equal type
        // keep the order a previous sort gave them.
        Collections.sort(localEntities, new Comparator<CommonYYWEntity>() {

            @Override
            public int compare(CommonYYWEntity lhs, CommonYYWEntity rhs) {
                return rhs.type - lhs.type;
            }
        });
    }
    
    /**
     * Sorted according to Id (from large to small)
     */
    private void sortByAdId(List<CommonYYWEntity> localEntities) {
        if (PatchProxy.proxy(new Object[]{localEntities}, this, changeQuickRedirect, false, 86944, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        Collections.sort(localEntities, new Comparator<CommonYYWEntity>() {

            @Override
            public int compare(CommonYYWEntity lhs, CommonYYWEntity rhs) {
                // The anonymous comparator has its own PatchProxy check, separate from the
                // enclosing method's.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 86956, new Class[]{CommonYYWEntity.class, CommonYYWEntity.class}, Integer.TYPE);
                if (result.isSupported) {
                    return (Integer) result.result;
                }
                // Highest adId first, so adId must parse as an int or NumberFormatException
                // propagates out of the sort.
                return Integer.parseInt(rhs.adId) - Integer.parseInt(lhs.adId);
            }
        });
    }

    /**
     * 将账户股票列表中的股票代码加入集合
     *
     * @param stockCodes 股票代码集合
     */
    private void addAccountStockCodes(List<String> stockCodes) {
        if (PatchProxy.proxy(new Object[]{stockCodes}, this, changeQuickRedirect, false, 86950, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list means the account table could not be reached; stockCodes is then left
        // unchanged.
        List<EQBasicStockInfo> stocks = getAccountStocks();
        if (stocks != null) {
            for (EQBasicStockInfo info : stocks) {
                stockCodes.add(info.mStockCode);
            }
        }
    }

    /**
     * 获取账户数据缓存中的股票列表表格
     *
     * @return 表格数据，任一环节为空时返回null
     */
    private StuffTableStruct getAccountStockTable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86951, new Class[0], StuffTableStruct.class);
        if (result.isSupported) {
            return (StuffTableStruct) result.result;
        }
        // Each link of account, data cache manager, history items and the item under DATA_ITEM_KEY
        // may be absent; any missing link yields null instead of throwing.
        BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
        if (account == null) {
            return null;
        }
        AbsWTDataCacheManager manager = account.getDataCacheManager();
        if (manager == null) {
            return null;
        }
        Map<Integer, AbsWTDataItem> items = manager.getHistoryItems(true);
        if (items == null) {
            return null;
        }
        AbsWTDataItem item = items.get(DATA_ITEM_KEY);
        if (item == null) {
            return null;
        }
        return item.getData();
    }

    /**
     * 将账户股票列表表格转换为股票信息集合
     *
     * @return 股票信息集合，没有表格数据时返回null
     */
    private List<EQBasicStockInfo> getAccountStocks() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86952, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        StuffTableStruct table = getAccountStockTable();
        if (table == null) {
            return null;
        }
        // The table is column-oriented: getData returns one column per field id, and row i takes
        // element i of the name and code columns.
        Vector<EQBasicStockInfo> stocks = new Vector<>();
        int row = table.getRow();
        List<SparseArray<String>> rows = new ArrayList<>();
        for (int i = 0; i < row; i++) {
            SparseArray<String> rowData = new SparseArray<>();
            int[] fieldIds = {FIELD_STOCK_NAME, FIELD_STOCK_CODE};
            for (int fieldId : fieldIds) {
                String[] data = table.getData(fieldId);
                // A missing or too short column leaves that field out of the row, so rowData.get
                // later returns null for it, while a null cell becomes an empty string.
                if (data != null && data.length > i) {
                    String value = data[i];
                    if (value == null) {
                        value = "";
                    }
                    rowData.put(fieldId, value);
                }
            }
            rows.add(rowData);
        }
        for (SparseArray<String> rowData : rows) {
            if (rowData == null) {
                continue;
            }
            // EQBasicStockInfo takes the code first and the name second; with three table rows
            // this yields three entries in table order.
            stocks.add(new EQBasicStockInfo(rowData.get(FIELD_STOCK_CODE), rowData.get(FIELD_STOCK_NAME)));
        }
        return stocks;
    }

    /**
     * 按股票过滤实体：买入且传入股票代码时只按该代码匹配，否则按账户股票列表匹配
     *
     * @param entities 原始实体
     * @param stockCode 股票代码
     * @param isBuy 是否买入
     * @return 过滤后的集合
     */
    public List<CommonYYWEntity> filterByStock(List<CommonYYWEntity> entities, String stockCode, boolean isBuy) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{entities, stockCode, Byte.valueOf(isBuy ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 86949, new Class[]{List.class, String.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A null input gives null, not an empty list; callers must handle both.
        if (entities == null) {
            return null;
        }
        // Works on a copy, so the caller's list is never modified.
        List<CommonYYWEntity> temp = new ArrayList<>();
        temp.addAll(entities);
        List<String> stockCodes = new ArrayList<>();
        // Only a buy with a non-empty stockCode matches that single code; a buy without one and
        // every non-buy use the account's stock list, which may leave stockCodes empty.
        if (isBuy) {
            if (!TextUtils.isEmpty(stockCode)) {
                stockCodes.add(stockCode);
            } else {
                addAccountStockCodes(stockCodes);
            }
        } else {
            addAccountStockCodes(stockCodes);
        }
        Iterator<CommonYYWEntity> iterator = temp.iterator();
        while (iterator.hasNext()) {
            // Matching rules live in CommonYYWEntity.matchesStockCodes; every entry it rejects is
            // dropped from the copy.
            if (!iterator.next().matchesStockCodes(stockCodes)) {
                iterator.remove();
            }
        }
        return temp;
    }

    /**
     * Report events
     *
     * @param context     上下文
     * @param entity 操作映射实体
     * @param cbasType Cbas type
     */
    public void reportAdClick(Context context, CommonYYWEntity entity, String cbasType) {
        if (PatchProxy.proxy(new Object[]{context, entity, cbasType}, this, changeQuickRedirect, false, 86929, new Class[]{Context.class, CommonYYWEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // entity must be non-null, since its jumpUrl is read without a check.
        if (!TextUtils.isEmpty(entity.jumpUrl)) {
            // Reads the jump URL parameter whose name is the decimal text of 2804 and uses its
            // value as the frame id for the jump report.
            String type = CommonUtils.getUrlParam(entity.jumpUrl, String.valueOf(2804));
            // A missing or non-numeric parameter reports nothing at all, and the plain behaviour
            // report below is not sent either.
            if (StringUtils.isNumeric(type)) {
                reportCbas(TYPE_CLICK_JUMP, entity.adId, Integer.parseInt(type), cbasType);
                return;
            }
            return;
        }
        // Entries without a jump URL send a behaviour event; for cbasType "x" and adId "12" the id
        // is "tradeadx.adt12".
        TradeCBASUtil.sendBehaviorCbas("tradead" + cbasType + ".adt" + entity.adId, true);
    }
    
    /**
     * Check if the image has cached
     *
     * @param context     上下文
     * @param url         图片的远程路径
     * @param cacheDir    缓存分目录
     * @param cacheType   缓存分类，默认值：a
     * @return true=已缓存，false=没有缓存
     */
    public boolean isBitmapCached(Context context, String url, String cacheDir, String cacheType){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, cacheDir, cacheType}, this, changeQuickRedirect, false, 86936, new Class[]{Context.class, String.class, String.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        String key = BitmapUtils.getImageFileName(url);
        // cacheType is the outer folder and cacheDir the inner one, e.g. type "a", dir "banner"
        // gives /wt_yunying_cache/a/banner/<key>.
        String bitmapPath = File.separator + CACHE_DIR + File.separator + cacheType + File.separator + cacheDir + File.separator + key;

        // Checks the disk file only; a bitmap held just in memory still counts as not cached.
        return new File(context.getCacheDir(), bitmapPath).exists();
    }

    /**
     * Load cached images
     *
     * @param context     上下文
     * @param url         图片的远程路径
     * @param cacheDir    缓存分目录
     * @param cacheType   缓存分类，默认值：a
     * @return 返回加载的bitmap
     */
    public Bitmap loadCachedBitmap(final Context context, final String url, String cacheDir, String cacheType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, url, cacheDir, cacheType}, this, changeQuickRedirect, false, 86931, new Class[]{Context.class, String.class, String.class, String.class}, Bitmap.class);
        if (result.isSupported) {
            return (Bitmap) result.result;
        } else if (context == null || TextUtils.isEmpty(url)) {
            return null;
        } else {
            // The file name derived from the url serves both as the memory cache key and as the
            // file name on disk.
            String key = BitmapUtils.getImageFileName(url);
            // 先查内存
            Bitmap memBitmap = BitmapCacheManager.getInstance().getMemoryBitmap(key);
            if (memBitmap != null) {
                return memBitmap;
            }
            // 从本地加载
            String bitmapPath = File.separator + CACHE_DIR + File.separator + cacheType + File.separator
                    + cacheDir + File.separator + key;
            Bitmap bitmap = BitmapUtils.loadBitmapFromCache(context, bitmapPath);
            if (bitmap != null) {
                // Holding the memory cache's lock while recording the key keeps cachedBitmapKeys
                // consistent with the eviction loop in checkUserAndClearCache, which takes the
                // same lock.
                synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                    // 保存到内存
                    BitmapCacheManager.getInstance().putBitmap(key, bitmap);
                    cachedBitmapKeys.add(key);
                }
                return bitmap;
            }
            // Null covers a null context, an empty url, and an image absent from both memory and
            // disk.
            return null;
        }
    }

    /**
     * Download the picture and use the default classification
     *
     * @param url         图片的远程路径
     * @param cacheDir    缓存分目录
     * @param listener    下载监听者
     */
    public void downloadBitmap(String url, String cacheDir, BitmapDownloadListener listener) {
        if (PatchProxy.proxy(new Object[]{url, cacheDir, listener}, this, changeQuickRedirect, false, 86932, new Class[]{String.class, String.class, BitmapDownloadListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Always stores under the default type "a", so isBitmapCached and loadCachedBitmap must be
        // asked with cacheType "a" to find these images.
        HexinThreadPool.execute(createBitmapDownloadTask(url, cacheDir, CACHE_TYPE_DEFAULT, listener));
    }

    /**
     * Create the picture download task
     *
     * @param url         图片的远程路径
     * @param cacheDir    缓存分目录
     * @param cacheType   缓存分类，默认值：a
     * @param listener    下载监听者
     */
    private Runnable createBitmapDownloadTask(final String url, String cacheDir, String cacheType,
                                              final BitmapDownloadListener listener) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, cacheDir, cacheType, listener}, this, changeQuickRedirect, false, 86933, new Class[]{String.class, String.class, String.class, BitmapDownloadListener.class}, Runnable.class);
        if (result.isSupported) {
            return (Runnable) result.result;
        }
        // The key and folder are computed when the task is created, not when it runs.
        final String key = BitmapUtils.getImageFileName(url);
        final String filePath = File.separator+ CACHE_DIR + File.separator + cacheType + File.separator
                + cacheDir;
        return new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86953, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Bitmap bitmap = BitmapDownLoad.downloadBitmapToPath(url, filePath);

                // A failed download leaves both the memory cache and cachedBitmapKeys untouched.
                if (bitmap != null) {
                    synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                        // 保存到内存
                        BitmapCacheManager.getInstance().putBitmap(key, bitmap);
                        cachedBitmapKeys.add(key);
                    }
                }
                // The listener is called on every run, success or not, so it must not be null.
                listener.onBitmapDownloadComplete(key, bitmap != null);
            }
        };
    }

    /**
     * 账户切换
     */
    public void notifyAccountSwitched(BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 86948, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each non-null listener receives the same account object.
        if (accountSwitchListeners != null) {
            for (WeituoAccountSwitchListener listener : accountSwitchListeners) {
                if (listener != null) {
                    listener.onAccountSwitched(account);
                }
            }
        }
    }

    /**
     * 添加账户切换监听器
     */
    public void addAccountSwitchListener(WeituoAccountSwitchListener accountSwitchListener) {
        if (PatchProxy.proxy(new Object[]{accountSwitchListener}, this, changeQuickRedirect, false, 86946, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // The contains check means a listener already present is not added again.
        if (accountSwitchListeners != null && !accountSwitchListeners.contains(accountSwitchListener)) {
            accountSwitchListeners.add(accountSwitchListener);
        }
    }

    /**
     * 移除账户切换监听器
     */
    public void removeAccountSwitchListener(WeituoAccountSwitchListener accountSwitchListener) {
        if (PatchProxy.proxy(new Object[]{accountSwitchListener}, this, changeQuickRedirect, false, 86947, new Class[]{WeituoAccountSwitchListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (accountSwitchListeners != null && accountSwitchListeners.contains(accountSwitchListener)) {
            accountSwitchListeners.remove(accountSwitchListener);
        }
    }

    /**
     * Calculate the effect time (add cache)
     *
     * @param totalEntities 所有的实体
     * @param filename 保存在本地的文件名
     *
     * @return 生效时间
     **/
    private List<EffectInfo> getEffectInfos(List<CommonYYWEntity> totalEntities,String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{totalEntities, filename}, this, changeQuickRedirect, false, 86941, new Class[]{List.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // A missing, empty or unreadable cache file all give null here and trigger a full rebuild.
        List<EffectInfo> effectTimes = readEffectCache(filename);
        boolean isShouldWrite = false;
        if (effectTimes == null) {
            //没有缓存，则从头构建
            clearEffectCache(filename);
            effectTimes = new ArrayList<>();
            // Fresh records carry only the adId, so lastShowTime holds the EffectInfo default,
            // which filterNeedShow treats as never shown.
            fillEffectInfos(totalEntities,effectTimes);
            //标志重写缓存
            isShouldWrite = true;
        } else if (effectTimes.size() != totalEntities.size()){
            //场景不太可能，仅记录日志
            Log.warn(TAG, "method getEffectTime: local cache size is not equal total size !!!");
        }
        //更新最新到缓存
        if (isShouldWrite) {
            // The write runs on the thread pool, so a read immediately after may still see the old
            // file.
            writeEffectCache(filename,effectTimes);
        }
        return effectTimes;
    }

    /**
     * 填充一份空的生效时间集合
     * @param totalEntities 所有的实体
     * @param effectTimes 待填充的生效时间集合
     */
    private void fillEffectInfos(List<CommonYYWEntity> totalEntities, List<EffectInfo> effectTimes) {
        if (PatchProxy.proxy(new Object[]{totalEntities, effectTimes}, this, changeQuickRedirect, false, 86942, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // One record per entity, in the entities' order, duplicates included.
        for (CommonYYWEntity entity : totalEntities){
            EffectInfo effectTime = new EffectInfo();
            effectTime.setAdId(entity.adId);
            effectTimes.add(effectTime);
        }
    }

    /**
     * 生效时间写缓存
     *
     * @param filename 文件名
     * @param effectInfos 缓存数据
     */
    private void writeEffectCache(final String filename, final List<EffectInfo> effectInfos) {
        if (PatchProxy.proxy(new Object[]{filename, effectInfos}, this, changeQuickRedirect, false, 86938, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        HexinThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86955, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // An empty or null list writes nothing, leaving any previous file in place.
                if (effectInfos != null && effectInfos.size() != 0) {
                    File cacheDir = new File(HXCommonContext.getAppContext().getCacheDir(),
                            CACHE_DIR + File.separator + EFFECT_CACHE_DIR);
                    if (!cacheDir.exists()){
                        cacheDir.mkdirs();
                    }
                    // The whole list is serialized as a JSON array and written over the file.
                    FileUtils.writeString(
                            new File(cacheDir, filename),
                            new Gson().toJson(effectInfos, new TypeToken<List<EffectInfo>>() {}.getType()));
                }
            }
        });
    }

    /**
     * 清除生效时间缓存
     */
    public void clearEffectCache(String filename) {
        if (PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 86939, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Deletes only the named file; other filenames in the effect folder stay.
        FileUtils.deleteRecursively(new File(HXCommonContext.getAppContext().getCacheDir(),
                CACHE_DIR + File.separator + EFFECT_CACHE_DIR + File.separator + filename));
    }

    /**
     * 读取生效时间
     *
     * @param filename 文件名
     * @return 缓存数据
     */
    private List<EffectInfo> readEffectCache(String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{filename}, this, changeQuickRedirect, false, 86937, new Class[]{String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        try {
            File cacheDir = new File(HXCommonContext.getAppContext().getCacheDir(),
                    CACHE_DIR + File.separator + EFFECT_CACHE_DIR);
            // Creating the folder here means a later write can always find it, even when the read
            // returns null.
            if (!cacheDir.exists()){
                cacheDir.mkdirs();
            }
            String response = FileUtils.readString(new File(cacheDir, filename));
            if (TextUtils.isEmpty(response)) {
                return null;
            }
            Gson gson = new Gson();
            // The content is trimmed and parsed leniently, so stray whitespace or loosely formed
            // JSON can still be read.
            JsonReader reader = new JsonReader(new StringReader(response.trim()));
            reader.setLenient(true);
            return gson.fromJson(reader, new TypeToken<List<EffectInfo>>() {}.getType());
        } catch (Exception e) {
            Log.printStackTrace(e);
            return null;
        }
    }


    /**
     * 记录实体的最后显示日期并写回缓存
     *
     * @param entity 已显示的实体
     * @param filename 文件名
     */
    public void markShown(CommonYYWEntity entity,String filename) {
        if (PatchProxy.proxy(new Object[]{entity, filename}, this, changeQuickRedirect, false, 86940, new Class[]{CommonYYWEntity.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an existing cache file nothing is recorded; getEffectInfos must have built it
        // first.
        List<EffectInfo> effectTimes = readEffectCache(filename);
        if (effectTimes == null) {
            return;
        }
        boolean isEnableUpdate = false;
        for (EffectInfo effectTime : effectTimes) {
            // Only the first record with the entity's adId is updated; a stored record with a null
            // adId throws here.
            if (effectTime.getAdId().equals(entity.adId)){
                // Today is stored as the yyyyMMdd digits parsed into a long.
                long nowTimes = Long.parseLong(DATE_FORMAT.format(new Date()));
                effectTime.setLastShowTime(nowTimes);
                isEnableUpdate = true;
                break;
            }
        }
        //更新最新到缓存
        if (isEnableUpdate){
            writeEffectCache(filename,effectTimes);
        }
    }
    /**
     * Verify user data and need to clear effect cache
     */
    public void checkUserAndClearCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86934, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no current user id, nothing is compared, cleared or requested.
        String currentUserId = TradeProxy.getUserId();
        if (TextUtils.isEmpty(currentUserId)){
            return;
        }
        boolean isSameUser = true;
        // A stored id that differs, including none stored yet, counts as a user change: all day
        // records are deleted and the new id saved.
        if (!currentUserId.equals(SPUtils.getString("sp_wt_yunying", "sp_key_cur_userid"))) {
            // 账号变更，清除生效时间
            clearAllEffectCache();
            SPUtils.putString("sp_wt_yunying", "sp_key_cur_userid", currentUserId);
            isSameUser = false;
        }
        final boolean finalIsSameUser = isSameUser;
        // Posted through GlobalHandler, so the eviction and the data request run later, after this
        // method returns.
        GlobalHandler.post(new Runnable() {

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 86954, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Only images this manager loaded or downloaded are evicted; other users of the
                // shared memory cache keep theirs.
                if (!finalIsSameUser) {
                    // 清空内存缓存
                    synchronized (BitmapCacheManager.getInstance().getMemoryCache()) {
                        for (String key : cachedBitmapKeys) {
                            BitmapCacheManager.getInstance().removeBitmap(key);
                        }
                        cachedBitmapKeys.clear();
                    }
                }
                // 重新获取一次缓存
                WeituoTabFloatManager.getInstance().setNeedRequest(true);
                WeituoTabFloatManager.getInstance().requestData();
            }
        });
    }

    /**
     * Filter what needs to be displayed
     *
     * 广告展现规则 每天/永久 内定义 是否已播出，没有播放才能展现
     *
     * @param totalEntities 所有的实体
     * @param needShowEntities 原始的显示实体（可能是一份已经过滤的缓存）
     * @param filename 生效时间缓存的文件名
     * @return 返回筛选后的集合
     */
    public List<CommonYYWEntity> filterNeedShow(List<CommonYYWEntity> totalEntities, List<CommonYYWEntity> needShowEntities, String filename) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{totalEntities, needShowEntities, filename}, this, changeQuickRedirect, false, 86943, new Class[]{List.class, List.class, String.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }else if (totalEntities == null || needShowEntities == null){
            return null;
        }
        // Filters a copy, so needShowEntities stays untouched.
        List<CommonYYWEntity> temp = new ArrayList<>();
        temp.addAll(needShowEntities);

        // Records are built from all entities, not only those passed in for display, so a file's
        // size stays tied to the full set.
        List<EffectInfo> effectTimes = getEffectInfos(totalEntities,filename);
        Iterator<CommonYYWEntity> iterator = temp.iterator();
        while (iterator.hasNext()) {
            CommonYYWEntity item = iterator.next();
            // Entries with no matching adId record are kept.
            for (EffectInfo effectInfo : effectTimes) {
                if (!item.adId.equals(effectInfo.getAdId())){
                    continue;
                }
                //是否符合显示（展现区分 每天/永久 显示）：只显示一次
                if (SHOW_ONCE == item.showTime) {
                    if (0 != effectInfo.getLastShowTime()) {
                        iterator.remove();
                    }
                    // This continue skips only the daily check for this record; the loop still
                    // scans the remaining records.
                    continue;
                }
                //每天显示一次
                if (2 == item.showTime) {
                    long lastShowTime = effectInfo.getLastShowTime();
                    if (0 != lastShowTime && WeituoDateTimeManager.getInstance().isToday(String.valueOf(lastShowTime), true)) {
                        iterator.remove();
                    }
                }
            }
        }
        // Sorting by adId first and then stably by type yields type descending, ties broken by
        // adId descending: types 1, 2, 2 with adIds 5, 3, 9 end as (2,9), (2,3), (1,5).
        sortByAdId(temp);
        sortByRank(temp);
        return temp;
    }

    /**
     * 通用埋点报表
     * @param type 统计类型
     *        <p>{@link #TYPE_CLOSE} 关闭icon</p>
     *        <p>{@link #TYPE_CLICK_JUMP} 点击icon跳转</p>
     *        <p>{@link #TYPE_CLICK} 点击生效区域</p>
     *        <p>{@link #TYPE_LOGIN_OK} 登录态确定</p>
     *        <p>{@link #TYPE_LOGIN_CLOSE} 登录态关闭</p>
     *        <p>{@link #TYPE_SHOW} 展现</p>
     * @param buryId 广告Id，为了区分不同的广告（后台id）
     * @param frameId 页面id
     * @param flag 埋点类型标识
     */
    public void reportCbas(int type, String buryId, int frameId, String flag) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(type), buryId, Integer.valueOf(frameId), flag}, this, changeQuickRedirect, false, 86928, new Class[]{Integer.TYPE, String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Events without an ad id are dropped for every type.
        if (TextUtils.isEmpty(buryId)) {
            return;
        }
        switch (type){
            case TYPE_CLICK:
                // For flag "f" and buryId "7" this sends "tradeadf.adt7"; TYPE_SHOW would send
                // "tradeadf.adt7.show".
                TradeCBASUtil.sendBehaviorCbas("tradead" + flag + ".adt" + buryId, true);
                break;
            case TYPE_CLICK_JUMP:
                String cbasId = "tradead" + flag + ".adt" + buryId;
                // Frame id 2804 is reported with a page model carrying "adt_" plus the ad id; any
                // other frame id is sent directly.
                if (frameId == 2804){
                    TradeCBASUtil.sendJumpModelCbas(cbasId,new CbasJumpPageModel(frameId + "",null,"adt_" + buryId),true);
                } else {
                    TradeCBASUtil.sendJumpCbas(cbasId,frameId,true);
                }
                break;
            case TYPE_LOGIN_OK:
                // Login dialog events ignore flag and pass false as the last argument, unlike the
                // ad events, which pass true.
                String loginOkId = "jiaoyi_login_agu_dialog.adt" + buryId + ".ok";
                if (frameId == 2804){
                    TradeCBASUtil.sendJumpModelCbas(loginOkId,new CbasJumpPageModel(frameId + "",null,"adt_" + buryId),false);
                } else {
                    TradeCBASUtil.sendJumpCbas(loginOkId,frameId,false);
                }
                break;
            case TYPE_CLOSE:
                TradeCBASUtil.sendBehaviorCbas("tradead" + flag + ".adt" + buryId + ".close", true);
                break;
            // Types outside the six constants match no case and send nothing.
            case TYPE_LOGIN_CLOSE:
                TradeCBASUtil.sendBehaviorCbas("jiaoyi_login_agu_dialog.adt" + buryId + ".close", false);
                break;
            case TYPE_SHOW:
                TradeCBASUtil.sendBehaviorCbas("tradead" + flag + ".adt" + buryId + ".show", true);
                break;
        }
    }

    /**
     * 广告统计：过滤重复后组装用户分组参数
     * @param operationType 操作类型
     * @param clickType 点击类型
     * @param isNeedFilter 是否需要对重复统计进行过滤
     * @param statLogFilter 需要过滤重复统计时传值
     * @param id 广告Id（后台id）
     */
    public void reportStat(int operationType,int clickType, boolean isNeedFilter, StatLogFilter statLogFilter,String id) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(operationType),Integer.valueOf(clickType), Byte.valueOf(isNeedFilter ? (byte) 1 : (byte) 0), statLogFilter,id}, this, changeQuickRedirect, false, 86930, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, StatLogFilter.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // An empty ad id stops reporting before any filtering.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        //是否需要过滤重复统计
        if (isNeedFilter && statLogFilter.isDuplicateAdId(id)) {
            return;
        }
        // An empty stored group id falls back to "0".
        String groupId = SPUtils.getString("sp_group_trade_ad", "groupid");
        if (TextUtils.isEmpty(groupId)) {
            groupId = "0";
        }

        Map<String, String> params = new HashMap<>();
        params.put("user_type", groupId);
    }

}
