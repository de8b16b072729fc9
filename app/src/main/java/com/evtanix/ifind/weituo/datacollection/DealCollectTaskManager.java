/*
 * Runs a repeating, delayed collection request for each account, keyed by qsid plus zjzh.
 * tasksByKey holds each account's DealCollectTaskDataModel and is saved to task_data.dat with the
 * user id and save time; pendingTasks holds the Runnable currently posted to GlobalHandler for a
 * key so it can be cancelled. Each run sends the request, advances the step, saves, and posts the
 * next run after an interval that grows with the step in the way parseConfig selects. loadTasks
 * fills the map from the file, after which restartTask can resume a saved task from its last run
 * time; addCollectTask starts or restarts a chain at step 0 and removeCollectTask ends it.
 */
package com.evtanix.ifind.weituo.datacollection;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileUtils;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DealCollectTaskManager {

    private static final long minuteMillis = 1 * 60 * 1000;

    private static final int defaultDelayMinutes = 60;

    private static final String logTag = "TimeTaskManager";

    private static final String taskFileName = "task_data.dat";

    private static final String timeSpaceTypeKey = "timeSpaceType";
    private static final String firstValueKey = "firstValue";
    private static final String secondValueKey = "secondValue";
    private static final String supportQsIdKey = "supportQSId";

    private static final String userIdKey = "userId";
    private static final String timeKey = "time";
    private static final String dataKey = "data";

    /**
     * Guards both maps and the file write; synchronized blocks are reentrant, so saveTasks and
     * scheduleTask can be called while a caller already holds it.
     */
    private static final Object lock = new Object();

    private Map<String, DealCollectTaskDataModel> tasksByKey = new HashMap<String, DealCollectTaskDataModel>();
    private Map<String, Runnable> pendingTasks = new HashMap<String, Runnable>();

    private static final int typeFibonacci = 1;
    private static final int typeMultiply = 2;
    private static final int typeConstant = 3;
    private static final int typeArithmetic = 4;

    /**
     * The interval rule and its two parameters, replaced by parseConfig; the defaults give the
     * Fibonacci rule starting at 1 and 2 minutes.
     */
    private int timeSpaceType = typeFibonacci;
    private int firstValue = 1;
    private int secondValue = 2;
    private String supportQsId;

    //初始化开盘时间
    private static final int marketOpenHour = 9;
    private static final int marketOpenMinute = 30;


    public static DealCollectTaskManager getInstance() {
        return DealCollectTaskSingle.instance;
    }

    public static final class DealCollectTaskSingle {
        public static DealCollectTaskManager instance = new DealCollectTaskManager();

        private DealCollectTaskSingle() {
        }
    }

    /**
     * Returns today's 9:30:00 in the device time zone, taking the date from server time; the
     * millisecond field of now is kept, since this set call does not touch it.
     */
    private long getMarketOpenTime() {
        long nowTime = ServerTimeProvider.Companion.getCurrentTimeMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTime);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),
                marketOpenHour, marketOpenMinute, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Returns the delay in milliseconds before run number step, where callers pass the saved step
     * plus one. With firstValue 1 and secondValue 2, Fibonacci gives 1, 2, 3, 5, 8 minutes for
     * steps 1 to 5, multiply gives 1, 2, 4, 8, constant gives 1 every time, and an unknown type
     * gives 60 minutes.
     */
    private long getStepInterval(int step) {

        if (timeSpaceType == typeFibonacci) {
            //斐波那契数列算法
            if (step == 1) {
                //第一步
                return minuteMillis * firstValue;
            } else if (step == 2) {
                //第二步
                return minuteMillis * secondValue;
            } else {
                //递归
                return getStepInterval(step - 1) + getStepInterval(step - 2);
            }
        } else if (timeSpaceType == typeMultiply) {
            if (step == 1) {
                return minuteMillis * firstValue;
            }
            return getStepInterval(step - 1) * secondValue;
        } else if (timeSpaceType == typeConstant) {
            return minuteMillis * firstValue;
        } else if (timeSpaceType == typeArithmetic) {
            if (step == 1) {
                return minuteMillis * firstValue;
            }
            // Arithmetic type: step - 2 and secondValue are added as minutes, so with firstValue 1
            // and secondValue 2, step 2 gives 3 minutes.
            return getStepInterval(step - 1) + minuteMillis * ((step - 2) + secondValue);
        }
        //默认间隔一小时
        return 1000 * 60 * defaultDelayMinutes;
    }


    /**
     * 重启的接口
     *
     * @param task 上次的缓存数据
     */
    private void scheduleFromLastRun(DealCollectTaskDataModel task) {
        // The due time is the last run plus the interval of the next step; e.g. lastTime 10:00 and
        // a 3-minute interval give 10:03, so at 10:01 the delay is 2 minutes and at 10:05 the run
        // is pushed to one minute from now.
        long interval = getStepInterval(task.step + 1);

        long pro = task.lastTime + interval;

        long nowTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        // A due time before market open is deferred; the delay is start - nowTime, measured from
        // now.
        if (WeituoDateTimeManager.getInstance().isBeforeOpen(pro)) {
            long start = getMarketOpenTime();
            //需要等到开盘才进行下一次延时执行收集
            scheduleTask(task, start - nowTime);
        } else if (nowTime >= pro) {
            //延时的情况
            Log.debug(logTag, "reStartCollectNewTask time over");
            scheduleTask(task, minuteMillis);
        } else {
            Log.debug(logTag, "reStartCollectNewTask ");
            scheduleTask(task, pro - nowTime);
        }
    }

    //写缓存
    private void saveTasks() {
        // The whole map is rewritten each time, with the user id and save time that loadTasks
        // checks before trusting the file.
        synchronized (lock) {
            String userId = TradeProxy.getUserId();
            try {
                JSONObject root = new JSONObject();
                root.put(userIdKey, userId);
                root.put(timeKey, ServerTimeProvider.Companion.getCurrentTimeMillis());

                JSONObject data = new JSONObject();

                for (Map.Entry<String, DealCollectTaskDataModel> item : tasksByKey.entrySet()) {
                    // A model whose toJson returns null is left out, because JSONObject.put with a
                    // null value removes the key.
                    data.put(item.getKey(), item.getValue().toJson());
                }
                root.put(dataKey, data);
                Log.debug(logTag, "saveTaskData data=" + root.toString());
                //写入内容
                FileUtils.writeCacheString(HXCommonContext.getAppContext(), taskFileName, root.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on GlobalHandler when a posted delay ends; model is the instance held in tasksByKey
     * when the chain was scheduled, so advancing it changes what saveTasks writes.
     */
    private void sendCollectRequest(DealCollectTaskDataModel model) {


        Log.debug(logTag, "sendRequest zjzh=" + model.zjzh);

        // Accounts not found or not logged in stop the chain: nothing is rescheduled and the
        // pending entry is removed from the map.
        BaseAccount account = WeituoAccountUtils.findAccountByZjzh(model.zjzh, model.qsId, 1);
        if (account == null || !account.isLoggedIn()) {
            synchronized (lock) {
                pendingTasks.remove(model.buildKey());
            }
            return;
        }

        // The client gets the number of the run now happening; e.g. a new task with step 0 sends
        // 1, then advance makes step 1 and the next delay uses interval 2.
        final WeituoDealClient client = new WeituoDealClient();
        //配置请求
        client.setRequestParams(2609, 1810, WeituoDealClient.REQUEST_CODES);
        //账户
        client.setAccount(account);
        //时间步长
        client.setTimeStep(model.step + 1);

        client.request();

        //更新时间步长
        model.advance();
        //缓存数据
        saveTasks();
        //下一次执行
        scheduleTask(model, getStepInterval(model.step + 1));
    }

    /**
     * The delay is in milliseconds. put replaces any earlier Runnable for the key without taking
     * it off the handler, so addCollectTask cancels an earlier post first.
     */
    private void scheduleTask(final DealCollectTaskDataModel model, long unit) {
        Log.debug(logTag, "startCollectTask unit=" + unit);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                sendCollectRequest(model);
            }
        };
        synchronized (lock) {
            //放入缓存
            pendingTasks.put(model.buildKey(), run);
            //执行下次计划
            GlobalHandler.postDelayed(run, unit);
        }
    }


    //添加请求
    void addCollectTask(String qsId, String zjzh) {
        // A pair rejected by WeiTuoUtil.allNotEmpty is ignored and no task is created.
        if (!WeiTuoUtil.allNotEmpty(qsId, zjzh)) {
            return;
        }
        String key = WeituoDealDataCollectHelper.buildCacheKey(qsId, zjzh);
        synchronized (lock) {
            final DealCollectTaskDataModel db;
            if (tasksByKey.containsKey(key)) {
                //缓存数据
                db = tasksByKey.get(key);
                // An existing chain restarts from step 0 with lastTime set to now, and its waiting
                // callback is cancelled so that only the new post stays.
                db.reset();
                GlobalHandler.removeCallbacks(pendingTasks.remove(key));
            } else {
                //创建新对象
                db = new DealCollectTaskDataModel();
                db.qsId = qsId;
                db.zjzh = zjzh;
                db.lastTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
                tasksByKey.put(key, db);
            }
            //缓存数据
            saveTasks();
            //开启延时任务
            scheduleTask(db, getStepInterval(db.step + 1));
        }
    }

    //停止接口
    void removeCollectTask(String qsId, String zjzh) {
        Log.debug(logTag, "delCollectTask zjzh=" + zjzh);
        String key = WeituoDealDataCollectHelper.buildCacheKey(qsId, zjzh);
        synchronized (lock) {
            // A task with a pending run or loaded from the file but never scheduled is removed.
            if (pendingTasks.containsKey(key) || tasksByKey.containsKey(key)) {
                // The task leaves the map before saving, so the file no longer holds it and a
                // later loadTasks will not bring it back.
                tasksByKey.remove(key);
                saveTasks();
                GlobalHandler.removeCallbacks(pendingTasks.remove(key));
            }
        }
    }

    /**
     * True only for a non-empty qsId equal to the configured supportQsId; until parseConfig sets
     * it, supportQsId is null and every qsId gives false.
     */
    boolean isSupportQsId(String qsId) {
        if (TextUtils.isEmpty(qsId) || !TextUtils.equals(qsId, supportQsId)) {
            return false;
        }
        return true;
    }

    public void parseConfig(String dataJson) {
        Log.debug(logTag, "parseGroupData =" + dataJson);
        try {
            // getInt and getString throw on missing or mistyped keys, and the fields are set in
            // order, so a failure keeps the values already assigned and the old ones after it;
            // e.g. a missing secondValue leaves the new type and firstValue with the old
            // secondValue and supportQsId.
            JSONObject rootObj = new JSONObject(dataJson);
            timeSpaceType = rootObj.getInt(timeSpaceTypeKey);
            firstValue = rootObj.getInt(firstValueKey);
            secondValue = rootObj.getInt(secondValueKey);
            supportQsId = rootObj.getString(supportQsIdKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    void restartTask(String qsId, String zjzh) {

        Log.debug(logTag, "reStartTask zjzh=" + zjzh);
        String key = WeituoDealDataCollectHelper.buildCacheKey(qsId, zjzh);
        synchronized (lock) {
            // Nothing is posted when a run is already waiting or no saved task exists for the key,
            // so calling this twice does not double the chain.
            if (pendingTasks.containsKey(key)) {
                //如果已经有任务执行了,就不再添新任务
                return;
            }
            if (tasksByKey.containsKey(key)) {
                //重启效验的是缓存计划
                scheduleFromLastRun(tasksByKey.get(key));
            }
        }
    }

    void loadTasks() {
        synchronized (lock) {
            String userId = TradeProxy.getUserId();

            String jsonTaskData = FileUtils.readCacheString(taskFileName, HXCommonContext.getAppContext());
            Log.debug(logTag, "readTaskData cacheData=" + jsonTaskData);
            // The map is cleared first, so an empty or rejected file leaves no tasks.
            tasksByKey.clear();
            //缓存为空
            if (TextUtils.isEmpty(jsonTaskData)) {
                return;
            }

            try {
                JSONObject root = new JSONObject(jsonTaskData);
                String uid = root.optString(userIdKey);
                long lastTime = root.optLong(timeKey);

                if (!TextUtils.equals(userId, uid) ||
                        !WeituoDateTimeManager.getInstance().isWithinDay(lastTime, true)) {
                    Log.debug(logTag, "readTaskData delete file");
                    //用户不一致或数据过期，删除文件
                    FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), taskFileName);
                    //删除临时成交数据文件
                    FileUtils.deleteCacheFile(HXCommonContext.getAppContext(), "tmp_deal_data.dat");
                    return;
                }

                //从缓存中读取
                JSONObject data = root.optJSONObject(dataKey);
                Iterator<String> keys = data.keys();

                while (keys.hasNext()) {
                    String key = keys.next();
                    // getJSONObject throws when an entry is not an object, which ends the loop and
                    // keeps the entries read before it.
                    DealCollectTaskDataModel model = DealCollectTaskDataModel.fromJson(data.getJSONObject(key));
                    this.tasksByKey.put(key, model);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
