package com.evtanix.android.biz_quote.charts.indicatorcover;

import android.graphics.Bitmap;

/**
 * Callback that delivers the cover image and its ad texts for an indicator; the type tells which
 * kind of cover it is.
 */
public interface IndicatorCoverListener {

    /**
     * 接收遮挡广告的图像数据
     *
     * @param type           遮档类型
     * @param bitmap         遮挡物 Bitmap
     * @param mainADText     主标题
     * @param subADText      子标题
     */
    void receiveIndicatorCoverData(int type, Bitmap bitmap, String mainADText, String subADText);
}
