/*
 * Keeps a signed-in user's stock groups (BanKuaiModel) in three views: modelList holds every known
 * group, including hidden ones; sortedModels maps display positions to groups; masterModels is the
 * ordered list that callers read. startLoad and syncFromCache rebuild these from a per-user JSON
 * cache file, and fall back to a server download when the cache is empty or cannot be parsed.
 * handleDownloadData parses the protobuf download off the handler thread, then posts a runnable
 * that merges groups, applies sort, delete and CCG placement, rebuilds masterModels, notifies
 * callbacks and rewrites the cache. New group sns are taken from a fixed section and two
 * right-hand sections, capped by a configurable limit. The upload methods build sort and delete
 * JSON and convert stock codes around each call to the upload client.
 */
package com.evtanix.android.component.stockgroup;

import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.evtanix.android.component.ad.HXCommonEntryConfig;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupConstants;
import com.evtanix.android.component.stockgroup.dynamicgroup.DynamicGroupManager;
import com.evtanix.android.component.stockgroup.dynamicgroup.throwable.NoDynamicGroupCacheThrowable;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;
import com.evtanix.app.RuntimeDataManager;
import com.evtanix.exception.PerformanceMonitorProxy;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.weituo.control.GGTUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.protocol.cloudstore.HXEntityFileFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A lazily created singleton. Most of its state is changed inside runnables posted to
 * GlobalHandler. The lock guards only the protobuf parsing in handleDownloadData.
 */
public class StockGroupManager {
    /**
     * The fixed section is sn 35 to 42, eight values. getNewFixedModel walks it as LEFT_REGION_MIN
     * + 0..7, and isBelongBanKuai and isInBanKuai accept any sn in it without further checks.
     */
    private static final int LEFT_REGION_MIN = 35;
    private static final int LEFT_REGION_MAX = 42;
    /**
     * The right-hand range is split in two. The first part, 233 to 332 (100 sns), is searched
     * downward from 332. The second part, 333 up to RIGHT_REGION_MAX, is searched upward from 333.
     */
    private static final int RIGHT_REGION_MIN = 233;
    private static final int RIGHT_REGION_MAX = 4095;
    private static final int RIGHT_FIRST_REGION_MAX = 332;
    private static final int RIGHT_SECOND_REGION_MIN = 333;
    /**
     * The sn given to the model built by createZixuanModel. getUsedSnList leaves it out, and
     * updateUserSn falls back to the same value (written there as the literal 34) when the user
     * changes.
     */
    private static final int ZIXUAN = 34;
    /**
     * The sn given to the model built by createCcgModel. It is left out of the used-sn count and
     * gets its own location JSON on upload, where it is written as the string "33".
     */
    private static final int CCG = 33;
    /**
     * The lowest group limit that getLimitNum will return. A smaller configured value is raised to
     * this one.
     */
    private static final int DEFAULT_MAX_LIMIT_NUM = 300;

    /**
     * PatchProxy.proxy reads this field at the start of most methods. When the returned result
     * reports isSupported, the method returns that result (or simply returns, if it is void) and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile StockGroupManager instance;
    /**
     * Every group seen from the cache, the server or local edits, whether visible or not.
     * parseModelArray and mergeModel keep at most one entry per sn. Copy-on-write lets the many
     * for-each loops keep going while other code appends to the list.
     */
    private List<BanKuaiModel> modelList = new CopyOnWriteArrayList<>();
    /**
     * Stored and returned only by setCallBack and getCallBack. The notify path uses callBacks
     * instead.
     */
    @Nullable
    private StockGroupCallBack callBack;
    /**
     * Zero means no known version. isNewerVersion then answers false. startLoad and
     * clearCacheAndRequest reset it to 0, a 200 download sets it from the response, and it is
     * cached under version_key.
     */
    private int version = 0;
    /**
     * Deduplicated by addCallBack. notifyCallbacks walks this list and calls onComplete on each
     * entry in insertion order.
     */
    private List<StockGroupCallBack> callBacks = new ArrayList<>();
    /**
     * Empty until the first updateUserSn call. It is compared with MiddlewareProxy.getUserId() to
     * detect a change of user in updateUserSn and getCurrentSelectedSn.
     */
    private String currentUserId = "";
    // 按显示位置索引的分组
    private SparseArray<BanKuaiModel> sortedModels;
    // 当前展示的分组列表
    private List<BanKuaiModel> masterModels;
    /**
     * Held only while handleDownloadData parses the response. The runnable it posts runs after
     * unlock, on the handler, without the lock.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Created lazily by the first upload method that needs it.
     */
    private StockGroupUploadClient uploadClient;
    /**
     * -1 means not yet computed. getLimitNum recomputes whenever it is 0 or below, and the value
     * it stores is always at least 300.
     */
    private int limitNum = -1;
    /**
     * Created up front. reloadFromServer also recreates it if it is ever null.
     */
    private StockGroupDownLoadClient downloadClient = new StockGroupDownLoadClient();
    private static final String TAG = "StockGroupManager";
    /**
     * Counts failed cache parses in syncFromCache. At 5 or more that path stops deleting the cache
     * and calls reloadFromServer instead. Only resetRetryCount sets it back to 0, and a non-zero
     * count also stops syncFromCache from requesting a download after a successful parse.
     */
    private static volatile int retryCount;

    /**
     * Only sortedModels and masterModels are created here. modelList, lock and downloadClient are
     * created by their field initializers.
     */
    private StockGroupManager() {
        sortedModels = new SparseArray<>();
        masterModels = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking: the unsynchronized null test keeps later calls cheap, and the second
     * test inside the class lock makes sure only one instance is ever built.
     */
    public static StockGroupManager getInstance() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33314, new Class[0], StockGroupManager.class);
        if (patchProxyResult.isSupported) {
            return (StockGroupManager) patchProxyResult.result;
        }
        if (instance == null) {
            synchronized (StockGroupManager.class) {
                if (instance == null) {
                    instance = new StockGroupManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a placeholder that carries only an sn and starts hidden. findAvailableModel and
     * getNewFixedModel return it as a free slot for a new group. Nothing is added to any
     * collection here.
     */
    private BanKuaiModel buildHiddenModel(int i) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 33343, new Class[]{Integer.TYPE}, BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        banKuaiModel.setVisible(false);
        banKuaiModel.setSn(i);
        return banKuaiModel;
    }

    /**
     * True only when the id bytes, decoded with the platform default charset, equal
     * "StockGroupCommon". A null ByteString gives false. findCommonFile uses this to pick the
     * common sort/delete file out of a download.
     */
    private boolean isStockGroupCommonFile(ByteString byteString) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{byteString}, this, changeQuickRedirect, false, 33372, new Class[]{ByteString.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (byteString != null) {
            byte[] byteArray = byteString.toByteArray();
            if (byteArray != null && TextUtils.equals(new String(byteArray), "StockGroupCommon")) {
                return true;
            }
        }
        return false;
    }

    /**
     * For a code that GGTUtils.isGgtStockCode accepts, a match needs only the stock code. Any
     * other stock must match on both code and market. A null group gives false. The stock argument
     * itself must be non-null once a group is given.
     */
    public static boolean containsStock(EQBasicStockInfo eQBasicStockInfo, BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{eQBasicStockInfo, banKuaiModel}, null, changeQuickRedirect, true, 33399, new Class[]{EQBasicStockInfo.class, BanKuaiModel.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (banKuaiModel != null) {
            boolean isGgtStockCode = GGTUtils.isGgtStockCode(eQBasicStockInfo.mStockCode);
            ArrayList<EQBasicStockInfo> arrayList = new ArrayList<>();
            // The loop walks a copy of the group's stock list, so later changes to the model do
            // not affect this walk. ArrayList.addAll throws if getStockList returns null.
            arrayList.addAll(banKuaiModel.getStockList());
            for (EQBasicStockInfo eQBasicStockInfo2 : arrayList) {
                if (eQBasicStockInfo2 != null) {
                    if (isGgtStockCode) {
                        if (TextUtils.equals(eQBasicStockInfo2.mStockCode, eQBasicStockInfo.mStockCode)) {
                            return true;
                        }
                    } else {
                        if (TextUtils.equals(eQBasicStockInfo2.mStockCode, eQBasicStockInfo.mStockCode) && TextUtils.equals(eQBasicStockInfo2.mMarket, eQBasicStockInfo.mMarket)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Looks for the first free sn in [firstSn, lastSn], counting up when ascending is true and down when ascending is false.
     * An sn is free when it is neither shown in sortedModels nor taken by a dynamic group. A
     * stored model is reused only if it is hidden; otherwise a fresh hidden model carries the sn.
     * Returns null when the whole range is taken.
     */
    private BanKuaiModel findAvailableModel(int firstSn, int lastSn, boolean ascending) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(firstSn), new Integer(lastSn), new Byte(ascending ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 33342, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE}, BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        BanKuaiModel banKuaiModel = null;
        // Number of sns in the inclusive range. For example, 233..332 gives 100, so offsets 0..99
        // cover it.
        int count = (lastSn - firstSn) + 1;
        // Holds the visible sns in sortedModels, without ZIXUAN and CCG. Groups that are hidden,
        // or that are in modelList but not in sortedModels, do not count as used here.
        List<Integer> usedSnList = getUsedSnList();
        int offset = 0;
        while (true) {
            if (offset >= count) {
                break;
            }
            int sn = firstSn + offset;
            if (!ascending) {
                // When descending, offset 0 is lastSn. With 233..332, the tries go 332, 331, 330
                // and so on.
                sn = lastSn - offset;
            }
            if (!usedSnList.contains(sn) && DynamicGroupManager.getInstance().getGroupBySn(sn) == null) {
                BanKuaiModel findModelInList = findModelInList(sn);
                // A stored model that is visible but missing from sortedModels is replaced by a
                // fresh placeholder, so the returned model is always hidden.
                if (findModelInList == null || findModelInList.isVisible()) {
                    findModelInList = buildHiddenModel(sn);
                }
                banKuaiModel = findModelInList;
                Log.i(TAG, "createNewBanKuaiModel(): find available id: shouldSn  " + sn);
                break;
            } else {
                offset++;
            }
        }
        if (banKuaiModel == null) {
            Log.warn(TAG, "createNewBanKuaiModel(): error, no find a available id.");
        } else {
            Log.i(TAG, "createNewBanKuaiModel(): create a model from last section");
        }
        return banKuaiModel;
    }

    /**
     * A null or empty list changes nothing and skips the head cleanup too. Otherwise each
     * downloaded group is folded into modelList by sn, and then a nameless first entry, if any, is
     * dropped.
     */
    private void handleServerList(List<BanKuaiModel> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33357, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() != 0) {
            for (BanKuaiModel banKuaiModel : list) {
                mergeModel(banKuaiModel);
            }
            removeEmptyHeadModel();
        }
    }

    // 分组 sn 编码为 "\b" 加上以 sn 为码值的单个字符
    private String encodeSnToken(int sn) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33378, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // The cast keeps the low 16 bits of sn. Every sn range used here tops out at 4095, so each
        // sn fits in one char.
        return "\b" + String.valueOf((char) sn);
    }

    /**
     * Adds groups from the cached model array to modelList, skipping any sn already there, so the
     * first occurrence wins. It throws IllegalStateException when the array is null or empty, or
     * when no model in modelList is visible afterwards. syncFromCache catches this and counts a
     * retry.
     */
    private void parseModelArray(JSONArray modelArray) throws IllegalStateException {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{modelArray}, this, changeQuickRedirect, false, 33320, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (modelArray == null || modelArray.length() == 0) {
            throw new IllegalStateException("json array is empty.");
        }
        for (int i = 0; i < modelArray.length(); i++) {
            BanKuaiModel jsonObjToModel = BanKuaiModel.jsonObjToModel(modelArray.optJSONObject(i));
            boolean alreadyAdded = false;
            for (BanKuaiModel banKuaiModel : modelList) {
                if (banKuaiModel.getSn() == jsonObjToModel.getSn()) {
                    alreadyAdded = true;
                }
            }
            if (!alreadyAdded) {
                modelList.add(jsonObjToModel);
            }
        }
        // The visible count covers the whole of modelList, including models that were there before
        // this call, not only those read from this array.
        int visibleCount = 0;
        for (BanKuaiModel banKuaiModel2 : modelList) {
            if (banKuaiModel2.isVisible()) {
                visibleCount++;
            }
        }
        if (visibleCount <= 0) {
            throw new IllegalStateException("OriginalBanKuaiModelList is all invisible.");
        }
    }

    /**
     * Returns a new list, in the same order, without nulls and without groups flagged by isZiXuan
     * or isCCG. isSameBanKuaiList uses it so that the two default groups never affect the
     * comparison.
     */
    private List<BanKuaiModel> filterRegularModels(@NonNull List<BanKuaiModel> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33391, new Class[]{List.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<BanKuaiModel> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            BanKuaiModel banKuaiModel = list.get(i);
            if (banKuaiModel != null && !banKuaiModel.isZiXuan() && !banKuaiModel.isCCG()) {
                arrayList.add(banKuaiModel);
            }
        }
        return arrayList;
    }

    /**
     * Reads the per-user cache text on the calling thread, then does all state changes inside a
     * runnable posted to GlobalHandler. A missing file is treated the same as empty content.
     */
    private void syncFromCache() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33317, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final String readCacheFile = isCacheFileExists() ? readCacheFile() : null;
        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                boolean failed;
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 33407, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Clears first so that the cache replaces the in-memory state rather than merging
                // into it. This also clears DynamicGroupManager's groups.
                StockGroupManager.this.clearAll();
                Log.i("SG_SYNC", "CACHE- all clear->" + System.currentTimeMillis() + "\t" + readCacheFile);
                if (TextUtils.isEmpty(readCacheFile)) {
                    Log.i("SG_SYNC", "CACHE- empty");
                    // With no cache there is nothing to parse, so a full server request is sent
                    // and the update-flag logic below is skipped.
                    StockGroupManager.this.reloadFromServer();
                    return;
                }
                try {
                    JSONObject jSONObject = new JSONObject(readCacheFile);
                    int optInt = jSONObject.optInt("version_key");
                    JSONArray optJSONArray = jSONObject.optJSONArray("model_key");
                    DynamicGroupManager.getInstance().parseDynamicGroupInfo(jSONObject);
                    // The model array must be parsed before the sort object, because
                    // parseSortObject looks each sn up in modelList. resetBanKuaiList then reads
                    // the sortedModels that the sort object filled.
                    StockGroupManager.this.parseModelArray(optJSONArray);
                    JSONObject optJSONObject = jSONObject.optJSONObject("sort_key");
                    StockGroupManager.this.parseSortObject(optJSONObject);
                    StockGroupManager.this.resetBanKuaiList();
                    StockGroupManager.this.setVersion(optInt);
                    StockGroupManager.this.ensureDefaultModels();
                    failed = false;
                } catch (Exception | NoDynamicGroupCacheThrowable e) {
                    Log.printStackTrace(e);
                    Log.i("SG_SYNC", "CACHE- Cus fail->" + System.currentTimeMillis());
                    StockGroupManager.retryCount = StockGroupManager.retryCount + 1;
                    Log.warn(StockGroupManager.TAG, "Dynamic group parse retry count: " + StockGroupManager.retryCount);
                    if (StockGroupManager.retryCount >= 5) {
                        Log.d(StockGroupManager.TAG, "Dynamic group parse retry count has reached 5. Stop retrying");
                        StockGroupManager.this.reloadFromServer();
                    } else {
                        StockGroupManager.getInstance().clearCacheAndRequest();
                    }
                    PerformanceMonitorProxy.INSTANCE.recordException("miles_StockGroupCache", "content: " + readCacheFile);
                    failed = true;
                }
                // After a failure retryCount is at least 1, so this branch returns at once. After
                // a success it requests a download only when the update flag is already set and
                // retryCount is still 0.
                if (failed || SPUtils.getBoolean("sp_name_stock_group_file", "sp_key_stock_group_update", false)) {
                    if (StockGroupManager.retryCount != 0) {
                        return;
                    }
                    StockGroupManager.this.requestDownload();
                    return;
                }
                // Reached only on a successful parse while the update flag is false. The cache is
                // deleted and fetched again once, and the flag is then set so that later
                // successful loads take the plain requestDownload branch.
                StockGroupManager.this.clearCacheAndRequest();
                SPUtils.putBoolean("sp_name_stock_group_file", "sp_key_stock_group_update", true);
            }
        });
    }

    /**
     * Returns the first non-null file whose id DynamicGroupManager.isDeletedFile accepts, or null.
     * handleDownloadData passes it to applyPcSortFile, and its presence switches
     * parseStockGroupFile to the ZIXUAN/CCG-only branch.
     */
    private HXEntityFileFactory.EntityFile findDynamicFile(List<HXEntityFileFactory.EntityFile> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33361, new Class[]{List.class}, HXEntityFileFactory.EntityFile.class);
        if (patchProxyResult.isSupported) {
            return (HXEntityFileFactory.EntityFile) patchProxyResult.result;
        }
        for (int i = 0; i < list.size(); i++) {
            HXEntityFileFactory.EntityFile entityFile = list.get(i);
            if (entityFile != null && DynamicGroupManager.getInstance().isDeletedFile(entityFile.getId())) {
                return entityFile;
            }
        }
        return null;
    }

    /**
     * Decodes ln into the group name and xn into the query through DynamicGroupManager.decodeName,
     * then parses the content for sn i. If decoding throws, what was already decoded is kept and
     * the rest stays empty. A group with an empty name comes back hidden.
     */
    private BanKuaiModel buildModelFromValue(HXEntityFileValue.EntityFileValue entityFileValue, int i) throws UnsupportedEncodingException {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entityFileValue, new Integer(i)}, this, changeQuickRedirect, false, 33379, new Class[]{HXEntityFileValue.EntityFileValue.class, Integer.TYPE}, BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        String name = "";
        // query starts as the same empty string, so a value with no xn keeps an empty query.
        String query = name;
        try {
            String ln = entityFileValue.getLn();
            name = !TextUtils.isEmpty(ln) ? DynamicGroupManager.getInstance().decodeName(ln) : "";
            String xn = entityFileValue.getXn();
            if (!TextUtils.isEmpty(xn)) {
                query = DynamicGroupManager.getInstance().decodeName(xn);
            }
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        banKuaiModel.setAndHandlerBKName(name);
        banKuaiModel.setQuery(query);
        banKuaiModel.parseAndSetContentList(entityFileValue.getContext(), i);
        if (TextUtils.isEmpty(banKuaiModel.getBKName())) {
            banKuaiModel.setVisible(false);
        }
        return banKuaiModel;
    }

    /**
     * Returns the first non-null file whose id is the common marker, or null. handleDownloadFiles
     * skips this exact instance, and parseStockGroupFile reads its sort, delete and CCG data.
     */
    private HXEntityFileFactory.EntityFile findCommonFile(List<HXEntityFileFactory.EntityFile> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33359, new Class[]{List.class}, HXEntityFileFactory.EntityFile.class);
        if (patchProxyResult.isSupported) {
            return (HXEntityFileFactory.EntityFile) patchProxyResult.result;
        }
        for (int i = 0; i < list.size(); i++) {
            HXEntityFileFactory.EntityFile entityFile = list.get(i);
            if (entityFile != null && isStockGroupCommonFile(entityFile.getId())) {
                return entityFile;
            }
        }
        return null;
    }

    /**
     * Keys are display positions and values are sns, as written by buildSortJson. For example,
     * {"0":34,"1":235} puts the model for 34 at position 0 and the one for 235 at position 1.
     * Entries are skipped when the key is not an integer, the sn is 0 or below (optInt defaults to
     * -1), or the model is missing or hidden. A null object throws.
     */
    private void parseSortObject(JSONObject jSONObject) throws IllegalStateException {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 33319, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONObject == null) {
            throw new IllegalStateException("json object is empty");
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            int optInt = jSONObject.optInt(next, -1);
            int i = -1;
            if (StringUtils.isInt(next)) {
                i = Integer.valueOf(next).intValue();
            }
            if (optInt > 0 && i >= 0) {
                BanKuaiModel findModelInList = findModelInList(optInt);
                if (findModelInList != null && findModelInList.isVisible()) {
                    sortedModels.put(i, findModelInList);
                }
            }
        }
    }

    /**
     * Looks only at the first entry of modelList and removes it when its name is empty. For
     * example, [hidden 35 with no name, 34] loses the 35 entry. A nameless group further down the
     * list is kept.
     */
    private void removeEmptyHeadModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33358, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Iterator<BanKuaiModel> it = modelList.iterator();
        List<BanKuaiModel> arrayList = new ArrayList<>();
        if (it.hasNext()) {
            BanKuaiModel next = it.next();
            if (TextUtils.isEmpty(next.getBKName())) {
                arrayList.add(next);
            }
        }
        if (arrayList.size() > 0) {
            Iterator<BanKuaiModel> it2 = arrayList.iterator();
            while (it2.hasNext()) {
                modelList.remove(it2.next());
            }
        }
    }

    /**
     * The existence check uses the per-user file name, so each user id has its own cache.
     */
    public static boolean isCacheFileExists() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33322, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return FileUtils.cacheFileExists(HXCommonContext.getAppContext(), getCacheFileName());
    }

    public static String readCacheFile() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33323, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Returns the raw JSON text written by notifyCallbacks through serializeToJson.
        return FileUtils.readCacheText(getCacheFileName(), HXCommonContext.getAppContext());
    }

    public static String getCacheFileName() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 33321, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // For example, user id 1001 gives "1001_stockgroup_cache_v2.txt".
        return MiddlewareProxy.getUserId() + "_stockgroup_cache_v2.txt";
    }

    private void rebuildFromOriginal() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33331, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Visible models get dense indices in modelList order, so hidden models leave no gaps in
        // the keys.
        sortedModels.clear();
        // masterModels is emptied together with sortedModels, so both are rebuilt from modelList
        // in the same pass.
        masterModels.clear();
        int size = modelList.size();
        int index = 0;
        for (int i = 0; i < size; i++) {
            BanKuaiModel banKuaiModel = modelList.get(i);
            if (banKuaiModel != null && banKuaiModel.isVisible()) {
                sortedModels.put(index++, banKuaiModel);
                addToList(banKuaiModel);
            }
        }
        // These append ZIXUAN and CCG to masterModels and modelList when missing, but never to
        // sortedModels, so the defaults sit at the end of masterModels without a position key.
        ensureZixuanModels();
        ensureCcgModels();
    }

    /**
     * Rebuilds masterModels from sortedModels in key order, keeping only visible models and
     * letting addToList drop repeated sns, then makes sure the defaults are present. When
     * sortedModels is empty, the layout is instead rebuilt from modelList order.
     */
    private void resetBanKuaiList() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        masterModels.clear();
        int size = sortedModels.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Reading by entry position walks the keys in ascending order, so gaps in the
                // keys do not leave any entry out.
                BanKuaiModel valueAt = sortedModels.valueAt(i);
                if (valueAt != null && valueAt.isVisible()) {
                    Log.i(TAG, " resetBanKuaiModelList  model " + valueAt.getBKName() + "  sn: " + valueAt.getSn());
                    addToList(valueAt);
                }
            }
            ensureZixuanModels();
            ensureCcgModels();
        } else {
            rebuildFromOriginal();
        }
    }

    /**
     * Looks among the dynamic groups first. Only when the user info is missing does it also search
     * the built-in default groups. Returns null when neither has the sn.
     */
    @Nullable
    private BanKuaiModel findModelBySn(int i) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 33345, new Class[]{Integer.TYPE}, BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        for (BanKuaiModel banKuaiModel : DynamicGroupManager.getInstance().getGroups()) {
            if (banKuaiModel != null && banKuaiModel.getSn() == i) {
                return banKuaiModel;
            }
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            for (BanKuaiModel banKuaiModel2 : DynamicGroupConstants.DEFAULT_GROUPS) {
                if (banKuaiModel2 != null && banKuaiModel2.getSn() == i) {
                    return banKuaiModel2;
                }
            }
        }
        return null;
    }

    private void restoreListFromBackup() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33336, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copies masterModels into sortedModels with keys 0..n-1, so the display positions match
        // the current list order, including defaults that were appended to it.
        sortedModels.clear();
        int size = masterModels.size();
        for (int i = 0; i < size; i++) {
            sortedModels.put(i, masterModels.get(i));
        }
    }

    /**
     * Yields the eight values 42 through 49, in ascending order.
     */
    private List<Integer> buildReservedSnList() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33347, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            arrayList.add(Integer.valueOf(i + 42));
        }
        return arrayList;
    }

    /**
     * Produces the cache JSON that syncFromCache reads back: version_key, model_key (visible
     * models only), sort_key from masterModels, plus the fields DynamicGroupManager adds. It
     * returns "" when there is no user id, when modelList is empty, or on JSONException. Hidden
     * groups are not written, so they are absent from modelList after the next cache load.
     */
    public String serializeToJson() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33374, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(MiddlewareProxy.getUserId())) {
            return "";
        }
        try {
            List<BanKuaiModel> list = modelList;
            if (list != null && list.size() > 0) {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("version_key", version);
                JSONArray jSONArray = new JSONArray();
                for (BanKuaiModel banKuaiModel : modelList) {
                    if (banKuaiModel != null && banKuaiModel.isVisible()) {
                        jSONArray.put(banKuaiModel.toJsonObject());
                    }
                }
                jSONObject.put("model_key", jSONArray);
                jSONObject.put("sort_key", buildSortJson());
                DynamicGroupManager.getInstance().fillJsonObject(jSONObject);
                return jSONObject.toString();
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * Numbers non-null masterModels entries from 0 in list order. For example, [34, 235, 33] gives
     * {"0":34,"1":235,"2":33}. The key advances only after a successful put, so the keys stay
     * consecutive.
     */
    private JSONObject buildSortJson() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33375, new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject jSONObject = new JSONObject();
        int i = 0;
        for (BanKuaiModel banKuaiModel : masterModels) {
            if (banKuaiModel != null) {
                int sn = banKuaiModel.getSn();
                try {
                    jSONObject.put("" + i, sn);
                    i++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return jSONObject;
    }

    /**
     * Turns every downloaded file except the common one into a BanKuaiModel or a dynamic-group
     * update. Returns null only when the file list is null. A file whose id or value fails
     * protobuf parsing is logged and skipped, and the loop goes on.
     */
    private List<BanKuaiModel> handleDownloadFiles(List<HXEntityFileFactory.EntityFile> list, HXEntityFileFactory.EntityFile entityFile) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list, entityFile}, this, changeQuickRedirect, false, 33363, new Class[]{List.class, HXEntityFileFactory.EntityFile.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<BanKuaiModel> list2 = null;
        if (list != null) {
            list2 = new CopyOnWriteArrayList<>();
            Log.i(TAG, " StockGroupManager  handleDownloadFile size: " + list.size());
            for (int i = 0; i < list.size(); i++) {
                HXEntityFileFactory.EntityFile entityFile2 = list.get(i);
                // The common file is skipped by identity, since it holds sort and delete data
                // rather than a group.
                if (entityFile2 != null && entityFile2 != entityFile) {
                    try {
                        HXEntityFileId.EntityFileId parseFrom = HXEntityFileId.EntityFileId.parseFrom(entityFile2.getId());
                        if (parseFrom != null) {
                            int sn = parseFrom.getSn();
                            HXEntityFileValue.EntityFileValue parseFrom2 = HXEntityFileValue.EntityFileValue.parseFrom(entityFile2.getValue());
                            // The first three branches are exclusive: a regular group is
                            // collected, a group removed in the cloud is dropped from
                            // DynamicGroupManager, and a value with a valid xn updates a dynamic
                            // group. Anything else is only logged.
                            if (isBelongBanKuai(sn, parseFrom2)) {
                                Log.i(TAG, " StockGroupManager  handleDownloadFile bankuaiSn  inSn " + sn);
                                BanKuaiModel buildModelFromValue = buildModelFromValue(parseFrom2, sn);
                                buildModelFromValue.setSn(sn);
                                list2.add(buildModelFromValue);
                                Log.i(TAG, " handleDownload   sn:  " + buildModelFromValue.getSn() + "  bkName: " + buildModelFromValue.getBKName() + "  size: " + buildModelFromValue.getStockList().size() + "  visible: " + buildModelFromValue.isVisible());
                            } else if (DynamicGroupManager.getInstance().isRemovedInCloud(parseFrom2, sn)) {
                                DynamicGroupManager.getInstance().removeGroupBySn(sn);
                            } else if (DynamicGroupManager.getInstance().hasValidXn(parseFrom2)) {
                                BanKuaiModel buildModelFromValue2 = buildModelFromValue(parseFrom2, sn);
                                buildModelFromValue2.setSn(sn);
                                DynamicGroupManager.getInstance().updateGroup(buildModelFromValue2);
                            } else {
                                Log.i(TAG, " StockGroupManager  handleDownloadFile bankuaiSn  notinSn " + sn);
                            }
                            // This check is separate from the branches above. A positive sn whose
                            // value has no ln is also collected, as a hidden group. A
                            // fixed-section sn with no ln is therefore added twice, and mergeModel
                            // later folds both into one modelList entry.
                            if (sn > 0 && isEmptyEntityFile(parseFrom2)) {
                                Log.i(TAG, " StockGroupManager  handleDownloadFile isEmptyEntityFile  Sn=" + sn);
                                BanKuaiModel buildModelFromValue3 = buildModelFromValue(parseFrom2, sn);
                                buildModelFromValue3.setSn(sn);
                                list2.add(buildModelFromValue3);
                            }
                        }
                    } catch (InvalidProtocolBufferException | UnsupportedEncodingException e) {
                        Log.printStackTrace(e);
                    }
                }
            }
        }
        return list2;
    }

    /**
     * Returns false for sn 0 and true for any sn from 35 to 42. For any other sn it needs an ln
     * and no xn. For example, 240 with ln set and xn empty is true, while 240 with xn set is
     * false.
     */
    private boolean isBelongBanKuai(int sn, HXEntityFileValue.EntityFileValue entityFileValue) {
        boolean belongs = false;
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(sn), entityFileValue}, this, changeQuickRedirect, false, 33354, new Class[]{Integer.TYPE, HXEntityFileValue.EntityFileValue.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (sn == 0) {
            return false;
        }
        boolean inFixedSection = LEFT_REGION_MIN <= sn && sn <= LEFT_REGION_MAX;
        if (inFixedSection) {
            Log.i(TAG, "isBelongBanKuai(): return true cause in fixed section sn = " + sn);
            return inFixedSection;
        }
        if (entityFileValue != null) {
            boolean noXn = !entityFileValue.hasXn() || TextUtils.isEmpty(entityFileValue.getXn());
            boolean hasLn = entityFileValue.hasLn() && !TextUtils.isEmpty(entityFileValue.getLn());
            Log.i(TAG, "isBelongBanKuai(): no xn = " + noXn + ", has ln = " + hasLn);
            if (noXn && hasLn) {
                belongs = true;
            }
        }
        return belongs;
    }

    private boolean isEmptyEntityFile(HXEntityFileValue.EntityFileValue entityFileValue) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{entityFileValue}, this, changeQuickRedirect, false, 33355, new Class[]{HXEntityFileValue.EntityFileValue.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // True when the value is null, lacks ln, or has an empty ln. It is the negation of "has a
        // non-empty ln".
        return !(entityFileValue != null && entityFileValue.hasLn() && !TextUtils.isEmpty(entityFileValue.getLn()));
    }

    /**
     * Reads the common file's three JSON strings: deleted ids, sort ids and CCG location. Each one
     * that fails to parse becomes null, and its handler then does nothing. With no common file, or
     * an unreadable one, nothing is applied.
     */
    private void parseStockGroupFile(HXEntityFileFactory.EntityFile entityFile, HXEntityFileFactory.EntityFile entityFile2) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{entityFile, entityFile2}, this, changeQuickRedirect, false, 33365, new Class[]{HXEntityFileFactory.EntityFile.class, HXEntityFileFactory.EntityFile.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entityFile == null) {
            return;
        }
        HXStockGroupCommon.StockGroupFile stockGroupFile = null;
        try {
            stockGroupFile = HXStockGroupCommon.StockGroupFile.parseFrom(entityFile.getValue());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (stockGroupFile == null) {
            return;
        }
        String deleteGroupIDList = stockGroupFile.getDeleteGroupIDList();
        String sortGroupIDList = stockGroupFile.getSortGroupIDList();
        String ccgGroupLocation = stockGroupFile.getCcgGroupLocation();
        JSONObject sortObject = null;
        try {
            sortObject = new JSONObject(sortGroupIDList);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONArray deleteArray = null;
        try {
            deleteArray = new JSONArray(deleteGroupIDList);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        JSONObject ccgObject;
        try {
            ccgObject = new JSONObject(ccgGroupLocation);
        } catch (JSONException e4) {
            e4.printStackTrace();
            ccgObject = null;
        }
        // When a dynamic file is present, only the ZIXUAN and CCG positions are applied. Deletions
        // and the general sort run only without one. In that branch deletions go first, so an sn
        // that is both deleted and sorted ends up visible.
        if (entityFile2 != null) {
            handleZixuanSortObject(sortObject);
            handleCcgObject(ccgObject);
        } else {
            handleDeletedKeys(deleteArray);
            handleSortObject(sortObject);
            handleCcgObject(ccgObject);
        }
    }

    /**
     * Decodes the sort string in the dynamic file and hands it to DynamicGroupManager. The posted
     * runnable in handleDownloadData later reads it back through getPcSortList for
     * rebuildSortedLayout. If parsing fails, the stored list is not touched.
     */
    private void applyPcSortFile(HXEntityFileFactory.EntityFile entityFile) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{entityFile}, this, changeQuickRedirect, false, 33360, new Class[]{HXEntityFileFactory.EntityFile.class}, Void.TYPE).isSupported || entityFile == null) {
            return;
        }
        try {
            String sortstr = HXEntityFileValueYuanShuJu.EntityFileValue_YuanShuJu.parseFrom(entityFile.getValue()).getSortstr();
            DynamicGroupManager.getInstance().setPcSortList(DynamicGroupUtils.decodeSortList(sortstr));
        } catch (InvalidProtocolBufferException e) {
            Log.i(TAG, " stuffPCSortFileData  exception  e: " + e.getMessage());
        }
    }

    /**
     * Each value is a sort token whose bytes are parsed as an EntityFileId. Only the entry whose
     * sn is ZIXUAN is acted on: it is made visible and inserted at its key's position, shifting
     * later entries. A non-integer key makes the group visible without placing it.
     */
    private void handleZixuanSortObject(JSONObject jSONObject) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 33366, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONObject == null) {
            return;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            int i = 0;
            try {
                i = HXEntityFileId.EntityFileId.parseFrom(jSONObject.optString("" + next).getBytes()).getSn();
            } catch (InvalidProtocolBufferException e) {
                Log.printStackTrace(e);
            }
            if (ZIXUAN == i) {
                BanKuaiModel findModelInList = findModelInList(i);
                if (findModelInList != null) {
                    findModelInList.setVisible(true);
                    if (StringUtils.isInt(next)) {
                        insertModelAt(Integer.valueOf(next).intValue(), findModelInList);
                    }
                }
            }
        }
    }

    /**
     * Every entry with a non-zero sn makes that modelList group visible and writes it at the key's
     * position, replacing whatever was there instead of shifting it. Tokens that fail to parse
     * give sn 0 and are skipped.
     */
    private void handleSortObject(JSONObject jSONObject) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 33369, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONObject == null) {
            return;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            int i = 0;
            try {
                i = HXEntityFileId.EntityFileId.parseFrom(jSONObject.optString("" + next).getBytes()).getSn();
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
            if (i != 0) {
                Log.i(TAG, " receive handleSort sort  " + i + "  key: " + next);
                BanKuaiModel findModelInList = findModelInList(i);
                if (findModelInList != null) {
                    findModelInList.setVisible(true);
                    if (StringUtils.isInt(next)) {
                        sortedModels.put(Integer.valueOf(next).intValue(), findModelInList);
                    }
                }
            }
        }
    }

    /**
     * Linear search of modelList by sn. Hidden groups are included. Returns the first match or
     * null.
     */
    public BanKuaiModel findModelInList(int i) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 33371, new Class[]{Integer.TYPE}, BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        for (BanKuaiModel banKuaiModel : modelList) {
            if (banKuaiModel != null && banKuaiModel.getSn() == i) {
                return banKuaiModel;
            }
        }
        return null;
    }

    /**
     * Each non-empty token is parsed for its sn. The matching modelList group is hidden but kept,
     * so a later sort entry can show it again. Tokens that fail to parse, or that carry sn 0, are
     * ignored.
     */
    private void handleDeletedKeys(JSONArray jSONArray) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{jSONArray}, this, changeQuickRedirect, false, 33370, new Class[]{JSONArray.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONArray == null) {
            return;
        }
        for (int i = 0; i < jSONArray.length(); i++) {
            String optString = jSONArray.optString(i);
            if (!TextUtils.isEmpty(optString)) {
                int sn = 0;
                try {
                    sn = HXEntityFileId.EntityFileId.parseFrom(optString.getBytes()).getSn();
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                if (sn != 0) {
                    BanKuaiModel findModelInList = findModelInList(sn);
                    if (findModelInList != null) {
                        findModelInList.setVisible(false);
                    }
                }
            }
        }
    }

    /**
     * Unlike the sort entries, the values here are plain integer strings, not protobuf tokens.
     * Entries whose value is not 33 are passed over. At the first value equal to 33 the method
     * places the CCG group (when found) and returns. For example, {"3":"33"} makes CCG visible at
     * position 3.
     */
    private void handleCcgObject(JSONObject jSONObject) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{jSONObject}, this, changeQuickRedirect, false, 33367, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (jSONObject == null) {
            return;
        }
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            String next = keys.next();
            String optString = jSONObject.optString("" + next);
            int i = 0;
            if (StringUtils.isInt(optString)) {
                i = Integer.valueOf(optString).intValue();
            }
            if (CCG == i) {
                BanKuaiModel findModelInList = findModelInList(i);
                if (findModelInList != null) {
                    findModelInList.setVisible(true);
                    if (StringUtils.isInt(next)) {
                        insertModelAt(Integer.valueOf(next).intValue(), findModelInList);
                    }
                }
                return;
            }
        }
    }

    private void insertModelAt(int i, BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i), banKuaiModel}, this, changeQuickRedirect, false, 33368, new Class[]{Integer.TYPE, BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // This treats the keys as dense from 0. size is both the append key and the upper bound of
        // the shift below.
        int size = sortedModels.size();
        if (i < 0 || i >= size) {
            // Out-of-range positions append. For example, with three entries, a request for 7 or
            // -1 stores the model under key 3.
            sortedModels.put(size, banKuaiModel);
            return;
        }
        BanKuaiModel valueAt = sortedModels.get(i);
        if (valueAt == null) {
            // A free slot is filled directly, without shifting.
            sortedModels.put(i, banKuaiModel);
            return;
        }
        // 插入位置之后的分组整体后移一位
        SparseArray<BanKuaiModel> sparseArray = new SparseArray<>();
        for (int i2 = 0; i2 < i; i2++) {
            sparseArray.put(i2, sortedModels.get(i2));
        }
        sparseArray.put(i, banKuaiModel);
        // For example, with 0:A, 1:B, 2:C, inserting X at 1 gives 0:A, 1:X, 2:B, 3:C. Only keys
        // 0..size-1 are read, so any entry stored under a larger key is not carried over.
        while (i < size) {
            int i3 = i + 1;
            sparseArray.put(i3, sortedModels.get(i));
            i = i3;
        }
        // The old array is emptied before the new one replaces it.
        sortedModels.clear();
        sortedModels = sparseArray;
    }

    /**
     * Drops this user's cache file and resets the version to 0 before asking for a download.
     * requestDownload sends nothing when the user info is missing.
     */
    public void clearCacheAndRequest() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33364, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), getCacheFileName());
        setVersion(0);
        requestDownload();
    }

    /**
     * A group with a matching sn is updated in place (name, visibility and stock list), so
     * references to it in sortedModels and masterModels see the new data. Fields other than these,
     * such as the query, are not copied. A group with no match is appended.
     */
    private void mergeModel(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33373, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean found = false;
        for (BanKuaiModel banKuaiModel2 : modelList) {
            if (banKuaiModel2.getSn() == banKuaiModel.getSn()) {
                banKuaiModel2.setSn(banKuaiModel.getSn());
                banKuaiModel2.setBanKuaiName(banKuaiModel.getBKName());
                banKuaiModel2.setVisible(banKuaiModel.isVisible());
                banKuaiModel2.clearAndAddStock(banKuaiModel.getStockList());
                found = true;
                break;
            }
        }
        if (!found) {
            modelList.add(banKuaiModel);
        }
    }

    /**
     * Collects the distinct sns of visible models in sortedModels and sorts them ascending. For
     * example, entries 34, 240, 35 and a hidden 36 give [34, 35, 240].
     */
    private List<Integer> getVisibleSnList() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33376, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        int size = sortedModels.size();
        List<Integer> arrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BanKuaiModel valueAt = sortedModels.valueAt(i);
            if (valueAt != null && valueAt.isVisible() && !arrayList.contains(Integer.valueOf(valueAt.getSn()))) {
                arrayList.add(Integer.valueOf(valueAt.getSn()));
            }
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    private List<Integer> getUsedSnList() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33403, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<Integer> visibleSnList = getVisibleSnList();
        // Integer.valueOf makes this call List.remove(Object), so it removes the value 34 rather
        // than the element at index 34.
        visibleSnList.remove(Integer.valueOf(ZIXUAN));
        visibleSnList.remove(Integer.valueOf(CCG));
        return visibleSnList;
    }

    /**
     * Builds the sort payload for adding a group. Visible models in sortedModels are numbered from
     * 0 in key order, skipping CCG. The new group is appended at the next number if it is not
     * already among them. For example, sorted [34, 33, 235] plus new 236 gives
     * {"0":tok34,"1":tok235,"2":tok236}. A null model gives an empty object.
     */
    private JSONObject buildAddModelJson(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33392, new Class[]{BanKuaiModel.class}, JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject jSONObject = new JSONObject();
        if (banKuaiModel == null) {
            return jSONObject;
        }
        int size = sortedModels.size();
        boolean alreadySorted = false;
        int i = 0;
        for (int index = 0; index < size; index++) {
            BanKuaiModel valueAt = sortedModels.valueAt(index);
            if (valueAt != null && valueAt.isVisible()) {
                if (valueAt.getSn() == banKuaiModel.getSn()) {
                    alreadySorted = true;
                }
                try {
                    Log.i(TAG, " buildAddModelStringData addModelBanKuai  sn: " + valueAt.getSn());
                    if (valueAt.getSn() != CCG) {
                        jSONObject.put("" + i, encodeSnToken(valueAt.getSn()));
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!alreadySorted) {
            try {
                Log.i(TAG, " buildAddModelStringData addModelBanKuai  sn: " + banKuaiModel.getSn());
                jSONObject.put("" + i, encodeSnToken(banKuaiModel.getSn()));
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        return jSONObject;
    }

    /**
     * Used when no user info is available. A single ZIXUAN group is put into all three
     * collections, at position 0. It relies on clearAll having run first, since nothing here
     * removes an existing ZIXUAN entry.
     */
    private void initZixuanModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33316, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BanKuaiModel createZixuanModel = createZixuanModel();
        modelList.add(createZixuanModel);
        sortedModels.put(0, createZixuanModel);
        masterModels.add(createZixuanModel);
    }

    /**
     * Lists a token for every hidden group in modelList, except the one being added. A group from
     * findAvailableModel or getNewFixedModel can still be hidden at this point, and without the
     * exclusion it would be sent as deleted. A null model excludes nothing, since no group has sn
     * -1.
     */
    private JSONArray buildDeleteJsonArray(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33377, new Class[]{BanKuaiModel.class}, JSONArray.class);
        if (patchProxyResult.isSupported) {
            return (JSONArray) patchProxyResult.result;
        }
        JSONArray jSONArray = new JSONArray();
        int sn = banKuaiModel == null ? -1 : banKuaiModel.getSn();
        for (BanKuaiModel banKuaiModel2 : modelList) {
            if (banKuaiModel2 != null) {
                if (!banKuaiModel2.isVisible() && sn != banKuaiModel2.getSn()) {
                    String encodeSnToken = encodeSnToken(banKuaiModel2.getSn());
                    Log.i(TAG, "buildDeleteStringData  delete   " + banKuaiModel2.getSn());
                    jSONArray.put(encodeSnToken);
                }
            }
        }
        return jSONArray;
    }

    /**
     * Reports the entry index of the first visible CCG group in sortedModels. This index counts
     * every entry, including hidden ones. If there is no such group, the index stays 0. For
     * example, entries 34, hidden 240, 33 give {"2":"33"}.
     */
    private JSONObject buildCcgSortJson() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33388, new Class[0], JSONObject.class);
        if (patchProxyResult.isSupported) {
            return (JSONObject) patchProxyResult.result;
        }
        JSONObject jSONObject = new JSONObject();
        int size = sortedModels.size();
        int ccgIndex = 0;
        for (int index = 0; index < size; index++) {
            BanKuaiModel valueAt = sortedModels.valueAt(index);
            if (valueAt != null && valueAt.isVisible() && valueAt.getSn() == CCG) {
                ccgIndex = index;
                break;
            }
        }
        try {
            jSONObject.put("" + ccgIndex, String.valueOf(CCG));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jSONObject;
    }

    /**
     * Returns a new visible CCG group named from resources on every call. Two calls give two
     * distinct instances.
     */
    public BanKuaiModel createCcgModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33351, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        banKuaiModel.setBanKuaiName(HXCommonContext.getAppContext().getResources().getString(R.string.stock_group_ccg));
        banKuaiModel.setSn(CCG);
        banKuaiModel.setVisible(true);
        return banKuaiModel;
    }

    /**
     * Parses the protobuf response on the calling thread while holding the lock. Code 200 with a
     * file list sets the version, finds the common and dynamic files, applies the PC sort and
     * builds the group list. Code 304 and other codes produce nothing. A parse failure is logged
     * and nothing is posted.
     */
    public void handleDownloadData(byte[] data) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 33356, new Class[]{byte[].class}, Void.TYPE).isSupported) {
            return;
        }
        lock.lock();
        try {
            final HXEntityFileFactory.DownloadResponse parseFrom = HXEntityFileFactory.DownloadResponse.parseFrom(data);
            List<BanKuaiModel> list = null;
            HXEntityFileFactory.EntityFile entityFile = null;
            HXEntityFileFactory.EntityFile entityFile2 = null;
            if (parseFrom != null) {
                Log.i(TAG, " StockGroupManager   code  " + parseFrom.getCode() + "  version: " + parseFrom.getVersion() + "  time: " + System.currentTimeMillis());
                if (parseFrom.getCode() == 200) {
                    List<HXEntityFileFactory.EntityFile> fileList = parseFrom.getFileList();
                    if (fileList != null) {
                        // The long version is narrowed to int, so a value beyond int range wraps.
                        setVersion((int) parseFrom.getVersion());
                        entityFile = findCommonFile(fileList);
                        entityFile2 = findDynamicFile(fileList);
                        if (entityFile2 != null) {
                            applyPcSortFile(entityFile2);
                        }
                        list = handleDownloadFiles(fileList, entityFile);
                    }
                } else if (parseFrom.getCode() == 304) {
                    Log.i("SG_SYNC", "PARSE- most new->" + System.currentTimeMillis());
                    Log.i(TAG, " StockGroupManager code  " + parseFrom.getCode());
                }
            }
            final List<BanKuaiModel> arrayList = list;
            final HXEntityFileFactory.EntityFile entityFile3 = entityFile;
            final HXEntityFileFactory.EntityFile entityFile4 = entityFile2;
            // Posted even for 304 and for other codes. In that case no groups are merged and no
            // layout is rebuilt, but the dynamic-group sync, masterModels rebuild, callbacks and
            // cache write still run.
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 33409, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StockGroupManager.this.handleServerList(arrayList);
                    StockGroupManager.this.ensureDefaultModels();
                    HXEntityFileFactory.DownloadResponse downloadResponse = parseFrom;
                    if (downloadResponse != null && downloadResponse.getCode() == 200) {
                        // This replaces sortedModels wholesale. parseStockGroupFile must run after
                        // it, or the ZIXUAN/CCG placement and sort from the common file would be
                        // lost.
                        StockGroupManager.this.rebuildSortedLayout(DynamicGroupManager.getInstance().getPcSortList());
                    }
                    DynamicGroupManager.getInstance().removeGroupsNotInSortList();
                    DynamicGroupManager.getInstance().rebuildSortLists();
                    DynamicGroupManager.getInstance().syncSortListWithGroups();
                    StockGroupManager.this.parseStockGroupFile(entityFile3, entityFile4);
                    // masterModels is rebuilt only after every change to sortedModels is done, so
                    // callbacks see the final order.
                    StockGroupManager.this.resetBanKuaiList();
                    StockGroupManager.this.notifyCallbacks();
                }
            });
        } catch (InvalidProtocolBufferException e) {
            Log.i(TAG, " handleDownloadStruct  exception  e: " + e.getMessage());
        } finally {
            lock.unlock();
        }
    }

    /**
     * Lays out sortedModels with dense keys. Visible groups named in the PC sort list come first,
     * in list order. Then come the other visible, named groups from modelList, in modelList order,
     * excluding ZIXUAN and CCG. Unnamed leftovers are hidden. A null or empty list leaves the
     * layout unchanged.
     */
    private void rebuildSortedLayout(List<Integer> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33362, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        List<Integer> arrayList = new ArrayList<>();
        List<BanKuaiModel> arrayList2 = new ArrayList<>();
        for (Integer num : list) {
            int intValue = num.intValue();
            BanKuaiModel findModelInList = findModelInList(intValue);
            if (findModelInList != null && findModelInList.isVisible()) {
                arrayList2.add(findModelInList);
                arrayList.add(Integer.valueOf(intValue));
            }
        }
        int size = modelList.size();
        for (int i = 0; i < size; i++) {
            BanKuaiModel banKuaiModel = modelList.get(i);
            // ZIXUAN and CCG get a position only if the PC sort list names them. For example, list
            // [240, 35] with modelList 34, 35, 240, 241 gives 0:240, 1:35, 2:241.
            if (banKuaiModel != null && !arrayList.contains(Integer.valueOf(banKuaiModel.getSn())) && !banKuaiModel.isZiXuan() && !banKuaiModel.isCCG() && banKuaiModel.isVisible()) {
                if (TextUtils.isEmpty(banKuaiModel.getBKName())) {
                    banKuaiModel.setVisible(false);
                } else {
                    arrayList2.add(banKuaiModel);
                }
            }
        }
        SparseArray<BanKuaiModel> sparseArray = new SparseArray<>();
        Iterator<BanKuaiModel> it = arrayList2.iterator();
        int i2 = 0;
        while (it.hasNext()) {
            sparseArray.put(i2, it.next());
            i2++;
        }
        sortedModels = sparseArray;
    }

    /**
     * Fills three payloads from the list being uploaded. Visible, named groups go into the sort
     * object, with CCG left out. Hidden or unnamed groups go into the delete array. The CCG
     * location is recorded as the number of sorted groups ahead of it. Entries must be non-null.
     */
    private void fillSortAndDeleteJson(List<BanKuaiModel> list, JSONObject jSONObject, JSONArray jSONArray, JSONObject jSONObject2) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list, jSONObject, jSONArray, jSONObject2}, this, changeQuickRedirect, false, 33396, new Class[]{List.class, JSONObject.class, JSONArray.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        Iterator<BanKuaiModel> it = list.iterator();
        int i = 0;
        int i2 = 0;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BanKuaiModel next2 = it.next();
            String encodeSnToken = encodeSnToken(next2.getSn());
            if (next2.isVisible() && !TextUtils.isEmpty(next2.getBKName())) {
                try {
                    if (next2.getSn() == CCG) {
                        // For example, [34, A, 33, hidden B] gives sort {"0":tok34,"1":tokA},
                        // delete [tokB] and location {"2":"33"}. With no CCG group, the location
                        // is written under key "0".
                        i2 = i;
                    } else {
                        jSONObject.put("" + i, encodeSnToken);
                        i++;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                jSONArray.put(encodeSnToken);
            }
        }
        try {
            jSONObject2.put("" + i2, "33");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Returns null when one more group would pass the limit. It tries 332 down to 233 first, then
     * 333 up to 4095, and returns null when both are full.
     */
    public BanKuaiModel createModelFromSecondSection() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33340, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        if (isGroupLimitReached()) {
            Log.warn(TAG, "createNewBanKuaiModel(): stock group number limit.");
            return null;
        }
        BanKuaiModel findAvailableModel = findAvailableModel(RIGHT_REGION_MIN, RIGHT_FIRST_REGION_MAX, false);
        if (findAvailableModel != null) {
            Log.i(TAG, "createNewBanKuaiModel(): create a model from first section");
            return findAvailableModel;
        }
        return findAvailableModel(RIGHT_SECOND_REGION_MIN, RIGHT_REGION_MAX, true);
    }

    /**
     * Allocates up to pageSize hidden groups without adding them to any collection. Each found sn
     * narrows the next search, so the same sn is never returned twice. Returns null when the limit
     * check fails or when the second section runs out, discarding the groups found so far.
     */
    public List<BanKuaiModel> createNewBanKuaiModels(int pageSize) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(pageSize)}, this, changeQuickRedirect, false, 33341, new Class[]{Integer.TYPE}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        if (isLimitExceeded(pageSize)) {
            Log.warn(TAG, "createNewBanKuaiModel(): stock group number limit.");
            return null;
        }
        BanKuaiModel findAvailableModel;
        List<BanKuaiModel> arrayList = new ArrayList<>();
        int i = RIGHT_FIRST_REGION_MAX;
        while (true) {
            if (RIGHT_REGION_MIN > i) {
                break;
            }
            findAvailableModel = findAvailableModel(RIGHT_REGION_MIN, i, false);
            if (findAvailableModel != null) {
                arrayList.add(findAvailableModel);
                // The next search ends just below the sn found. For example, with the first
                // section free and pageSize 2, the result is 332, then 331.
                i = findAvailableModel.getSn() - 1;
            }
            // The size check comes after the add, so a pageSize of 0 or below still yields one
            // group from the first section.
            if (arrayList.size() >= pageSize || findAvailableModel == null) {
                break;
            }
        }
        if (arrayList.size() >= pageSize) {
            return arrayList;
        }
        int i2 = RIGHT_SECOND_REGION_MIN;
        while (arrayList.size() < pageSize) {
            BanKuaiModel findAvailableModel2 = findAvailableModel(i2, RIGHT_REGION_MAX, true);
            if (findAvailableModel2 != null) {
                arrayList.add(findAvailableModel2);
                // The second section grows upward, and each search starts one past the last sn
                // found.
                i2 = findAvailableModel2.getSn() + 1;
            }
            if (findAvailableModel2 == null) {
                return null;
            }
        }
        return arrayList;
    }

    /**
     * Clearing the counter lets syncFromCache go back to deleting the cache on failure, and to
     * requesting a download after a successful load.
     */
    public void resetRetryCount() {
        retryCount = 0;
    }

    /**
     * Prefers a slot in the fixed section (35 to 42). Only when that gives null does it use the
     * right-hand sections, and the limit is checked before either.
     */
    public BanKuaiModel getNewBanKuaiModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33338, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        if (isGroupLimitReached()) {
            Log.warn(TAG, "getNewBanKuaiModel(): stock group number limit.");
            return null;
        }
        BanKuaiModel newFixedModel = getNewFixedModel();
        if (newFixedModel != null) {
            Log.i(TAG, "getNewBanKuaiModel(): create a model from fix sn value");
            return newFixedModel;
        }
        return createModelFromSecondSection();
    }

    /**
     * Walks sn 35 to 42. The first sn not shown in sortedModels is used: its modelList entry is
     * reused whatever its visibility, or a placeholder is built. An sn that is shown but whose
     * modelList entry is hidden, unnamed and empty is also returned.
     */
    private BanKuaiModel getNewFixedModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33339, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        List<Integer> usedSnList = getUsedSnList();
        BanKuaiModel banKuaiModel = null;
        int i = 0;
        while (i < 8) {
            int i2 = LEFT_REGION_MIN + i;
            banKuaiModel = findModelInList(i2);
            if (usedSnList.contains(Integer.valueOf(i2))) {
                if (banKuaiModel == null) {
                    Log.warn(TAG, "getNewBanKuaiModel(): model not in origin map with sn = " + i2);
                } else if (banKuaiModel.isVisible()) {
                    Log.i(TAG, "getNewBanKuaiModel(): model visible, continue");
                    banKuaiModel = null;
                } else if (TextUtils.isEmpty(banKuaiModel.getBKName()) && (banKuaiModel.getStockList() == null || banKuaiModel.getStockList().size() == 0)) {
                    Log.i(TAG, "getNewBanKuaiModel(): got a empty group in fixed section");
                    break;
                }
                // A used sn whose entry is hidden but named, or holds stocks, leaves that entry in
                // banKuaiModel. The next step overwrites it, but if 42 ends the walk that way, the
                // sn-42 entry is returned.
                i++;
                continue;
            }
            if (banKuaiModel == null) {
                banKuaiModel = buildHiddenModel(i2);
            }
            break;
        }
        return banKuaiModel;
    }

    /**
     * Skipped entirely when the user info is missing. masterModels and modelList are checked
     * separately, and each gets its own new instance when missing, so the two lists may then hold
     * different CCG objects.
     */
    private void ensureCcgModels() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33333, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (MiddlewareProxy.isUserInfoMissing()) {
            return;
        }
        boolean hasCcgMaster = false;
        boolean hasCcgModel = false;
        for (BanKuaiModel banKuaiModel : masterModels) {
            if (banKuaiModel != null && banKuaiModel.isCCG()) {
                hasCcgMaster = true;
            }
        }

        if (!hasCcgMaster) {
            masterModels.add(createCcgModel());
        }
        for (BanKuaiModel banKuaiModel3 : modelList) {
            if (banKuaiModel3 != null && banKuaiModel3.isCCG()) {
                hasCcgModel = true;
            }
        }

        if (!hasCcgModel) {
            modelList.add(createCcgModel());
        }
    }

    /**
     * Same as the CCG check but always runs. The ZIXUAN group in masterModels and the one in
     * modelList can likewise be separate instances.
     */
    private void ensureZixuanModels() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33332, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasZixuanMaster = false;
        boolean hasZixuanModel = false;
        for (BanKuaiModel banKuaiModel : masterModels) {
            if (banKuaiModel != null && banKuaiModel.isZiXuan()) {
                hasZixuanMaster = true;
            }
        }

        if (!hasZixuanMaster) {
            masterModels.add(createZixuanModel());
        }
        for (BanKuaiModel banKuaiModel2 : modelList) {
            if (banKuaiModel2 != null && banKuaiModel2.isZiXuan()) {
                hasZixuanModel = true;
            }
        }

        if (!hasZixuanModel) {
            modelList.add(createZixuanModel());
        }
    }

    /**
     * Works on modelList only. ZIXUAN is always added when missing, and CCG only when user info is
     * present. The else-if means a model that is ZIXUAN is not also counted as CCG.
     */
    private void ensureDefaultModels() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33348, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean hasZixuan = false;
        boolean hasCcg = false;
        for (BanKuaiModel banKuaiModel : modelList) {
            if (banKuaiModel.isZiXuan()) {
                hasZixuan = true;
            } else if (banKuaiModel.isCCG()) {
                hasCcg = true;
            }
        }
        if (!hasZixuan) {
            modelList.add(createZixuanModel());
        }
        if (!hasCcg && !MiddlewareProxy.isUserInfoMissing()) {
            modelList.add(createCcgModel());
        }
    }

    /**
     * Empties all three views and the dynamic groups. The version, callbacks, current user id and
     * retry counter are left as they are.
     */
    private void clearAll() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33318, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        masterModels.clear();
        sortedModels.clear();
        modelList.clear();
        DynamicGroupManager.getInstance().clearGroups();
    }

    public BanKuaiModel getCurrentModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33344, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        return getRuntimeCurrentModel();
    }

    /**
     * Matching uses equals, and a callback that is not registered is ignored.
     */
    public void removeCallBack(StockGroupCallBack stockGroupCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{stockGroupCallBack}, this, changeQuickRedirect, false, 33325, new Class[]{StockGroupCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (callBacks.contains(stockGroupCallBack)) {
            callBacks.remove(stockGroupCallBack);
        }
    }

    /**
     * Duplicate registrations are ignored, so each callback gets onComplete at most once per
     * notify.
     */
    public void addCallBack(StockGroupCallBack stockGroupCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{stockGroupCallBack}, this, changeQuickRedirect, false, 33324, new Class[]{StockGroupCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!callBacks.contains(stockGroupCallBack)) {
            callBacks.add(stockGroupCallBack);
        }
    }

    public boolean isStockGroupEnabled() {
        return true;
    }

    /**
     * The dynamic check comes first, then CCG. For example, a CCG group gives "zixuan_fzcc", and a
     * regular group gives "zixuan_fz" followed by its getCBAS() value. No current group gives "".
     */
    public String getCbasTag() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33346, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        BanKuaiModel currentModel = getCurrentModel();
        if (currentModel == null) {
            return "";
        }
        if (currentModel.isDynamic()) {
            return "zixuan_fzqs";
        }
        if (currentModel.isCCG()) {
            return String.format("zixuan_fz%s", "cc");
        }
        return String.format("zixuan_fz%s", currentModel.getCBAS());
    }

    /**
     * Returns the live list, not a copy. Callers that change it change the state this class keeps.
     */
    public List<BanKuaiModel> getMasterModels() {
        return masterModels;
    }

    /**
     * Matches by sn against modelList and copies only differing names. Groups not present in
     * modelList are ignored, and visibility and stocks are not touched.
     */
    public void syncBanKuaiNames(List<BanKuaiModel> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33329, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            return;
        }
        for (BanKuaiModel banKuaiModel : list) {
            if (banKuaiModel != null) {
                BanKuaiModel findModelInList = getInstance().findModelInList(banKuaiModel.getSn());
                if (findModelInList != null && !TextUtils.equals(findModelInList.getBKName(), banKuaiModel.getBKName())) {
                    findModelInList.setBanKuaiName(banKuaiModel.getBKName());
                }
            }
        }
    }

    /**
     * Unlike requestDownload, this sends whether or not user info is present.
     */
    public void reloadFromServer() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (downloadClient == null) {
            downloadClient = new StockGroupDownLoadClient();
        }
        downloadClient.sendRequest(0L);
    }

    public void requestDownload() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33352, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when user info is missing, which also makes clearCacheAndRequest only delete the
        // cache in that state.
        if (!MiddlewareProxy.isUserInfoMissing()) {
            downloadClient.request();
        }
    }

    /**
     * Resets the version first. A signed-in user goes through the cache path. Otherwise a runnable
     * posted to GlobalHandler clears everything and leaves only the ZIXUAN group.
     */
    public void startLoad() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setVersion(0);
        if (!MiddlewareProxy.isUserInfoMissing()) {
            syncFromCache();
        } else {
            GlobalHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 33406, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    StockGroupManager.this.clearAll();
                    StockGroupManager.this.initZixuanModel();
                }
            });
        }
    }

    /**
     * Replaces the stock list of each modelList group with the same sn whose stockGroupEquals
     * check fails. Names and visibility are left unchanged, and unknown sns are ignored.
     */
    public void updateStockLists(List<BanKuaiModel> list) {
        BanKuaiModel findModelInList;
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33330, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list == null) {
            return;
        }
        for (BanKuaiModel banKuaiModel : list) {
            if (banKuaiModel != null && (findModelInList = getInstance().findModelInList(banKuaiModel.getSn())) != null && !findModelInList.stockGroupEquals(banKuaiModel)) {
                findModelInList.clearAndAddStock(banKuaiModel.getStockList());
            }
        }
    }

    /**
     * Rebuilds sortedModels from the given order, giving visible groups dense keys from 0, then
     * rebuilds masterModels from it. A null or empty list is ignored, and entries must be
     * non-null.
     */
    void applySortedList(List<BanKuaiModel> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33349, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (list != null && list.size() != 0) {
            sortedModels.clear();
            int i = 0;
            for (BanKuaiModel banKuaiModel : list) {
                if (banKuaiModel.isVisible()) {
                    sortedModels.put(i, banKuaiModel);
                    i++;
                }
            }
            resetBanKuaiList();
        }
    }

    void replaceModel(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33328, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first matching entry is replaced in sortedModels and in masterModels. modelList
        // keeps the old instance, so later merges by sn update that old object.
        for (int i = 0; i < sortedModels.size(); i++) {
            BanKuaiModel valueAt = sortedModels.valueAt(i);
            if (valueAt != null && valueAt.getSn() == banKuaiModel.getSn()) {
                sortedModels.setValueAt(i, banKuaiModel);
                break;
            }
        }

        for (int i2 = 0; i2 < masterModels.size(); i2++) {
            BanKuaiModel banKuaiModel2 = masterModels.get(i2);
            if (banKuaiModel2 != null && banKuaiModel2.getSn() == banKuaiModel.getSn()) {
                masterModels.set(i2, banKuaiModel);
                return;
            }
        }
    }

    /**
     * Delegates to the runtime data manager, and returns null when there is none.
     */
    public BanKuaiModel getRuntimeCurrentModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33383, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            return runtimeDataManager.getBanKuaiModel();
        }
        return null;
    }

    /**
     * Does nothing when no runtime data manager exists.
     */
    public void setRuntimeModel(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33384, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setBanKuaiModel(banKuaiModel);
        }
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int i) {
        version = i;
    }

    public void setCallBack(@Nullable StockGroupCallBack stockGroupCallBack) {
        callBack = stockGroupCallBack;
    }

    /**
     * The first call records the user and stores i. Later calls store i for the same user. After a
     * change of user they store 34 instead and record the new user. For example, user A selecting
     * 240 and then user B calling with 240 leaves 34.
     */
    public void updateUserSn(int i) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 33382, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String userId = MiddlewareProxy.getUserId();
        RuntimeDataManager runtimeDataManager2 = MiddlewareProxy.getRuntimeDataManager();
        if (TextUtils.isEmpty(currentUserId)) {
            if (runtimeDataManager2 != null) {
                runtimeDataManager2.setIndex(i);
            }
            currentUserId = MiddlewareProxy.getUserId();
        } else if (TextUtils.equals(currentUserId, userId)) {
            if (runtimeDataManager2 == null) {
                return;
            }
            runtimeDataManager2.setIndex(i);
        } else {
            if (runtimeDataManager2 != null) {
                runtimeDataManager2.setIndex(34);
            }
            currentUserId = MiddlewareProxy.getUserId();
        }
    }

    /**
     * Filters by the literal sns 33 and 34, unlike filterRegularModels, which uses the model
     * flags. masterModels entries must be non-null here.
     */
    public List<BanKuaiModel> getNonSpecialModels() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33334, new Class[0], List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<BanKuaiModel> arrayList = new ArrayList<>();
        for (int i = 0; i < masterModels.size(); i++) {
            BanKuaiModel banKuaiModel = masterModels.get(i);
            if (CCG != banKuaiModel.getSn() && 34 != banKuaiModel.getSn()) {
                arrayList.add(banKuaiModel);
            }
        }
        return arrayList;
    }

    public void uploadSortedGroups(List<BanKuaiModel> list, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list, uploadClientCallBack}, this, changeQuickRedirect, false, 33395, new Class[]{List.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadClient == null) {
            uploadClient = new StockGroupUploadClient();
        }
        JSONObject jSONObject = new JSONObject();
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject2 = new JSONObject();
        // The JSON is built before any code conversion, from visibility, names and sns only.
        fillSortAndDeleteJson(list, jSONObject, jSONArray, jSONObject2);
        // Stock codes are converted in place and converted back once uploadGroupsWithSort returns,
        // so only what the client reads during that call sees the converted codes.
        for (BanKuaiModel banKuaiModel : list) {
            BanKuaiModel.changeStockOptionCodeFromMobile(banKuaiModel);
        }
        uploadClient.uploadGroupsWithSort(list, jSONObject, jSONArray, jSONObject2, uploadClientCallBack);
        for (BanKuaiModel banKuaiModel2 : list) {
            BanKuaiModel.changeStockOptionCodeFromPC(banKuaiModel2);
        }
    }

    /**
     * When the runtime data manager is missing, or the user has changed since the last
     * updateUserSn, the selection is reset to ZIXUAN and 34 is returned. Otherwise the stored
     * index is returned.
     */
    public int getCurrentSelectedSn() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33381, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        RuntimeDataManager runtimeDataManager = MiddlewareProxy.getRuntimeDataManager();
        String userId = MiddlewareProxy.getUserId();
        if (runtimeDataManager == null || !TextUtils.equals(userId, currentUserId)) {
            updateUserSn(34);
            return 34;
        }
        return runtimeDataManager.getIndex();
    }

    /**
     * The model's stock codes are converted only for the length of the upload call, then converted
     * back.
     */
    public void uploadEditedModel(BanKuaiModel banKuaiModel, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel, uploadClientCallBack}, this, changeQuickRedirect, false, 33386, new Class[]{BanKuaiModel.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadClient == null) {
            uploadClient = new StockGroupUploadClient();
        }
        BanKuaiModel.changeStockOptionCodeFromMobile(banKuaiModel);
        uploadClient.uploadEditedStock(banKuaiModel, uploadClientCallBack);
        BanKuaiModel.changeStockOptionCodeFromPC(banKuaiModel);
    }

    /**
     * The sort, delete and CCG-location payloads are built from the current sortedModels and
     * modelList before the model's codes are converted for the upload.
     */
    public void uploadAddedModel(BanKuaiModel banKuaiModel, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel, uploadClientCallBack}, this, changeQuickRedirect, false, 33387, new Class[]{BanKuaiModel.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadClient == null) {
            uploadClient = new StockGroupUploadClient();
        }
        JSONObject buildAddModelJson = buildAddModelJson(banKuaiModel);
        JSONArray buildDeleteJsonArray = buildDeleteJsonArray(banKuaiModel);
        JSONObject buildCcgSortJson = buildCcgSortJson();
        BanKuaiModel.changeStockOptionCodeFromMobile(banKuaiModel);
        uploadClient.uploadAddedGroupWithSort(banKuaiModel, uploadClientCallBack, buildAddModelJson, buildDeleteJsonArray, buildCcgSortJson);
        BanKuaiModel.changeStockOptionCodeFromPC(banKuaiModel);
    }

    public void uploadGroupListIfChanged(List<BanKuaiModel> list, StockGroupUploadClient.UploadClientCallBack uploadClientCallBack) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{list, uploadClientCallBack}, this, changeQuickRedirect, false, 33389, new Class[]{List.class, StockGroupUploadClient.UploadClientCallBack.class}, Void.TYPE).isSupported) {
            return;
        }
        if (uploadClient == null) {
            uploadClient = new StockGroupUploadClient();
        }
        // Skips the upload when the list matches the regular groups in masterModels, position by
        // position.
        if (isSameBanKuaiList(list)) {
            return;
        }
        for (BanKuaiModel banKuaiModel : list) {
            if (banKuaiModel != null) {
                List<EQBasicStockInfo> stockList = banKuaiModel.getStockList();
                Log.i("SG_SYNC", "S-UP- vis:" + banKuaiModel.isVisible() + "|sn:" + banKuaiModel.getSn() + "|listSize:" + (stockList == null ? 0 : stockList.size()));
            }
            BanKuaiModel.changeStockOptionCodeFromMobile(banKuaiModel);
        }
        uploadClient.uploadAllStockGroups(list, uploadClientCallBack);
        for (BanKuaiModel banKuaiModel2 : list) {
            BanKuaiModel.changeStockOptionCodeFromPC(banKuaiModel2);
        }
    }

    /**
     * Compares the visible non-default groups plus dynamic groups plus i against the limit. For
     * example, with a limit of 300, 290 + 9 + 1 = 300 is allowed, while 291 + 9 + 1 = 301 is over.
     */
    public boolean isLimitExceeded(int i) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 33405, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getGroupCount() + DynamicGroupManager.getInstance().getGroupCount() + i > getLimitNum();
    }

    /**
     * True when there is no room for even one more group.
     */
    public boolean isGroupLimitReached() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33404, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return isLimitExceeded(1);
    }

    /**
     * Returns a new visible ZIXUAN group, named from resources, on every call.
     */
    public BanKuaiModel createZixuanModel() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33350, new Class[0], BanKuaiModel.class);
        if (patchProxyResult.isSupported) {
            return (BanKuaiModel) patchProxyResult.result;
        }
        BanKuaiModel banKuaiModel = new BanKuaiModel();
        banKuaiModel.setBanKuaiName(HXCommonContext.getAppContext().getResources().getString(R.string.zixuangu_car));
        banKuaiModel.setSn(ZIXUAN);
        banKuaiModel.setVisible(true);
        return banKuaiModel;
    }

    /**
     * Appends only when no masterModels entry has the same sn. Null is ignored.
     */
    public void addToList(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33337, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (banKuaiModel == null) {
            return;
        }
        boolean z = false;
        for (BanKuaiModel banKuaiModel2 : masterModels) {
            if (banKuaiModel2 != null && banKuaiModel2.getSn() == banKuaiModel.getSn()) {
                z = true;
            }
        }
        if (!z) {
            masterModels.add(banKuaiModel);
        }
    }

    /**
     * Appends to masterModels without the sn check that addToList does, then renumbers
     * sortedModels from masterModels and merges the group into modelList. For example, [34, 235,
     * 33] plus 236 gives positions 0:34, 1:235, 2:33, 3:236.
     */
    public void addNewModel(BanKuaiModel banKuaiModel) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[]{banKuaiModel}, this, changeQuickRedirect, false, 33335, new Class[]{BanKuaiModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (banKuaiModel == null) {
            return;
        }
        masterModels.add(banKuaiModel);
        restoreListFromBackup();
        mergeModel(banKuaiModel);
    }

    public void notifyCallbacks() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cache text is built before any callback runs, so what gets written reflects the
        // state at notify time. When it is "", the empty file later sends syncFromCache straight
        // to reloadFromServer.
        final String serializeToJson = serializeToJson();
        Log.i(TAG, " callback size  " + callBacks.size());
        for (StockGroupCallBack stockGroupCallBack : callBacks) {
            stockGroupCallBack.onComplete();
        }
        DynamicGroupManager.getInstance().notifySyncComplete();
        HexinThreadPool.getInstance().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect2, false, 33408, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Runs on the thread pool, so the write finishes after this method returns.
                FileUtils.writeCacheText(HXCommonContext.getAppContext(), StockGroupManager.getCacheFileName(), serializeToJson);
            }
        });
    }

    /**
     * A local version of 0 never counts as older. Otherwise only a strictly greater value is
     * newer. For example, local 12 with check 13 gives true, and with check 12 gives false.
     */
    public boolean isNewerVersion(int check_version) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(check_version)}, this, changeQuickRedirect, false, 33380, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (getVersion() == 0) {
            return false;
        }
        return check_version > getVersion();
    }

    /**
     * Checks every group in masterModels, so dynamic groups in DynamicGroupManager are not
     * checked. Matches inside the CCG group are ignored, and the loop does not stop at the first
     * hit.
     */
    public boolean isStockInAnyGroup(EQBasicStockInfo eQBasicStockInfo) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{eQBasicStockInfo}, this, changeQuickRedirect, false, 33400, new Class[]{EQBasicStockInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean z = false;
        for (BanKuaiModel banKuaiModel : getMasterModels()) {
            if (containsStock(eQBasicStockInfo, banKuaiModel) && !banKuaiModel.isCCG()) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Goes through getCurrentSelectedSn, so a change of user also resets the selection as a side
     * effect.
     */
    public boolean isZixuanSelected() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33385, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        return getCurrentSelectedSn() == ZIXUAN;
    }

    /**
     * Null gives false. Otherwise the sizes must match and each regular group in masterModels must
     * equal the entry at the same index, per BanKuaiModel.equals.
     */
    public boolean isSameBanKuaiList(List<BanKuaiModel> list) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 33390, new Class[]{List.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        if (list == null) {
            return false;
        }
        List<BanKuaiModel> filterRegularModels = filterRegularModels(masterModels);
        if (filterRegularModels.size() != list.size()) {
            return false;
        }
        for (int i = 0; i < filterRegularModels.size(); i++) {
            BanKuaiModel banKuaiModel = filterRegularModels.get(i);
            BanKuaiModel banKuaiModel2 = list.get(i);
            if (banKuaiModel != null && !banKuaiModel.equals(banKuaiModel2)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts distinct visible sns in sortedModels, excluding ZIXUAN and CCG. Hidden groups and
     * groups only in modelList are not counted.
     */
    public int getGroupCount() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33402, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        return getUsedSnList().size();
    }

    /**
     * Any sn from 35 to 42 counts as in use whatever the current state. Other sns must be shown in
     * sortedModels.
     */
    public boolean isInBanKuai(int sn) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(sn)}, this, changeQuickRedirect, false, 33353, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        boolean z = true;
        if (LEFT_REGION_MIN <= sn && sn <= LEFT_REGION_MAX) {
            Log.i(TAG, "isInBanKuai(): sn in fix section : " + sn);
            return z;
        }
        return getUsedSnList().contains(Integer.valueOf(sn));
    }

    /**
     * Reads the configured maximum once and keeps it. A non-integer setting gives 300, and an
     * integer one is raised to at least 300. For example, "200" gives 300 and "500" gives 500.
     * Since the stored value is at least 300, it is never recomputed.
     */
    public int getLimitNum() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33401, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (limitNum <= 0) {
            String configDataStr = HXCommonEntryConfig.getInstance().getConfigDataStr("selfstockcode_max_limit");
            Log.i(TAG, "getStockGroupLimitNum(): server configure max limit num is : " + configDataStr);
            if (StringUtils.isInt(configDataStr)) {
                limitNum = Math.max(DEFAULT_MAX_LIMIT_NUM, Integer.valueOf(configDataStr).intValue());
            } else {
                limitNum = DEFAULT_MAX_LIMIT_NUM;
            }
        }
        Log.i(TAG, "getStockGroupLimitNum(): actual max limit num is : " + limitNum);
        return limitNum;
    }

    /**
     * Matches any entry in sortedModels with the same sn, whether visible or not. btRef must be
     * non-null when sortedModels has entries.
     */
    public boolean isModelInSelected(BanKuaiModel btRef) {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{btRef}, this, changeQuickRedirect, false, 33398, new Class[]{BanKuaiModel.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        int size = sortedModels.size();
        if (size <= 0) {
            return false;
        }
        for (int i = 0; i < size; i++) {
            BanKuaiModel valueAt = sortedModels.valueAt(i);
            if (valueAt != null && valueAt.getSn() == btRef.getSn()) {
                return true;
            }
        }

        return false;
    }

    /**
     * The ZIXUAN group has its stock list replaced from the self-stock vector each time before the
     * array is built. Other groups use their stored lists. Returns null when there is no current
     * group.
     */
    public String[][] getCurrentStockArray() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33393, new Class[0], String[][].class);
        if (patchProxyResult.isSupported) {
            return (String[][]) patchProxyResult.result;
        }
        BanKuaiModel currentModel = getCurrentModel();
        if (currentModel != null) {
            if (currentModel.isZiXuan()) {
                currentModel.clearAndAddStock(getSelfStockVector());
            }
            return currentModel.buildStockArray();
        }
        return null;
    }

    private Vector<StockInfo> getSelfStockVector() {
        ChangeQuickRedirect changeQuickRedirect = StockGroupManager.changeQuickRedirect;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 33394, new Class[0], Vector.class);
        if (patchProxyResult.isSupported) {
            return (Vector) patchProxyResult.result;
        }
        Vector<StockInfo> selfStocks = MiddlewareProxy.getSelfStocks(MiddlewareProxy.getAppContext());
        if (selfStocks != null) {
            // Vector.clone is a shallow copy, so the group gets its own Vector but shares the
            // StockInfo objects.
            return (Vector) selfStocks.clone();
        }
        return null;
    }

    @Nullable
    public StockGroupCallBack getCallBack() {
        return callBack;
    }

    /**
     * Source-retention marker with no elements. It is discarded at compile time and has no effect
     * at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ZZGOrCCG {
    }
}
