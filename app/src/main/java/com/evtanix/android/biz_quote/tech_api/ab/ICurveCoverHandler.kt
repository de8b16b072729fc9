package com.evtanix.android.biz_quote.tech_api.ab

import android.graphics.Bitmap
import android.graphics.Canvas

interface ICurveCoverHandler {
    /**
     * 生成浮层图片
     */
    fun createCoverBitmap(): Bitmap

    /**
     * 绘制浮层
     * @param top 浮层的顶部
     * @param bgBitmap 默认为背景层
     * @param backCanvas 普通绘图时使用
     */
    fun drawCover(left: Int, top: Int, backCanvasWidth: Int, backCanvasHeight: Int, coverBitmap: Bitmap, bgBitmap :Bitmap, backCanvas: Canvas)
}
