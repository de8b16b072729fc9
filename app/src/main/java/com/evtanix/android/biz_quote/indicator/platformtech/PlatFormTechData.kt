/*
 * Holds one platform indicator's computed series as arrays keyed by data id, plus a map from
 * display line names to those ids, with the "utc" series giving the data count. parseFromJson
 * builds an instance from a server response: it reads the name mapping first, then one column per
 * mapped id from the table stored under the stock's market:code key. Once a Tech is set,
 * calculateReferValue, calculateColors and calculateTagMaxMin work out the reference value,
 * per-point color arrays and range bounds; color option 1 reads referValue, and several options
 * read arrays from the attached CurveObj. mergeData splices newer or older responses into the
 * stored arrays in place, and clone copies the maps while sharing tech, curve and color models.
 * Nearly every method first asks PatchProxy.proxy for a replacement result and returns it when
 * isSupported is true.
 */
package com.evtanix.android.biz_quote.indicator.platformtech

import android.graphics.Color
import android.text.TextUtils
import com.evtanix.android.biz_frame.startup.HexinApplication
import com.evtanix.android.biz_quote.charts.curve.data.CurveColorTextModel
import com.evtanix.android.biz_quote.charts.curve.data.CurveDataGraphModel
import com.evtanix.android.biz_quote.charts.curve.data.CurveObj
import com.evtanix.android.biz_quote.charts.curve.tech.TechConfigManager
import com.evtanix.android.biz_quote.charts.curve.tech.model.TechLineDesc
import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech
import com.evtanix.android.biz_quote.indicator_api.process.IndicatorModel
import com.evtanix.ifind.android.R
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.evtanix.util.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONException
import org.json.JSONObject

/**
 * 平台公式算法结果数据结构
 *
 * 时间戳：从第一个到最后一个：key: utc
 * 数据指标：每一个key 对应数组中的一个数据
 * key: 指标名称
 * value: 数据值
 */
class PlatFormTechData : Cloneable, IndicatorModel {
    /**
     * 数据
     * 时间戳：从第一个到最后一个：key: utc
     * 数据指标：每一个key 对应数组中的一个数据
     * key: 指标名称
     * value: 数据值
     */
    private val lineData: HashMap<String, DoubleArray>
    //颜色Map
    var colorMap = HashMap<String, IntArray>()
        set(value) {
            // When the redirect reports isSupported, the assignment is skipped. Otherwise the
            // whole map is replaced, and clone uses this setter to give its copy a separate map.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 14412, arrayOf<Class<*>?>(HashMap::class.java), Void.TYPE).isSupported) return
            field = value
        }

    //需要绘制的数据，最大值、最小值
    private var tagMaxMin: CurveObj.TagMaxMin? = null

    //指标
    private var tech: Tech? = null

    //参考色的参考值
    private var referValue = 0.0

    //曲线对象
    private var curveObj: CurveObj? = null

    /**
     * setColorText and setColorModel both write this field, and getColorText and getColorModel
     * both read it; clear empties its items but keeps the reference.
     */
    private var colorModel: CurveColorTextModel? = null

    /**
     * Exposed through getSecondaryColorText as well as getTagColorModel.
     */
    private var tagColorModel: CurveColorTextModel? = null

    /**
     * Only stored, read back and copied by clone here; nothing in this class computes it.
     */
    private var lineColorModel: CurveColorTextModel? = null

    //起始索引、结束索引
    private var startIndex = 0
    /**
     * Written by setType, setEndIndex, setSelectedIndex's counterpart fields and by
     * calculateTagMaxMin when both bounds were found.
     */
    private var endIndex = 0
    /**
     * Maps a display line name to a data id in lineData; every name-based lookup goes through
     * findMatchedName first, so case and surrounding spaces in the name do not matter.
     */
    private val nameMapping: HashMap<String, String>
    /**
     * period, techId and adjustType must all equal the other object's values before mergeData
     * touches any data.
     */
    private val period: Int
    private val techId: Int
    private val adjustType: String
    /**
     * mergeData reads this flag on the incoming object: true places its points after the stored
     * ones, false places them before.
     */
    private var isIncremental = false
    /**
     * Only stored and read back; clone does not copy it, so a copy starts with false.
     */
    private var isLoaded = false
    //用户没有该付费指标的权限时为true
    var notPayed = false
    //该数据的付费遮挡已展示过
    var isCoverShown = false

    /**
     * Writes endIndex, the same field setEndIndex writes; the data count itself comes from
     * getType.
     */
    override fun setType(end: Int) {
        endIndex = end
    }

    fun setLineColorModel(model: CurveColorTextModel?) {
        lineColorModel = model
    }

    /**
     * setTagMaxMin and setTagMaxMin2 write the same field, which getTagMaxMin and getTagMaxMin2
     * both return.
     */
    override fun setTagMaxMin(tagMaxMin: CurveObj.TagMaxMin?) {
        this.tagMaxMin = tagMaxMin
    }

    override fun getCurve(): CurveObj? {
        return curveObj
    }

    fun setEndIndex(end: Int) {
        endIndex = end
    }

    fun getEndIndex(): Int {
        return endIndex
    }

    fun setTagColorModel(model: CurveColorTextModel?) {
        tagColorModel = model
    }

    fun getTagColorModel(): CurveColorTextModel? {
        return tagColorModel
    }

    fun setTagMaxMin2(tagMaxMin: CurveObj.TagMaxMin?) {
        this.tagMaxMin = tagMaxMin
    }

    fun getTagMaxMin(): CurveObj.TagMaxMin? {
        return tagMaxMin
    }

    override fun getEnd(): Int {
        return endIndex
    }

    override fun getStart(): Int {
        return startIndex
    }

    /**
     * Without a Tech the title is null.
     */
    override fun getTitle(): String? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14432, arrayOf<Class<*>?>(), String::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as String?
        }
        return tech?.techKey
    }

    fun setIncremental(incremental: Boolean) {
        isIncremental = incremental
    }

    fun isIncremental(): Boolean {
        return isIncremental
    }

    /**
     * Writes startIndex, the field also written by setStartIndex and calculateTagMaxMin.
     */
    override fun setSelectedIndex(start: Int) {
        startIndex = start
    }

    fun setLoaded(loaded: Boolean) {
        isLoaded = loaded
    }

    fun isLoaded(): Boolean {
        return isLoaded
    }

    override fun getTagMaxMin2(): CurveObj.TagMaxMin? {
        return tagMaxMin
    }

    fun setStartIndex(start: Int) {
        startIndex = start
    }

    fun getStartIndex(): Int {
        return startIndex
    }

    override fun getColorText(): CurveColorTextModel? {
        return colorModel
    }

    fun setTech(tech: Tech?) {
        this.tech = tech
    }

    fun getTech(): Tech? {
        return tech
    }

    fun getPeriod(): Int {
        return period
    }

    fun getTechId(): Int {
        return techId
    }

    override fun setCurve(curveObj: CurveObj?) {
        this.curveObj = curveObj
    }

    fun setColorModel(model: CurveColorTextModel?) {
        colorModel = model
    }

    fun getColorModel(): CurveColorTextModel? {
        return colorModel
    }

    override fun getSecondaryColorText(): CurveColorTextModel? {
        return tagColorModel
    }

    fun setReferValue(value: Double) {
        referValue = value
    }

    fun getReferValue(): Double {
        return referValue
    }

    override fun setColorText(model: CurveColorTextModel?) {
        colorModel = model
    }

    /**
     * No graph model is kept: the getter always returns null and the setter ignores its argument.
     */
    override fun getDataGraph(): CurveDataGraphModel? {
        return null
    }

    override fun setDataGraph(graphModel: CurveDataGraphModel?) {}

    /**
     * Both maps are kept by reference, so mergeData and clear change the caller's maps as well;
     * clone passes fresh copies instead.
     */
    constructor(nameDataMapping: HashMap<String, String>, data: HashMap<String, DoubleArray>, period: Int, techId: Int, cfq: String) {
        this.nameMapping = nameDataMapping
        lineData = data
        this.period = period
        this.techId = techId
        this.adjustType = cfq
    }

    /**
     * 计算所有线的颜色
     */
    fun calculateColors() {
        // Returns early without a Tech; otherwise each line description picks a fill strategy from
        // its colorOption.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14414, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        if (tech == null) {
            Log.debug("AM_CURVE", "PlatFormTechData_calculateColors() -> tech == null")
            return
        }
        // A null line list computes nothing and leaves colorMap as it was.
        val colorList: List<TechLineDesc>? = tech?.platformTech?.lineList
        // Counts only lines that fall to the default branch, so the Nth such line takes colorIds[N
        // % size]; with four ids the fifth default line reuses the first color.
        var index = 0
        if (colorList != null) {
            for (desc in colorList) {
                var nameCopy: String
                nameCopy = desc.lineName
                val sche = desc.colorOption
                val cstmColor = desc.dtColor
                var colors: IntArray?
                when (sche) {
                    // Option 0 treats dtColor as a configured color id that is mapped through
                    // TechConfigManager and then convertToRgb.
                    0 -> colors = fillConfigColor(nameCopy, cstmColor)
                    // Compares every point with the current referValue field, so
                    // calculateReferValue should run before this for the result to be current.
                    1 -> colors = fillColorsByRefer(nameCopy, referValue)
                    // Here dtColor is read as a numeric threshold, not as a color.
                    2 -> colors = fillColorsByRefer(nameCopy, cstmColor.toDouble())
                    // Here dtColor is a data id into the attached CurveObj; without a curve, or
                    // with an array of different length, the fill is null.
                    4 -> colors = fillColorsByData(nameCopy, cstmColor)
                    // Here dtColor is taken as the packed color int itself; a zero color gives no
                    // fill.
                    6 -> colors = fillLineColor(nameCopy, cstmColor)
                    //其他类型依次取默认颜色
                    else -> colors = fillLineColor(nameCopy, CommonThemeManager.getColor(HexinApplication.getApplication(), ParseConstants.colorIds[index++ % ParseConstants.colorIds.size]))
                }
                // A null fill leaves any earlier entry for that line untouched. Entries are stored
                // under the data id, not the display name, so getColorsByName can find them
                // through the same mapping.
                if (colors != null) {
                    nameCopy = findMatchedName(nameCopy, nameMapping)
                    val key = nameMapping.get(nameCopy)
                    if (key != null) {
                        colorMap[key] = colors
                    }
                }
            }
        }
    }

    /**
     * 计算本指标对象的最大最小值
     *
     * @param startIndex 高亮显示的数据开始索引(本期)
     * @param endIndex   高亮显示的数据结束索引（本期）
     */
    fun calculateTagMaxMin(startIndex: Int, endIndex: Int) {
        if (PatchProxy.proxy(arrayOf<Any?>(startIndex, endIndex), this, changeQuickRedirect, false, 14425, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return

        // Each bound is chosen on its own. If either one is null, tagMaxMin and the stored indices
        // keep their previous values.
        var localMax: Double? = null
        var localMin: Double? = null
        val platformTech: Tech.PlatformTech? = tech?.platformTech
        //最大值类型：1 全部数据，2 曲线末值，3 自定义值，其他 当前区间
        val maxType = platformTech?.maxValueType
        localMax = when (maxType) {
            // Type 1 scans every point, from 0 up to the count returned by getType.
            1 -> getMaxOrMinInRange(0, getType(), TYPE_MAX)
            2 -> getCurveLastValue(TYPE_MAX)
            // A null platformTech makes maxType null, which falls through to the range branch
            // below.
            3 -> platformTech?.maxValue?.toDouble()
            else -> getMaxOrMinInRange(startIndex, endIndex, TYPE_MAX)
        }
        //最小值类型：1 全部数据，2 参考值，3 曲线末值，4 自定义值，其他 当前区间
        val minType = platformTech?.minValueType
        localMin = when (minType) {
            1 -> getMaxOrMinInRange(0, getType(), TYPE_MIN)
            3 -> getCurveLastValue(TYPE_MIN)
            // referValue is never null, so in this case only the max side can block the result.
            2 -> referValue
            4 -> platformTech?.minValue?.toDouble()
            else -> getMaxOrMinInRange(startIndex, endIndex, TYPE_MIN)
        }
        if (localMax != null && localMin != null) {
            // The middle is the plain average; for example, max 12 and min 4 give 8.
            tagMaxMin = CurveObj.TagMaxMin(localMax, localMin, (localMax + localMin) / 2, false)
            // The indices are recorded only on success, so getStart and getEnd describe the range
            // that tagMaxMin was computed over.
            this.startIndex = startIndex
            this.endIndex = endIndex
        }
    }

    /**
     * 计算参考值
     */
    fun calculateReferValue() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14421, arrayOf<Class<*>?>(), Void.TYPE).isSupported) return
        val platformTech: Tech.PlatformTech? = tech?.platformTech
        // A null zeroType, for example when no Tech is set, falls to defaultLastValue.
        referValue = when (platformTech?.zeroType) {
            // Type 1 treats zeroValue as a data id and takes the last point of that CurveObj
            // array, or 0.0 when it is not available.
            1 -> getLastValueById(platformTech?.zeroValue?.toInt())
            2 -> 0.0
            4 -> platformTech?.zeroValue?.toDouble() ?: 0.0
            // Type 0 derives the value from the configured bounds through getTechReferValue.
            0 -> platformTech?.let { getTechReferValue(it) } ?: 0.0
            else -> defaultLastValue
        }
    }

    private fun fillLineColor(lineName: String, color: Int): IntArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName, color), this, changeQuickRedirect, false, 14415, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), IntArray::class.java)
        if (proxyResult.isSupported) return proxyResult.result as IntArray?
        if (color != 0) {
            // The array has one entry per point of the line, so colors line up with the lineData
            // indices; a missing line or a zero color gives null.
            val values = getLineDataByName(lineName) ?: return null
            val colors = IntArray(values.size)
            for (i in values.indices) {
                colors[i] = color
            }
            return colors
        }
        return null
    }

    private fun fillColorsByData(lineName: String, dataId: Int): IntArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName, dataId), this, changeQuickRedirect, false, 14418, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), IntArray::class.java)
        if (proxyResult.isSupported) return proxyResult.result as IntArray?
        val referValues = curveObj?.getDataArray(dataId) ?: return null
        val values = getLineDataByName(lineName) ?: return null
        // A point-by-point comparison needs equal lengths, so a mismatch gives no fill at all
        // rather than a partial one.
        if (referValues.size != values.size) return null
        val colors = IntArray(values.size)
        for (i in values.indices) {
            colors[i] = getCompareColor(values[i], referValues[i])
        }
        return colors
    }

    private fun fillConfigColor(lineName: String, colorID: Int): IntArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName, colorID), this, changeQuickRedirect, false, 14416, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), IntArray::class.java)
        if (proxyResult.isSupported) return proxyResult.result as IntArray?
        val values = getLineDataByName(lineName) ?: return null
        val colors = IntArray(values.size)
        //将配置的颜色id映射为颜色值
        val colorConvert = TechConfigManager.instance.getPlatformMappingColor(colorID)
        // For example, a mapped value of 0x0000FF becomes pure red, because convertToRgb reads the
        // low byte as red.
        val rgb = convertToRgb(colorConvert)
        for (i in values.indices) {
            colors[i] = rgb
        }
        return colors
    }

    private fun fillColorsByRefer(lineName: String, referValue: Double): IntArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName, referValue), this, changeQuickRedirect, false, 14417, arrayOf<Class<*>?>(String::class.java, Double::class.javaPrimitiveType), IntArray::class.java)
        if (proxyResult.isSupported) return proxyResult.result as IntArray?
        val values = getLineDataByName(lineName) ?: return null
        val colors = IntArray(values.size)
        for (i in values.indices) {
            colors[i] = getCompareColor(values[i], referValue)
        }
        return colors
    }

    private fun getCompareColor(value: Double, referenceValue: Double): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(value, referenceValue), this, changeQuickRedirect, false, 14420, arrayOf<Class<*>?>(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType), Int::class.javaPrimitiveType)
        if (proxyResult.isSupported)
            return proxyResult.result as Int
        // NaN points get 0, which as an ARGB int is fully transparent.
        if (value.isNaN()) return 0
        // Above the reference gives red, equal gives gray, below gives green; with reference 0,
        // the value 1.5 is red and -0.2 is green. A NaN reference makes both tests false, so the
        // result is green.
        return if (value > referenceValue)
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_red)
        else if (value == referenceValue)
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_gray)
        else
            CommonThemeManager.getColor(HexinApplication.getApplication(), R.color.curve_green)
    }

    /**
     * Exposes the live map, not a copy, so a caller's edits change this object's data.
     */
    val lineDataMap: HashMap<String, DoubleArray>
        get() = lineData

    /**
     * 取区间内可见线与装饰的最大值或最小值
     *
     * @param startIndex 本期开始索引
     * @param endIndex   本期结束索引
     * @param type       TYPE_MAX：最大值；TYPE_MIN：最小值
     * @return 区间内的最大值或最小值
     */
    private fun getMaxOrMinInRange(startIndex: Int, endIndex: Int, type: Int): Double? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(startIndex, endIndex, type), this, changeQuickRedirect, false, 14426, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Double::class.javaObjectType)
        if (proxyResult.isSupported)
            return proxyResult.result as Double?
        if (startIndex < 0 || endIndex > getType() || startIndex >= getType() || endIndex <= startIndex) {
            // Only 0 <= start < end <= count is accepted, with end exclusive; with 100 points, (0,
            // 100) is valid while (50, 50) and (90, 101) return null.
            Log.debug("AM_CURVE", "PlatFormTechData_getMaxValueInArray -> start < 0 || end > getDataCount()")
            return null
        }
        // Visible line values and decorate extents are gathered separately, and either one may be
        // null.
        var localMaxOrMin = getPeriodMaxOrMin(startIndex, endIndex, type)
        var decorateMaxOrMin = getDecorateMaxOrMin(startIndex, endIndex, type)
        // When both exist, the larger or smaller of the two is taken; when one exists, it is used;
        // when neither exists, the result is null.
        return if (localMaxOrMin != null && decorateMaxOrMin != null) {
            if (type == TYPE_MAX) Math.max(localMaxOrMin, decorateMaxOrMin) else Math.min(localMaxOrMin, decorateMaxOrMin)
        } else if (localMaxOrMin != null) {
            localMaxOrMin
        } else if (decorateMaxOrMin != null) {
            decorateMaxOrMin
        } else {
            null
        }
    }

    private fun getPeriodMaxOrMin(start: Int, end: Int, type: Int): Double? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(start, end, type), this, changeQuickRedirect, false, 14427, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Double::class.javaObjectType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Double?
        }
        var maxOrMinValue: Double? = null
        // Only lines marked needShow take part, in lineList order.
        val lineNames = visibleLineNames
        for (lineName in lineNames) {
            val values = getLineDataByName(lineName)
            // A line shorter than end is skipped entirely rather than scanned partially.
            if (values == null || values.size < end) {
                Log.debug(LOG_TAG, "_getMaxOrMinValueInArray -> lineData.size = " + (values?.size ?: 0))
                continue
            }
            for (i in start until end) {
                val value: Double = values[i]
                // NaN points are ignored, so a range where every point is NaN returns null.
                if (!value.isNaN()) {
                    maxOrMinValue = if (maxOrMinValue == null) {
                        value
                    } else {
                        if (type == TYPE_MAX) java.lang.Double.max(maxOrMinValue, value) else java.lang.Double.min(maxOrMinValue, value)
                    }
                }
            }
        }
        return maxOrMinValue
    }

    private fun getDecorateMaxOrMin(start: Int, end: Int, type: Int): Double? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(start, end, type), this, changeQuickRedirect, false, 14429, arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType), Double::class.javaObjectType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Double?
        }
        var maxOrMinValue: Double? = null
        // Returns null at once when there is no tech, no platformTech or no decorates list.
        for (decorate in tech?.platformTech?.decorates ?: return maxOrMinValue) {
            val value: Double = if (type == TYPE_MAX) {
                // Each decorate works out its own high or low over [start, end) from this object's
                // data; NaN results are ignored below.
                decorate.calculateHigh(start, end, this)
            } else {
                decorate.calculateLow(start, end, this)
            }
            if (!value.isNaN()) {
                maxOrMinValue = if (maxOrMinValue == null) {
                    value
                } else {
                    if (type == TYPE_MAX) java.lang.Double.max(maxOrMinValue, value) else java.lang.Double.min(maxOrMinValue, value)
                }
            }
        }
        return maxOrMinValue
    }

    @Suppress("UNCHECKED_CAST")
    private val visibleLineNames: ArrayList<String>
        get() {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14428, arrayOf<Class<*>?>(), ArrayList::class.java)
            if (proxyResult.isSupported)
                return proxyResult.result as ArrayList<String>
            // A fresh list is built on each call; it is empty when there is no tech or no lines.
            val visibleNames = ArrayList<String>()
            val deList: List<TechLineDesc>? = tech?.platformTech?.lineList
            if (deList != null && deList.isNotEmpty()) {
                for (desc in deList) {
                    if (desc.needShow) {
                        visibleNames.add(desc.lineName)
                    }
                }
            }
            return visibleNames
        }

    private fun getLastValueById(dataId: Int?): Double {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(dataId), this, changeQuickRedirect, false, 14424, arrayOf<Class<*>?>(Int::class.javaObjectType), Double::class.javaPrimitiveType)
        if (proxyResult.isSupported)
            return proxyResult.result as Double

        // A null id, a missing curve or a missing array all give 0.0; otherwise the final element,
        // the latest point, is returned.
        if (dataId != null) {
            val values = curveObj?.getDataArray(dataId)
            if (values != null) {
                return values[values.size - 1]
            }
        }
        return 0.0
    }

    val typeData: DoubleArray?
        get() {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14433, arrayOf<Class<*>?>(), DoubleArray::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as DoubleArray?
            }
            // The time series under TIME_KEY; its length is the data count that every range check
            // uses.
            return lineData[TIME_KEY]
        }

    override fun getType(): Int {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14431, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
        // Returns 0 when the time series is absent, which makes every range in getMaxOrMinInRange
        // invalid.
        return if (proxyResult.isSupported) {
            proxyResult.result as Int
        } else typeData?.size ?: 0
    }

    private val defaultLastValue: Double
        get() {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14423, arrayOf<Class<*>?>(), Double::class.javaPrimitiveType)
            if (proxyResult.isSupported) {
                return proxyResult.result as Double
            }
            // Reads the last point of CurveObj array 11, through the same 0.0 fallbacks as
            // getLastValueById.
            return getLastValueById(11)
        }

    private fun getCurveLastValue(type: Int): Double? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(type), this, changeQuickRedirect, false, 14430, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Double::class.javaObjectType)
        if (proxyResult.isSupported)
            return proxyResult.result as Double?
        val curveObj = this.curveObj ?: return null
        //8为最大值数据，9为最小值数据
        val values = if (type == TYPE_MAX) curveObj.getDataArray(8) else curveObj.getDataArray(9)
        return if (values == null) null else values[values.size - 1]
    }

    private fun getTechReferValue(platformTech: Tech.PlatformTech): Double {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(platformTech), this, changeQuickRedirect, false, 14422, arrayOf<Class<*>?>(Tech.PlatformTech::class.java), Double::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Double
        }
        // Picks the configured bound on the near side of zero: max -2 with min -10 gives -2, max
        // 50 with min 20 gives 20, and max 5 with min -5 gives 0.
        return if (platformTech.maxValue < 0) {
            platformTech.maxValue.toDouble()
        } else if (platformTech.minValue > 0) {
            platformTech.minValue.toDouble()
        } else {
            0.0
        }
    }

    fun getLineDataByName(lineName: String): DoubleArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName), this, changeQuickRedirect, false, 14419, arrayOf<Class<*>?>(String::class.java), DoubleArray::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as DoubleArray?
        }
        // The name is matched case-insensitively, mapped to a data id and then looked up. The
        // result is null when the name has no id or the id has no column, as when parseLineData
        // dropped an all-NaN column.
        val findLineName = findMatchedName(lineName, nameMapping)
        val key = nameMapping.get(findLineName) ?: return null
        return lineData.get(key)
    }

    val platformTechType: Int
        get() {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14435, arrayOf<Class<*>?>(), Int::class.javaPrimitiveType)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            //没有平台指标时默认为2
            return tech?.platformTech?.decimal ?: 2
        }

    fun getColorsByName(lineName: String): IntArray? {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName), this, changeQuickRedirect, false, 14434, arrayOf<Class<*>?>(String::class.java), IntArray::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as IntArray?
        }
        // Uses the same name lookup as getLineDataByName and returns the array built by
        // calculateColors, which is null before that has run.
        val key = nameMapping.get(findMatchedName(lineName, nameMapping)) ?: return null
        return colorMap[key]
    }

    public override fun clone(): PlatFormTechData {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14437, arrayOf<Class<*>?>(), PlatFormTechData::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as PlatFormTechData
        }
        // The maps are new, but the DoubleArray and IntArray values inside them are shared, as are
        // tech, curve and the color models; isLoaded, notPayed and isCoverShown are not copied and
        // start as false.
        val newData = HashMap(lineData)
        val newColor = HashMap(colorMap)
        val newNameMapping = HashMap(nameMapping)
        val result = PlatFormTechData(newNameMapping, newData, period, techId, adjustType)
        result.setTech(tech)
        result.colorMap = newColor
        result.setTagMaxMin(tagMaxMin)
        result.setReferValue(referValue)
        result.setCurve(curveObj)
        result.setColorModel(colorModel)
        result.setTagColorModel(tagColorModel)
        result.setLineColorModel(lineColorModel)
        result.setStartIndex(startIndex)
        result.setEndIndex(endIndex)
        result.setIncremental(isIncremental)
        return result
    }

    /**
     * Splices the other object's series into this one in place and returns true. It returns false,
     * with the data unchanged, when ids, period or adjust type differ, a time series is missing or
     * empty, or no overlap point is found.
     */
    fun mergeData(newPlatFormTechData: PlatFormTechData): Boolean {
        val proxyResult = PatchProxy.proxy(arrayOf<Any?>(newPlatFormTechData), this, changeQuickRedirect, false, 14413, arrayOf<Class<*>?>(PlatFormTechData::class.java), Boolean::class.javaPrimitiveType)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        if (newPlatFormTechData.techId != techId ||
                newPlatFormTechData.period != period ||
                newPlatFormTechData.adjustType != adjustType) {
            Log.debug("AM_CURVE", "PlatFormTechData_mergeData() -> newPlatFormTechData.techId != techId || " +
                    "newPlatFormTechData.period != period || newPlatFormTechData.cfq != cfq")
            return false
        }
        // Times are compared as plain numbers, and each series is taken as ascending.
        val oldTime = lineData.get(TIME_KEY)
        val newTime = newPlatFormTechData.lineData.get(TIME_KEY)
        if (oldTime == null || oldTime.isEmpty() || newTime == null || newTime.isEmpty()) {
            Log.debug("AM_CURVE", "PlatFormTechData_mergeData() -> oldTime == null || oldTime.isEmpty() || " +
                    "newTime == null || newTime.isEmpty()")
            return false
        }
        // Iterates display names; when the mapping holds the time entry, as parseFromJson adds,
        // the utc series is merged together with the lines.
        val techKeys: Set<String> = nameMapping.keys
        if (newPlatFormTechData.isIncremental) {
            // No overlap: old points come first, then new; old times [1,2,3] with new [4,5] give
            // five points.
            if (newTime[0] > oldTime[oldTime.size - 1]) {//无交叉
                for (key in techKeys) {
                    val oldValues = getLineDataByName(key)
                    val newValues = newPlatFormTechData.getLineDataByName(key)
                    // A line missing or empty on either side keeps its old array unchanged.
                    if (oldValues == null || oldValues.isEmpty() || newValues == null || newValues.isEmpty()) {
                        continue
                    }
                    val mergeValues = DoubleArray(oldValues.size + newValues.size)
                    System.arraycopy(oldValues, 0, mergeValues, 0, oldValues.size)
                    System.arraycopy(newValues, 0, mergeValues, oldValues.size, newValues.size)
                    nameMapping.get(key)?.let { lineData.put(it, mergeValues) }
                }
            } else {
                // Overlap: the first new time is located among the old times, old points before it
                // are kept, and the new block replaces the rest. Old [1,2,3,4] with new [3,4,5]
                // gives index 2 and size 5, which is [1,2,3,4,5].
                var firstMatchIndex = oldTime.toList().indexOf(newTime[0])
                // Also returns false when the new block starts at the very first old point, at
                // index 0.
                if (firstMatchIndex == -1 || firstMatchIndex == 0) {
                    return false
                }
                val mergeSize = newTime.size + firstMatchIndex
                for (key in techKeys) {
                    val oldValues = getLineDataByName(key)
                    val newValues = newPlatFormTechData.getLineDataByName(key)
                    if (oldValues == null || oldValues.isEmpty() || newValues == null || newValues.isEmpty()) {
                        continue
                    }
                    val mergeValues = DoubleArray(mergeSize)
                    var copyIndex = firstMatchIndex
                    // Caps copyIndex for a line shorter than the time series, so arraycopy stays
                    // inside oldValues.
                    if (copyIndex >= oldValues.size) {
                        Log.debug(LOG_TAG, "merge realdata -> firstMatchIndex = " + firstMatchIndex + ", oldValues.size = " + oldValues.size)
                        copyIndex = oldValues.size - 1
                    }
                    System.arraycopy(oldValues, 0, mergeValues, 0, copyIndex)
                    System.arraycopy(newValues, 0, mergeValues, copyIndex, newValues.size)
                    nameMapping.get(key)?.let { lineData.put(it, mergeValues) }
                }
            }
        } else {
            // Older data with no overlap is placed before the old data; old [5,6] with new [1,2]
            // gives [1,2,5,6].
            if (oldTime[0] > newTime[newTime.size - 1]) {//无交叉
                for (key in techKeys) {
                    val mergeSize = oldTime.size + newTime.size
                    val oldValues = getLineDataByName(key)
                    val newValues = newPlatFormTechData.getLineDataByName(key)
                    if (oldValues == null || oldValues.isEmpty() || newValues == null || newValues.isEmpty()) {
                        continue
                    }
                    val mergeValues = DoubleArray(mergeSize)
                    System.arraycopy(newValues, 0, mergeValues, 0, newValues.size)
                    System.arraycopy(oldValues, 0, mergeValues, newValues.size, oldValues.size)
                    nameMapping.get(key)?.let { lineData.put(it, mergeValues) }
                }
            } else {
                // The last new time is located among the old times, and old points after it follow
                // the new block. Old [3,4,5,6] with new [1,2,3,4] gives index 1 and size 6, which
                // is [1,2,3,4,5,6].
                val firstMatchIndex = oldTime.toList().indexOf(newTime[newTime.size - 1])
                if (firstMatchIndex == -1) {
                    return false
                }
                for (key in techKeys) {
                    val mergeSize = oldTime.size + newTime.size - firstMatchIndex - 1
                    val oldValues = getLineDataByName(key)
                    val newValues = newPlatFormTechData.getLineDataByName(key)
                    if (oldValues == null || oldValues.isEmpty() || newValues == null || newValues.isEmpty()) {
                        continue
                    }
                    val mergeValues = DoubleArray(mergeSize)
                    System.arraycopy(newValues, 0, mergeValues, 0, newValues.size)
                    // When the match is the last old point, nothing from the old data follows the
                    // new block.
                    if (firstMatchIndex < oldValues.size - 1) {
                        System.arraycopy(oldValues, firstMatchIndex + 1, mergeValues, newValues.size, mergeSize - newValues.size)
                    }
                    nameMapping.get(key)?.let { lineData.put(it, mergeValues) }
                }
            }
        }
        // Returns true even if some lines were skipped above.
        return true
    }

    fun getLineColorModel(): CurveColorTextModel? {
        return lineColorModel
    }

    fun clear() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 14436, arrayOf<Class<*>?>(), Void.TYPE).isSupported) {
            return
        }
        // Empties the constructor's maps in place. tech, the indices and referValue are kept, and
        // the color models lose their items but stay attached.
        lineData.clear()
        colorMap.clear()
        nameMapping.clear()
        colorModel?.run {
            clearItems()
        }
        tagColorModel?.run {
            clearItems()
        }
        tagMaxMin = null
        curveObj = null
    }

    companion object {
        /**
         * The single redirect consulted by every PatchProxy.proxy call in this class and its
         * companion, shared by all instances.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        private const val LOG_TAG = "PlatFormTechData"
        //服务器字段
        const val TIME_KEY = "utc"
        /**
         * Top-level keys read from the server response by parseFromJson, parseLineData and
         * parseNameMapping.
         */
        private const val KEY_TECH_ID = "techid"
        private const val KEY_PERIOD = "period"
        private const val KEY_INDEX_NAME = "index_name"
        private const val KEY_FUQUAN = "fuquan"
        private const val KEY_DATA = "data"


        //error code
        private const val ERROR_CODE_JSON = "1005"
        private const val ERROR_CODE_DATA = "1007"


        //取最大值、最小值的类型
        private const val TYPE_MAX = 0
        private const val TYPE_MIN = 1


        /**
         * 按照名称字符串匹配的方式找到在源内的名称；
         * 因为大小写字符的区别导致查找失败
         *
         * @param lineName 指标线名称
         * @return E.g. MA3 - > MA3, Ma3 -> MA3, ma3 -> MA3
         */
        fun findMatchedName(lineName: String, nameDataMapping: HashMap<String, String>): String {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(lineName, nameDataMapping), this, changeQuickRedirect, false, 14441, arrayOf<Class<*>?>(String::class.java, HashMap::class.java), String::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as String
            }
            // An empty name or an empty mapping returns the name unchanged.
            if (lineName.isEmpty() || nameDataMapping.isEmpty()) {
                return lineName
            }
            val iterator = nameDataMapping.keys.iterator()
            var key = ""
            while (iterator.hasNext()) {
                key = iterator.next()
                if (TextUtils.isEmpty(key)) {
                    continue
                }
                // Compares after trimming and ignoring case, then returns the mapping's own key.
                // With keys that differ only in case, whichever comes first in HashMap iteration
                // order wins.
                if (key.trim().equals(lineName.trim(), ignoreCase = true)) {
                    return key
                }
            }
            Log.debug("TECH_CONFIG", "config lineName = $lineName while no one match it in nameMapping")
            // With no match the input comes back unchanged, so the map lookup that follows simply
            // misses.
            return lineName
        }

        /**
         * @param json          请求数据的json字符串
         * @param stockinfo     股票信息
         * @return 返回解析后的标准结果数据
         */
        fun parseFromJson(json: String, stockinfo: EQBasicStockInfo, formulaId: String, techName: String, traceId: String): PlatFormTechData? {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(json, stockinfo, formulaId, techName, traceId), this, changeQuickRedirect, false, 14438, arrayOf<Class<*>?>(String::class.java, EQBasicStockInfo::class.java, String::class.java, String::class.java, String::class.java), PlatFormTechData::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as PlatFormTechData?
            }
            val stockCode: String = stockinfo.mStockCode ?: ""
            // Needs non-empty json and a valid market id and stock code; otherwise error 1005 is
            // reported and null is returned.
            if (!TextUtils.isEmpty(json) && stockinfo.isMarketIdValiable() && stockinfo.isStockCodeValiable()) {
                try {
                    // Malformed text makes the JSONObject constructor throw JSONException, which
                    // the catch below reports as error 1005.
                    val entireObj = JSONObject(json)
                    if (entireObj.length() == 0) {
                        Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->entireObj  == 0 || entireObj.length() == 0")
                        PlatformTechController.reportPlatformError(ERROR_CODE_JSON, "主站Json长度为0", stockCode, formulaId, techName, traceId)
                        return null
                    }
                    // The mapping is parsed first because its values are the data ids that
                    // parseLineData reads.
                    val nameDataMapping = PlatFormTechData.Companion.parseNameMapping(entireObj)
                    if (nameDataMapping == null || nameDataMapping.size == 0) {
                        Log.debug("AM_CURVE", "PlatFormTechData_parseIndexName()-->tempNameDataMapping == null")
                        PlatformTechController.reportPlatformError(ERROR_CODE_DATA, "名称和Id的Map解析为空", stockCode, formulaId, techName, traceId)
                        return null
                    }
                    // Added after the emptiness check, so it cannot by itself make an empty
                    // mapping pass.
                    nameDataMapping["时间"] = TIME_KEY
                    val dataIds = nameDataMapping.values
                    val lineData = PlatFormTechData.Companion.parseLineData(entireObj, dataIds, stockinfo)
                    if (lineData == null || lineData.size == 0) {
                        Log.debug("AM_CURVE", "PlatFormTechData_parseDataTable()-->tempData == null")
                        PlatformTechController.reportPlatformError(ERROR_CODE_DATA, "解析的数据表为空", stockCode, formulaId, techName, traceId)
                        return null
                    }
                    // optInt gives 0 for a missing period or techId; these three values are what
                    // mergeData later requires to match.
                    val period = entireObj.optInt(KEY_PERIOD)
                    val techId = entireObj.optInt(KEY_TECH_ID)
                    val adjustType = entireObj.optString(KEY_FUQUAN)
                    return PlatFormTechData(nameDataMapping, lineData, period, techId, adjustType)
                } catch (e: JSONException) {
                    PlatformTechController.reportPlatformError(ERROR_CODE_JSON, "主站Json解析异常", stockCode, formulaId, techName, traceId)
                    Log.printStackTrace(e)
                    return null
                }
            }
            Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->TextUtils.isEmpty(json)")
            PlatformTechController.reportPlatformError(ERROR_CODE_JSON, "主站Json为空或股票信息不合法", stockCode, formulaId, techName, traceId)
            return null
        }

        /**
         * 解析每个数据id对应的数据列
         *
         * @return 数据id与数据列的映射
         */
        @Suppress("UNCHECKED_CAST")
        private fun parseLineData(entireObj: JSONObject, dataIds: Collection<String>, stockinfo: EQBasicStockInfo): HashMap<String, DoubleArray>? {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(entireObj, dataIds, stockinfo), this, changeQuickRedirect, false, 14440, arrayOf<Class<*>?>(JSONObject::class.java, Collection::class.java, EQBasicStockInfo::class.java), HashMap::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as HashMap<String, DoubleArray>?
            }
            // Only the first object of the data array is used; it holds tables keyed by
            // "market:code".
            val indexNameArray = entireObj.optJSONArray(KEY_DATA)
            val dataObj = if (indexNameArray == null || indexNameArray.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->indexNameArray == null  entireObj = $entireObj")
                return null
            } else indexNameArray.optJSONObject(0)
            if (indexNameArray.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->dataObj == null  entireObj = $entireObj")
                return null
            }
            // The table for this stock holds one JSON object per point, and each object carries
            // values under data ids.
            val tableArray = dataObj.optJSONArray(stockinfo.mMarket + ":" + stockinfo.mStockCode)
            if (tableArray == null || tableArray.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->tableArray == null  entireObj = $entireObj")
                return null
            }
            val resultData = HashMap<String, DoubleArray>()
            for (dataId in dataIds) {
                // Every column has one slot per table row, so all kept columns and the time series
                // share the same length.
                val listData = DoubleArray(tableArray.length())
                val tableLength = tableArray.length()
                var hasValue = false
                if (tableLength > 0) {
                    var i = 0
                    do {
                        val dataItem = tableArray.optJSONObject(i)
                        // Rows without the id get NaN, and optDouble also falls back to NaN for
                        // values that are not numbers.
                        if (dataItem!!.has(dataId)) {
                            listData[i] = dataItem.optDouble(dataId, Double.NaN)
                            if (!listData[i].isNaN()) {
                                hasValue = true
                            }
                        } else {
                            listData[i] = Double.NaN
                        }
                        i++
                    } while (i < tableLength)
                }
                // Columns where every point is NaN are left out, so name lookups for them return
                // null.
                if (hasValue) {
                    resultData[dataId] = listData
                } else {
                    Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->!dataItem.has(dataId)  dataId = $dataId")
                }
            }
            // The map may come back empty; parseFromJson treats an empty map as a failure.
            return resultData
        }

        /**
         * 解析返回数据的名称，值
         *
         * @param entireObj 返回数据的json对象
         * @return 代表指标名和指标id的图
         */
        @Suppress("UNCHECKED_CAST")
        private fun parseNameMapping(entireObj: JSONObject): HashMap<String, String>? {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(entireObj), this, changeQuickRedirect, false, 14439, arrayOf<Class<*>?>(JSONObject::class.java), HashMap::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as HashMap<String, String>?
            }
            // Only the first element of the index_name array is read.
            val indexNameArray = entireObj.optJSONArray(KEY_INDEX_NAME)
            val firstItem: JSONObject?
            if (indexNameArray == null || indexNameArray.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->indexNameArray == null--> json = $entireObj")
                return null
            } else {
                firstItem = indexNameArray.optJSONObject(0)
            }
            if (firstItem == null || firstItem.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->firstItem == null--> json = $entireObj")
                return null
            }
            // The value under the first key of that element holds the name-to-id pairs; any other
            // keys are ignored.
            val indexNameObj = firstItem.optJSONObject(firstItem.keys().next())
            if (indexNameObj == null || indexNameObj.length() == 0) {
                Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->indexNameObj == null--> json = $entireObj")
                return null
            }
            val resultMapping = HashMap<String, String>()
            val keys = indexNameObj.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val value = indexNameObj.optString(key)
                // Pairs with an empty name or an empty id are skipped with a log line.
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    Log.debug("AM_CURVE", "PlatFormTechData_parseData()-->TextUtils.isEmpty(key) || TextUtils.isEmpty(value)")
                } else {
                    resultMapping[key] = value
                }
            }
            return resultMapping
        }

        fun convertToRgb(originValue: Int): Int {
            val proxyResult = PatchProxy.proxy(arrayOf<Any?>(originValue), this, changeQuickRedirect, false, 14442, arrayOf<Class<*>?>(Int::class.javaPrimitiveType), Int::class.javaPrimitiveType)
            if (proxyResult.isSupported) {
                return proxyResult.result as Int
            }
            // The low byte becomes red, the middle byte green and the third byte blue, and
            // Color.rgb sets alpha to opaque; 0x336699 becomes rgb(0x99, 0x66, 0x33).
            return Color.rgb(
                    originValue and 0xff,
                    (originValue and 0xff00) shr 8,
                    (originValue and 0xff0000) shr 16)
        }
    }
}
