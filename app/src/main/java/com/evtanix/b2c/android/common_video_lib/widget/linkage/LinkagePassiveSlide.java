/*
 * Implemented by the driven side; receives each rate Linkage dispatches.
 */
package com.evtanix.b2c.android.common_video_lib.widget.linkage;

/**
 * 页面联动-被动滑动方接口
 */
public interface LinkagePassiveSlide {
    void onUpdateAnimRate(float f);
}
