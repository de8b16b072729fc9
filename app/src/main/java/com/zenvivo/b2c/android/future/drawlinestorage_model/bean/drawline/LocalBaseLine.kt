/*
 * Holds one drawn line's style and text attributes, all as strings, with "0"/"1" used for on/off
 * flags and numbers such as "0.15" or "14" kept as text. The companion object pairs each field
 * with the attribute key name it is stored under, and maps numeric shape codes to Chinese display
 * names. The unknownAttributes map carries keys that no field models. The explicit equals and
 * hashCode cover exactly the constructor properties, so the four properties declared in the body
 * never affect equality. Because they sit outside the constructor, the generated copy, toString
 * and componentN functions leave them out as well.
 */
package com.zenvivo.b2c.android.future.drawlinestorage_model.bean.drawline

/**
 * Every constructor parameter has a default, so LocalBaseLine() builds a line with width "1",
 * lineOpacity "1", bKOpacity "0.15", wordSize "14" and the show flags at "1", and empty strings
 * elsewhere.
 */
data class LocalBaseLine(
        var lineId: String = "",//画线id
        var localLineId: String = "",//画线id，用于保存到本地文件时回显用
        var lineType: String = "",
        var lineName: String = "",
        var isCrossPeriod: String = "",
        var width: String = "1",
        var isLocked: String = "",
        var lineColor: String = "",
        var lineOpacity: String = "1",
        var dWStyle: String = "0",
        var bKShow: String = "1",
        var bKColor: String = "",
        var bKOpacity: String = "0.15",
        var show: String = "1",
        var color: String = "",
        var markShow: String = "1",
        var extLine: String = "",
        var arrowType: String = "",
        var wordName: String = "",
        var wordClr: String = "",
        var textContent: String = "",
        var isBold: String = "0",
        var isUnderline: String = "0",
        var wordSize: String = "14",
        var borderShow: String = "1",//文字标注，是否显示边框，0 不显示 1 显示
        var textMaxLength: String = "0", //文字标注，文字最大长度
        val unknownAttributes: MutableMap<String, String> = mutableMapOf() // 用于存储未知属性

) {

    /**
     * Declared in the class body, so copy() does not carry it over and equals/hashCode ignore it;
     * a copied line starts with null here.
     */
    var keyPoint: DrawLineFileKeyPoint? = null
    /**
     * Not part of equality: two lines that differ only in this flag compare equal and hash the
     * same.
     */
    var flagged = false
    /**
     * The reference is fixed but the list is mutable; copy() gives the new instance its own empty
     * list rather than the source's contents.
     */
    val customConfigs = mutableListOf<DrawLineFileCustomConfig>()
    /**
     * Like customConfigs, changes to this list never change equals or hashCode, so a line's points
     * can be edited while it sits in a hash-based set.
     */
    val keyPoints = mutableListOf<DrawLineFileKeyPoint>()

    /**
     * The constants are key names, for example WIDTH = "Width" for the width field; shapeTypeNames
     * is a read-only Map<Int, String>, and a lookup with a code that is not listed returns null.
     */
    companion object {

        //文字标注，是否显示边框，0 不显示 1 显示
        const val BORDER_SHOW = "BorderShow"

        //文字标注，文字最大长度
        const val TEXT_MAX_LENGTH = "TextMaxLength"

        //----------------脚本平台Bo定义 start----------------
        //主 key
        const val DRAW_LINE = "DrawLine"

        //画线id，用于区分模板之间的画线
        const val ID_KEY = "ID"

        //画线id，用于区分单个模板内画线的唯一性
        const val LOCAL_LINE_ID = "LocalLineId"
        //线段类型
        //0:普通画线,1,单独处理前后关联画线,2,跨周期同步画线,3,双向同步画线
        const val LINE_TYPE = "LineType"
        //画线名称
        const val LINE_NAME = "LineName"
        //是否跨周期画线: 0 不是跨周期画线, 1 是跨周期画线
        const val IS_CROSS_PERIOD = "IsCrossPeriod"
        //线条宽度
        const val WIDTH = "Width"
        //是否锁定: 0 不锁定, 1 锁定
        const val IS_LOCKED = "IsLocked"
        //线段颜色
        const val LINE_COLOR = "LineColor"
        //线段透明度
        const val LINE_OPACITY = "LineOpacity"
        //线段类型: 0 实线, 1 虚线, 2 点虚线, 3 点线
        const val DW_STYLE = "DWStyle"
        //是否启动渐变背景, 0 不启动, 1 启动
        const val BK_SHOW = "BKShow"
        //背景颜色
        const val BK_COLOR = "BKColor"
        // 背景透明度
        const val BK_OPACITY = "BKOpacity"
        //是否显示, 0 不显示, 1 显示
        const val SHOW = "Show"
        //线段颜色
        const val COLOR = "Color"
        //是否显示标记：0 不显示 1 显示
        const val MARK_SHOW = "MarkShow"
        //是否直线左向右延长：0 不延长 1 延长
        const val EXT_LINE = "ExtLine"
        //箭头类型
        const val ARROW_TYPE = "ArrowType"
        //文字的字体名称(如文字标注，文字内容标注框内容文字) 如"楷体", 字体名字与大小之间是"_",
        const val WORD_NAME = "WordName"
        //文字的字体颜色(如文字标注，文字内容标注框内容文字) 色值 eg:-1
        const val WORD_CLR = "WordClr"
        //文字的内容 如"这里配置文字的内容"
        const val TEXT_CONTENT = "TextContent"
        //0: 非粗体字, 1: 粗体字
        const val IS_BOLD = "IsBold"
        //0: 非下划线, 1: 下划线
        const val IS_UNDERLINE = "IsUnderline"
        //文字的字体大小(如文字标注，文字内容标注框内容文字) 以"_"跟在文字来表示如"楷体_10"
        const val WORD_SIZE = "WordSize"

        //----------------DisPlayObj的ObjectID字段值含义映射关系---------------
        val shapeTypeNames = mapOf(
                16 to "线段", //线段
                20 to "矩形", //矩形
                21 to "向上箭头", //向上箭头
                23 to "水平黄金分割线", //水平黄金分割线
                26 to "等周期线", //等周期线
                27 to "斐波纳契周期线", //斐波纳契周期线
                36 to "平行线", //平行线
                40 to "向下箭头", //向下箭头
                47 to "通道线", //通道线
                48 to "射线", //射线
                49 to "直线", //直线
                54 to "水平线", //水平线
                55 to "垂直线", //垂直线
                56 to "8浪线", //8浪线
                57 to "5浪线", //5浪线
                58 to "3浪线", //3浪线
                61 to "折线(定点线)", //折线(定点线)
                62 to "箭头线段", //箭头线段
                67 to "文本(文字注释)", //文本(文字注释)
                68 to "注释", //注释
                70 to "椭圆", //椭圆
                72 to "弧形", //弧形
                79 to "时间尺", //时间尺
                81 to "速阻线", //速阻线
                82 to "江恩角度线", //江恩角度线
                88 to "幅度尺", //幅度尺
                89 to "波浪尺", //波浪尺
                92 to "栅形线", //栅形线
                93 to "安德鲁音叉线", //安德鲁音叉线
                97 to "箱体线", //箱体线
                70 to "圆形", //圆形（与椭圆同为70，此值覆盖前者）
                103 to "趋势箭头", //趋势箭头
                104 to "度量目标线" //度量目标线
        )
    }

    /**
     * Returns true at once for the same reference and false for any non-LocalBaseLine; otherwise
     * it compares each constructor property in declaration order and stops at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalBaseLine) return false

        if (lineId != other.lineId) return false
        if (localLineId != other.localLineId) return false
        if (lineType != other.lineType) return false
        if (lineName != other.lineName) return false
        if (isCrossPeriod != other.isCrossPeriod) return false
        if (width != other.width) return false
        if (isLocked != other.isLocked) return false
        if (lineColor != other.lineColor) return false
        if (lineOpacity != other.lineOpacity) return false
        if (dWStyle != other.dWStyle) return false
        if (bKShow != other.bKShow) return false
        if (bKColor != other.bKColor) return false
        if (bKOpacity != other.bKOpacity) return false
        if (show != other.show) return false
        if (color != other.color) return false
        if (markShow != other.markShow) return false
        if (extLine != other.extLine) return false
        if (arrowType != other.arrowType) return false
        if (wordName != other.wordName) return false
        if (wordClr != other.wordClr) return false
        if (textContent != other.textContent) return false
        if (isBold != other.isBold) return false
        if (isUnderline != other.isUnderline) return false
        if (wordSize != other.wordSize) return false
        if (borderShow != other.borderShow) return false
        if (textMaxLength != other.textMaxLength) return false
        // Map equality compares entries, not insertion order, so {"A"="1","B"="2"} equals
        // {"B"="2","A"="1"}.
        if (unknownAttributes != other.unknownAttributes) return false

        return true
    }

    /**
     * Folds the same properties as equals, in the same order, with the multiplier 31; Int overflow
     * simply wraps. Example: with lineId "a" (hash 97) and localLineId "b" (hash 98), the running
     * result after the second step is 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = lineId.hashCode()
        result = 31 * result + localLineId.hashCode()
        result = 31 * result + lineType.hashCode()
        result = 31 * result + lineName.hashCode()
        result = 31 * result + isCrossPeriod.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + isLocked.hashCode()
        result = 31 * result + lineColor.hashCode()
        result = 31 * result + lineOpacity.hashCode()
        result = 31 * result + dWStyle.hashCode()
        result = 31 * result + bKShow.hashCode()
        result = 31 * result + bKColor.hashCode()
        result = 31 * result + bKOpacity.hashCode()
        result = 31 * result + show.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + markShow.hashCode()
        result = 31 * result + extLine.hashCode()
        result = 31 * result + arrowType.hashCode()
        result = 31 * result + wordName.hashCode()
        result = 31 * result + wordClr.hashCode()
        result = 31 * result + textContent.hashCode()
        result = 31 * result + isBold.hashCode()
        result = 31 * result + isUnderline.hashCode()
        result = 31 * result + wordSize.hashCode()
        result = 31 * result + borderShow.hashCode()
        result = 31 * result + textMaxLength.hashCode()
        // A map's hash is the sum of its entry hashes, so it does not depend on order, which
        // matches the comparison in equals. Since every property here is a var or a mutable map,
        // changing one after the object is used as a hash key makes later lookups miss it.
        result = 31 * result + unknownAttributes.hashCode()
        return result
    }

}
