package com.evtanix.android.finance.chart.api

import com.evtanix.android.finance.chart.CrosshairView
import com.evtanix.android.finance.chart.gui.LandScapePriceMarksWidget
import com.evtanix.android.finance.chart.model.ChartOptions
import com.evtanix.android.finance.chart.model.CirclesSeriesOptions
import com.evtanix.android.finance.chart.model.InvalidationLevel
import com.evtanix.android.finance.chart.model.SeriesOptionsCommon

interface IChartApi {

    /**
     * 刷新图表
     *
     */
    fun refresh()

    /**
     * 获取当前配置
     *
     * @return ChartOptions
     */
    fun options(): ChartOptions

    /**
     * 更新配置
     *
     * @param options ChartOptions
     */
    fun applyOptions(options: ChartOptions)

    /**
     * 重置所有数据
     *
     */
    fun resetAll()

    /**
     * Recomputes layout, separate from refresh and invalidate, which only redraw.
     */
    fun updateLayout()

    /**
     * 添加蜡烛图
     *
     * @param options SeriesOptionsCommon? 对应的配置
     * @return ISeriesApi<StickData> 返回该图的api对象，便于更新改变自身的状态
     */
    fun addStickSeries(options: SeriesOptionsCommon? = null): ISeriesApi<StickData>

    /**
     * Each point is a CompositeData that groups several time points under one time.
     */
    fun addCompositeSeries(options: SeriesOptionsCommon?): ISeriesApi<CompositeData>

    /**
     * Options may be null, in which case the implementation picks defaults.
     */
    fun addCircleSeries(options: CirclesSeriesOptions?): ISeriesApi<CircleData>

    fun addTextSeries(options: SeriesOptionsCommon?): ISeriesApi<TextData>

    /**
     * 在三角形系列的图
     *
     * @param options SeriesOptionsCommon?
     * @return ISeriesApi<TriangleData>
     */
    fun addTriangleSeries(options: SeriesOptionsCommon? = null): ISeriesApi<TriangleData>

    /**
     * 移除指定的图表数据
     *
     * @param seriesApi ISeriesApi<out AbstractTimeData> 需要移除的图表数据
     */
    fun removeSeries(seriesApi: ISeriesApi<out AbstractTimeData>)

    /**
     * 订阅图表的鼠标点击
     *
     * @param handler Function1<MouseEventParams, Unit>
     */
    fun subscribeMouseEvent(handler: (param: MouseEventParams) -> Unit)

    /**
     * 订阅图表的鼠标移动
     *
     * @param handler Function1<CrosshairMoveEventParams, Unit>
     */
    fun subscribeCrosshairMove(handler: (param: CrosshairMoveEventParams) -> Unit)

    /**
     * 拿到十字线
     *
     * @return ICrosshairApi 返回十字线
     */
    fun getCrosshair(): ICrosshairApi

    /**
     * Returns the time-axis API shared by all series of this chart.
     */
    fun getTimeScale(): ITimeScaleApi

    /**
     * 通过id获取获取对应的价格坐标尺
     *
     * @param priceScaleId String
     * @return IPriceScaleApi
     */
    fun priceScale(priceScaleId: String): IPriceScaleApi

    /**
     * 刷新
     *
     * @param level InvalidationLevel 更新的级别
     */
    fun invalidate(level: InvalidationLevel = InvalidationLevel.Light)

    /**
     * 放大数据间隔，缩小一次能显示的数据
     *
     */
    fun fitContent()

    /**
     * 设置十字线布局对象
     *
     * @param crosshairView CrosshairView
     */
    fun setCrosshairView(crosshairView: CrosshairView)

    /**
     * 添加特殊绘图布局
     *
     * @param priceWidget LandScapePriceMarksWidget
     */
    fun addPriceMarksWidget(priceWidget: LandScapePriceMarksWidget)

    /**
     * 删除特殊绘图布局
     *
     * @param priceWidget LandScapePriceMarksWidget
     */
    fun removePriceMarksWidget(priceWidget: LandScapePriceMarksWidget)

    /**
     * onTouchMove
     *
     * 传入点击事件里面的event.x和event.y
     *
     * @param x Float
     * @param y Float
     */
    fun onTouchMove(x: Float, y: Float)
}
