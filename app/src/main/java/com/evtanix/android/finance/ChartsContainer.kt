/*
 * Stacks several chart panes in a LinearLayout and turns raw touches into shared chart actions: a
 * horizontal drag or fling scrolls every chart together, a pinch zooms them, a long press shows a
 * crosshair across all panes, and a two-finger hold starts range selection. dispatchTouchEvent and
 * onInterceptTouchEvent decide whether the parent, the children or this view gets each event, and
 * the touch listener set in init then routes events by the current TouchMode. A down event records
 * start points and schedules delayed messages on ChartGestureHandler. An up or cancel event
 * removes those messages, resets the mode to NONE and may schedule a five-second crosshair
 * auto-hide on clearHanlder. Crosshair settings are read from the first chart in chartApiList.
 */
package com.evtanix.android.finance

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.core.view.GestureDetectorCompat
import androidx.dynamicanimation.animation.FlingAnimation
import androidx.dynamicanimation.animation.FloatValueHolder
import com.evtanix.android.finance.chart.api.ChartApi
import com.evtanix.android.finance.chart.api.IChartApi
import com.evtanix.android.finance.chart.gui.ChartWidget
import com.evtanix.android.finance.chart.helpers.LogUtils
import com.evtanix.android.finance.chart.helpers.SizeUtils
import com.evtanix.android.finance.chart.model.CrosshairOptions
import com.evtanix.android.finance.chart.model.DefaultPriceScaleId
import com.zenvivo.b2c.android.wvb_chart.R
import kotlin.math.abs
import kotlin.math.sqrt

private const val TAG = "ChartsContainer"

private const val LEVEL_ONE = 1

private const val LEVEL_TWO = 2

@SuppressLint("ClickableViewAccessibility")
class ChartsContainer(context: Context?, attributeSet: AttributeSet?) :
  LinearLayout(context, attributeSet) {

  /**
   * States of the touch state machine; touchMode is only assigned through setTouchMode, and
   * returning to NONE also ends any range selection.
   */
  enum class TouchMode {
    LONG_PRESS_SHOW_CROSSHAIR, // 长按显示
    RELATIVE_MOVE_CROSSHAIR, // 显示状态移动
    DRAG,
    ZOOM,
    RANGE_SELECT,
    MULTI_POINTER_DOWN,
    OUT_VIEW_OTHER,
    NONE
  }

  /**
   * Message 1 turns a still press into a crosshair and message 2 turns a held two-finger touch
   * into range selection; both wait the system long-press timeout and are removed on up.
   */
  private val gestureHandler = ChartGestureHandler(Looper.getMainLooper())
  /**
   * Holds the pending crosshair auto-hide posted on touch up; every new down clears it.
   */
  val clearHanlder = Handler(Looper.getMainLooper())
  val chartApiList = mutableListOf<ChartApi>()
  val priceScaleWidth: Float = SizeUtils.getDimension2(R.dimen.dp_55)
  /**
   * Where the current gesture began, in this container's coordinates; slop checks and crosshair
   * offsets are measured from here rather than from the previous event.
   */
  var touchStartX = 0f
  var touchStartY = 0f
  /**
   * Updated after each event in the touch listener, so scrollCharts gets the movement since the
   * previous event.
   */
  var lastTouchX = 0f
  var lastTouchY = 0f
  private var lastEvent: MotionEvent? = null
  private var multiPointerEvent: MotionEvent? = null
  private var pinchStartDistance = 0f
  private var animatedOffset = 0f // 惯性锚点标记
  var crossHairOriginX = 0f // 标线最新的位置
  var crossHairOriginY = 0f
  var crossHairTouchStartOriginX = 0f // touch时 标线开始的位置
  var crossHairTouchStartOriginY = 0f
  var gestureDelegate: GestureDetector.SimpleOnGestureListener? = null
  /**
   * Makes a pinch report its zoom direction only once; it is reset on each extra pointer down.
   */
  private var zoomApplied = false

  private var touchMode = TouchMode.NONE

  private val gestureDetector =
    GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {
      override fun onDoubleTap(e: MotionEvent?): Boolean {
        // Double taps on the price-scale edges are not forwarded to gestureDelegate.
        if (!isInPriceScaleArea(e?.x)) {
          gestureDelegate?.onDoubleTap(e)
        }

        return super.onDoubleTap(e)
      }

      override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
      ): Boolean {
        // Flings are ignored while a crosshair is visible, so moving the crosshair does not also
        // scroll the charts.
        if (!isCrosshairShown()) {
          fling.setStartVelocity(velocityX).start()
        }
        return true
      }

      override fun onSingleTapUp(e: MotionEvent?): Boolean {
        e?.apply {
          // The detector runs before lastTouchX and lastTouchY are updated, so this is the
          // previous event's container position; pickChartByPosition converts it to chart-local
          // coordinates.
          val target = pickChartByPosition(this@ChartsContainer.lastTouchX, this@ChartsContainer.lastTouchY)
          if (target != null) {
            val handled = target.first.handleTouch(target.second, target.third)
            if (handled) {
              return true
            }
          }
        }

        // If no chart consumed the tap and a crosshair is shown, a fixed crosshair jumps to the
        // tap; otherwise each chart toggles auto-scale, and the mode resets to NONE when a toggle
        // returns true.
        if (isCrosshairShown()) {
          if (isCrosshairFixed()) {
            e?.run {
              setCrosshairPosition(x, y)
            }
          } else {
            chartApiList.forEach {
              if (it.chartWidget.toggleAutoScale()) {
                setTouchMode(TouchMode.NONE)
              }
            }
          }
        }

        return super.onSingleTapUp(e)
      }
    })

  // 处理fling惯性
  val fling = FlingAnimation(FloatValueHolder()).apply {
    addUpdateListener { _, value, _ ->
      chartApiList.forEach {
        // The fling value is cumulative, so each frame scrolls all charts by its change since the
        // previous frame.
        it.chartWidget.onScroll(value - animatedOffset)
      }
      animatedOffset = value
    }

    addEndListener { _, _, _, _ ->
      onFlingEnded()
    }
  }

  private fun onFlingEnded() {
    chartApiList.forEach {
      // Only fixed (isStable) crosshairs are refreshed when the motion stops.
      if (it.chartWidget.series.crosshairState.options.isStable == true) {
        it.chartWidget.series.updateCrosshair(true)
      }
    }
  }

  init {
    setOnTouchListener { view, event ->
      Log.d("ChartsContainer", "onTouchEvent: event = $event")
      val x = event.x
      val y = event.y
      // Down, up and cancel in the price-scale area are fed to gestureDetector by
      // dispatchTouchEvent, so they are skipped here to avoid feeding them twice; during a pinch
      // nothing is fed, which keeps stray taps and flings out.
      if (isNotZooming() && !isGestureHandled(event)) {
        // 手势识别：单击、双击与惯性滑动
        gestureDetector.onTouchEvent(event)
      }
      var handled = true
      when (event.actionMasked) {
        MotionEvent.ACTION_MOVE -> handled = handleTouchMove(view, x, y, event)
        MotionEvent.ACTION_POINTER_DOWN -> {
          setTouchMode(TouchMode.MULTI_POINTER_DOWN)
          // A second finger arms range selection after the long-press timeout and sets the
          // baseline distance for pinch zoom; the event is copied with obtain because the system
          // reuses MotionEvent objects.
          gestureHandler.sendEmptyMessageDelayed(
            2,
            ViewConfiguration.getLongPressTimeout().toLong()
          )
          pinchStartDistance = getPointerDistance(event)
          zoomApplied = false
          multiPointerEvent = MotionEvent.obtain(event)
          // Returning here leaves lastTouchX, lastTouchY and lastEvent unchanged for this event.
          return@setOnTouchListener true
        }
        else -> Unit
      }
      lastTouchX = x
      lastTouchY = y
      lastEvent = event
      handled
    }
  }

  /**
   * 获取双指之间的距离
   */
  private fun getPointerDistance(event: MotionEvent): Float {
    // Uses pointers 0 and 1 only, so the event needs at least two pointers; points (0,0) and
    // (30,40) give 50.
    val deltaX = event.getX(1) - event.getX(0)
    val deltaY = event.getY(1) - event.getY(0)
    return sqrt(deltaX * deltaX + deltaY * deltaY)
  }

  // 初始化滑动
  private fun checkStartDrag(event: MotionEvent): Boolean {

    val deltaX = event.x - touchStartX
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    // Only horizontal movement past the touch slop starts a drag, so vertical motion stays with
    // the parent.
    if (abs(deltaX) > touchSlop) {

      setTouchMode(TouchMode.DRAG)

      notifyScrollDirection(deltaX)

      return true
    }

    return false
  }

  private fun handleTouchMove(view: View, x: Float, y: Float, event: MotionEvent): Boolean {

    // Deltas are taken from the gesture start, so the slop checks add up across moves.
    val deltaX = x - touchStartX
    val deltaY = y - touchStartY
    val touchSlop: Int = ViewConfiguration.get(view.context).scaledTouchSlop

    when (touchMode) {
      TouchMode.NONE -> {

        val absX = abs(deltaX)
        val absY = abs(deltaY)

        // From NONE, a shown crosshair takes any movement past slop in either direction; otherwise
        // only horizontal movement past slop starts a drag, and a smaller move leaves the mode
        // unchanged.
        if (isCrosshairShown() && (absX > touchSlop || absY > touchSlop)) {
          setTouchMode(TouchMode.RELATIVE_MOVE_CROSSHAIR)
        } else if (absX > touchSlop) {

          notifyScrollDirection(deltaX)

          setTouchMode(TouchMode.DRAG)
        }
      }
      TouchMode.LONG_PRESS_SHOW_CROSSHAIR -> {
        setCrosshairPosition(x, y)
      }
      TouchMode.RELATIVE_MOVE_CROSSHAIR -> {
        // Moves the crosshair by the finger's total offset from where the crosshair was at touch
        // down, rather than jumping it to the finger.
        setCrosshairPosition(
          crossHairTouchStartOriginX + deltaX,
          crossHairTouchStartOriginY + deltaY
        )
      }
      TouchMode.DRAG -> {
        scrollCharts(x)
      }
      else -> {
        if (event.pointerCount > 1) {
          if ((abs(deltaX) > touchSlop || abs(deltaY) > touchSlop) &&
            (touchMode == TouchMode.MULTI_POINTER_DOWN || touchMode == TouchMode.ZOOM)
          ) {
            setTouchMode(TouchMode.ZOOM)
            val currentDistance = getPointerDistance(event)
            val delta = currentDistance - pinchStartDistance
            // Zoom is the relative change in finger spread times 5: a spread going from 200 to 220
            // px gives 20 / 200 * 5 = 0.5. The baseline then moves to 220, so each move zooms by
            // its own step.
            val zoomAmount = delta / pinchStartDistance * 5
            pinchStartDistance = currentDistance

            chartApiList.forEach {
              it.chartWidget.onPinchZoom(x, zoomAmount)
              // Only the first chart in the list gets the zoom-direction callback per pinch,
              // because zoomApplied is set inside the loop.
              if (!zoomApplied) {
                notifyZoom(it, zoomAmount)
                zoomApplied = true
              }
            }
          } else if (touchMode == TouchMode.RANGE_SELECT) {
            notifyRangeSelect(event)
          }
        }
      }
    }

    // A mostly vertical move past slop with no gesture started hands the stream back to the parent
    // by allowing interception and returning false.
    if (abs(deltaX) < abs(deltaY) && (abs(deltaX) > touchSlop || abs(deltaY) > touchSlop)) {
      if (touchMode == TouchMode.NONE) {
        parent.requestDisallowInterceptTouchEvent(false)
        return false
      }
    }

    return true
  }

  /**
   * Returns the chart view's drawing bounds shifted by its offset inside this container, so they
   * can be compared with touch coordinates received here.
   */
  private fun getChartRect(chartView: View): Rect {

    val scrollBounds = Rect()
    chartView.getDrawingRect(scrollBounds)

    val scrollLocation = Rect()
    offsetDescendantRectToMyCoords(chartView, scrollLocation)

    val left = scrollLocation.left
    val right = scrollLocation.top

    scrollBounds.offset(left, right)
    return scrollBounds
  }

  private fun getVerticalAreaBoder(): IntRange? {
    if (chartApiList.isEmpty()) {
      return null
    }
    val scrollFirst = getChartRect(chartApiList.first().chartWidget.chartView)
    val scrollLast = getChartRect(chartApiList.last().chartWidget.chartView)

    // Spans from the first chart's top to the last chart's bottom in list order;
    // setCrosshairPosition clamps y into this range.
    return IntRange(scrollFirst.top, scrollLast.bottom)
  }

  private fun handleTouchDown(event: MotionEvent) {
    touchStartX = event.x
    touchStartY = event.y
    lastTouchX = event.x
    lastTouchY = event.y
    LogUtils.logInfo(TAG_CHARTS_CONTAINER, "handleTouchDown x" + event.x + " y" + event.y)
    // When long press is enabled, the crosshair origin is saved for relative moves and message 1
    // is scheduled; it only shows the crosshair if the mode is still NONE when it fires.
    if (isLongPressEnabled()) {
      crossHairTouchStartOriginX = crossHairOriginX
      crossHairTouchStartOriginY = crossHairOriginY
      gestureHandler.sendEmptyMessageDelayed(1, ViewConfiguration.getLongPressTimeout().toLong())
    }
    // A new touch removes any pending auto-hide, so the crosshair stays while the user interacts.
    clearHanlder.removeCallbacksAndMessages(null)
    // The parent may not intercept until a move in handleTouchMove or dispatchTouchEvent hands
    // control back, or until up.
    parent.requestDisallowInterceptTouchEvent(true)
  }

  private fun shouldAutoHideCrosshair(): Boolean {
    // These option readers fall back to defaults when there is no chart: auto-hide and long press
    // default to on, fixed and shown default to off.
    return chartApiList.firstOrNull()?.chartWidget?.series?.crosshairState?.options?.isAutoDismiss
      ?: true
  }

  private fun isLongPressEnabled(): Boolean {
    return chartApiList.firstOrNull()?.chartWidget?.series?.crosshairState?.options?.isVisible ?: true
  }

  private fun isCrosshairFixed(): Boolean {
    return chartApiList.firstOrNull()?.chartWidget?.series?.crosshairState?.options?.isStable ?: false
  }

  private fun isCrosshairShown(): Boolean {
    return chartApiList.firstOrNull()?.chartWidget?.series?.crosshairState?.visible ?: false
  }

  private fun isNotZooming(): Boolean {
    return touchMode != TouchMode.MULTI_POINTER_DOWN && touchMode != TouchMode.ZOOM
  }

  private fun isInPriceScaleArea(touchX: Float?): Boolean {
    if(touchX == null) return false
    // Example: with width 1000 and priceScaleWidth 150, any x below 150 or above 850 is in a
    // price-scale area.
    return touchX < priceScaleWidth || touchX > width - priceScaleWidth
  }

  private fun notifyLongPressStart() {
    chartApiList.forEach { chartApi ->
      chartApi.options().eventListener?.onChartTap()
    }
  }

  private fun setTouchMode(value: TouchMode) {
    if (value == TouchMode.NONE) {
      // Entering NONE sends onChartTouch(null) to every chart's listener.
      notifyRangeSelect(null)
    }
    touchMode = value
  }

  private fun notifyRangeSelect(event: MotionEvent?) {
    chartApiList.forEach { chartApi ->
      chartApi.options().eventListener?.onChartTouch(event)
    }
  }

  private fun notifyScrollDirection(deltaX: Float) {
    chartApiList.forEach {
      // A positive deltaX (finger moving right) is reported as "left", and a zero or negative one
      // as "right".
      it.options().eventListener?.onScrollStart(if (deltaX > 0) "left" else "right")
    }
  }

  private fun notifyZoom(chartApi: ChartApi, zoomAmount: Float) {
    chartApi.options().eventListener
      ?.onScrollEnd(if (zoomAmount > 0) "amplify" else "reduce")
  }

  private fun handleTouchUp() {
    // Removes the long-press and range-select messages that have not fired yet.
    gestureHandler.removeCallbacksAndMessages(null)
    // With no fling running, a fixed crosshair is refreshed now; otherwise the fling's end
    // listener does it.
    if (!fling.isRunning && isCrosshairFixed()) {
      onFlingEnded()
    }

    if (isCrosshairShown() && shouldAutoHideCrosshair()) {
      // After 5000 ms this runs each chart's onDoubleTap, unless a new down clears clearHanlder
      // first.
      clearHanlder.postDelayed({
        chartApiList.forEach {
          it.chartWidget.onDoubleTap()
        }
      }, 5000)
    }

    setTouchMode(TouchMode.NONE)

    parent.requestDisallowInterceptTouchEvent(false)
  }

  private fun scrollCharts(x: Float) {
    // Movement since the previous event, because lastTouchX is updated after every event.
    val deltaX = x - lastTouchX
    LogUtils.logInfo(TAG_CHARTS_CONTAINER, "scrollChart deltaX" + deltaX)
    chartApiList.forEach {
      it.chartWidget.onScroll(deltaX)
    }
  }

  /**
   * 添加图表对象
   * @param api 图表对象接口
   */
  fun addChartApi(api: IChartApi) {
    // Only ChartApi instances are kept; other IChartApi implementations are ignored.
    if (api is ChartApi) {
      this.chartApiList.add(api)
    }
  }

  fun applyCrosshairOptions(options: CrosshairOptions) {
    chartApiList.forEach { it.getCrosshair().applyOptions(options) }
  }

  // 清除图表crosshair
  fun clearCrosshair() {
    chartApiList.forEach {
      it.getCrosshair().clear()
    }
  }

  override fun dispatchTouchEvent(event: MotionEvent): Boolean {
    Log.d("ChartsContainer", "dispatchTouchEvent: event = $event")
    return when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        // The touch listener skips down events in the price-scale area, so they are fed to the
        // detector here; handleTouchDown runs before the children see the event, so the start
        // points are already set.
        if (isNotZooming() && isInPriceScaleArea(event.x)) {
          gestureDetector.onTouchEvent(event)
        }
        handleTouchDown(event)
        super.dispatchTouchEvent(event)
      }
      MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        if (isNotZooming() && isInPriceScaleArea(event.x)) {
          gestureDetector.onTouchEvent(event)
        }
        // Children get the up event first, and handleTouchUp resets the mode afterwards, so their
        // handlers still see the active mode.
        val dispatched = super.dispatchTouchEvent(event)
        handleTouchUp()
        dispatched
      }
      MotionEvent.ACTION_MOVE -> {
        val deltaX = event.x - touchStartX
        val deltaY = event.y - touchStartY
        val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
        val isInPriceScale = isInPriceScaleArea(touchStartX)
        // A mostly vertical move past slop, with no gesture yet and a start outside the price
        // scale, is released to the parent and is not dispatched to children.
        if (abs(deltaX) < abs(deltaY) && abs(deltaX) > touchSlop) {
          if (touchMode == TouchMode.NONE && !isInPriceScale) {
            parent.requestDisallowInterceptTouchEvent(false)
            return false
          }
        }
        super.dispatchTouchEvent(event)

      }
      else -> super.dispatchTouchEvent(event)
    }
  }

  fun getCrosshairOriginX(): Float {
    // Reads timeC from the first chart's crosshair state, or 0 when there is no chart.
    return chartApiList.firstOrNull()?.chartWidget?.series?.crosshairState?.timeC ?: 0f
  }

  fun isGestureHandled(touchEvent: MotionEvent?): Boolean {
    return when (touchEvent?.actionMasked) {
      MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
        // True only for down, up or cancel inside a price-scale edge; dispatchTouchEvent feeds
        // those to the detector.
        isInPriceScaleArea(touchEvent?.x)
      }
      else -> false
    }
  }

  /**
   * 判断图表是否支持滑动查看
   */
  fun isSupportScroll(): Boolean {
    // With no chart, scrolling is unsupported; with no handleTimeScaleOptions it defaults to
    // supported.
    return chartApiList.firstOrNull()?.let {
      it.options().handleTimeScaleOptions?.let {
        it.isHandleScroll()
      } ?:let {
        true
      }
    } ?: false
  }

  /**
   * 十字线移动到前一个或后一个数据点
   * @param isMovePrev true 向前， false 向后
   */
  fun moveHorizonNext(isMovePrev: Boolean) {
    chartApiList.forEach {
      it.getCrosshair().moveCrosshair(isMovePrev)
      // Stores the new X in both origins, so a later relative drag starts from the moved
      // crosshair.
      crossHairOriginX = getCrosshairOriginX()
      crossHairTouchStartOriginX = crossHairOriginX
    }
  }

  override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
    Log.d("ChartsContainer", "onInterceptTouchEvent: event = $event")
    if (event.actionMasked == MotionEvent.ACTION_MOVE) {

      // While a crosshair is shown, any move past slop is taken from the children so the touch
      // listener can move the crosshair.
      if (isCrosshairShown()) {
        val deltaX = event.x - touchStartX
        val deltaY = event.y - touchStartY
        val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
        return abs(deltaX) > touchSlop || abs(deltaY) > touchSlop
      } else {
        // Otherwise a horizontal drag past slop is intercepted only when the charts allow
        // scrolling.
        if (touchMode == TouchMode.NONE && isSupportScroll()) {
          if (checkStartDrag(event)) {
            return true
          }
        }
      }
    }
    return super.onInterceptTouchEvent(event)
  }

  /**
   * Returns the first chart whose bounds contain the point, with the point converted to that
   * chart's local coordinates; a chart whose lookup throws is logged and skipped, and null means
   * no chart matched.
   */
  fun pickChartByPosition(touchX: Float, touchY: Float): Triple<ChartWidget, Float, Float>? {
    chartApiList.forEach {
      try {
        val chartView = it.chartWidget.chartView
        val scrollBounds = Rect()
        chartView.getDrawingRect(scrollBounds)

        val scrollLocation = Rect()
        offsetDescendantRectToMyCoords(chartView, scrollLocation)

        val left = scrollLocation.left
        val right = scrollLocation.top

        scrollBounds.offset(left, right)

        if (scrollBounds.contains(touchX.toInt(), touchY.toInt())) {
          return Triple(it.chartWidget, touchX - left, touchY - right)
        }
      } catch (e: Exception) {
        LogUtils.logWarn(TAG_CHARTS_CONTAINER, "pickChartByPosition exception e=${e}")
      }
    }
    return null
  }

  fun removeChartApi(api: IChartApi) {
    if (api is ChartApi) {
      this.chartApiList.remove(api)
    }
  }

  /**
   * 将时间轴滚动到指定位置
   */
  fun scrollTimeScaleToPosition(position: Float) {
    chartApiList.forEach {
      it.getTimeScale().scrollToPosition(position)
    }
  }

  // 设置画线
  fun setCrosshairPosition(x: Float, y: Float) {
    val boder = getVerticalAreaBoder() // 记录边界
    crossHairOriginX = x
    var origin = y
    // Clamps y into the charts' vertical span: with a span of 0..800, y = 900 becomes 800 and y =
    // -20 becomes 0; with no charts, y is kept.
    origin = boder?.let { it.last.toFloat().coerceAtMost(origin.coerceAtLeast(it.first.toFloat())) } ?: run { origin }
    crossHairOriginY = origin

    val location = Rect()
    getGlobalVisibleRect(location)

    chartApiList.forEach {
      try {
        val chartView = it.chartWidget.chartView
        val scrollBounds = Rect()
        chartView.getDrawingRect(scrollBounds)

        val scrollLocation = Rect()
        offsetDescendantRectToMyCoords(chartView, scrollLocation)

        val left = scrollLocation.left
        val right = scrollLocation.top

        scrollBounds.offset(left, right)
        // The pane containing y gets local coordinates with y at least 3; every other pane gets
        // the same local x with NaN for y.
        if (origin <= scrollBounds.bottom && origin >= scrollBounds.top) {
          it.chartWidget.onTouchStart(x - left, (origin - right).coerceAtLeast(3f))
        } else {
          it.chartWidget.onTouchStart(x - left, Float.NaN)
        }
      } catch (e: Exception) {
        LogUtils.logWarn(TAG_CHARTS_CONTAINER, "setCrosshairPosition exception e=${e}")
      }

    }
  }

  fun setOtherTouchMode() {
    setTouchMode(TouchMode.OUT_VIEW_OTHER)
  }

  /**
   * 移动主图的数据后, 更新子图同步的十字星位置
   * @param [timeIndex] 主图的时间索引
   */
  fun updateMainChartCrossHair(timeIndex: Int) {
    chartApiList.getOrNull(0)?.let { mainChartApi ->
      val mainXCoordinate = mainChartApi.getTimeScale().logicalToCoordinate(timeIndex.toFloat())
      val defaultValue = mainChartApi.priceScale(DefaultPriceScaleId.LEFT.id).height
      if(mainXCoordinate.isNaN() || defaultValue.isNaN()) return

      val rect = Rect()
      offsetDescendantRectToMyCoords(mainChartApi.chartWidget.chartView, rect)
      // Y is placed at half of the left price scale's height, the middle of the main pane.
      val yCoordinate = defaultValue / 2
      setCrosshairPosition(mainXCoordinate + rect.left, yCoordinate)
    }
  }

  inner class ChartGestureHandler(looper: Looper) : Handler(looper) {
    override fun handleMessage(msg: Message) {
      when (msg.what) {
        1 -> {
          // Acts only if the press has not turned into a drag or another gesture, so a moving
          // finger does not trigger the crosshair.
          if (touchMode == TouchMode.NONE) {
            setTouchMode(TouchMode.LONG_PRESS_SHOW_CROSSHAIR)
            setCrosshairPosition(touchStartX, touchStartY)
            notifyLongPressStart()
          }
        }
        2 -> {
          val pointerCount = multiPointerEvent?.pointerCount
          // Range selection starts only if the mode is still MULTI_POINTER_DOWN, not ZOOM, and the
          // saved event had at least two pointers.
          if (touchMode == TouchMode.MULTI_POINTER_DOWN && (pointerCount != null && pointerCount > 1)) {
            setTouchMode(TouchMode.RANGE_SELECT)
            notifyRangeSelect(multiPointerEvent)
          }
        }
      }
    }

  }

  companion object {
    private const val TAG_CHARTS_CONTAINER = "ChartsContainer"
  }
}
