package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import java.util.List;

/**
 * 获取到数据后怎么做界面展示
 */

public interface FullSpeedDataReceiver {
    /**
     * 处理一帧完整的WT数据，用于界面呈现
     */
    void onReceiveData(List<BasePankouDataModel> sellLevel, List<BasePankouDataModel> buyLevel);
}
