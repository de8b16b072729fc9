/*
 * Implements IConfigApi as one shared object that stores and reads the drawing tool's settings.
 * Line style, width and text size are saved in DrawLineSp as enum names or keys. Line-type
 * groupings are JSON strings on DrawLineApi.platform: the two writers store an array of objects
 * with "groupName" and "members" (each member holding "lineName" and "type"), and the parse
 * helpers read each member's "type" and turn it into a LineType through getLineTypeByName. The
 * colour list, dotted-style list and guide map are built lazily once, and the same instances are
 * returned on every call; loadLineTypeConfig refills the guide map in place. Each parser catches
 * any Throwable and returns whatever it had collected before the failure.
 */
package com.zenvivo.b2c.android.drawline

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zenvivo.b2c.android.drawline.constant.DrawLineConstant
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
import com.zenvivo.b2c.android.drawline.export.DrawLineApi
import com.zenvivo.b2c.android.drawline.export.DrawLineSp
import com.zenvivo.b2c.android.drawline.export.api.IConfigApi
import com.zenvivo.b2c.android.drawline.util.DrawLineUtils
import com.zenvivo.b2c.android.drawline.util.colorOf
import com.zenvivo.b2c.android.drawline.util.stringOf
import org.json.JSONArray
import org.json.JSONObject

/**
 *
 * 配置管理器
 */
internal object DrawLineConfigManager : IConfigApi {
    /**
     * Built on first access, so colorOf resolves the resources at that moment; getColorSettings
     * then hands out this same mutable list every time.
     */
    private val colorConfig by lazy {
        defaultColorSettings()
    }
    private val dottedConfig by lazy {
        defaultDottedSettings()
    }
    /**
     * Filled from DRAW_LINE_GUIDE_CONFIG on first access. The map is shared and mutable:
     * getDrawLineGuides returns it, and loadLineTypeConfig replaces its contents.
     */
    private val guideConfig by lazy {
        val list = mutableMapOf<String, DrawLineGuideBean>()
        parseGuides(
            DrawLineConstant.DRAW_LINE_GUIDE_CONFIG,
            list
        )
        list
    }

    @Deprecated(
        message = "use method getTotalLineTypeConfigNew",
        replaceWith = ReplaceWith("getTotalLineTypeConfigNew")
    )
    /**
     * Parsed only once with showTitle set to true, so every group header row is flagged to be
     * shown.
     */
    override val totalLineTypeConfigForOld: List<LineTypeSelectedBean> by lazy {
        parseLineTypeSelections(DrawLineConstant.DRAW_LINE_CONFIG_DEFAULT, true)
    }

    override fun setLineStyle(type: LineStyleType) {
        // Stores the enum name, which getLineStyleType later turns back into a constant with
        // valueOf.
        DrawLineSp.defaultLineStyle = (type.name)
    }

    override fun getLineWidth(): LineWidthType {
        //宽度变更
        return DrawLineUtils.findLineWidthType(DrawLineSp.defaultLineWidthNew)
    }

    @Deprecated(
        message = "use method writeRecentlyLineTypeGroup",
        replaceWith = ReplaceWith("writeRecentlyLineTypeGroup()")
    )
    /**
     * Turns a flat row list back into groups. A title row closes the group in progress and opens a
     * new one, and content rows are added to the open group. For example, [Title A, x, y, Title B,
     * z] becomes [{groupName:A, members:[x,y]}, {groupName:B, members:[z]}]. Content rows that
     * come before the first title are dropped because no members array exists yet. A title with no
     * rows after it is still written, with an empty members array.
     */
    override fun writeRecentlyLineTypeGroup2(
        list: List<LineTypeSelectedBean>
    ) {
        try {
            var currentModify: JSONObject? = null
            var currentMembers: JSONArray? = null
            val totalAllGroup = JSONArray()
            for (item in list) {
                if (item.isTitleType) {
                    if (currentMembers != null && currentModify != null) {
                        currentModify.put("members", currentMembers)
                        totalAllGroup.put(currentModify)
                    }
                    currentModify = JSONObject()
                    currentMembers = JSONArray()
                    currentModify.put("groupName", item.title)
                } else {
                    // Rows that have no contentBean add nothing to the group.
                    val contentBean = item.contentBean ?: continue
                    val tempObject = JSONObject()
                    tempObject.put("lineName", contentBean.key)
                    tempObject.put("type", contentBean.index)
                    if (currentMembers != null) {
                        currentMembers.put(tempObject)
                    }
                }
            }
            // Writes out the last group, since no later title row arrives to close it.
            if (currentMembers != null && currentModify != null) {
                currentModify.put("members", currentMembers)
                totalAllGroup.put(currentModify)

            }
            // Reached only if the whole loop succeeds; any exception leaves the stored value
            // unchanged.
            DrawLineApi.platform.recentlyLineConfig = totalAllGroup.toString()
        } catch (e: Throwable) {
        }
    }

    @Deprecated(
        message = "use recentLineTypeConfig",
        replaceWith = ReplaceWith("recentLineTypeConfig")
    )
    /**
     * Parses with showTitle set to false, so the group header rows are built but not flagged to be
     * shown.
     */
    override fun getRecentLineTypeSelected(): MutableList<LineTypeSelectedBean> {
        return parseLineTypeSelections(
            DrawLineApi.platform.recentlyLineConfig,
            false
        )
    }

    override fun getTextSettingType(): TextSettingType {
        return DrawLineUtils.findTextSettingType(DrawLineSp.defaultTextSizeNew)
    }

    override fun getLineTypeByName(type: String): LineType {
        // Does a linear search on LineType.type. An unknown or empty name falls back to
        // STRAIGHT_LINE, so the parsers never get null; instead, bad entries show up as straight
        // lines.
        return LineType.values().find { it.type == type } ?: LineType.STRAIGHT_LINE
    }

    /**
     * Groups whose members were all removed by notSupportType are left out of the map. A null list
     * keeps every type.
     */
    override fun getTotalLineTypeConfig(notSupportType: List<LineType>?): MutableMap<LineTypeGroup, List<LineTypeBean>> {
        return parseTotalLineTypes(
            DrawLineApi.platform.totalLineConfig, notSupportType
        )
    }

    override fun getLineStyleType(): LineStyleType {
        // valueOf throws IllegalArgumentException if the stored string is not the name of a
        // LineStyleType constant.
        return LineStyleType.valueOf(DrawLineSp.defaultLineStyle)
    }

    override fun setLineWidth(type: LineWidthType) {
        DrawLineSp.defaultLineWidthNew = (type.key)
    }

    override fun getImageSettings(): List<ImageSettingBean> {
        return dottedConfig
    }

    override fun getDrawLineGuides(): MutableMap<String, DrawLineGuideBean> {
        return guideConfig
    }

    override fun getLineTypeConfig(): List<LineTypeBean> {
        // A null filter keeps every stored type.
        val collectionList =
            parseRecentLineTypes(
                DrawLineApi.platform.recentlyLineConfig, null
            )
        // Falls back to these five defaults when the parsed map has no RECENTLY entry. This
        // happens with an empty or broken config, or when the only stored group has no members.
        return collectionList[LineTypeGroup.RECENTLY]
            ?: mutableListOf(
                LineType.INTELLIGENT_PROPPING_LINE.create(),
                LineType.GOLDEN_SECTION.create(),
                LineType.STRAIGHT_LINE.create(),
                LineType.CHANNEL_LINE.create(),
                LineType.RECTANGLE.create()
            )
    }

    override fun getColorSettings(): List<ColorSettingBean> {
        return colorConfig
    }

    override fun setLineTypeScaleSettings(
        lineType: LineType,
        scaleSettingList: List<ScaleSettingBean>
    ) {
        // Only these two line types have saved scale lists. Each is serialized with Gson into its
        // own DrawLineSp field, and getGoldenScaleSettings and getScaleSettings read them back.
        when (lineType) {
            LineType.GOLDEN_SECTION -> {
                DrawLineSp.lineTypeScaleGolden = (
                    GsonUtils.toJson(
                        scaleSettingList
                    )
                )
            }
            LineType.THE_WAVE -> {
                DrawLineSp.lineTypeScaleWave = (
                    GsonUtils.toJson(
                        scaleSettingList
                    )
                )
            }
            else -> {
                // Callers must pass GOLDEN_SECTION or THE_WAVE; any other type throws here, and
                // nothing is saved.
                throw IllegalArgumentException("type is not support")
            }
        }
    }

    override fun getScaleSettings(): List<ScaleSettingBean> {
        // Reads the list saved for THE_WAVE.
        return initScale(DrawLineSp.lineTypeScaleWave)
    }

    override fun getImageSettingList(): List<ImageSettingBean> {
        // Builds a new list on each call, unlike getImageSettings, which returns the lazily cached
        // dotted list.
        return defaultLineWidthSettings()
    }

    override fun getGoldenScaleSettings(): List<ScaleSettingBean> {
        return initScale(DrawLineSp.lineTypeScaleGolden)
    }

    /**
     * Twelve entries. Each holds a day colour, a night colour and a string key, in the order
     * shown.
     */
    private fun defaultColorSettings(): MutableList<ColorSettingBean> {
        return mutableListOf(
            ColorSettingBean(
                colorOf(R.color.drawline_line_color_1),
                colorOf(R.color.drawline_line_color_1_night),
                "Brush.Red6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_2),
                colorOf(R.color.drawline_line_color_2_night),
                "Brush.Orange6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_3),
                colorOf(R.color.drawline_line_color_3_night),
                "Brush.Yellow6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_4),
                colorOf(R.color.drawline_line_color_4_night),
                "Brush.Gold6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_5),
                colorOf(R.color.drawline_line_color_5_night),
                "Brush.Green6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_6),
                colorOf(R.color.drawline_line_color_6_night),
                "Brush.Cyan6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_7),
                colorOf(R.color.drawline_line_color_7_night),
                "Brush.Blue6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_8),
                colorOf(R.color.drawline_line_color_8_night),
                "Brush.DarkBlue6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_9),
                colorOf(R.color.drawline_line_color_9_night),
                "Brush.Purple6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_10),
                colorOf(R.color.drawline_line_color_10_night),
                "Brush.Pink6"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_11),
                colorOf(R.color.drawline_line_color_11_night),
                "Brush.Gray5"
            ),

            ColorSettingBean(
                colorOf(R.color.drawline_line_color_12),
                colorOf(R.color.drawline_line_color_12_night),
                "Brush.Gray9"
            ),
        )
    }

    /**
     * The last argument is the LineStyleType name, the same form that setLineStyle saves.
     */
    private fun defaultDottedSettings(): List<ImageSettingBean> {
        return listOf(
            ImageSettingBean(
                "xushi1",
                R.drawable.theme_drawline_btn_line_dotted1,
                R.drawable.theme_drawline_btn_line_dotted_selected1,
                LineStyleType.SOLID_LINE.name
            ),
            ImageSettingBean(
                "xushi2",
                R.drawable.theme_drawline_btn_line_dotted2,
                R.drawable.theme_drawline_btn_line_dotted_selected2,
                LineStyleType.SPARSE_DOTTED_LINE.name,
            ),
            ImageSettingBean(
                "xushi3",
                R.drawable.theme_drawline_btn_line_dotted3,
                R.drawable.theme_drawline_btn_line_dotted_selected3,
                LineStyleType.DENSE_DOTTED_LINES.name
            ),
        )
    }

    private fun initScale(content: String): List<ScaleSettingBean> {
        // The TypeToken keeps the generic element type for Gson. A null result becomes a new empty
        // list, so callers never get null.
        return GsonUtils.fromJson<List<ScaleSettingBean>>(
            content,
            object :
                TypeToken<List<ScaleSettingBean?>?>() {}.type
        ) ?: mutableListOf()


    }

    /**
     * The last argument is LineWidthType.key, the same value that setLineWidth saves and
     * getLineWidth looks up.
     */
    private fun defaultLineWidthSettings(): MutableList<ImageSettingBean> {
        return mutableListOf(
            ImageSettingBean(
                "cuxi1",
                R.drawable.theme_drawline_btn_line_thickness1,
                R.drawable.theme_drawline_btn_line_thickness_selected1,
                LineWidthType.WIDTH_1.key
            ),
            ImageSettingBean(
                "cuxi2",
                R.drawable.theme_drawline_btn_line_thickness2,
                R.drawable.theme_drawline_btn_line_thickness_selected2,
                LineWidthType.WIDTH_2.key
            ),
            ImageSettingBean(
                "cuxi3",
                R.drawable.theme_drawline_btn_line_thickness3,
                R.drawable.theme_drawline_btn_line_thickness_selected3,
                LineWidthType.WIDTH_3.key
            ),
            ImageSettingBean(
                "cuxi4",
                R.drawable.theme_drawline_btn_line_thickness4,
                R.drawable.theme_drawline_btn_line_thickness_selected4,
                LineWidthType.WIDTH_4.key
            ),
        )
    }

    /**
     * Rebuilt on every call, so stringOf resolves the labels at call time.
     */
    private fun defaultTextSettings(): MutableList<TextSettingBean> {
        return mutableListOf(
            TextSettingBean(
                TextSettingType.WIDTH_1,
                stringOf(R.string.draw_line_text_small),
                "small"
            ),
            TextSettingBean(
                TextSettingType.WIDTH_2,
                stringOf(R.string.draw_line_text_normal),
                "middle"
            ),

            TextSettingBean(
                TextSettingType.WIDTH_3,
                stringOf(R.string.draw_line_text_big),
                "big"
            ),
        )
    }

    override fun getTextSettings(): MutableList<TextSettingBean> {
        return defaultTextSettings()
    }

    override fun setTextSettingType(type: TextSettingType) {
        // Saves the key; getTextSettingType maps it back through
        // DrawLineUtils.findTextSettingType.
        DrawLineSp.defaultTextSizeNew = (type.key)
    }

    /**
     * Overwrites recentlyLineConfig with a single group. For example, [A, B] becomes
     * [{"groupName": RECENTLY name,
     * "members":[{"lineName":A.key,"type":A.index},{"lineName":B.key,"type":B.index}]}]. The group
     * has no "key" field, and parseRecentLineTypes treats a missing key as RECENTLY. An empty list
     * stores a group with no members, which the reader drops, so getLineTypeConfig then returns
     * its defaults.
     */
    override fun setLineTypeConfig(list: List<LineTypeBean>) {
        try {
            val totalAllGroup = JSONArray()
            val tempAllRecords = JSONArray()
            for (inner in list) {
                val tempObject = JSONObject()

                tempObject.put("lineName", inner.key)
                tempObject.put("type", inner.index)
                tempAllRecords.put(tempObject)
            }
            val tempCollectionObject = JSONObject()

            tempCollectionObject.put(
                "groupName",
                LineTypeGroup.RECENTLY.get().name
            )
            tempCollectionObject.put("members", tempAllRecords)
            totalAllGroup.put(tempCollectionObject)
            DrawLineApi.platform.recentlyLineConfig = totalAllGroup.toString()
        } catch (e: Throwable) {
        }
    }

    override fun loadLineTypeConfig(configJson: String) {
        // Calling getDrawLineGuides first triggers the lazy default load if it has not run yet.
        // The map is then cleared and refilled from configJson.
        getDrawLineGuides().clear()
        parseGuides(configJson, getDrawLineGuides())
    }

    private fun parseGuides(
        configJson: String,
        list: MutableMap<String, DrawLineGuideBean>
    ) {
        // The map is cleared before parsing. If an item fails, the entries added before it stay,
        // and the earlier contents are lost.
        try {
            list.clear()
            val totalGroup = JSONArray(configJson)
            for (item in 0 until totalGroup.length()) {
                val inner = totalGroup.getJSONObject(item)
                val type = inner.getString("type")
                val name = inner.getString("name")

                val descriptionGroup = inner.getJSONArray("descriptionGroup")
                // A missing flag defaults to true.
                val dismissWhenComplete = inner.optBoolean("dismissWhenComplete", true)
                val descriptions = mutableListOf<String>()
                for (innerIndex in 0 until descriptionGroup.length()) {
                    val innerObject = descriptionGroup.getJSONObject(innerIndex)
                    val description = innerObject.getString("description")
                    descriptions.add(description)
                }
                // Keyed by type, so when two items share a type the later one overwrites the
                // earlier one.
                list[type] = DrawLineGuideBean(type, name, descriptions, dismissWhenComplete)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun parseLineTypeSelections(
        totalLineConfig: String,
        showTitle: Boolean
    ): MutableList<LineTypeSelectedBean> {
        // The result is a flat list. Each group gives one title row followed by one row for each
        // member.
        val totalLineSelectors = mutableListOf<LineTypeSelectedBean>()
        try {
            val totalGroup = JSONArray(totalLineConfig)
            for (item in 0 until totalGroup.length()) {
                val inner = totalGroup.getJSONObject(item)
                //分类名称
                val name = inner.getString("groupName")
                //折线，矩形
                val members = inner.getJSONArray("members")

                val groupBean = LineTypeSelectedBean().apply {
                    title = name
                    isShowTitle = showTitle
                    isTitleType = true
                    // Counts the raw members, including any whose type is unknown.
                    groupSize = members.length()
                }
                //加入组的名称
                totalLineSelectors.add(groupBean)
                for (innerIndex in 0 until members.length()) {
                    val member = members.getJSONObject(innerIndex)
                    val type = member.getString("type") //THE_WAVE
                    // An unknown type name becomes a STRAIGHT_LINE row instead of being skipped.
                    val lineType = getLineTypeByName(type)

                    val lineTypeBean = LineTypeSelectedBean().apply {
                        title = name //title
                        contentBean = lineType.create() //LineTypeBean()
                        //相对当前组的位置
                        relativeGroupPosition = innerIndex
                    }
                    totalLineSelectors.add(lineTypeBean)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // After an exception, this holds every row added before the failure.
        return totalLineSelectors
    }

    /**
     * Each group must have a "key" field. getString throws if it is missing, and that stops the
     * parse of all later groups.
     */
    private fun parseTotalLineTypes(
        totalLineConfig: String,
        filterTypes: List<LineType>?
    ): MutableMap<LineTypeGroup, List<LineTypeBean>> {
        val totalLineConfigs = mutableMapOf<LineTypeGroup, List<LineTypeBean>>()

        try {
            val totalGroup = JSONArray(totalLineConfig)
            for (item in 0 until totalGroup.length()) {
                val inner = totalGroup.getJSONObject(item)
                //分类名称
                val key = inner.getString("key")
                //折线，矩形
                val members = inner.getJSONArray("members")

                val group = DrawLineUtils.findLineTypeGroup(key)
                val lineConfigs = mutableListOf<LineTypeBean>()
                for (innerIndex in 0 until members.length()) {
                    val member = members.getJSONObject(innerIndex)
                    val type = member.getString("type") //THE_WAVE
                    val lineType = getLineTypeByName(type)
                    // The filter checks the resolved LineType. So an unknown name that fell back
                    // to STRAIGHT_LINE is removed whenever STRAIGHT_LINE is in filterTypes.
                    if (filterTypes?.contains(lineType) != true) {
                        lineConfigs.add(lineType.create())
                    }
                }
                if (lineConfigs.isNotEmpty()) {
                    // If two groups resolve to the same LineTypeGroup, the later one replaces the
                    // earlier one.
                    totalLineConfigs[group] = lineConfigs
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return totalLineConfigs
    }

    /**
     * Same as parseTotalLineTypes, except that a missing group key is allowed.
     */
    private fun parseRecentLineTypes(
        totalLineConfig: String,
        filterTypes: List<LineType>?
    ): MutableMap<LineTypeGroup, List<LineTypeBean>> {
        val totalLineConfigs = mutableMapOf<LineTypeGroup, List<LineTypeBean>>()

        try {
            val totalGroup = JSONArray(totalLineConfig)
            for (item in 0 until totalGroup.length()) {
                val inner = totalGroup.getJSONObject(item)
                //分类名称 兼容其他
                var key = inner.optString("key")
                if (key.isEmpty()) {
                    key = LineTypeGroup.RECENTLY.key
                }

                //折线，矩形
                val members = inner.getJSONArray("members")

                val group = DrawLineUtils.findLineTypeGroup(key)
                val lineConfigs = mutableListOf<LineTypeBean>()
                for (innerIndex in 0 until members.length()) {
                    val member = members.getJSONObject(innerIndex)
                    val type = member.getString("type") //THE_WAVE
                    val lineType = getLineTypeByName(type)
                    if (filterTypes?.contains(lineType) != true) {
                        lineConfigs.add(lineType.create())
                    }
                }
                // Groups left empty after filtering are omitted. With no RECENTLY entry,
                // getLineTypeConfig uses its defaults.
                if (lineConfigs.isNotEmpty()) {
                    totalLineConfigs[group] = lineConfigs
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return totalLineConfigs
    }
}
