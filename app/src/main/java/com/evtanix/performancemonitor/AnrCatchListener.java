package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.anr.AnrInfo;

/**
 * Anr抓取回调接口
 */
public interface AnrCatchListener {
    /**
     * 抓取回调方法
     *
     * @param info      当前抓取到的Anr信息的封装
     */
    public void catchAnr(AnrInfo info);
}
