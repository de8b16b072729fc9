/*
 * Holds the state shared by every drawn line, including key points, style, text, opacity,
 * visibility and flags. isInvalid caches a failed key-point check in a private flag.
 * mergePointStates carries screen coordinates across lines whose points match. duplicate builds a
 * fresh instance of the same class through copyInto and then swaps the key-point list, configs and
 * extras for copies, because copyInto on its own leaves lists shared with the source.
 */
package com.zenvivo.b2c.android.drawline.data.line

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.data.setting.LineArrowType
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType

/**
 * 画线数据的基类
 */
abstract class BaseLine {

    /**
     * 画线是否为选中状态
     */
    var selected: Boolean = false

    var anchorPoint: KeyPoint? = null

    /**
     * 画线是否为启用状态
     */
    var enabled: Boolean = false

    var locked: Boolean = false

    /**
     * 画线样式
     */
    var style: Int = 0

    /**
     * 画线是否无效
     */
    private var invalid = false

    /** 线条kp数据 */
    var keyPoints: MutableList<KeyPoint> = ArrayList()

    /**
     * 同一类型的画线通过此值区分出具体画线
     */
    var name = ""

    /**
     * 画线的自定义配置
     */
    var customConfigs: MutableList<CustomConfig> = ArrayList()

    /**
     * 图形的文本
     */
    var text = ""

    /**
     * 图形的文本2
     */
    var subText = ""

    var tag: String = ""

    /**
     * 标注名称
     */
    var description: String = ""

    /**
     * 线段宽度
     */
    var width: LineWidthType = LineWidthType.WIDTH_1

    /**
     * 图形color
     */
    var zIndex: Int = DrawLineTemporaryVarRepository.run {
        // Set once per instance to a color int chosen by the night-mode flag:
        // drawline_line_color_7 when defaultNightMode() is true, the _night variant otherwise.
        basicProxy.defaultNightMode()
            .let {
                if (it) {
                    // 夜间
                    appContext.resources.getColor(R.color.drawline_line_color_7)
                } else {
                    // 日间
                    appContext.resources.getColor(R.color.drawline_line_color_7_night)
                }
            }
    }

    /**
     * 图形color的不透明度
     */
    var fillOpacity: String = "1"

    /**
     * 备注
     */
    var note: String = ""

    /**
     * 是否显示
     */
    var visible: Boolean = true

    var ratio: Double = 0.15

    /**
     * 默认可延伸
     */
    var expandable: Boolean = true

    /**
     * 图形是否可以剪辑
     */
    var clippable: Boolean = true

    /**
     * 线条color的不透明度
     */
    var strokeOpacity: String = "1"

    /**
     * 文本是否显示
     */
    var textVisible: Boolean = true

    /**
     * 图形的tip
     */
    var tipText: String = ""

    /**
     * 箭头的样式类型
     */
    var arrowType = LineArrowType.NOT_EXIST

    /**
     * 画线的提示标记
     */
    var hint: String = ""

    var extras: MutableMap<String, String> = mutableMapOf()

    /**
     * 是否可以提供有效数据
     * @return true：不可以，false：可以
     */
    fun isInvalid(): Boolean {
        if (invalid) {
            return true
        }
        // A key point whose pointX equals Float.MIN_VALUE marks the line invalid for good, until
        // setInvalid(false) is called. An empty keyPoints list leaves the stored flag unchanged.
        keyPoints.forEach {
            if (it.pointX == Float.MIN_VALUE) {
                invalid = true
                return true
            }
        }
        return invalid
    }

    fun setInvalid(invalid: Boolean) {
        this.invalid = invalid
    }

    /**
     * Writes into's pointX and pointY onto the matching points of from, index by index, so from
     * gains into's coordinates.
     */
    fun mergePointStates(from: BaseLine, into: BaseLine) {
        val sourceKps = from.keyPoints
        val targetKps = into.keyPoints
        // Lists of different size are left alone. Otherwise each index is judged on its own, so
        // one changed point does not stop the others from taking coordinates.
        if (sourceKps.size != targetKps.size) return

        sourceKps.forEachIndexed { index, sp ->
            val tp = targetKps[index]

            //基本的kp参数发生改变，不复用坐标
            if (sp.xTime != tp.xTime || sp.yData != tp.yData || sp.distance != tp.distance) return@forEachIndexed

            sp.pointX = tp.pointX
            sp.pointY = tp.pointY
        }
    }

    /**
     * The when creates a new object of the same class. Any subclass not listed here, such as
     * ArcLine or AmplitudeScaleLine, comes back as a SegmentLine.
     */
    fun duplicate(): BaseLine = copyInto(
        this, when (this) {
            is SegmentLine -> SegmentLine()
            is ArrowLine -> ArrowLine()
            is RayLine -> RayLine()
            is HorizontalLine -> HorizontalLine()
            is VerticalLine -> VerticalLine()
            is RectangleLine -> RectangleLine()
            is CircleLine -> CircleLine()
            is TipsLine -> TipsLine()
            is StraightLine -> StraightLine()
            is ParallelLines -> ParallelLines()
            is FibonacciLine -> FibonacciLine()
            is GoldenSectionLine -> GoldenSectionLine()
            is EquivalentPeriodicLine -> EquivalentPeriodicLine()
            is PolyLine -> PolyLine()
            is WaveLine -> WaveLine()
            is IntelligentProppingLine -> IntelligentProppingLine()
            else -> SegmentLine()
        },
    ).apply {
        // kp、自定义配置和extras逐个复制，不与原画线共用
        keyPoints = this@BaseLine.keyPoints.mapTo(ArrayList()) { it.deepCopy() }
        customConfigs = this@BaseLine.customConfigs.mapTo(ArrayList()) { it.duplicate() }
        extras = LinkedHashMap<String, String>().apply { putAll(this@BaseLine.extras) }
    }

    /**
     * 把source线的内容，复制到into上
     */
    fun copyInto(source: BaseLine, into: BaseLine): BaseLine = into.apply {
        // TODO 直接赋值的参数要注意 重复引用的问题
        keyPoints = source.keyPoints //TODO 先用引用、、
        name = source.name
        // The same KeyPoint object ends up in both lines, and duplicate does not copy it
        // afterwards.
        anchorPoint = source.anchorPoint
        customConfigs = source.customConfigs //TODO 先用引用、、

        // text
        if (source.text.isNotEmpty() || into.text.isEmpty()) {
            // Text is taken from the source unless the source's text is empty while into already
            // has some; for example, source "" and into "A" keeps "A".
            text = source.text
        }

        // subText
        if (source.subText.isNotEmpty() || into.subText.isEmpty()) {
            // Same rule as text.
            into.subText = source.subText
        }

        tag = source.tag
        description = source.description
        enabled = source.enabled
        width = source.width
        locked = source.locked
        zIndex = source.zIndex
        fillOpacity = source.fillOpacity
        note = source.note
        visible = source.visible
        style = source.style
        ratio = source.ratio
        expandable = source.expandable
        clippable = source.clippable
        // Calling isInvalid() instead of reading the field means a source with a Float.MIN_VALUE
        // pointX marks both the copy and the source invalid.
        invalid = source.isInvalid()
        strokeOpacity = source.strokeOpacity
        tipText = source.tipText
        arrowType = source.arrowType
        hint = source.hint
        // Merged, not replaced: keys already in into stay unless the source has the same key.
        extras.putAll(source.extras)
        selected = source.selected

        // 多行文本画线的文本信息
        if (source is BaseTextLine && into is BaseTextLine) {
            // These fields are copied only when both lines are BaseTextLine; otherwise into keeps
            // its own values.
            into.content = source.content
            into.textSetting = source.textSetting
            into.fixedWidth = source.fixedWidth
            into.charCount = source.charCount
            into.clipEnabled = source.clipEnabled
            // textVisible is copied only in this branch, so other line types keep into's value.
            into.textVisible = source.textVisible
        }

        // 多kp画线
        if (source is ExpandPointsLine && into is ExpandPointsLine) {
            // keyPoints2 is assigned as is, and duplicate does not copy it afterwards, so both
            // lines hold the same keyPoints2 object.
            into.keyPoints2 = source.keyPoints2
            into.expandWidth = source.expandWidth
        }
    }
}
