/*
 * Singleton cache of one-key subscription stocks for each account key. It is filled from a JSON
 * file in the app's files directory when getInstance is first called, and the file is rewritten
 * after every putApplyStocks. The presenter calls mergeApplyStocks and then showProcessView: the
 * merge drops cached stocks missing from today's list and inserts the stocks being submitted with
 * status 1. Results come back through putApplyStocks, which never overwrites a status-2 entry,
 * uploads the account's status-2 stocks, notifies the listener and saves. Status 2 marks a
 * successful application throughout.
 */
package com.evtanix.ifind.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.apply.ApplyCommUtil;
import com.evtanix.ifind.weituo.apply.cloudsync.CloudSyncApplyStatusManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleFileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description:
 * 1.负责账号下申购标的数据来源对接（成功、失败数据均可）、数据本地缓存
 * 2.控制一键申购菊花、结果展示唯一性
 */
public class OneKeyApplyStockDataManager {

    /**
     * Maps account key to that account's stocks. Loading skips accounts whose list is empty, but
     * mergeApplyStocks can register an empty list.
     */
    private Map<String, List<ApplyStockEntity>> applyStockMap = new HashMap<>();

    private OneKeyApplyStatusListener statusListener;
    /**
     * Holds the progress view currently in use; showProcessView releases the previous one before
     * creating the next.
     */
    private OneKeyApplyProcessView processView;

    /**
     * Serialises the whole map into one JSON object keyed by account key, each value being an
     * array of ApplyStockEntity.toJson results. If put throws, that account is logged and left out
     * while the others are still written.
     */
    private String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        for (String accountKey : applyStockMap.keySet()) {
            List<ApplyStockEntity> applyStockModelList = applyStockMap.get(accountKey);
            try {
                jsonObject.put(accountKey, toJsonArray(applyStockModelList));
            } catch (JSONException e) {
                Log.printStackTrace(e);
            }
        }
        return jsonObject.toString();
    }

    private JSONArray toJsonArray(List<ApplyStockEntity> applyStockModelList) {
        JSONArray jsonArray = new JSONArray();
        for (ApplyStockEntity applyStockModel : applyStockModelList) {
            jsonArray.put(applyStockModel.toJson());
        }
        return jsonArray;
    }

    /**
     * 去除不在今日申购列表中的新股
     *
     * @param resourceApplyList 需要处理的目标来源（缓存）
     * @param todayApplyStockList  今日申购列表
     */
    private void removeNonTodayStocks(List<ApplyStockEntity> resourceApplyList, List<ApplyStockEntity>
            todayApplyStockList) {
        if (resourceApplyList == null || resourceApplyList.isEmpty()) {
            return;
        }

        // After a removal, i is decremented and size re-read so the element shifted into slot i is
        // checked next. Example: cache [A,B,C], today [C]: A is removed at 0, then B at 0, and C
        // stays, leaving size 1.
        for (int i = 0, size = resourceApplyList.size(); i < size; i++) {
            String currentStockCode = resourceApplyList.get(i).stockCode;
            ApplyStockEntity dayApplyStockModel = findByStockCode(todayApplyStockList, currentStockCode);
            if (dayApplyStockModel == null) {
                resourceApplyList.remove(i);
                i--;
                size = resourceApplyList.size();
            }
        }
    }

    /**
     * 通过股票代码在指定缓存中查找数据
     *
     * @param applyStockModelList 来源
     * @param stockCode 股票代码
     * @return 来源中已存在的股票
     */
    private ApplyStockEntity findByStockCode(List<ApplyStockEntity> applyStockModelList, String
            stockCode) {
        // Returns the first entry whose stockCode equals the given code. An empty code or a null
        // list gives null.
        ApplyStockEntity result = null;
        if (TextUtils.isEmpty(stockCode) || applyStockModelList == null) {
            return result;
        }

        for (ApplyStockEntity applyStockModel : applyStockModelList) {
            if (TextUtils.equals(applyStockModel.stockCode, stockCode)) {
                result = applyStockModel;
                break;
            }
        }

        return result;
    }

    /**
     * Reads the file exactly once, when the holder class initialises the instance.
     */
    private OneKeyApplyStockDataManager() {
        loadFromFile();
    }

    /**
     * The JVM initialises this holder class only on the first getInstance call, so the instance is
     * created lazily, exactly once.
     */
    public static class OneKeyApplyStockDataManagerHolder {
        private static final OneKeyApplyStockDataManager INSTANCE = new OneKeyApplyStockDataManager();

        private OneKeyApplyStockDataManagerHolder() {}
    }

    public static OneKeyApplyStockDataManager getInstance() {
        return OneKeyApplyStockDataManagerHolder.INSTANCE;
    }

    /**
     * Clears the map, then reads apply_stock_data.txt. A missing or empty file leaves the map
     * empty, because loadAllApplyData returns early on empty text.
     */
    private void loadFromFile() {
        applyStockMap.clear();
        File file = new File(HXCommonContext.getAppContext().getFilesDir(), "apply_stock_data.txt");
        String allApplyData = null;
        if (file.exists()) {
            allApplyData = FileUtils.readString(file);
        }
        loadAllApplyData(allApplyData);
    }

    /**
     * An element that throws JSONException is logged and skipped; the remaining elements are still
     * parsed.
     */
    private List<ApplyStockEntity> parseApplyStocks(JSONArray jsonArray) {
        List<ApplyStockEntity> applyStockModelList = new ArrayList();
        if (jsonArray != null) {
            int len0 = jsonArray.length();
            for (int i = 0; i < len0; i++) {
                try {
                    JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                    ApplyStockEntity applyStockModel = new ApplyStockEntity();
                    applyStockModel.fromJson(jsonObject);
                    applyStockModelList.add(applyStockModel);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
            }
        }
        return applyStockModelList;
    }

    /**
     * The try wraps the whole key loop, so malformed JSON, or a key whose value is not an array,
     * stops parsing there. Accounts already added stay in the map.
     */
    private void loadAllApplyData(String allApplyData) {
        if (TextUtils.isEmpty(allApplyData)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(allApplyData);
            Iterator<String> iterator = jsonObject.keys();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String accountKey = iterator.next();
                    List<ApplyStockEntity> applyStockModelList = parseApplyStocks(jsonObject.getJSONArray
                            (accountKey));
                    if (!applyStockModelList.isEmpty()) {
                        applyStockMap.put(accountKey, applyStockModelList);
                    }
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
    }

    /**
     * Overwrites the file with the full map for every account, not only the one that changed.
     */
    private void saveToFile() {
        String allApplyData = toJsonString();
        File matchFile = new File(HXCommonContext.getAppContext().getFilesDir(), "apply_stock_data.txt");
        FileUtils.writeString(matchFile, allApplyData);
    }

    /**
     * Sends only this account's status-2 entries to the cloud sync manager. Nothing is sent when
     * there are none.
     */
    private void syncSubmittedStocks(String accString) {
        if (TextUtils.isEmpty(accString)) {
            return;
        }
        List<ApplyStockEntity> applyStockModelList = applyStockMap.get(accString);
        if (applyStockModelList != null && applyStockModelList.size() > 0) {
            List<ApplyStockEntity> submitedApplyStockList = new ArrayList<>();
            for (ApplyStockEntity applyStockModel : applyStockModelList) {
                if (2 == applyStockModel.status) {
                    submitedApplyStockList.add(applyStockModel);
                }
            }
            if (submitedApplyStockList.size() > 0) {
                CloudSyncApplyStatusManager.getInstance().uploadApplyStocks(submitedApplyStockList);
            }
        }
    }

    /**
     * The listener is called from putApplyStocks and cleared with clearListener.
     */
    void setStatusListener(OneKeyApplyStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    /**
     * 将当前要申购的新股合并到当前账户的缓存中
     *
     * @param todayApplyStocks 今日可申购新股
     * @param needApplyStocks  当前要申购的新股
     */
    public void mergeApplyStocks(List<ApplyStockEntity> todayApplyStocks, List<ApplyStockEntity> needApplyStocks) {
        //获取当前账户下的缓存
        String accString = ApplyCommUtil.getCurrentAccountKey();
        // A missing list is created and registered first, so every later step edits the map's own
        // list in place.
        List<ApplyStockEntity> applyStockModelList = applyStockMap.get(accString);
        if (applyStockModelList == null) {
            applyStockModelList = new ArrayList<>();
            applyStockMap.put(accString, applyStockModelList);
        }

        //去除不在今日申购列表中的新股
        removeNonTodayStocks(applyStockModelList, todayApplyStocks);

        //当前要申购的新股会覆盖缓存
        for (ApplyStockEntity needApplyStock : needApplyStocks) {
            // The incoming objects themselves get status 1 and are stored; a replaced stock moves
            // to the end of the list. Nothing is saved here, so these changes reach the file only
            // at the next putApplyStocks.
            ApplyStockEntity existStock = findByStockCode(applyStockModelList, needApplyStock.stockCode);
            if (existStock != null) {
                applyStockModelList.remove(existStock);
                needApplyStock.status = 1;
                applyStockModelList.add(needApplyStock);
            } else {
                needApplyStock.status = 1;
                applyStockModelList.add(needApplyStock);
            }
        }
    }

    /**
     * 在现有缓存基础上添加本次申购运行结果数据
     * 如果现有缓存中已有申购成功的股票，则不再更新
     */
    void putApplyStocks(String accString, List<ApplyStockEntity> requestApplyStockList) {
        // The map is looked up on every pass because the first pass may create this account's
        // list.
        for (ApplyStockEntity requestApplyStock : requestApplyStockList) {
            String stockCode = requestApplyStock.stockCode;
            List<ApplyStockEntity> applyStockModelList = applyStockMap.get(accString);
            if (applyStockModelList != null) {
                ApplyStockEntity existStock = findByStockCode(applyStockModelList, stockCode);
                if (existStock != null) {
                    if (existStock.status != 2) {
                        //只有原来的结果不是成功,才有必要处理
                        applyStockModelList.remove(existStock);
                        applyStockModelList.add(requestApplyStock);
                    } //否则啥也不做
                } else {
                    //不存在
                    applyStockModelList.add(requestApplyStock);
                }
            } else {
                // On a later pass this account has a list, so the remaining elements are searched
                // in a copy of the list being iterated.
                applyStockMap.put(accString, new ArrayList<>(requestApplyStockList));
            }
        }
        // Steps run in order: upload successes, notify the listener, then persist. Example: cached
        // A is status 2 and stays; cached B is status 1 and is replaced by the incoming B.
        syncSubmittedStocks(accString);

        if (statusListener != null) {
            statusListener.notifyApplyStatusChange();
        }

        saveToFile();
    }

    /**
     * Returns the live cached list, not a copy. Returns null when there is no account key or no
     * entry for it.
     */
    List<ApplyStockEntity> getCurrentApplyStocks() {
        String accString = ApplyCommUtil.getCurrentAccountKey();
        if (TextUtils.isEmpty(accString)) {
            return null;
        }
        return applyStockMap.get(accString);
    }

    /**
     * 将缓存中已申购成功股票的缓存属性拷贝到目标新股中
     */
    void copyCachedProperties(List<ApplyStockEntity> applyStockModelList) {
        // Only entrustStatus is copied, and only from cached entries with status 2. With no cache
        // for the account, findByStockCode gets null and nothing is copied.
        String accString = ApplyCommUtil.getCurrentAccountKey();
        if (TextUtils.isEmpty(accString)) {
            return;
        }

        if (applyStockModelList == null || applyStockModelList.size() <= 0) {
            return;
        }

        List<ApplyStockEntity> cachedStockList = applyStockMap.get(accString);
        for (ApplyStockEntity applyStockModel : applyStockModelList) {
            ApplyStockEntity existApplyStockModel = findByStockCode(cachedStockList, applyStockModel.stockCode);
            if (existApplyStockModel != null && existApplyStockModel.status == 2) {
                applyStockModel.entrustStatus = existApplyStockModel.entrustStatus;
            }
        }
    }

    void clearListener() {
        statusListener = null;
    }

    /**
     * 一键申购状态变化的监听
     */
    public interface OneKeyApplyStatusListener {
        /**
         * 申购缓存有变动时通知
         */
        public void notifyApplyStatusChange();
    }

    /**
     * Marks every submitted stock as status 1, releases any existing progress view, then creates a
     * new one. The limits, the hidden flag, the frame and action ids, the parameter string, the
     * result dialog text and the listener are all passed through to it.
     */
    public void showProcessView(List<ApplyStockEntity> submitedApplyStockModelList, Context context, long[] eduLimits,
                                boolean eduHidden, int fileId, int actionId, String oneKeyParamValue,
                                String oneKeyResultDialogContent, WTModuleFileManager.IStockInfoStatusListener listener) {
        if (processView != null) {
            processView.release();
        }
        //把状态值变更为处理中状态值
        for (ApplyStockEntity applyStockModel : submitedApplyStockModelList) {
            applyStockModel.status = 1;
        }
        processView = new OneKeyApplyProcessView(context);
        processView.show(submitedApplyStockModelList,eduLimits,eduHidden,fileId,actionId, oneKeyParamValue, oneKeyResultDialogContent, listener);
    }

}
