/*
 * Models an indicator entry and the drawing decorations of platform-defined indicators as plain
 * data objects. Tech holds identity and flags, plus an optional SystemTech or PlatformTech
 * payload. A PlatformTech carries value-range settings, line descriptors and a list of
 * BaseDecorateModel subclasses. Each decoration subclass stores colours, text and
 * DecorateParamEvaluator inputs, and answers calculateHigh and calculateLow for an index range:
 * either it asks PlatformTechUtils for the max or min over its price-like evaluators, or it
 * returns NaN. Tech and SystemTech copy themselves through a Gson JSON round trip, and Tech
 * equality rests on techId alone.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import com.evtanix.android.biz_quote.charts.curve.tech.model.TechLineDesc
import com.evtanix.android.biz_quote.indicator.platformtech.PlatFormTechData
import com.evtanix.android.biz_quote.indicator.platformtech.model.DecorateParamEvaluator
import com.evtanix.android.biz_quote.indicator.platformtech.model.PlatformTechUtils
import com.evtanix.util.gson.GsonUtil

/**
 * Kotlin would normally generate equals, hashCode and toString for this data class, but all three
 * are written out below. Identity therefore rests on techId, while the generated copy() and
 * componentN() functions still follow the constructor order of all ten properties.
 */
data class Tech(val techId: Int = 0,
           var techName: String = "",
           var techKey: String? = null,
           var version: Float = 0f,
           var isFee: Boolean = false,
           var isPermission: Boolean = true,
           var type: String? = null,
           var features: List<String>? = null,
           var systemTech: SystemTech? = null,
           var platformTech: PlatformTech? = null) : Cloneable {

    /**
     * Passes the raw type string to IndicatorType.isRemoteType. That string may be null, since
     * type defaults to null, and how null is answered is decided inside that call.
     */
    fun isIndicatorType(): Boolean {
        return IndicatorType.isRemoteType(this.type)
    }

    // 通过 Gson 序列化做深拷贝，失败时返回自身
    public override fun clone(): Tech {
        // Any exception from either Gson call is printed and swallowed, so the caller always gets
        // a Tech back. When that Tech is the receiver itself, edits to the result also change the
        // receiver; compare with === when that matters.
        return try {
            GsonUtil.fromJson(GsonUtil.toJson(this), Tech::class.java) ?: this
        } catch (e: Exception) {
            e.printStackTrace()
            this
        }
    }

    /**
     * Only techId takes part. Tech(5, "A") equals Tech(5, "B") even though the names differ, so in
     * a set or as a map key the second counts as a duplicate of the first. Mutating any of the var
     * fields never changes equality.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Tech) return false
        return techId == other.techId
    }

    /**
     * Returns techId itself, which keeps hashCode consistent with equals. Because techId is a val,
     * the hash of an instance cannot change while it sits in a hash-based collection.
     */
    override fun hashCode(): Int {
        return techId
    }

    /**
     * Lists every constructor property in declaration order. Nested systemTech and platformTech
     * are printed through their own toString, and the lists through List.toString.
     */
    override fun toString(): String {
        return "Tech(techId=$techId, techName=$techName, techKey=$techKey, version=$version, isFee=$isFee, isPermission=$isPermission, type=$type, features=$features, systemTech=$systemTech, platformTech=$platformTech)"
    }

    /**
     * Both techId and techKey are read-only, and childMap defaults to a fresh empty HashMap per
     * instance. Unlike Tech, equality here is the generated data-class one over all four
     * constructor properties, childMap contents included.
     */
    data class SystemTech(val techId: Int,
                          val techKey: String,
                          var techName: String,
                          var childMap: HashMap<String, String> = HashMap()) : Cloneable {

        /**
         * Uses the same JSON round trip as Tech.clone. When Gson succeeds and returns non-null,
         * the result is a fresh SystemTech with its own childMap. Otherwise the exception is
         * printed and this very instance is returned.
         */
        public override fun clone(): SystemTech {
            return try {
                GsonUtil.fromJson(GsonUtil.toJson(this), SystemTech::class.java) ?: this
            } catch (e: Exception) {
                e.printStackTrace()
                this
            }
        }
    }

    /**
     * 平台指标
     * */
    data class PlatformTech(var config: String = "",
                            var configForLog: String = "",
                            var version: Float = 0f,
                            var name: String = "",
                            var comment: String = "",
                            var maxPeriod: Int = 5,
                            var minPeriod: Int = 5,
                            var round: Boolean = false,
                            var roundPercent: Float = 1f,
                            var maxValue: Float = 0f,
                            var maxValueType: Int = 0,
                            var minValue: Float = 0f,
                            var minValueType: Int = 0,
                            var zeroValue: Float = 0f,
                            var zeroType: Int = 0,
                            var lineList: MutableList<TechLineDesc> = arrayListOf(),
                            var lineListStyle: MutableList<TechLineDesc> = arrayListOf(),
                            var decorates: MutableList<BaseDecorateModel> = arrayListOf(),
                            var decimal: Int = 2,
                            var isInited: Boolean = false) {

        /**
         * Three groups of plain Int codes: STATE values 0 to 3, SIDE values 0 to 4 and LEVEL
         * values 0 to 4. The groups reuse the same numbers, so a value alone does not reveal its
         * group. Compare a value only against constants from one group.
         */
        companion object {
            const val STATE_ZERO = 0
            const val STATE_ONE = 1
            const val STATE_TWO = 2
            const val STATE_THREE = 3

            const val SIDE_ZERO = 0
            const val SIDE_ONE = 1
            const val SIDE_TWO = 2
            const val SIDE_THREE = 3
            const val SIDE_FOUR = 4

            const val LEVEL_ZERO = 0
            const val LEVEL_ONE = 1
            const val LEVEL_TWO = 2
            const val LEVEL_THREE = 3
            const val LEVEL_FOUR = 4

        }
    }

    /**
     * Root of every decoration kind. The constructor argument seeds the private modelType, and
     * each subclass passes its own type parameter there, defaulted to the matching TYPE_ constant.
     * Every subclass must report a vertical extent over a bar range through calculateHigh and
     * calculateLow.
     */
    abstract class BaseDecorateModel(private var modelType: Int) {
        /**
         * Declared open so subclasses can override it. Every subclass in this file does so with
         * its own constructor property, so reads and writes on a subclass instance go to that
         * property's field. modelType keeps the value passed at construction.
         */
        open var type: Int
            get() = modelType
            set(value) {
                this.modelType = value
            }

        /**
         * Highest value this decoration reaches from startIndex to endIndex of the given data.
         * Implementations here either return PlatformTechUtils.getMaxOfEvaluators over their
         * price-like evaluators, or return Double.NaN for the kinds that hold no price evaluator
         * at all.
         */
        abstract fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double

        /**
         * Mirror of calculateHigh, using getMinOfEvaluators over the same evaluators. Each kind
         * returns NaN here exactly when it returns NaN from calculateHigh, so the two bounds are
         * always both numbers or both NaN from the subclasses shown.
         */
        abstract fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double

        companion object {

            /**
             * Kind codes 0 to 17, all distinct. Each subclass defaults its type property to one of
             * these, and equals in the subclasses compares that Int before any other field.
             */
            const val TYPE_TEXT = 0
            const val TYPE_NUMBER = 1
            const val TYPE_ICON = 2
            const val TYPE_LINE = 3
            const val TYPE_BAND = 4
            const val TYPE_STICK_LINE = 5
            const val TYPE_KLINE = 6
            const val TYPE_POLY_LINE = 7
            const val TYPE_VERTICAL_LINE = 8
            const val TYPE_PART_LINE = 9
            const val TYPE_FILL_RGN = 10
            const val TYPE_ELEVEN = 11
            const val TYPE_HOR_LINE = 12
            const val TYPE_ZIG_LINE = 13
            const val TYPE_TEXT_FIXED = 14
            const val TYPE_NUMBER_FIXED = 15
            const val TYPE_GBK = 16
            const val TYPE_SEVENTEEN = 17

            // 装饰描述字符串的函数前缀
            const val PREFIX_POLYLINE = "POLYLINE("
            /**
             * Every prefix includes the opening parenthesis, so a prefix test can tell apart names
             * that share a start. A string beginning "DRAWTEXT_FIX(" does not begin with
             * "DRAWTEXT(", "DRAWNUMBER_FIX(" does not begin with "DRAWNUMBER(", and "DRAWGBKLAST("
             * does not begin with "DRAWGBK(", whatever order the checks run in.
             */
            const val PREFIX_VERLINE = "VERLINE("
            const val PREFIX_PARTLINE = "PARTLINE("
            const val PREFIX_FILLRGN = "FILLRGN("
            const val PREFIX_TIPTEXT = "TIPTEXT("
            const val PREFIX_HORLINE = "HORLINE("
            const val PREFIX_ZIGLINE = "ZIGLINE("
            const val PREFIX_DRAWTEXT_FIX = "DRAWTEXT_FIX("
            const val PREFIX_DRAWNUMBER_FIX = "DRAWNUMBER_FIX("
            const val PREFIX_DRAWGBK = "DRAWGBK("
            const val PREFIX_DRAWGBKLAST = "DRAWGBKLAST("
            const val PREFIX_DRAWTEXT = "DRAWTEXT("
            const val PREFIX_DRAWNUMBER = "DRAWNUMBER("
            const val PREFIX_DRAWICON = "DRAWICON("
            const val PREFIX_DRAWLINE = "DRAWLINE("
            const val PREFIX_DRAWBAND = "DRAWBAND("
            const val PREFIX_STICKLINE = "STICKLINE("
            const val PREFIX_DRAWKLINE = "DRAWKLINE("

        }
    }

    // 色带
    data class DecorateBand(override var type: Int = BaseDecorateModel.TYPE_BAND,
                            val color1: Int,
                            val color2: Int,
                            val open: DecorateParamEvaluator,
                            val close: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Both evaluator series, open and close, are passed to PlatformTechUtils. Whichever of
         * them is higher at any bar in the range therefore sets the top of the band.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, open, close)
        }

        /**
         * The lower bound is the minimum over the same two series. DecorateBand keeps the
         * generated data-class equals and hashCode, which compare type, color1, color2, open and
         * close.
         */
        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, open, close)
        }
    }

    // 文字
    data class DecorateText(override var type: Int = BaseDecorateModel.TYPE_TEXT,
                            val text: String,
                            val color: Int,
                            val condition: DecorateParamEvaluator,
                            val price: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Only price bounds the range; condition and the literal text are not consulted when
         * computing extents.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        /**
         * Checks identity first, then the class, then type, text, color, condition and price in
         * order, returning false at the first mismatch. Two DecorateText objects with different
         * type Ints are never equal, even when every other field matches.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateText) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (text != other.text) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            return true
        }

        /**
         * A 31-multiplier fold over the same fields equals compares, with color added as its raw
         * Int. With the default type 0 the first step yields 0, so the text hash enters unscaled,
         * and the next step is 31 times that plus color. Int overflow simply wraps around.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }
    }

    // 动态数字
    data class DecorateNumber(override var type: Int = BaseDecorateModel.TYPE_NUMBER,
                         val color: Int,
                         val condition: DecorateParamEvaluator,
                         val price: DecorateParamEvaluator,
                         val number: DecorateParamEvaluator) : BaseDecorateModel(type) {
        /**
         * The vertical extent follows price only. The number evaluator is not part of the range,
         * even though it is a numeric series.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        /**
         * Identity short-circuit, then the class check, then type, color, condition, price and
         * number in that order. Any single difference, including type, makes the result false.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateNumber) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            if (number != other.number) {
                return false
            }
            return true
        }

        /**
         * Folds the same five fields as equals, in the same order, so equal instances always hash
         * alike.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            result = 31 * result + number.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateNumber(type=$type, color=$color, condition=$condition, price=$price, number=$number)"
        }

    }

    // 图形
    data class DecorateIcon(override var type: Int = BaseDecorateModel.TYPE_ICON,
                            val iconId: DecorateParamEvaluator,
                            val condition: DecorateParamEvaluator,
                            val price: DecorateParamEvaluator) : BaseDecorateModel(type) {
        /**
         * Only price bounds the range; iconId and condition are not passed to PlatformTechUtils.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateIcon) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (iconId != other.iconId) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + iconId.hashCode()
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }

    }

    // 线段
    data class DecorateLine(override var type: Int = BaseDecorateModel.TYPE_LINE,
                       val expandType: DecorateParamEvaluator,
                       val color: Int,
                       val condition1: DecorateParamEvaluator,
                       val condition2: DecorateParamEvaluator,
                       val price1: DecorateParamEvaluator,
                       val price2: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Both end series count. The extent is the max over price1 and price2 across the range,
         * while expandType, condition1 and condition2 are not consulted.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (expandType != other.expandType) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition1 != other.condition1) {
                return false
            }
            if (condition2 != other.condition2) {
                return false
            }
            if (price1 != other.price1) {
                return false
            }
            if (price2 != other.price2) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecorateLine(type=$type, expandType=$expandType, color=$color, condition1=$condition1, condition2=$condition2, price1=$price1, price2=$price2)"
        }

        /**
         * A seven-term fold matching the seven properties in equals. For example, with type 3 and
         * color 1 the steps begin 3, then 31 * 3 plus the expandType hash, then 31 times that plus
         * 1.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + expandType.hashCode()
            result = 31 * result + color
            result = 31 * result + condition1.hashCode()
            result = 31 * result + condition2.hashCode()
            result = 31 * result + price1.hashCode()
            result = 31 * result + price2.hashCode()
            return result
        }

    }

    // k线
    data class DecorateKline(override var type: Int = BaseDecorateModel.TYPE_KLINE,
                             val high: DecorateParamEvaluator,
                             val open: DecorateParamEvaluator,
                             val low: DecorateParamEvaluator,
                             val close: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * DecorateKline overrides hashCode and toString but not equals. Equality is therefore the
         * generated data-class one over type, high, open, low and close, which are the same
         * properties folded here, so the two stay consistent.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + high.hashCode()
            result = 31 * result + open.hashCode()
            result = 31 * result + low.hashCode()
            result = 31 * result + close.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateKline(type=$type, high=$high, open=$open, low=$low, close=$close)"
        }

        /**
         * All four evaluators are passed, so the result does not assume high holds the largest
         * value. Whichever series peaks within the range sets the top.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, high, open, low, close)
        }

        /**
         * Likewise, the minimum is taken over all four series, not only over low.
         */
        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, high, open, low, close)
        }

    }

    // 面板折线
    data class DecoratePolyLine(override var type: Int = BaseDecorateModel.TYPE_POLY_LINE,
                           val color: Int,
                           val condition: DecorateParamEvaluator,
                           val price: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Only price bounds the range; condition does not widen or narrow it.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecoratePolyLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecoratePolyLine(type=$type, color=$color, condition=$condition, price=$price)"
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }

    }

    // 竖向线
    data class DecorateVerticalLine(override var type: Int = BaseDecorateModel.TYPE_VERTICAL_LINE,
                               val color: Int,
                               val lineType: DecorateParamEvaluator,
                               val condition: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Style codes 0 to 4. They are plain vals rather than const, so Kotlin reads them through
         * the companion object's getters instead of inlining them.
         */
        companion object {
            val StyleSolid: Int = 0
            val StyleDashed: Int = 1
            val StyleDotted: Int = 2
            val StyleDouble: Int = 3
            val StyleThick: Int = 4
        }

        /**
         * Returns NaN for any range and any data, including a null platFormTechData, because this
         * kind holds no price evaluator. Math.max and Math.min return NaN when either argument is
         * NaN, so a caller combining extents must drop NaN first.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN // 不参与取极值
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateVerticalLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (lineType != other.lineType) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            result = 31 * result + lineType.hashCode()
            result = 31 * result + condition.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateVerticalLine(type=$type, color=$color, lineType=$lineType, condition=$condition)"
        }

    }

    // 数显
    data class DecorateNumberFixed(override var type: Int = BaseDecorateModel.TYPE_NUMBER_FIXED,
                              val xScale: DecorateParamEvaluator,
                              val yScale: DecorateParamEvaluator,
                              val alignType: DecorateParamEvaluator,
                              val color: Int,
                              val condition: DecorateParamEvaluator,
                              val number: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Holds no price evaluator among its fields, so it reports NaN for both extents whatever
         * range or data is passed.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN // 不参与取极值
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateNumberFixed) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (xScale != other.xScale) {
                return false
            }
            if (yScale != other.yScale) {
                return false
            }
            if (alignType != other.alignType) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (number != other.number) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + xScale.hashCode()
            result = 31 * result + yScale.hashCode()
            result = 31 * result + alignType.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + number.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateNumberFixed(type=$type, xScale=$xScale, yScale=$yScale, alignType=$alignType, color=$color, condition=$condition, number=$number)"
        }

    }

    // 分段线
    data class DecoratePartLine(override var type: Int = BaseDecorateModel.TYPE_PART_LINE,
                           val colors: List<Int>,
                           val defaultColor: Int,
                           val price: DecorateParamEvaluator,
                           val conditionList: List<DecorateParamEvaluator>) : BaseDecorateModel(type) {

        /**
         * Only the price series bounds the range. colors, defaultColor and conditionList are not
         * consulted here.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        /**
         * colors and conditionList are compared with List equality, element by element and in
         * order. The same conditions listed in another order make two part lines unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecoratePartLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (colors != other.colors) {
                return false
            }
            if (defaultColor != other.defaultColor) {
                return false
            }
            if (price != other.price) {
                return false
            }
            if (conditionList != other.conditionList) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecoratePartLine(type=$type, colors=$colors, defaultColor=$defaultColor, price=$price, conditionList=$conditionList)"
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + colors.hashCode()
            result = 31 * result + defaultColor
            result = 31 * result + price.hashCode()
            result = 31 * result + conditionList.hashCode()
            return result
        }

    }

    // 云带图表
    data class DecorateFILLRGN(override var type: Int = BaseDecorateModel.TYPE_FILL_RGN,
                          val colors: List<Int>,
                          val price1: DecorateParamEvaluator,
                          val price2: DecorateParamEvaluator,
                          val conditionList: List<DecorateParamEvaluator>) : BaseDecorateModel(type) {

        /**
         * Both price evaluators are passed, so whichever is higher anywhere in the range sets the
         * top; conditionList and colors are not consulted.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateFILLRGN) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (colors != other.colors) {
                return false
            }
            if (price1 != other.price1) {
                return false
            }
            if (price2 != other.price2) {
                return false
            }
            if (conditionList != other.conditionList) {
                return false
            }
            return true
        }

        /**
         * List.hashCode depends on element order, which matches the order-sensitive list check in
         * equals.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + colors.hashCode()
            result = 31 * result + price1.hashCode()
            result = 31 * result + price2.hashCode()
            result = 31 * result + conditionList.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateFILLRGN(type=$type, colors=$colors, price1=$price1, price2=$price2, conditionList=$conditionList)"
        }

    }

    // 条件颜色
    data class DecorateGBK(override var type: Int = BaseDecorateModel.TYPE_GBK,
                      val color: Int,
                      val stripColorStart: Int = 0,
                      val stripColorEnd: Int = 0,
                      val stripOrientation: String,
                      val condition: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Holds only a condition evaluator and colours, with no price series, so both extents are
         * NaN regardless of input.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN // 不参与取极值
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateGBK) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (stripColorStart != other.stripColorStart) {
                return false
            }
            if (stripColorEnd != other.stripColorEnd) {
                return false
            }
            if (stripOrientation != other.stripOrientation) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            // The strip colours enter the fold as raw Ints, like color. With both left at their
            // default of 0, each step only multiplies the running result by 31.
            result = 31 * result + stripColorStart
            result = 31 * result + stripColorEnd
            result = 31 * result + stripOrientation.hashCode()
            result = 31 * result + condition.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateGBK(type=$type, color=$color, stripColorStart=$stripColorStart, stripColorEnd=$stripColorEnd, stripOrientation=$stripOrientation, condition=$condition)"
        }

    }

    // 竹竿
    data class DecorateStickLine(override var type: Int = BaseDecorateModel.TYPE_STICK_LINE,
                            val width: DecorateParamEvaluator,
                            val isEmpty: DecorateParamEvaluator,
                            val color: Int,
                            val condition: DecorateParamEvaluator,
                            val price1: DecorateParamEvaluator,
                            val price2: DecorateParamEvaluator) : BaseDecorateModel(type) {
        /**
         * Extents use price1 and price2; width, isEmpty and condition are not consulted.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price1, price2)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateStickLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (width != other.width) {
                return false
            }
            if (isEmpty != other.isEmpty) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price1 != other.price1) {
                return false
            }
            if (price2 != other.price2) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecorateStickLine(type=$type, width=$width, isEmpty=$isEmpty, color=$color, condition=$condition, price1=$price1, price2=$price2)"
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + width.hashCode()
            result = 31 * result + isEmpty.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + price1.hashCode()
            result = 31 * result + price2.hashCode()
            return result
        }

    }

    // 图形 api: DRAWTEXT_FIX

    data class DecorateTextFixed(override var type: Int = BaseDecorateModel.TYPE_TEXT_FIXED,
                                 val xScale: DecorateParamEvaluator,
                                 val yScale: DecorateParamEvaluator,
                                 val alignType: DecorateParamEvaluator,
                                 val text: String,
                                 val color: Int,
                                 val condition: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Holds no price evaluator, so NaN is returned whatever range or data is given.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN // 不参与取极值
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return Double.NaN
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateTextFixed) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (xScale != other.xScale) {
                return false
            }
            if (yScale != other.yScale) {
                return false
            }
            if (alignType != other.alignType) {
                return false
            }
            if (text != other.text) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + xScale.hashCode()
            result = 31 * result + yScale.hashCode()
            result = 31 * result + alignType.hashCode()
            result = 31 * result + text.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            return result
        }

        override fun toString(): String {
            return "DecorateTextFixed(type=$type, xScale=$xScale, yScale=$yScale, alignType=$alignType, text=$text, color=$color, condition=$condition)"
        }


    }

    // 水平线
    data class DecorateHorLine(override var type: Int = BaseDecorateModel.TYPE_HOR_LINE,
                          val color: Int,
                          val lineType: DecorateParamEvaluator,
                          val condition: DecorateParamEvaluator,
                          val price: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * price is the only price-like evaluator here. lineType and condition take part in equals
         * but not in the range.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateHorLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (lineType != other.lineType) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecorateHorLine(type=$type, color=$color, lineType=$lineType, condition=$condition, price=$price)"
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            result = 31 * result + lineType.hashCode()
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }


    }

    // 之字线

    data class DecorateZigLine(override var type: Int = BaseDecorateModel.TYPE_ZIG_LINE,
                          val color: Int,
                          val condition: DecorateParamEvaluator,
                          val price: DecorateParamEvaluator) : BaseDecorateModel(type) {

        /**
         * Only price bounds the range; condition is ignored for extents.
         */
        override fun calculateHigh(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMaxOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun calculateLow(startIndex: Int, endIndex: Int, platFormTechData: PlatFormTechData?): Double {
            return PlatformTechUtils.getMinOfEvaluators(startIndex, endIndex, platFormTechData, price)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is DecorateZigLine) {
                return false
            }
            if (type != other.type) {
                return false
            }
            if (color != other.color) {
                return false
            }
            if (condition != other.condition) {
                return false
            }
            if (price != other.price) {
                return false
            }
            return true
        }

        override fun toString(): String {
            return "DecorateZigLine(type=$type, color=$color, condition=$condition, price=$price)"
        }

        /**
         * As a worked example before the evaluator terms, type 13 and color 2 give 13, then 31 *
         * 13 + 2 = 405. The next step is 31 * 405 plus the condition hash, and price is folded in
         * last.
         */
        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + color
            result = 31 * result + condition.hashCode()
            result = 31 * result + price.hashCode()
            return result
        }

    }

}
