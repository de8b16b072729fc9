package com.evtanix.b2c.android.videoplayer.ijkoptions;

import com.telnevio.livestream.baseplayer.HXLIjkOption;

import java.util.List;

/**
 * IJK播放器选项生成器接口
 */
public interface IjkPlayerOptionsCreator {

    /**
     * 创建IJK播放器选项配置
     *
     * @return IJK选项列表
     */
    List<HXLIjkOption> getPlayerOptions();

    /**
     * 创建通道设置选项配置
     *
     * @return IJK选项列表
     */
    List<HXLIjkOption> getStreamOptions();
}
