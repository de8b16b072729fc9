/*
 * Declares line-type and style configuration: lists of line types and of scale, text, image and
 * colour settings, guides keyed by String, and getter and setter pairs for text setting, line
 * style and line width. Line types can be loaded from a JSON string, set as a list of
 * LineTypeBean, read back grouped by LineTypeGroup, or looked up by name.
 */
package com.zenvivo.b2c.android.drawline.export.api

import com.zenvivo.b2c.android.drawline.data.guide.DrawLineGuideBean
import com.zenvivo.b2c.android.drawline.data.setting.ColorSettingBean
import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean
import com.zenvivo.b2c.android.drawline.data.setting.LineStyleType
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.setting.LineWidthType
import com.zenvivo.b2c.android.drawline.data.setting.ScaleSettingBean
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingBean
import com.zenvivo.b2c.android.drawline.data.setting.TextSettingType
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.data.type.LineTypeGroup
import com.zenvivo.b2c.android.drawline.data.type.LineTypeSelectedBean

interface IConfigApi {

    /**
     * An IDE quick-fix inserts the ReplaceWith text as written.
     */
    @Deprecated(
        "use method getTotalLineTypeConfigNew", ReplaceWith("getTotalLineTypeConfigNew()")
    )
    fun getLineTypeConfig(): List<LineTypeBean>

    /**
     * A read-only property whose element type is LineTypeSelectedBean, the same type
     * getRecentLineTypeSelected returns and writeRecentlyLineTypeGroup2 accepts.
     */
    val totalLineTypeConfigForOld: List<LineTypeSelectedBean>

    /**
     * Read side of setTextSettingType; getLineWidth pairs with setLineWidth, and getLineStyleType
     * pairs with setLineStyle despite the differing names.
     */
    fun getTextSettingType(): TextSettingType

    fun getLineStyleType(): LineStyleType

    fun getLineWidth(): LineWidthType

    fun getImageSettingList(): List<ImageSettingBean>

    fun getGoldenScaleSettings(): List<ScaleSettingBean>

    fun getScaleSettings(): List<ScaleSettingBean>

    fun getTextSettings(): List<TextSettingBean>

    fun getImageSettings(): List<ImageSettingBean>

    fun getColorSettings(): List<ColorSettingBean>

    fun getDrawLineGuides(): Map<String, DrawLineGuideBean>

    /**
     * Associates a list of scale settings with one LineType, while getScaleSettings and
     * getGoldenScaleSettings take no type argument.
     */
    fun setLineTypeScaleSettings(
        lineType: LineType,
        scaleSettingList: List<ScaleSettingBean>
    )

    fun setLineStyle(type: LineStyleType)

    @Deprecated("use method writeRecentlyLineTypeGroup", ReplaceWith("writeRecentlyLineTypeGroup()"))
    fun writeRecentlyLineTypeGroup2(list: List<LineTypeSelectedBean>)

    fun setLineTypeConfig(list: List<LineTypeBean>)

    /**
     * 根据类型获取type
     */
    fun getLineTypeByName(type: String): LineType

    /**
     * Returns line types grouped by LineTypeGroup; a call with no argument passes null for
     * notSupportType.
     */
    fun getTotalLineTypeConfig(notSupportType: List<LineType>? = null): Map<LineTypeGroup, List<LineTypeBean>>

    /**
     * Takes configuration as a raw JSON string, whereas setLineTypeConfig takes already built
     * LineTypeBean items.
     */
    fun loadLineTypeConfig(configJson: String)

    fun setTextSettingType(type: TextSettingType)

    fun setLineWidth(type: LineWidthType)

    /**
     * Points to recentLineTypeConfig, which this interface does not declare; totalLineTypeConfigForOld
     * returns the same element type.
     */
    @Deprecated("use recentLineTypeConfig", ReplaceWith("recentLineTypeConfig"))
    fun getRecentLineTypeSelected(): List<LineTypeSelectedBean>
}
