package com.evtanix.android.biz_quote.indicator.platformtech.mark

import com.evtanix.android.biz_quote.charts.curve.CurveLineParser
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj

/**
 * 自定义标记绘制器 参数
 */
data class MarkDrawerParams(
    val curveObj: CurveObj, // 曲线对象
    val axisPos: FloatArray?, // 坐标缓存
    val zoomIndex: Int, // 缩放索引
    val start: Int, // 开始索引
    val end: Int, // 结束索引
    val left: Int, // 坐标系绘制区域
    val right: Int, // 坐标系绘制区域
    val top: Int, // 坐标系绘制区域
    val bottom: Int, // 坐标系绘制区域
    val desc: CurveLineParser.EQCurveLineDesc, // 绘制类型
    val period: Int, // 当前周期
)
