/*
 * Implemented by the driving side: exposes its Linkage and takes a rate.
 */
package com.evtanix.b2c.android.common_video_lib.widget.linkage;

/**
 * 页面联动-主动滑动方接口
 */
public interface LinkageActiveSlide {
    Linkage getLinkage();

    void setAnimRate(float f);
}
