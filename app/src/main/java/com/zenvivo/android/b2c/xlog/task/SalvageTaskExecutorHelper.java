/*
 * Keeps salvage-order state across restarts in three cache files under xlog/: orders not yet
 * executed, orders already executed, and the chunks recorded for each task id. Executed orders and
 * chunk lists live in memory, and each change rewrites the matching file whole. getChunkInfos
 * reloads the chunk file only when an id is missing from memory. Loaded orders are filtered by the
 * window from getAliveDays.
 */
package com.zenvivo.android.b2c.xlog.task;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.zenvivo.android.b2c.xlog.Logan;
import com.zenvivo.android.b2c.xlog.core.ChunkInfo;
import com.zenvivo.android.b2c.xlog.servicetime.TimeStampCreator;
import com.zenvivo.android.b2c.xlog.upload.IXLogUploadAppInfo;
import com.zenvivo.android.b2c.xlog.util.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalvageTaskExecutorHelper {

    /**
     * loadNotExecuted splits the not-executed file on this separator.
     */
    public static final String SEPARATOR = "#";
    private static final String DIR_PREFIX = "xlog/";
    private static final String NOT_EXECUTE_FILE = DIR_PREFIX + "xlog_salvage_task_not_execute.txt";
    private static final String LAST_EXECUTE_FILE = DIR_PREFIX + "xlog_salvage_task_last_execute.txt";
    private static final String EXECUTE_STATUS_FILE = DIR_PREFIX + "xlog_salvage_task_execute_status.txt";
    /**
     * Executed orders in insertion order, mirrored to LAST_EXECUTE_FILE by addExecuted and
     * removeExecuted.
     */
    private final List<SalvageOrder> executedOrders = Collections.synchronizedList(new ArrayList<>());
    // 任务执行的分片列表状态
    private final Map<Long, List<ChunkInfo>> chunkInfoMap = new HashMap<>();

    /**
     * Collapses equal chunks in place by passing them through a HashSet, so the list's order is
     * not kept.
     */
    private void removeDuplicateChunks(List<ChunkInfo> infos) {
        HashSet<ChunkInfo> hashSet = new HashSet<>(infos);
        infos.clear();
        infos.addAll(new ArrayList<>(hashSet));
    }

    /**
     * Example: with three days the window is 3*24*60*60*1000 = 259200000 ms, so an order received
     * exactly that long ago passes and one received a millisecond earlier fails. The 24L keeps the
     * product in long arithmetic.
     */
    private boolean isWithinAliveDays(SalvageOrder order) {
        long aliveTimestamp = getAliveDays() * 24L * 60 * 60 * 1000;
        return aliveTimestamp >= TimeStampCreator.getInstance().getTimeStamp() - order.getReceivedOrderTime();
    }

    /**
     * Rewrites the whole status file from chunkInfoMap as objects holding taskId and chunkInfos;
     * an entry whose put throws is left out.
     */
    private void saveExecuteStatus() {
        JSONArray array = new JSONArray();
        for (Map.Entry<Long, List<ChunkInfo>> mapEntry : chunkInfoMap.entrySet()) {
            try {
                JSONObject object = new JSONObject();
                object.put("taskId", mapEntry.getKey());
                object.put("chunkInfos", ChunkInfo.toJson(mapEntry.getValue()));
                array.put(object);
            } catch (JSONException e) {
                // ignore
            }
        }
        FileUtils.writeCacheFile(Logan.getInstance().getContext(), EXECUTE_STATUS_FILE, array.toString());
    }

    private void sortOrdersById(List<SalvageOrder> orders) {
        Collections.sort(orders, new Comparator<SalvageOrder>() {
            @Override
            public int compare(SalvageOrder o1, SalvageOrder o2) {
                return o1.getOrderId().compareTo(o2.getOrderId());
            }
        });
    }

    void removeChunkInfos(Long taskId) {
        chunkInfoMap.remove(taskId);
        saveExecuteStatus();
    }

    void removeExecuted(SalvageOrder order) {
        executedOrders.remove(order);
        ArrayList<SalvageOrder> orderList = new ArrayList<>(executedOrders);
        String json = SalvageOrder.listToJson(orderList);
        FileUtils.writeCacheFile(Logan.getInstance().getContext(), LAST_EXECUTE_FILE, json);
    }
    // 过滤掉不在存活期内的任务以及相同orderId的任务
    void filterValidOrders(List<SalvageOrder> orders) {
        List<SalvageOrder> resultList = new ArrayList<>();
        Map<Long, SalvageOrder> orderMap = new HashMap<>();
        // Example: ids 7, 5, 5, all within the window, leave 5 (the later entry) and then 7.
        for (SalvageOrder order : orders) {
            if (isWithinAliveDays(order)) {
                // 冲突时，后添加的覆盖先添加的
                orderMap.put(order.getOrderId(), order);
            }
        }
        for (Map.Entry<Long, SalvageOrder> mapEntry : orderMap.entrySet()) {
            resultList.add(mapEntry.getValue());
        }
        // The caller's list is replaced in place, then sorted by orderId ascending because map
        // order is arbitrary.
        orders.clear();
        orders.addAll(resultList);
        sortOrdersById(orders);
    }

    /**
     * On a memory miss, reads the status file, merges every task in it into the map, then looks
     * the id up again. Gives null if the id is in neither, and a parse error stops the merge at
     * the failing entry.
     */
    @Nullable
    List<ChunkInfo> getChunkInfos(Long taskId) {
        if (chunkInfoMap.containsKey(taskId)) {
            return chunkInfoMap.get(taskId);
        }
        String json = FileUtils.readCacheFile(Logan.getInstance().getContext(), EXECUTE_STATUS_FILE);
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                Long id = object.optLong("taskId");
                String infosJson = object.optString("chunkInfos");
                chunkInfoMap.put(id, ChunkInfo.fromJson(infosJson));
            }
        } catch (Exception e) {
            // ignore
        }
        return chunkInfoMap.get(taskId);
    }

    List<SalvageOrder> loadLastExecuted() {
        final String read = FileUtils.readCacheFile(Logan.getInstance().getContext(), LAST_EXECUTE_FILE);
        List<SalvageOrder> orders = SalvageOrder.listFromJson(read);
        filterValidOrders(orders);
        return orders;
    }

    /**
     * Returns null when the file content is null or empty. Otherwise it returns an unordered list
     * from a HashSet, keeping one order per id and skipping unparsable or expired entries.
     */
    @Nullable
    List<SalvageOrder> loadNotExecuted() {
        String read = FileUtils.readCacheFile(Logan.getInstance().getContext(), NOT_EXECUTE_FILE);
        if (TextUtils.isEmpty(read)) {
            return null;
        }
        Set<SalvageOrder> allOrderSet = new HashSet<>();
        String[] split = new String[0];
        if (read != null) {
            split = read.split(SEPARATOR);
        }
        for (String value : split) {
            SalvageOrder order = SalvageOrder.fromJson(value);
            if (order != null && isWithinAliveDays(order)) {
                allOrderSet.add(order);
            }
        }
        return new ArrayList<>(allOrderSet);
    }


    /**
     * The number of days is appInfo.getMaxRetryTimes when that is positive, otherwise 3.
     * isWithinAliveDays uses it in place of each order's own aliveDay.
     */
    int getAliveDays() {
        int retryTime = 3;
        IXLogUploadAppInfo appInfo = Logan.getInstance().getAppInfo();
        if (appInfo != null && appInfo.getMaxRetryTimes() > 0) {
            retryTime = appInfo.getMaxRetryTimes();
        }
        return retryTime;
    }

    void clear() {
        executedOrders.clear();
        chunkInfoMap.clear();
    }

    /**
     * An existing list is extended and de-duplicated; for a new id the passed list itself is
     * stored, so later additions also change the caller's list.
     */
    void addChunkInfos(Long taskId, List<ChunkInfo> infoList) {
        if (chunkInfoMap.containsKey(taskId)) {
            List<ChunkInfo> chunkInfoList = chunkInfoMap.get(taskId);
            if (chunkInfoList != null) {
                chunkInfoList.addAll(infoList);
                removeDuplicateChunks(chunkInfoList);
                saveExecuteStatus();
            }
        } else {
            chunkInfoMap.put(taskId, infoList);
            saveExecuteStatus();
        }
    }

    void addExecuted(SalvageOrder order) {
        if (!executedOrders.contains(order)) {
            executedOrders.add(order);
            ArrayList<SalvageOrder> orderList = new ArrayList<>(executedOrders);
            String json = SalvageOrder.listToJson(orderList);
            FileUtils.writeCacheFile(Logan.getInstance().getContext(), LAST_EXECUTE_FILE, json);
        }
    }

    /**
     * The string is stored as given; loadNotExecuted expects order JSON strings joined by
     * SEPARATOR.
     */
    void saveNotExecuted(String orderJson) {
        FileUtils.writeCacheFile(Logan.getInstance().getContext(), NOT_EXECUTE_FILE, orderJson);
    }
}
