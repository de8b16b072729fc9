/*
 * Measures app start-up time in milliseconds and hands the stage costs to a LaunchCostMonitor. The
 * figures depend on call order: recordApplicationCreateTime measures from the time
 * onApplicationCreate stored, and onAppStartEnd sums the costs that the earlier logo and home-page
 * calls filled in. Home-page costs are corrected by subtracting the t4 node duration kept by the
 * StartModule in AppExperience. The start markers record only their first call, and the final
 * report runs once on a thread pool. The single instance is shared by the whole process, so its
 * fields hold one launch's state; app-start callbacks are kept in an AppStartObserver and fired
 * through notifyAppStarted.
 */
package com.evtanix.ifind.start.monitor;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.evtanix.android.monitor.launch.HXLaunchCostUtil;
import com.evtanix.android.monitor.launch.monitor.LaunchCostMonitor;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.hxutils.util.StringUtils;
import com.evtanix.ifind.android.CommunicationService;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.evtanix.ifind.start.monitor.observer.AppStartObserver;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.ProcessUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AppBootHelper {

    /**
     * -1 means not yet set; setStartType keeps only the first value passed and ignores later ones.
     */
    private int startType = -1;

    public static final String TAG = "AppBootHelper";

    /**
     * Set by the first onAppStartEnd call, which blocks any later recomputation and second report.
     */
    private boolean appStartEnded = false;

    /**
     * 加固耗时
     */
    public static final String reinforceStage = "rf";

    public static final String communicationStage = "cm";

    /**
     * 正常启动总耗时
     */
    public static final String normalStartStage = "tcnor";

    @NonNull
    private AppStartObserver startObserver = new AppStartObserver();


/************************************************************************************
 *************************            内部变量             *************************
 ********************************************************************************/

    private AppBootHelper() {
        // The monitor is fetched once here, and every later monitor call goes through this field.
        launchCostMonitor = HXLaunchCostUtil.INSTANCE.getMonitor("your-app-id");
    }

    public static AppBootHelper getInstance() {
        return Holder.instance;
    }

    /**
     * Holder-class idiom: the instance is built when the JVM first initialises Holder, which
     * happens only once.
     */
    public static class Holder {
        static AppBootHelper instance = new AppBootHelper();

        private Holder() {
        }
    }

    /**
     * 加固耗时
     */
    private long reinforceCost;

    /**
     * application执行耗时
     */
    private long applicationCreateCost;

    /**
     * logo页耗时
     */
    private long logoPageCost;

    /**
     * 首页耗时
     */
    private long homePageCost;

    /**
     * 首页UI构建耗时
     */
    private long homePageUiCost;

    /**
     * 启动总耗时
     */
    private long totalCost;

    /**
     * 正常启动耗时
     */
    private long normalStartCost;

    /**
     * 冷启动阶段定义
     */
    public static final int startTypeCold = 1;
    /**
     * 热启动阶段定义
     */
    public static final int startTypeWarm = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StartType {
    }


    /**
     * 最大耗时
     */
    private static final long launchTimeoutMs = 20 * 1000;

    /**
     * logo页阶段
     */
    private static final String logoPageStage = "LogoPage";
    private static final String homePageStage = "HomePage";
    /**
     * 首页启动到可交互
     */
    public static final String homePageUiStage = "hpui";

    private long applicationCreateTime;
    private long logoStartTime;
    private long homeStartTime;

    private LaunchCostMonitor launchCostMonitor;

    /**
     * 启动被打断的原因，0为未被打断，1为启动页等待用户操作（隐私协议弹窗、未登录去登录/引导）
     */
    private int interruptReason = 0;

/************************************************************************************
 *************************            私有方法             *************************
 ********************************************************************************/


    /**
     * 异步上报日志
     */
    private void reportLaunchCostAsync() {
        // Runs the report on a pool thread so onAppStartEnd does not wait for the monitor calls.
        HexinThreadPool.execute3(() -> {
            reportLaunchCost();
        });
    }

    /**
     * 添加附加信息
     */
    private void flushLaunchCostMap() {
        // interruptReason is read when this runs on the pool thread, so the value current at that
        // moment is the one sent.
        Map<String, Object> extrasMap = new HashMap<>();
        extrasMap.put("interruptReason", interruptReason);
        if (launchCostMonitor != null) {
            launchCostMonitor.addExtras(extrasMap);
        }
    }

    private long getStageCost(String name) {
        // The cast holds because AppExperience.getModule creates a StartModule for
        // MODULE_TYPE_START. Node durations are divided by 1,000,000 to match this class's
        // millisecond costs, e.g. 350,000,000 becomes 350.
        return ((StartModule) AppExperience.getInstance()
                .getModule(AppExperience.MODULE_TYPE_START)).getNodeDuration(name)/1000000;
    }

    private void reportLaunchCost() {
        reportStageCosts();

        // A total above 20,000 ms, e.g. 21,500, is also sent as a timeout error, in addition to
        // the normal stage costs.
        if (totalCost > launchTimeoutMs && launchCostMonitor != null) {
            launchCostMonitor.reportStageError("TotalCost",
                    "timeout", "launch timeout");
        }

        // reset() comes last, after every cost, error and extra for this launch has been passed to
        // the monitor.
        flushLaunchCostMap();

        if (launchCostMonitor != null) {
            launchCostMonitor.reset();
        }
    }

    /**
     * 读取加固耗时
     */
    private void loadReinforceTime() {
        try {
            // 取最后一个冒号之后的数字作为加固耗时
            Context context = HXCommonContext.getAppContext();
            // Only the text after the last colon is used; any value with no colon leaves
            // reinforceCost at 0.
            String jiagu_info = SPUtils.getStringWithDefault(context,
                    "_sp_jiagu_info", "jiagu_info_step", "");
            Log.info(TAG, "getReinforceTime()\t" + jiagu_info);
            int nameSeg = jiagu_info.lastIndexOf(":");
            // Example: "x:1500" gives 1500. A trailing colon or non-digit text such as "x:15s"
            // skips parsing and keeps the previous value, and a digit run too long for parseLong
            // throws and is caught below.
            if (nameSeg >= 0 && nameSeg < jiagu_info.length() - 1) {
                String timeText = jiagu_info.substring(nameSeg + 1);

                if (StringUtils.isDigitsOnly(timeText)) {
                    reinforceCost = Long.parseLong(timeText);
                }
            }

        } catch (Exception e) {
            HXLog.logLogger().e(TAG, "getReinforceTime error", e);
        }
    }


    private void reportStageCosts() {

        reportStageCost("TotalCost", totalCost);
        reportStageCost(normalStartStage, normalStartCost);
        reportStageCost(reinforceStage, reinforceCost);

        // The communication stage cost comes from CommunicationService rather than from a field of
        // this class.
        long cmDuration = CommunicationService.getStartupDuration();

        reportStageCost(communicationStage, cmDuration);

    }
    private void reportStageCost(@NonNull String stage, long cost) {

        // Zero or negative costs, such as a stage that was never measured, are not reported.
        if (cost > 0) {
            HXLog.logLogger().i(TAG, "setStageCost：{},{}", stage, cost);
            if (launchCostMonitor != null) {
                launchCostMonitor.setCost(stage, cost);
            }
        }
    }

/************************************************************************************
 *************************            public external             *************************
 ********************************************************************************/

    /**
     * 记录启动被打断的原因，随启动耗时一起上报，用来区分等待了用户操作的启动
     */
    public void setInterruptReason(int reason) {
        Log.info(TAG, "setInterruptReason()\t" + reason);
        this.interruptReason = reason;
    }

    public void setStartType( int type) {
        Log.info(TAG, "setStartType()\t" + type);
        // 启动方式初始化
        if (this.startType == -1) {
            this.startType = type;
        }
    }

    /**
     * 监控中阶段结束
     */
    public void onStageFinished(@NonNull String stage) {
        if (launchCostMonitor != null) {
            launchCostMonitor.endStage(stage);
            HXLog.logLogger().i(TAG, "stageFinished：{},cost{}", stage, launchCostMonitor.getCost(stage));
        }
    }

    /**
     * 监控中阶段开始
     */
    public void onStageStarted(@NonNull String stage) {
        launchCostMonitor.startStage(stage);
    }

    /**
     * 启动页完成
     */
    public void onLogoPageFinished() {

        // Needs onAndroidLogoStart to have run first; otherwise logoPageCost stays 0 and adds
        // nothing to the sums in onAppStartEnd. There is no repeat guard, so a later call
        // overwrites logoPageCost.
        if (logoStartTime > 0 && launchCostMonitor != null) {
            launchCostMonitor.onLaunchCancel();
            logoPageCost = launchCostMonitor.getCost(logoPageStage);
        }
    }
    public void onAndroidLogoStart() {
        Log.info(TAG, "androidLogoStart()");

        // First call wins: later calls neither move logoStartTime nor signal the monitor again.
        if (logoStartTime <= 0) {

            logoStartTime = System.currentTimeMillis();
            if (launchCostMonitor != null) {
                launchCostMonitor.onLaunchFinish();
            }

        }

    }


    public void onAppStartEnd() {
        Log.info(TAG, "appStartEnd()");
        // Runs at most once per instance, for every start type.
        if (appStartEnded) {
            return;
        }
        appStartEnded = true;

        System.currentTimeMillis();
        // Called first so homePageCost is up to date before the sums below use it.
        onHomePageFinished();

        // Example: application 400 + logo 1,200 + home 600 = 2,200 ms normal start; with 300 ms
        // reinforce the total is 2,500 ms.
        normalStartCost = applicationCreateCost + logoPageCost + homePageCost ;
        totalCost = normalStartCost + reinforceCost;

        // 首页启动到可交互
        onStageFinished(homePageUiStage);

        if (launchCostMonitor != null) {
            // The stage is ended above before its cost is read. t4 is subtracted as for the home
            // page, e.g. 1,500 − 300 = 1,200 ms, and the corrected value replaces the monitor's
            // own.
            homePageUiCost = launchCostMonitor.getCost(homePageUiStage) - getStageCost("t4");
            launchCostMonitor.setCost(homePageUiStage,homePageUiCost);
        }

        // Queued only after every cost above is set, because the pool task reads these fields.
        reportLaunchCostAsync();

        HXLog.logLogger().i(TAG, "time total：{},application:{},other:{}", normalStartCost, applicationCreateCost, (logoPageCost + homePageCost));
    }

    public void onApplicationCreate() {
        Log.info(TAG, "applicationOnCreate()");
        // Same first-call guard; the stored time is the starting point that
        // recordApplicationCreateTime measures from.
        if (applicationCreateTime <= 0) {

            applicationCreateTime = System.currentTimeMillis();
            if (launchCostMonitor != null) {
                launchCostMonitor.onLaunchReady();
            }

        }

    }


    public long getNormalStartCost() {
        return normalStartCost;
    }

    public long getTotalCost() {
        return totalCost;
    }

    public long getHomePageUiCost() {
        return homePageUiCost;
    }



    public long getReinforceCost() {
        return reinforceCost;
    }

    public long getApplicationCreateCost() {
        return applicationCreateCost;
    }

    public long getLogoPageCost() {
        return logoPageCost;
    }

    public long getHomePageCost() {
        return homePageCost;
    }

    /**
     * There is no guard, so each call signals onFirstFrame and recomputes the cost, e.g. HomePage
     * 900 − t4 300 = 600 ms. onAppStartEnd calls this once more itself.
     */
    public void onHomePageFinished() {
        if (launchCostMonitor != null) {

            launchCostMonitor.onFirstFrame();

            long t4Cost = getStageCost("t4");
            homePageCost = launchCostMonitor.getCost(homePageStage) - t4Cost;

            launchCostMonitor.setCost(homePageStage, homePageCost);
        }

    }
    public void onHomePageStart() {
        // First-call guard: later calls do not move homeStartTime or signal the monitor again.
        if (homeStartTime <= 0) {

            homeStartTime = System.currentTimeMillis();
            if (launchCostMonitor != null) {
                launchCostMonitor.onLaunchEnd();
            }

        }

    }

    public boolean isAppStartEnded() {
        return appStartEnded;
    }

    @UiThread
    public void notifyAppStarted(@StartType int startType) {
        HXLog.logLogger().i(TAG, "notifyAppStarted：{}",startType);
        startObserver.notifyAppStart(startType);
    }

    /**
     * 添加app启动监听
     */
    @UiThread
    public void registerAppStartListener(@NonNull AppStartObserver.AppStartCallBack callBack) {
        HXLog.logLogger().i(TAG, "registerAppStartListener");
        startObserver.registerCallBack(callBack);
    }

    public void recordApplicationCreateTime() {

        Log.info(TAG, "recordApplicationCreateTime()");
        // Runs once: a positive cost blocks later calls, and processes other than the main one
        // record nothing.
        if (applicationCreateCost <= 0) {

            Context context = HXCommonContext.getAppContext();
            if (ProcessUtils.isMainProcess(context)) {

                // Precondition: onApplicationCreate must already have stored
                // applicationCreateTime. If that is still 0, the difference is the raw current
                // epoch time.
                applicationCreateCost = System.currentTimeMillis() -
                        applicationCreateTime;

                // The reinforce time is loaded here, so it is read only in the main process.
                loadReinforceTime();

                if (launchCostMonitor != null) {
                    launchCostMonitor.onLaunchStart();
                }

                HXLog.logLogger().i(TAG, "applicationCreateTime:{},reinforceConsuming:{}",
                        applicationCreateCost, reinforceCost);
            }
        }
    }
}
