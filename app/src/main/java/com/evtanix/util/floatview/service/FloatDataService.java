/*
 * Keeps up to five floating-page models in a concurrent map keyed by unique key and stores the
 * whole map as one JSON object in a file under the app's external files directory. loadData fills
 * the map from that file in the background and then notifies the single listener. addPage and
 * removePage change the map and schedule a background save. Reads go through refreshPageList,
 * which rebuilds a sorted list from the unexpired entries in the map.
 */
package com.evtanix.util.floatview.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.gson.GsonUtil;
import com.evtanix.util.floatview.model.BaseFloatPageModel;
import com.evtanix.util.floatview.model.CommonFloatPageModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 浮窗页面数据service：仅用于数据的读写，不具体参与业务逻辑
 *
 */
public class FloatDataService implements IFloatDataService {


    private static final String TAG = "FloatDataService";
    private static final String floatPageDir = "floatPage";
    private static final String pageListFileName = "page_list.txt";

    /**
     * Computed once when the class loads, so the application context must already be set; resolves
     * to <external files dir>/floatPage/page_list.txt.
     */
    private static final String pageListPath =
            HXCommonContext.getAppContext().getExternalFilesDir(null) + File.separator +
                    floatPageDir + File.separator + pageListFileName;

    /**
     * Limits distinct unexpired pages; re-adding a key that is already stored is never blocked by
     * it.
     */
    private static final int maxPageCount = 5;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long expireMillis = 24 * 60 * 60 * 1000;

    /**
     * 数据变更的监听器
     */
    @Nullable
    private volatile FloatPageDataChangedListener listener;


    private final ConcurrentHashMap<String, BaseFloatPageModel> pageMap = new ConcurrentHashMap<>();
    /**
     * Derived from pageMap by refreshPageList, which replaces it with a plain ArrayList; readers
     * copy it before use.
     */
    @NonNull
    private List<BaseFloatPageModel> pageList = Collections.synchronizedList(new ArrayList<>());

    /**
     * Refreshes first so expired pages don't count: with five stored pages, one added 25 hours
     * ago, the refresh drops it and the size becomes 4.
     */
    private boolean isFull() {
        refreshPageList();
        return new ArrayList<>(pageList).size() >= maxPageCount;
    }


    private void refreshPageList() {
        List<BaseFloatPageModel> newPageList = new ArrayList<>();
        for (BaseFloatPageModel pageModel : pageMap.values()) {
            //去除过期的数据
            if (System.currentTimeMillis() - pageModel.getAddTime() > expireMillis) {
                // ConcurrentHashMap allows removal while iterating; the file loses this page only
                // at the next save, which an add or remove triggers.
                pageMap.remove(pageModel.getUniqueKey());
            } else {
                newPageList.add(pageModel);
            }

        }
        Collections.sort(newPageList);
        pageList = newPageList;
    }

    /**
     * Expects a JSON object mapping unique keys to page objects and parses every value as
     * CommonFloatPageModel; non-object values and failed parses are skipped, and an exception ends
     * the load with no listener call.
     */
    private void loadDataFromLocal() {

        try {
            String path = pageListPath;
            String result = com.evtanix.ifind.biz.common_utils.FileUtils.readString(new File(path));
            if(TextUtils.isEmpty(result)){
                return;
            }
            JSONObject jsonObject = new JSONObject(result);
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                JSONObject objData = jsonObject.optJSONObject(key);
                if(objData != null){

                    int type = objData.optInt("type");
                    BaseFloatPageModel baseFloatPageModel = GsonUtil.fromJsonClass(objData.toString(), CommonFloatPageModel.class);
                    if(baseFloatPageModel != null){
                        // A stored key overwrites any page added under that key before the load
                        // finished.
                        pageMap.put(key,baseFloatPageModel);
                    }
                }
            }
            notifyListener();
            Log.info(TAG, "initDataFromLocal success,result={}" + result);
        } catch (Exception e) {
            Log.info(TAG, "initDataFromLocal fail");
        }
    }

    private synchronized void saveDataToLocal() {
        String result = GsonUtil.toJson(new HashMap<>(pageMap));
        try {
            com.evtanix.ifind.biz.common_utils.FileUtils.writeString(new File(pageListPath), result);
            Log.info(TAG, "saveData success result={}" + result);
        } catch (Exception e) {
            Log.info(TAG, "saveData fail result={}" + result);
        }
    }


    private void notifyListener() {
        if (listener != null) {
            listener.onDataChanged();
        }
    }

    /**
     * 异步保存数据到本地
     */
    private void saveDataAsync() {
        // Saves run one at a time and each takes its snapshot inside the lock, so the last write
        // holds the newest data.
        HexinThreadPool.execute(this::saveDataToLocal);
    }


    @Override
    @NonNull
    public List<BaseFloatPageModel> getPageList() {
        // Also prunes expired pages from the map on every call; the caller gets its own copy.
        refreshPageList();
        return new ArrayList<>(pageList);
    }

    @Override
    public void loadData() {
        // Returns before the read finishes; the listener signals that the data is in.
        HexinThreadPool.execute(this::loadDataFromLocal);
    }


    @Override
    public boolean removePage(@NonNull String key) {
        // An unknown key returns false and schedules no save.
        if (pageMap.remove(key) != null) {
            saveDataAsync();
            return true;
        }
        return false;
    }

    @Override
    public boolean addPage(@NonNull BaseFloatPageModel pageModel) {

        // Every add restamps the time, so re-adding a key restarts its one-day expiry.
        pageModel.setUserId(AppProvider.instance.getUserId());
        pageModel.setAddTime(System.currentTimeMillis());


        // The cap is checked only for new keys: with five pages stored, re-adding one of them
        // succeeds, while a sixth key returns false.
        if (!pageMap.containsKey(pageModel.getUniqueKey()) && isFull()) {
            // 数据满了添加失败
            return false;
        }
        pageMap.put(pageModel.getUniqueKey(), pageModel);
        saveDataAsync();

        return true;
    }

    @Override
    public void setListener(@Nullable FloatPageDataChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Fired only after a successful load from the file.
     */
    public interface FloatPageDataChangedListener {
        void onDataChanged();
    }


}
