package com.evtanix.android.biz_quote.indicator.draw

/**
 * 图片绘制参数配置接口
 */
interface IDrawOption {

    /**
     * 背景色
     */
    val backgroundColor: Int?
}
