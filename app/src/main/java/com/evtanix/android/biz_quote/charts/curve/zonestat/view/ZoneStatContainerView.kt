/*
 * Draws a draggable statistics zone between two data indices over a K-line chart and keeps it in
 * step with touch input and with the chart's data window. Touches enter through dispatchEvent. A
 * press near a boundary starts dragging that edge, and a long press inside the zone starts moving
 * the whole zone. Each accepted move recomputes the indices, refreshes indexSpan, reports a
 * ZoneStatHeadInfo to the parent CurveUnit and asks it to redraw. The boundary time strings saved
 * on each report let updateZoneStatBaseTime re-anchor the zone after the visible data shifts.
 * Drawing is delegated to ZoneStatDrawView.
 */
package com.evtanix.android.biz_quote.charts.curve.zonestat.view

import android.graphics.Canvas
import android.view.MotionEvent
import com.evtanix.android.biz_quote.charts.curve.data.ColorTextItem
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBase
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataBean
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.view.CurveUnit
import com.evtanix.android.biz_quote.charts.curve.view.CurveUtil
import com.evtanix.android.biz_quote.charts.curve.view.CurveView
import com.evtanix.android.biz_quote.charts.curve.view.CurveViewGroup
import com.evtanix.android.biz_quote.charts.curve.view.KlineUnit
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatHeadInfo
import com.evtanix.android.biz_quote.charts.curve.zonestat.bean.ZoneStatNotifyType
import com.evtanix.android.biz_quote.core.templatemodule.curve.CurveHeadTextModel
import com.evtanix.hxutils.GlobalHandler
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.util.HexinCBASUtil
import java.util.Arrays

/**
 * Most paths read the parent through the curveUnit or klineUnit getters, which throw
 * IllegalArgumentException when the direct parent is not of that type. Indices are relative to
 * klineUnit.dataStart, and x positions are in the same coordinates as touch x, so they include
 * mLeft.
 */
class ZoneStatContainerView : CurveView() {

    /**
     * 区间统计开启状态
     */
    private var zoneStatEnabled = false

    /**
     * 拖动状态 0: 未拖动,1: 拖动左边界,2: 拖动右边界,3: 其他区间不拖动,4:整体拖动
     */
    private var zoneStatDragStatus = 0

    /**
     * 左边界时间
     */
    private var leftDateTime: String? = null

    /**
     * 右边界时间
     */
    private var rightDateTime: String? = null

    /**
     * 按下时的x
     */
    private var mLastX = 0f

    /*
    长按时区间的index跨度
     */
    private var longPressIntervalIndex = 0

    /*
    长按interval
     */
    private var longPressIntervalPx = 0f

    /**
     * 长按x
     */
    private var longPressX = 0f

    /*
    区间统计起始x
     */
    private var zoneStatStartPosX = 0f

    /*
    区间统计结束x
     */
    private var zoneStatEndPosX = 0f

    /**
     * 区间起始index
     */
    private var startIndex = 0

    /**
     * 区间结束index
     */
    private var endIndex = 0

    /**
     * 区间index跨度
     */
    private var indexSpan = 0

    /**
     * 多指
     */
    private var isMultiPoint = false
    /**
     * Cursor time from updateCursorTime. initZoneStatParams starts the zone there when opened with
     * ZONE_STAT_NOTIFY_CURSOR, and null makes the start index 0.
     */
    private var currentZoneStatTime: String? = null

    /**
     * 游标数据位置
     */
    private var curveToolDataPos = -1

    /**
     * 时间列表
     */
    private val timeItemList = ArrayList<ColorTextItem>()

    /**
     * 区间统计绘制view
     */
    private val drawView = ZoneStatDrawView()

    /**
     * 长按任务
     */
    private val longPressRunnable = Runnable { processLongPress() }

    private val lastIndex: Int
        /**
         * 返回数据的最后一根index
         */
        get() {
            // Uses the axis array of the current zoom level, one entry per plotted point; 60
            // points give 59.
            val aXis = curveUnit.aixsPosList[curveUnit.pageZoomIndex] as FloatArray
            return aXis.size - 1
        }

    /**
     * 获取对应head text
     *
     * @param model model
     * @param obj   CurveObj
     * @param index pos
     */
    private fun getHeadText(
        model: CurveHeadTextModel,
        obj: CurveObj, index: Int
    ): String {
        // Yields "--" when no item or no value is found; updateCursorTime turns that back into
        // null.
        val colorTextItem = CurveUtil.getTimeColorTextItem(model, obj, index)
        return colorTextItem?.value ?: "--"
    }

    /**
     * 获取 CurveDataBean
     */
    private val curveDataBean: CurveDataBean?
        get() {
            // Walks up the parent chain to the nearest CurveUnit and returns its dataModel, or
            // null when no ancestor is a CurveUnit.
            val unit = parent
            var curveUnit: CurveUnit? = null
            var p: CurveView? = unit
            while (p != null) {
                if (p is CurveUnit) {
                    curveUnit = p
                    break
                }
                p = p.getParent()
            }
            return curveUnit?.dataModel
        }


    /**
     * 判断是否以左边界为基准移动区间统计框
     *
     * @param rightIndexInTotal 右边界在全部数据中的index
     * @param endIndexInTotal   屏幕最后一个数据在全部数据中的index
     * @param leftIndexInTotal  左边界在全部数据中的index
     * @param beginIndexInTotal 屏幕第一个数据在全部数据中的index
     */
    private fun canMoveCurveTool(
        rightIndexInTotal: Int, endIndexInTotal: Int,
        leftIndexInTotal: Int, beginIndexInTotal: Int
    ): Boolean {
        // Returns true to anchor on the left time and false to anchor on the right. With the
        // screen covering 100..159 and indexSpan 10: right 170 gives false, left 95 gives true,
        // left 120 with right 130 gives false because 30 > 10, and left 102 with right 108 gives
        // true.
        var canMove = false
        if (rightIndexInTotal > endIndexInTotal) {
            HXLog.zonestatLogger().d(logTag, "doCurveToolMove judge step1")
        } else if (leftIndexInTotal < beginIndexInTotal) {
            HXLog.zonestatLogger().d(logTag, "doCurveToolMove judge step2")
            canMove = true
        } else if (rightIndexInTotal - beginIndexInTotal > indexSpan) {
            HXLog.zonestatLogger().d(logTag, "doCurveToolMove judge step4")
        } else {
            HXLog.zonestatLogger().d(logTag, "doCurveToolMove judge step3")
            canMove = true
        }
        return canMove
    }

    init {
        // The draw view gets default layout params here because it is never added to a view group.
        mPaint.isAntiAlias = true
        drawView.setParams(CurveViewGroup.CurveLayoutParams())
    }

    /**
     * 区间统计通知区间统计头部信息落地层
     */
    private fun notifyZoneStatHeadInfo() {
        // Returns without reporting when there is no data bean or curve object. Otherwise it adds
        // dataStart to both indices to look up absolute times.
        val dataBean: CurveDataBean? = curveDataBean
        val parentCurveUnit: CurveUnit = curveUnit
        val isDataBeanNotNull = dataBean!=null
        val curveObjNotNull = curveUnit.curveObj!=null

        if (!isDataBeanNotNull || !curveObjNotNull) return
        val kUnit: KlineUnit = klineUnit
        val leftDateTime: String = getHeadText(
            dataBean!!.headTextModel,
            parentCurveUnit.curveObj, startIndex + kUnit.dataStart
        )
        val rightDateTime: String = getHeadText(
            dataBean.headTextModel,
            parentCurveUnit.curveObj, endIndex + kUnit.dataStart
        )
        val zoneStatHeadInfo = ZoneStatHeadInfo()
        // An empty code is sent when the parent has no stock info.
        zoneStatHeadInfo.stockCode = if (parentCurveUnit.stockInfo != null) parentCurveUnit.stockInfo.mStockCode else ""
        zoneStatHeadInfo.leftDateTime = leftDateTime
        zoneStatHeadInfo.rightDateTime = rightDateTime
        // Counts gaps, not points: a zone from 40 to 59 reports 19.
        zoneStatHeadInfo.periodNum = endIndex - startIndex
        zoneStatHeadInfo.leftPos = zoneStatStartPosX - mLeft
        zoneStatHeadInfo.rightPos = zoneStatEndPosX - mLeft
        zoneStatHeadInfo.offset = mLeft
        zoneStatHeadInfo.absLeftIndex = startIndex + kUnit.dataStart
        zoneStatHeadInfo.absRightIndex = endIndex + kUnit.dataStart
        // Stored so updateZoneStatBaseTime can relocate the zone by time later; this is the only
        // place these fields are written.
        this.leftDateTime = leftDateTime
        this.rightDateTime = rightDateTime
        HXLog.zonestatLogger().d(logTag, "notifyZoneStatTwoFloatData zoneStatHeadInfo:{}", zoneStatHeadInfo.toString())
        parentCurveUnit.notifyZoneStatHeadInfoChange(zoneStatHeadInfo)
    }


    /**
     * 长按处理
     */
    private fun processLongPress() {
        if (isMultiPoint) {
            HXLog.zonestatLogger().d(logTag, "processLongPress mIsMultiPoint true return")
        }
        // A boundary already grabbed on down must not switch into whole-zone dragging.
        if (zoneStatDragStatus == 1 ||
            zoneStatDragStatus == 2
        ) {
            HXLog.zonestatLogger().d(logTag, "processLongPress invalid param")
            return
        }
        // The bounds are strict, so a press exactly on a boundary x never starts a whole-zone
        // drag.
        if (!(mLastX < zoneStatEndPosX &&  mLastX > zoneStatStartPosX)) {
            return
        }
        // Snapshots the current width in indices and pixels, which dragWholeZone and
        // moveZoneStatTo then hold fixed.
        longPressIntervalIndex = (endIndex - startIndex)
        longPressIntervalPx = (zoneStatEndPosX - zoneStatStartPosX)
        longPressX = mLastX
        HXLog.zonestatLogger().d(logTag, "processLongPress mLongPressIntervalIndex:{}", zoneStatStartPosX)
        updateDragStatus(4)
    }

    val klineUnit: KlineUnit
        /**
         * 获取父级 KlineUnit
         */
        get() {
            val unit = parent
            // Requires the direct parent itself to be a KlineUnit, not an ancestor.
            if (unit !is KlineUnit) {
                throw IllegalArgumentException("zone stat container view has no kline unit")
            }
            return unit
        }

    val curveUnit: CurveUnit
        /**
         * 获得 曲线页面
         */
        get() {
            val unit = parent
            if (unit !is CurveUnit) {
                throw IllegalArgumentException("zone stat container view has no curve unit")
            }
            return unit
        }


    /**
     * 上报关闭区间统计按钮统计
     */
    private fun reportCloseCbas() {
        // The close event is sent only when stock info exists.
        if (curveUnit.stockInfo != null) {
            HexinCBASUtil.sendOperateCbas(1,"tongji.close", curveUnit.stockInfo)
        }
    }

    /**
     * 初始化区间统计游标事件
     *
     * @param dataPos index relate 0
     */
    fun initCurveToolDataPos(dataPos: Int) {
        HXLog.zonestatLogger().d(logTag, "initCurveToolDataPos dataPos:{}", dataPos)
        curveToolDataPos = dataPos
    }

    /**
     * 更新区间index跨度
     */
    private fun updateIndexSpan() {
        indexSpan = (endIndex - startIndex)
    }

    /**
     * 同步绘制view的尺寸
     */
    private fun syncDrawViewSize() {
        drawView.mHeight = (mHeight)
        drawView.mWidth = (mWidth)
    }

    /**
     * setZoneStat
     *
     * @param zoneStat 区间统计的状态
     */
    fun setZoneStat(
        zoneStat: Boolean,
        zoneStatNotifyType: ZoneStatNotifyType
    ) {
        // Enabling rebuilds the zone from scratch each time. Disabling only redraws, and draw then
        // skips the overlay.
        zoneStatEnabled = zoneStat
        if (zoneStatEnabled) {
            initZoneStatParams(zoneStatNotifyType)
        } else {
            curveUnit.notifyDrawNow()
        }
    }

    /**
     * 当前的区间统计游标与底层联动
     *
     * @param pos 当前索引
     */
    fun updateCursorTime(pos: Int) {
        // Converts the screen-relative cursor index to an absolute time. A missing bean or object,
        // or a "--" result, leaves currentZoneStatTime null.
        val dataBean = curveDataBean
        val parentCurveUnit: CurveUnit = curveUnit
        val isDataBeanNotNull = dataBean!=null
        val curveObjNotNull = curveUnit.curveObj!=null
        if (isDataBeanNotNull && curveObjNotNull) {
            val kUnit = klineUnit
            val curveTime = getHeadText(
                dataBean!!.headTextModel,
                parentCurveUnit.curveObj, pos + kUnit.dataStart
            )
            currentZoneStatTime = if ("--" == curveTime) null else curveTime
        } else {
            currentZoneStatTime = null
        }
        HXLog.zonestatLogger().d(logTag, "updateCursorTime currentZoneStatWindowTime:{}", currentZoneStatTime)
    }

    /**
     * 根据左右边界时间重新定位区间统计
     */
    fun updateZoneStatBaseTime() {
        if (!zoneStatEnabled) {
            return
        }
        // The list must be rebuilt first because the data behind the times may have changed since
        // the last report.
        createTimeItemList()
        HXLog.zonestatLogger().d(
            logTag,
            "doCurveToolMove start mStartIndex:{} mEndIndex:{}", startIndex, endIndex
        )
        HXLog.zonestatLogger().d(
            logTag,
            "updateZoneStatBaseTime mLeftDateTime:{} mRightDateTime:{}", leftDateTime, rightDateTime
        )
        // Both values are absolute indices in the whole data, or -1 when the saved time is not
        // found.
        val leftPos = indexOfTime(leftDateTime)
        val rightIndexInTotal = indexOfTime(rightDateTime)
        HXLog.zonestatLogger().d(
            logTag,
            "updateZoneStatBaseTime leftIndexInTotal:{} rightIndexInTotal:{}", leftPos, rightIndexInTotal
        )
        val firstDataInWholeData = klineUnit.dataStart
        val validDataTotalCount = validDataTotalCount
        // Absolute index of the last valid point on screen; dataStart 100 with 60 valid points
        // gives 159.
        val rightPos = firstDataInWholeData + validDataTotalCount - 1
        HXLog.zonestatLogger().d(logTag, "updateZoneStatBaseTime beginIndexInTotal:{}", firstDataInWholeData)
        HXLog.zonestatLogger().d(logTag, "updateZoneStatBaseTime endIndexInTotal:{}", rightPos)
        HXLog.zonestatLogger().d(logTag, "updateZoneStatBaseTime screenDataCount:{}", validDataTotalCount)

        // When either saved time is missing from the current data, the zone is left untouched and
        // nothing is redrawn.
        val isNotInvalidTime = leftPos != -1 && rightIndexInTotal != -1
        if (isNotInvalidTime) {
            val canMove = canMoveCurveTool(rightIndexInTotal, rightPos, leftPos, firstDataInWholeData)
            moveCurveTool(canMove, leftPos, firstDataInWholeData, validDataTotalCount, rightIndexInTotal)
            HXLog.zonestatLogger().d(
                logTag,
                "updateZoneStatBaseTime end mStartIndex:{} mEndIndex:{}", startIndex, endIndex
            )
            // Order matters here: positions come from the new indices, and the head info is built
            // from the new span and positions.
            updateZoneStatPositions()
            updateIndexSpan()
            notifyZoneStatHeadInfo()
            curveUnit.notifyDrawNow()
        }
    }

    /**
     * 移动区间统计框
     *
     * @param canMove                  true 将leftPostion ，作为基准定位，否则rightPosition时间
     * @param leftPosition             左边位置
     * @param firstDataInWholeData     第一个数据
     * @param validDataTotalCount      有效数据总量
     * @param rightIndexInTotal        右边位置
     */
    private fun moveCurveTool(
        canMove: Boolean,
        leftPosition: Int,
        firstDataInWholeData: Int,
        validDataTotalCount: Int,
        rightIndexInTotal: Int
    ) {
        // When anchoring left, start is the left time's screen index clamped at 0, and end keeps
        // the old span. With first 100, count 60, span 10 and left 155, start is 55 and end 65 is
        // cut to 59, so the zone narrows to 4.
        if (canMove) {
            var tempDataPos:Int =
            if (leftPosition > firstDataInWholeData) {
                leftPosition - firstDataInWholeData
            } else {
                0
            }
            startIndex = tempDataPos
            // 保持原窗口大小，至于到达最右边之后，放入最右端
            endIndex = startIndex + indexSpan
            if (endIndex > validDataTotalCount - 1) { // > max index
                HXLog.zonestatLogger().d(
                    logTag, "doCurveToolMove baseWithLeft mEndIndex out of bounds mEndIndex:{}", endIndex
                )
                endIndex = validDataTotalCount - 1
            }
        } else {
            // When anchoring right, end is clamped to the last valid index and start is taken back
            // by the span. Right 170 with first 100 and count 60 gives end 59 and start 49.
            endIndex = (rightIndexInTotal - firstDataInWholeData) //不允许超过最后一个
            if (endIndex > validDataTotalCount - 1) {
                endIndex = (validDataTotalCount - 1)
                HXLog.zonestatLogger().d(
                        logTag,
                        "doCurveToolMove baseWithRight mEndIndex out of bounds mEndIndex:{}",
                        endIndex
                    )
            }
            startIndex = endIndex - indexSpan
            if (startIndex < 0) {
                startIndex = 0
                HXLog.zonestatLogger().d(logTag, "doCurveToolMove mStartIndex out of bounds")
            }
        }
    }


    /**
     * 更新 区间统计 起始 和 结束 对应ContainerView的位置
     */
    private fun updateZoneStatPositions() {
        // Snaps both x positions onto the current axis; when the axis or index is unavailable,
        // getCursorX falls back to the previous x.
        zoneStatStartPosX = getCursorX(curveUnit, zoneStatStartPosX, startIndex)
        zoneStatEndPosX = getCursorX(curveUnit, zoneStatEndPosX, endIndex)
    }

    /**
     * 初始化区间统计的param
     */
    private fun initZoneStatParams(zoneStatNotifyType: ZoneStatNotifyType) {
        HXLog.zonestatLogger().d(logTag, "zoneStatParamInit")
        // Without a root view the zone keeps its previous indices and no head info is sent.
        if (curveUnit.rootView ==null) {
            return
        }
        val lastIndex = lastIndex
        val validLastIndex =  klineUnit.screenValidLastIndex

        // The zone may not extend past the smaller of the last valid screen index and the last
        // axis index.
        val maxIndex = if (validLastIndex <= lastIndex) validLastIndex else lastIndex
        HXLog.zonestatLogger().d(logTag, "zoneStatParamInit validLastIndex:{}", validLastIndex)
        HXLog.zonestatLogger().d(logTag, "zoneStatParamInit lastIndex:{}", lastIndex)
        // Cursor mode starts at the cursor's screen index, while the default starts at the middle:
        // a maxIndex of 59 gives 29..59.
        startIndex = if (zoneStatNotifyType == ZoneStatNotifyType.ZONE_STAT_NOTIFY_CURSOR) {
            getRelativeIndex(currentZoneStatTime)
        } else {
            maxIndex / 2
        }
        endIndex = maxIndex
        // Forces at least one period. If start then reaches or passes end it becomes end - 1, so a
        // cursor at 59 with maxIndex 59 starts at 58.
        if (endIndex == 0) {
            endIndex = 1
        }
        // getRelativeIndex can return a negative value when the time is not on screen, which is
        // clamped here.
        if (startIndex < 0) {
            startIndex = 0
        }
        if (startIndex >= endIndex) {
            startIndex = endIndex - 1
        }

        updateIndexSpan()
        updateZoneStatPositions()
        HXLog.zonestatLogger().d(logTag, "zoneStatParamInit alter mZoneStatStartPosX:{}", zoneStatStartPosX)
        notifyZoneStatHeadInfo()
        // Resets the drag state, which also triggers a redraw through updateDragStatus.
        updateDragStatus(0)
    }

    /**
     * This is the single setter for the drag state. It pushes the state to the draw view, and to
     * the zone processor when the parent is a KlineUnit, then redraws.
     */
    private fun updateDragStatus(zoneStatDragStatus: Int) {
        HXLog.zonestatLogger().d(logTag, "updateZoneStatDragStatus zoneStatDragStatus:{}", zoneStatDragStatus)
        this.zoneStatDragStatus = zoneStatDragStatus
        drawView.setDragStatus(this.zoneStatDragStatus)
        if (curveUnit is KlineUnit) {
            (curveUnit as KlineUnit).zoneStatProcessor.setDragStatus(this.zoneStatDragStatus)
        }
        curveUnit.notifyDrawNow()
    }

    /**
     * Pulls a position into 0..validTotalCount-1. It also pulls it below shouldDrawCount when that
     * count is between 1 and the position. Example: shouldDrawCount 50, pos 55 and valid 60 give
     * 49, and a pos of -1 from getDataIndexAtX gives 0. The flag only controls the warning log.
     */
    private fun clampDataPos(validTotalCount: Int, currentDataPos: Int): Int {
        var ciruveDramCount = currentDataPos
        var invalidKline = false
        val curveObj: CurveDataBase? = curveObj

        if (curveObj != null) {
            val shouldDrawCount = curveObj.shouldDrawCount
            if (shouldDrawCount in 1..currentDataPos) {
                //最后一根k线是多余的数据
                ciruveDramCount = shouldDrawCount - 1
                invalidKline = true
            }
        }
        val originPos = currentDataPos
        if (ciruveDramCount >= validTotalCount) {
            ciruveDramCount = validTotalCount - 1
            invalidKline = true
        }
        if (ciruveDramCount < 0) {
            ciruveDramCount = 0
            invalidKline = true
        }
        if (invalidKline) {
            HXLog.zonestatLogger().w(logTag, "alter originPos:{} pos {} ", originPos, ciruveDramCount)
        }
        return ciruveDramCount
    }

    /**
     * 生成时间列表
     */
    private fun createTimeItemList() {
        // Throws when either the data bean or the curve object is null. One empty item is created
        // per data7 entry of curve item 1, and then the list is handed to decorateTimeList.
        val curveDataBean = curveDataBean!!
        val dataItem = curveObj!!.getEqCurveItemData(1)
        val infoList = dataItem?.data7
        timeItemList.clear()
        if (infoList != null) {
            for (i in 0..infoList.size - 1) {
                timeItemList.add(ColorTextItem())
            }
            CurveUtil.decorateTimeList(curveDataBean.headTextModel,curveObj,timeItemList)
        }
        HXLog.zonestatLogger().d(logTag, "doCurveToolMove createKlineCurveTimeList mTimeItemList size:{} ", timeItemList.size)
        if (timeItemList.size > 0) {
            HXLog.zonestatLogger().d(
                logTag,
                "doCurveToolMove createKlineCurveTimeList mTimeItemList first item:{} ",
                timeItemList[0].toString()
            )
        }
    }


    /**
     * Returns false when the new start would not stay left of endIndex; onEventMove then skips the
     * report and redraw.
     */
    private fun dragLeftBoundary(x: Float): Boolean {
        var handled = true
        val theoryTotalCount = getDataTotalCount()
        val validDataTotalCount = validDataTotalCount

        //计算pos
        val leftPos = getDataIndexAtX(x, mLeft, mWidth, theoryTotalCount)
        //校验数据
        val startIndex = clampDataPos(validDataTotalCount, leftPos)
        HXLog.zonestatLogger().d(
                logTag,
                "doDragLeft leftPos:{} startIndex:{}", leftPos, startIndex
        )
        //合法取值
        if (startIndex < endIndex) {
            this.startIndex = startIndex

            //固定右边
            zoneStatStartPosX = (x)
        } else {
            handled = false
            //越界处理
            HXLog.zonestatLogger().d(
                    logTag,
                    "doDragLeft invalid startIndex:{} mEndIndex:{}", startIndex, endIndex
            )
        }
        return handled
    }


    /**
     * Valid count is the smaller of screenValidLastIndex + 1 and the axis size; valid last 49 with
     * 60 axis points gives 50.
     */
    private val validDataTotalCount: Int
        /**
         * 获取 有效数据 总量
         */
        get() {
            val theoryTotalCount = getDataTotalCount()
            val validLastIndex = klineUnit.screenValidLastIndex
            val validDataTotalCount = validLastIndex + 1
            HXLog.zonestatLogger().d(
                    logTag,
                    "getValidDataTotalCount theoryTotalCount:{} validDataTotalCount:{}", theoryTotalCount, validDataTotalCount
            )
            return if (validDataTotalCount < theoryTotalCount) validDataTotalCount else theoryTotalCount
        }

    /**
     * Mirror of dragLeftBoundary: the new end must stay strictly right of startIndex, or the move
     * is rejected.
     */
    private fun dragRightBoundary(x: Float): Boolean {
        var handled = true
        val theoryTotalCount = getDataTotalCount()
        val validDataTotalCount = validDataTotalCount
        //计算pos
        val rightPos = getDataIndexAtX(x, mLeft, mWidth, theoryTotalCount)
        //校验数据
        val entIndex = clampDataPos(validDataTotalCount, rightPos)
        HXLog.zonestatLogger().d(logTag, "doDragRight rightPos:{} endIndex:{}", rightPos, entIndex)
        //合法取值
        if (entIndex > startIndex) {
            endIndex = entIndex
            //固定左边
            zoneStatEndPosX = (x)
        } else {
            handled = false
            //越界处理
            HXLog.zonestatLogger().d(
                    logTag,
                    "doDragLeft invalid endIndex:{} mStartIndex:{}",
                    entIndex,
                    startIndex
            )
        }
        return handled
    }

    private fun dragWholeZone(x: Float): Boolean {
        var handled = true;
        // Positive when the finger moved left. Start 200, longPressX 300 and x 280 give dDis 20
        // and a new start of 180.
        val dDis = longPressX - x
        val checkLastIndex = getCursorXOfValidLastIndex(
            curveUnit
        )
        // If moving left would push the start below the view's left edge, the start snaps to that
        // edge rather than stopping where it is.
        var newStartPosX = mLeft.toFloat()
        //左边范围判定
        if (zoneStatStartPosX - dDis >= mLeft) {
            newStartPosX = zoneStatStartPosX - dDis
        }
        //右边范围判定
        if (newStartPosX + longPressIntervalPx > checkLastIndex) {
            //修正 对应最后一个item
            HXLog.zonestatLogger().d(logTag, "doDragTotal overstep")
            newStartPosX = checkLastIndex - longPressIntervalPx
        }
        handled = moveZoneStatTo(newStartPosX)
        // Updated even when the index did not change, so the next move measures from this event.
        longPressX = x
        return handled
    }


    /**
     * 移动区间统计
     *
     * @param zoneStatStartX 新的起始X
     * @return 起始index是否变化
     */
    private fun moveZoneStatTo(zoneStatStartX: Float): Boolean {
        // The start index comes from the new x and is clamped. The end index is start plus the
        // width captured at long press and is not clamped here. The return value is true only when
        // the start index changed, so onEventMove reports and redraws only on index changes.
        var handled = true
        zoneStatStartPosX = (zoneStatStartX)
        val theoryTotalCount = getDataTotalCount()

        //计算pos
        val calculateStartIndex = getDataIndexAtX(zoneStatStartPosX, mLeft, mWidth, theoryTotalCount)
        val validDataTotalCount2 = validDataTotalCount
        //校验数据
        val startIndex = clampDataPos(validDataTotalCount2, calculateStartIndex)
        handled = this.startIndex != startIndex // value changed
        this.startIndex = startIndex
        zoneStatEndPosX = (zoneStatStartPosX + longPressIntervalPx)
        val moveIndex: Int = this.startIndex + longPressIntervalIndex
        endIndex = moveIndex

        return handled;
    }

    val curveObj: CurveObj?
        get() {
            val dataBean = curveDataBean
            return dataBean?.curveObj
        }

    /**
     * 获取dataItem的数量
     */
    private fun getDataTotalCount(): Int {
        // Returns 0 when the axis list is missing or the zoom index is out of range, and
        // getDataIndexAtX then yields -1.
        var totalCount = 0
        val parentCurveUnit = curveUnit
        val zoomIndex = parentCurveUnit.pageZoomIndex
        val axisList = parentCurveUnit.aixsPosList
        // axis 为空时返回0
        if (axisList == null) {
            return totalCount
        }
        if (zoomIndex < 0 || zoomIndex >= axisList.size) {
            HXLog.zonestatLogger().d(
                    logTag,
                    "getDataTotalCount error mZoomIndex:{} mAxisPosList:{}",
                    zoomIndex,
                    axisList.size
            )
            return totalCount
        }
        val axis = axisList[zoomIndex] as FloatArray
        totalCount = axis.size
        return totalCount
    }

    /**
     * getCursorXOfValidLastIndex
     *
     * @param curveUnit 主曲线
     * @return 当前位置X坐标
     */
    private fun getCursorXOfValidLastIndex(curveUnit: CurveUnit): Float {
        val zoomIndex = curveUnit.pageZoomIndex
        val axisList = curveUnit.aixsPosList
        var x = 0f
        val curveObj = curveObj
        // Returns 0 when the axis or curve object is missing.
        if (axisList == null || zoomIndex > axisList.size - 1 || curveObj == null) {
            return x
        }
        val axis = axisList[zoomIndex] as FloatArray
        HXLog.zonestatLogger().d(
                logTag,
                "getCursorXOfValidLastIndex zoomIndex:{} aixs:{} aixs len:{}",
                zoomIndex,
                Arrays.toString(axis),
                axis.size
        )
        val validLastIndex = curveUnit.screenValidLastIndex
        // The valid last index is capped at the last axis entry, and mLeft converts it to the
        // view's touch coordinates.
        x = axis[if (validLastIndex < axis.size) validLastIndex else axis.size - 1] + mLeft
        return x
    }

    /**
     * 更新index对应坐标点位置
     *
     * @param curveUnit 主曲线
     * @param originX   原来X坐标
     * @param index     需要更新的index
     * @return 当前位置X坐标
     */
    private fun getCursorX(curveUnit: CurveUnit, originX: Float, index: Int): Float {
        var originX = originX
        val zoomIndex = curveUnit.pageZoomIndex
        val axisList = curveUnit.aixsPosList
        // Without an axis for the current zoom or a curve object, the previous x is returned
        // unchanged.
        if (axisList == null || zoomIndex >= axisList.size || curveObj == null) {
            return originX
        }
        val axis = axisList[zoomIndex] as FloatArray
        HXLog.zonestatLogger().d(
                logTag,
                "getCursorX zoomIndex:{} aixs:{} aixs len:{}",
                zoomIndex,
                Arrays.toString(axis),
                axis.size
        )
        originX = mLeft + getAxisX(originX, axis, index)
        return originX
    }


    /**
     * 通过X位置 和 绘制区域，返回对应数据集的index
     *
     * @param currentX  当前X
     * @param left      绘图区域左边界
     * @param width     绘图区域宽度
     * @param dataCount 数据个数
     * @return 数据集的 index
     */
    fun getDataIndexAtX(currentX: Float, left: Int, width: Int, dataCount: Int): Int {
        // legal check
        var validX = true;
        // Any x left of the drawing area, or a non-positive width or count, yields -1, which
        // clampDataPos later turns into 0.
        if(currentX<0){
            validX = false
        } else if(left < 0){
            validX = false
        } else if (left > currentX) {
            validX = false
        }
        if (width <= 0) {
            validX = false
        }
        if (dataCount <= 0) {
            validX = false
        }
        if(!validX){
            return -1
        }
        // The x fraction is truncated to thousandths before scaling by the count. Any x at or past
        // the right edge maps to the last index.
        val index = (1000 * (currentX - left) / width).toInt() * dataCount / 1000
        val maxDataIndex = dataCount - 1
        return if (index >= maxDataIndex) {
            maxDataIndex
        } else {
            index
        }
    }

    /**
     * 获取index对应的X坐标，越界时返回原X
     *
     * @param originX   原来X坐标
     * @param axisArray 坐标数组
     * @param index     数据index
     * @return X坐标
     */
    private fun getAxisX(originX: Float, axisArray: FloatArray, index: Int): Float {
        return if (index >= axisArray.size || index < 0) {
            originX
        } else axisArray[index]
    }

    /**
     * The canvas is already translated by mLeft and mTop in draw, so mLeft is removed from the
     * absolute x values. Drawing uses axis positions of the indices rather than the raw finger x.
     */
    private fun drawZoneStatArea(canvas: Canvas?) {
        if (canvas == null) {
            return
        }
        if (curveObj == null) {
            return
        }
        val zoneStartPx = getCursorX(
            curveUnit, zoneStatStartPosX, startIndex
        )
        val zoneEndPx = getCursorX(
            curveUnit, zoneStatEndPosX, endIndex
        )
        HXLog.zonestatLogger().d(logTag, "drawZoneStatArea cursorStartX:{} cursorEndX:{}", zoneStartPx, zoneEndPx)
        drawView.drawZone(
            canvas,
            zoneStartPx - mLeft,
            zoneEndPx - mLeft,
        endIndex == lastIndex && endIndex == (startIndex + 1)
        )

    }

    /**
     * 获取时间相对于屏幕第一个数据的 index
     *
     * @return 相对 index
     */
    private fun getRelativeIndex(time: String?): Int {
        // Returns 0 for a null time. An unknown time returns -1 - dataStart, which
        // initZoneStatParams clamps to 0.
        if (time == null) {
            return 0
        }
        createTimeItemList()
        val searchIndex = indexOfTime(time)
        val relative0index = klineUnit.dataStart
        return searchIndex - relative0index
    }

    /**
     * @param datetime String
     * @return 不存在-> -1， 存在返回index
     */
    private fun indexOfTime(datetime: String?): Int {
        // Linear search for the first exact match of the value, in whole-data indices.
        if (timeItemList.size > 0) {
            for (index in 0..timeItemList.size -1) {
                val colorTextItem = timeItemList[index]
                val value = colorTextItem.value
                if (value == datetime) {
                    return index;
                }
            }
        }
        return -1
    }

    /*****************
     * 继承方法       *
     */
    override fun dispatchEvent(event: MotionEvent): Boolean {
        var handled = false
        // Returning false while the zone is off or several fingers are down leaves the event to
        // other handlers.
        if (!zoneStatEnabled) {
            return false
        }
        if (isMultiPoint) {
            HXLog.zonestatLogger().d(logTag, "zscv dispatchEvent mIsMultiPoint true return")
            return false
        }
        val x = event.x
        val y = event.y
        if (contain(x, y)) {
            HXLog.zonestatLogger().d(logTag, "zscv dispatchEvent event.action:{}", event.action)
            when (event.action) {
                MotionEvent.ACTION_DOWN -> handled = onEventDown(x, y)
                MotionEvent.ACTION_MOVE -> handled = onEventMove(x)
                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> handled = onEventUp()
                else -> {}
            }
        } else if (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP) {
            onEventUp()
        }
        return handled
    }

    private fun onEventDown(x: Float, y: Float): Boolean {
        var handled = false
        // A tap on the close icon closes the zone through the K-line processor, and only on a
        // KlineUnit parent. The event is consumed either way.
        // The close icon is drawn in this view's own coordinates, so the touch is taken there too.
        if (drawView.isTouchOnCloseIcon(x - mLeft, y - mTop)) {
            val unit = curveUnit
            if (unit is KlineUnit) {
                unit.zoneStatProcessor.setZoneStatState(false)
                reportCloseCbas()
            }
            return true
        }
        // Posted before the boundary test, so the long press timer also runs when an edge is
        // grabbed; processLongPress ignores statuses 1 and 2.
        GlobalHandler.postDelayedToMain(longPressRunnable, longPressDelay)
        mLastX = x
        if (zoneStatEnabled) {
            val disStart = kotlin.math.abs(x - zoneStatStartPosX)
            val disEnd = kotlin.math.abs(x - zoneStatEndPosX)
            // Catches presses within touchSlop pixels of either edge. The midpoint then picks the
            // nearer one: start 200, end 260 and x 240 give 480 ≥ 460, so the right edge.
            if (disStart <= touchSlop || disEnd <= touchSlop) {
                if (2 * x < zoneStatStartPosX + zoneStatEndPosX) {
                    updateDragStatus(1) //left
                } else {
                    updateDragStatus(2) //right
                }
                return true
            }
            // Status 3 means the press is away from both edges. False is returned so the chart can
            // still handle it, unless a long press later turns it into status 4.
            updateDragStatus(3)
        } else {
            updateDragStatus(0)
        }
        HXLog.zonestatLogger().d(logTag, "doEventDown mZoneStatStartPosX:{}", zoneStatStartPosX)
        return handled
    }

    /**
     * Every move is reported as consumed while the view is enabled. The CBAS notice, span update,
     * head info and redraw happen only when the drag actually changed something.
     */
    private fun onEventMove(x: Float): Boolean {
        var handled = false
        if (zoneStatDragStatus == 1) {
            handled = dragLeftBoundary(x)
        } else if (zoneStatDragStatus == 2) {
            handled = dragRightBoundary(x)
        } else if (zoneStatDragStatus == 4) {
            handled = dragWholeZone(x)
        }
        if (handled) {
            curveUnit.notifyZoneStatCbas(
                zoneStatDragStatus
            )
            updateIndexSpan()
            notifyZoneStatHeadInfo()
            curveUnit.notifyDrawNow()
        }
        HXLog.zonestatLogger().d(logTag, "doEventMove mZoneStatDragStatus:{}", zoneStatDragStatus)
        return true
    }

    private fun onEventUp(): Boolean {
        // Removing the runnable keeps a short tap from turning into a whole-zone drag after
        // release.
        GlobalHandler.removeFromMain(longPressRunnable)
        updateDragStatus(0)
        return true
    }

    override fun contain(currentX: Float, currentY: Float): Boolean {
        var isContain = false
        // Bounds are inclusive and in parent coordinates, matching raw event x and y.
        if (currentX >= mLeft && currentX <= mLeft + mWidth) {
            if (currentY >= mTop && currentY <= mTop + mHeight) {
                isContain = true
            }
        }
        HXLog.zonestatLogger().d(logTag, "contain isContain:{}", isContain)
        return isContain
    }

    override fun draw(top: Int, left: Int, canvas: Canvas) {
        // The base view draws first, so the zone overlay is painted on top.
        super.draw(top, left, canvas)
        if (!zoneStatEnabled) {
            return
        }
        canvas.save()
        // The draw view works in this view's local coordinates; save and restore keep the
        // translation from leaking to later drawing.
        canvas.translate(mLeft.toFloat(), mTop.toFloat())
        drawZoneStatArea(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The draw view is sized from this view after each measure because it is not measured on
        // its own.
        syncDrawViewSize()
    }

    fun updateIsMultiPoint(isMultiPoint: Boolean) {
        this.isMultiPoint = isMultiPoint
        // A second finger cancels any pending long press so it cannot enter whole-zone drag.
        if (this.isMultiPoint) {
            GlobalHandler.removeFromMain(longPressRunnable)
        }
    }

    companion object {

        private const val logTag = "ZoneStatContainerView"
        const val scaleFactor = 1000
        /**
         * Pixel distance from an edge within which a press grabs that edge.
         */
        const val touchSlop = 100
        /**
         * Milliseconds a press must last before processLongPress runs.
         */
        const val longPressDelay = 500L

    }

}
