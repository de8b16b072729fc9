/*
 * Keeps one monitoring module per integer type in a singleton shared by the whole process and
 * routes start, end and node timestamps to it. getModule creates a module lazily on the first
 * request and returns that same instance afterward, so every setter and finishModule for a type
 * act on shared state. finishModule triggers the module's postModuleContent, which for the start
 * module builds and may report the launch timing summary.
 */
package com.evtanix.ifind.start.monitor;

import androidx.annotation.NonNull;

import com.evtanix.experience.module.base.BaseModule;
import com.evtanix.experience.module.base.IModule;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户体验监控，针对用户的体验，收集日志
 */
public final class    AppExperience {

    public static final String TAG = "AppExperience";

    public @interface moduleType {

    }

    public static final int MODULE_TYPE_START = 1;

    public static final int MODULE_TYPE_NORMAL = 2;

    public static final String moduleNameStart = "start";
    public static final String moduleNameNormal = "normal";

    /**
     * 模块
     */
    private Map<Integer, IModule> modules = new HashMap<>();

    public static AppExperience getInstance() {
        return AppExperience.Holder.instance;
    }

    public static class Holder {
        static AppExperience instance = new AppExperience();

        private Holder() {
        }
    }

    /**
     * 获取模块
     */
    @NonNull
    public synchronized IModule getModule(@moduleType int modelType) {
        // 根据模块类型来创建，对应不同的具体时间节点
        if (modules.get(modelType) == null) {
            // Only type 1 gets a StartModule; MODULE_TYPE_NORMAL or any unlisted number gets a
            // plain BaseModule. getModule is synchronized so that concurrent first requests for a
            // type cannot create two modules.
            if (modelType == MODULE_TYPE_START) {
                IModule model = new StartModule();
                modules.put(MODULE_TYPE_START, model);
            } else {
                modules.put(modelType, new BaseModule());
            }
        }
        return modules.get(modelType);
    }

    /**
     * 结束模块的埋点
     */
    public void finishModule(@moduleType int modelType) {

        // For the start type this starts StartModule's reporting, which may be delayed or skipped
        // if no end time is set.
        getModule(modelType).postModuleContent();
    }

    /**
     * 设置model的结束时间
     */
    public void setModuleEndTime(@moduleType int modelType, long endTime) {
        getModule(modelType).setEndTime(endTime);
    }

    /**
     * 设置model的开始时间
     */
    public void setModuleStartTime(@moduleType int modelType, long startTime) {
        getModule(modelType).setStartTime(startTime);
    }

    public void setNodeEndTime(@moduleType int modelType, String job, long endTime) {
        getModule(modelType).setNodeEndTime(job, endTime);

    }

    public void setNodeStartTime(@moduleType int modelType, String job, long startTime) {
        getModule(modelType).setNodeStartTime(job, startTime);
    }
}
