package com.evtanix.b2c.media.common.img2mp4;

/**
 * @description: 主要用于转视频任务，加载帧数据的进度
 */
public interface IProcesable {

    /**
     * 进度
     * @param progress [0-100]
     */
    void onProgressChanged(int progress);
}
