package com.evtanix.performancemonitor;

import com.evtanix.performancemonitor.blockmonitor.BlockInfo;

/**
 * Block（卡顿）抓取回调接口
 */
public interface BlockCatchListener {
    /**
     * 抓取回调方法
     *
     * @param info      当前抓取到的Block信息的封装
     */
    public void catchBlock(BlockInfo info);
}
