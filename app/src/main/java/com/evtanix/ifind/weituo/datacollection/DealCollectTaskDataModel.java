/*
 * Holds the state of one collection task for one account: the step count, the broker and fund
 * account ids, and the server time of the last change. It round-trips through JSON under the four
 * key constants, and advance and reset move step and lastTime together, both taking the current
 * server time.
 */
package com.evtanix.ifind.weituo.datacollection;

import com.evtanix.ifind.tool.date.ServerTimeProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易数据收集任务的数据
 */
public class DealCollectTaskDataModel {


    public static final String zjzhKey = "zjzh";

    public static final String qsIdKey = "qsid";

    public static final String lastTimeKey = "lastTime";

    public static final String lastStepKey = "lastStep";

    //时间步长
    public int step = 0;
    //资金账户
    public String zjzh;
    //券商Id
    public String qsId;
    //上次的计时数据
    public long lastTime;

    /**
     * Missing keys give 0 for the numbers and empty strings for the ids, through the opt getters.
     */
    static DealCollectTaskDataModel fromJson(JSONObject obj) {
        DealCollectTaskDataModel model = new DealCollectTaskDataModel();
        model.step = obj.optInt(lastStepKey);
        model.qsId = obj.optString(qsIdKey);
        model.zjzh = obj.optString(zjzhKey);
        model.lastTime = obj.optLong(lastTimeKey);
        return model;
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(lastStepKey, step);
            json.put(qsIdKey, qsId);
            json.put(zjzhKey, zjzh);
            json.put(lastTimeKey, lastTime);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result is dropped by the caller when it puts it into the saved JSON.
            return null;
        }
        return json;
    }

    String buildKey() {
        return WeituoDealDataCollectHelper.buildCacheKey(qsId, zjzh);
    }

    void advance() {
        this.step++;
        this.lastTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
    }

    void reset() {
        this.step = 0;
        this.lastTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
    }
}
