/*
 * Contract for timing a module and its named nodes; UNSET marks a timestamp never set, and
 * ZERO_VALUE is the duration reported for incomplete timing.
 */
package com.evtanix.experience.module.base;

public interface IModule {
    int UNSET = -1;
    int ZERO_VALUE = 0;

    /** 设置模块结束时间 */
    void setEndTime(long endTime);
    /** 设置模块开始时间  */
    void setStartTime(long startTime);

    /** 设置模块子节点开始时间  */
    void setNodeStartTime(String nodeName, long startTime);

    /** 上传模块性能耗时  */
    void postModuleContent();

    /** 设置模块子节点结束时间  */
    void setNodeEndTime(String nodeName, long endTime);
}
