/*
 * Start-up timing module: it records named node times and, on postModuleContent, builds a JSON
 * summary of the launch stages. Raw times are divided by 1,000,000 when compared or written.
 * Reporting waits until the module duration reaches 5,000 ms. buildModuleObject then derives t1
 * from the application time plus the reinforce cost minus t2 and t3. A t1 outside the open range 0
 * to 40,000 gets extra start and end fields and goes to ELK, at most once a day and only when both
 * log switches are on. Node end times are write-once.
 */
package com.evtanix.ifind.start.monitor;

import androidx.annotation.NonNull;

import com.evtanix.experience.module.base.BaseModule;
import com.evtanix.experience.module.base.Node;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.elk.TraceLogHandler;
import com.evtanix.ifind.tool.date.ServerTimeProvider;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 启动模块,该模块的日志目标是统计冷启动的时间，
 */
public class StartModule extends BaseModule {

    /**
     * -1 marks "not yet loaded": the preference value is read on first use and cached, but a
     * stored negative value is read again on each call.
     */
    private long jiaguCostTime = -1;

    public static final String tkKey = "tk";

    /**
     * 加固耗时
     */
    private static final String jiaguKey = "jg";
    /**
     * 开始时间
     */
    private static final String startTimeKey = "st";
    /**
     * 结束时间
     */
    private static final String endTimeKey = "ed";
    /**
     * 最大有效启动耗时
     */
    private static final long maxStartCostMs = 40 * 1000;
    /**
     * 类型
     */
    private static final String typeKey = "tp";
    /**
     * 总启动耗时
     */
    private static final String t1Key = "t1";
    /**
     * application 周期耗时
     */
    public static final String t2Key = "t2";
    /**
     * logo页周期耗时
     */
    public static final String t3Key = "t3";
    /**
     * 首页耗时
     */
    public static final String t4Key = "t4";
    /**
     * 权限检测耗时
     */
    private static final String authKey = "auth";
    /**
     * 隐私耗时
     */
    public static final String ppKey = "pp";

    /**
     * 指引页耗时
     */
    public static final String guideKey = "guide";

    /**
     * 广告页耗时
     */
    public static final String adKey = "ad";

    public static final String huKey = "hu";

    /**
     * app启动
     */
    public static final String appStartKey = "ap";
    /**
     * app创建
     */
    public static final String appCreateKey = "ac";

    public static final String logoStartKey = "lps";


    /**
     * logo页io耗时
     */
    public static final String logoPageIoKey = "lpio";

    /**
     * logo页内存耗时
     */
    public static final String logoPageMemKey = "lpm";

    public static final String logoGuidePjpKey = "lgpjp";

    public static final String hxcKey = "hxc";

    public static final String hxrsKey = "hxrs";

    public static final String hxsfpKey = "hxsfp";
    /**
     * 延迟时间
     */
    private static final long delayMs = 5000;

    /**
     * 一天
     */
    private static final long oneDayMs = 24 * 60 * 60 * 1000;

    /**
     * Set after a report attempt that did not go to ELK. An abnormal t1 leaves it false, so a
     * later call builds the summary again.
     */
    private boolean hasPushedLog = false;

    /**
     * 判断模块结束时间是否已设置
     */
    private boolean hasEndTime() {
        boolean hasEndTime = false;

        // -1 is the unset marker; any other value, even 0, counts as set.
        long moduleEndTime = getModuleEndTime2();
        if (moduleEndTime > -1) {
            hasEndTime = true;
        }

        return hasEndTime;
    }

    /**
     * 加固耗时
     */
    private long getJiaguCostTime() {
        if (jiaguCostTime < 0) {
            jiaguCostTime = SPUtils.getLong(HXCommonContext.getAppContext(),
                    "_sp_jiagu_info", "jiagu_cost_time");
        }
        return jiaguCostTime;
    }

    @NonNull
    private JSONObject buildModuleObject() {

        JSONObject experienceExtra = new JSONObject();
        long applicationTime = getApplicationTime();

        long t2NodeCost = getNodeDuration(t2Key);

        long t3NodeCost = getNodeDuration(t3Key);

        long t4NodeCost = getNodeDuration(t4Key);

        // Example in ms: application 2,000 + reinforce 300 − t2 400 − t3 600 = 1,300. The code
        // sums raw units and divides by 1,000,000 only when checking or writing.
        long t1Cost = applicationTime + getJiaguCostTime() - t2NodeCost - t3NodeCost;

        try {

            long t1CostMs = t1Cost/1000000;
            boolean isT1CostInvalid = !isCostValid(t1CostMs);

            // A valid t1 gets the type tag plus the t1 to t4 and auth costs. An invalid one, e.g.
            // 45,000 or 0, gets no type tag but absolute start and end times for the module and
            // each sub-stage.
            if (!isT1CostInvalid) {
            experienceExtra.put(typeKey, "start");

            // 启动模块各阶段耗时
                putCostIfNonZero(experienceExtra, t1Key, t1Cost);
                putCostIfNonZero(experienceExtra, t2Key, t2NodeCost);
                putCostIfNonZero(experienceExtra, t3Key, t3NodeCost);
            putCostIfNonZero(experienceExtra, t4Key, t4NodeCost);
                putCostIfNonZero(experienceExtra, authKey, getAuthCost());

            } else {
                // 启动模块的开始结束时间
                putCostIfNonZero(experienceExtra, t1Key, t1Cost);
                putCostIfNonZero(experienceExtra, t2Key, t2NodeCost);
                putCostIfNonZero(experienceExtra, t3Key, t3NodeCost);
                // These are written without the zero check used for costs, and integer division
                // turns an unset -1 into 0.
                experienceExtra.put("t1st", getModuleStartTime()/1000000);
                experienceExtra.put("t1ed", getModuleEndTime2()/1000000);

                experienceExtra.put(jiaguKey, getJiaguCostTime()/1000000);

                // 各个子模块时间测量
                putStageStartEnd(experienceExtra, t2Key);
                putStageStartEnd(experienceExtra, t3Key);
                putStageStartEnd(experienceExtra, appStartKey);
                putStageStartEnd(experienceExtra, appCreateKey);


            }

        } catch (JSONException e) {
            Log.errorWithException(AppExperience.TAG, "getModuleObject:", e);
        }

        Log.info(AppExperience.TAG, "ModuleObject: " + experienceExtra.toString());

        return experienceExtra;
    }


    private long getAuthCost() {
        long cost = 0;

        return cost;
    }

    /**
     * 获取application耗时：ap 节点耗时 + 模块结束时间 - ac 节点开始时间
     */
    private long getApplicationTime() {

        // application周期
        long applicationTime;

        long apDuration = getNodeDuration(appStartKey);

        long appOnCreateStartTime = getNodeStartTime(appCreateKey);

        // Example: ap 500 + module end 3,000 − ac start 1,200 = 2,300 units.
        applicationTime = apDuration + getModuleEndTime2() - appOnCreateStartTime;

        return applicationTime;
    }

    /**
     * 推送启动耗时
     */
    private void postStartUpElk(@NonNull JSONObject experienceExtra) {

        // Both switches must be on; if either is off, the method returns before any upload or
        // preference write.
        boolean enableTcpLog = SPUtils.getBoolean("sp_name_local_cache_user_control_switch",
                "sp_key_user_control_switch_ifind_tcp_log", false);

        if (!enableTcpLog) {
            return;
        }

        if (!TraceLogHandler.isEnabled()) {
            return;
        }
        Log.info(AppExperience.TAG, "postStartUpElk,experienceExtra: " + experienceExtra.toString());

        boolean pushElk = true;
        long pushTime = SPUtils.getLong("_sp_app_start_info", "app_start_push_time");

        long currTime = ServerTimeProvider.Companion.getCurrentTimeMillis();
        // Server time is used. A push within the last 86,400,000 ms, e.g. 23 hours ago, skips the
        // upload, and only an actual upload refreshes the stored time.
        if (currTime - pushTime < oneDayMs) {
            pushElk = false;
        }

        if (pushElk) {
            ElkLogUploadManager.logDebugJson("app_boot_time", "", experienceExtra);
            SPUtils.putLong("_sp_app_start_info", "app_start_push_time", currTime);
        }

        Log.info(AppExperience.TAG, "postStartUpElk,pushElk" + pushElk);
    }
    /**
     * 推送启动耗时
     */
    private void postStartUpTrackEvent() {
        if (hasPushedLog) {
            Log.debug(AppExperience.TAG, "had PushLog ");
            return;
        }

        JSONObject experience = buildModuleObject();

        // 异常值上报elk
        try {

            // Only an out-of-range t1 goes to ELK, and it returns before hasPushedLog is set. If
            // t1 was 0 the key is absent, so getLong throws and the catch falls through to marking
            // the log as pushed.
            if (!isCostValid(experience.getLong(t1Key))) {
                postStartUpElk(experience);
                return;
            }
        } catch (JSONException e) {
            Log.errorWithException(AppExperience.TAG, "postStartUpTrackEvent:",e);
        }

        hasPushedLog = true;
    }


    private void putStageStartEnd(JSONObject object, String stage) throws JSONException {
        // Keys are the stage name plus a suffix, e.g. t2 gives "t2st" and "t2ed".
        object.put(stage + startTimeKey, getNodeStartTime(stage)/ 1000000);
        object.put(stage + endTimeKey, getNodeEndTime(stage) / 1000000);
    }


    /**
     * 耗时不为0时写入毫秒值
     */
    private void putCostIfNonZero(JSONObject object, String key, long value)
            throws JSONException {

        // Zero is treated as unmeasured and omitted; negative values are still written, e.g.
        // −2,000,000 becomes −2.
        if (value != 0) {
            object.put(key, value / 1000000);
        }

    }

    @Override
    public void postModuleContent() {

        // Without an end time nothing is built or scheduled, but a later call made after the end
        // time is set can still report.
        if (!hasEndTime()) {
            Log.warn(AppExperience.TAG, "getModuleEndTime() is error," + getModuleEndTime2());
            return;
        }

        // 有权限检测耗时时，直接上报日志
        if (getAuthCost() > 0) {
            postStartUpTrackEvent();
        } else {

            // Example: 1,200 ms elapsed schedules the report 3,800 ms later; 6,000 ms elapsed
            // reports at once.
            long totalCost = getModuleDuration()/1000000;

            if (totalCost > delayMs) {
                postStartUpTrackEvent();
            } else {

                // 延迟上报数据
                GlobalHandler.postDelayed(this::postStartUpTrackEvent, delayMs - totalCost);
            }
        }
    }



    @Override
    public synchronized void setNodeEndTime(String nodeName, long endTime) {

        // Creates the node the first time its name appears, so an end time can be set before any
        // start time.
        if (nodes.get(nodeName) == null) {
            nodes.put(nodeName, new Node());
        }

        // 结束时间只被设置一次
        Node node = nodes.get(nodeName);
        // The first end time wins: with 100 and then 150, the node keeps 100.
        if (node.getEndTime() == -1) {
            node.setEndTime(endTime);
        }
    }

    /**
     * 耗时在 0 到最大有效启动耗时之间视为有效
     */
    private boolean isCostValid(long cost) {
        // Both bounds are exclusive: 1 to 39,999 ms pass, while 0 and 40,000 fail.
        return (cost < maxStartCostMs && cost > 0);
    }

}
