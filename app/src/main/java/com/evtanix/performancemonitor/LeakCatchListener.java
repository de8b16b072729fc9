package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.leakmonitor.LeakInfo;

/**
 * Leak（内存泄漏）抓取回调接口
 */
public interface LeakCatchListener {
    /**
     * 抓取回调方法
     *
     * @param info      当前抓取到的泄漏信息的封装
     */
    public void catchLeak(LeakInfo info);
}
