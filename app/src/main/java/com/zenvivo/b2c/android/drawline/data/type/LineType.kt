/*
 * Catalogues the drawing tools as enum constants. Each constant pairs a numeric type code, written
 * as a string, with one prebuilt LineTypeBean holding its key, cbasKey, localized label, icon
 * resources, toolsGroup and standardPointSize. Every bean is built when the enum class is first
 * initialized, so each label is read through DrawLineTemporaryVarRepository.appContext at that
 * moment and never again. Callers use get() to read a constant's shared bean and create() to
 * obtain a separate instance. Each constant repeats the same get/create pair, so a new tool is
 * added by copying one block and changing its values.
 */
package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 * In every entry, type holds the same code as the index field of that constant's bean. The two are
 * written separately, so a change to one has to be made to the other. No two constants share a
 * type, key or cbasKey string. Declaration order, not the numeric order of type, sets ordinal()
 * and the order of values(), so moving a constant changes both. Because each constant overrides
 * LineTypeInterface in its own body, each is an anonymous subclass that holds its own private
 * bean.
 */
enum class LineType(val type: String) : LineTypeInterface {
    /**
     * Sets the pattern every later constant repeats: a type code, a private bean whose index
     * equals that code, and get/create overrides. Its toolsGroup 106 is the most common value in
     * this enum.
     */
    STRAIGHT_LINE("49") {
        // Built once per constant while the enum class initializes. getString resolves the label
        // with appContext's resources as they are at that moment, so a later locale or
        // configuration change does not update name. Building one constant means building them
        // all, so appContext has to be ready before any code first refers to LineType.
        private val lineTypeBean = LineTypeBean(
            index = "49", key = "straightLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_straightLine),
            imgResUnSelected = R.drawable.drawline_btn_straight_line_unselected,
            imgResSelected = R.drawable.drawline_btn_straight_line_selected,
            cbasKey = "straight",
            toolsGroup = 106,
            standardPointSize = 2
        )

        // Returns the same object on every call. Any change made to it is seen by every later
        // caller of get(), and create() copies that changed state from then on.
        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        // Returns a new object made by copy() from the shared bean's current field values.
        // Reassigning properties on it leaves the shared bean and other created instances
        // untouched.
        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },

    /**
     * Uses the same toolsGroup 106 and standardPointSize 2 as STRAIGHT_LINE. Its cbasKey "half" is
     * not a form of its key "ray", so neither string can be derived from the other.
     */
    RAY("48") {
        private val lineTypeBean = LineTypeBean(
            index = "48", key = "ray",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_ray),
            imgResUnSelected = R.drawable.drawline_btn_ray_line_unselected,
            imgResSelected = R.drawable.drawline_btn_ray_line_selected,
            cbasKey = "half",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Here key and cbasKey are both "segment". In many other entries the two differ, so code has
     * to read the field it needs rather than substitute one for the other.
     */
    SEGMENT("16") {
        private val lineTypeBean = LineTypeBean(
            index = "16", key = "segment",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_segment),
            imgResUnSelected = R.drawable.drawline_btn_segment_line_unselected,
            imgResSelected = R.drawable.drawline_btn_segment_line_selected,
            cbasKey = "segment",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * standardPointSize is 1 here, as it is for VERTICAL_LINE, RISE_ARROW, FALL_ARROW and TEXT.
     * Every other constant uses 2 or more.
     */
    HORIZONTAL_LINE("54") {
        private val lineTypeBean = LineTypeBean(
            index = "54", key = "horizontalLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_horizontalLine),
            imgResUnSelected = R.drawable.drawline_btn_horizontal_line_unselected,
            imgResSelected = R.drawable.drawline_btn_horizontal_line_selected,
            cbasKey = "horizon",
            toolsGroup = 106,
            standardPointSize = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Its type "55" follows HORIZONTAL_LINE's "54". Elsewhere, codes do not rise with declaration
     * order: ARROW "62" comes before POLYLINE "61".
     */
    VERTICAL_LINE("55") {
        private val lineTypeBean = LineTypeBean(
            index = "55", key = "verticalLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_verticalLine),
            imgResUnSelected = R.drawable.drawline_btn_vertical_line_unselected,
            imgResSelected = R.drawable.drawline_btn_vertical_line_selected,
            cbasKey = "vertical",
            toolsGroup = 106,
            standardPointSize = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * key and cbasKey are both "arrow". This is a separate constant from RISE_ARROW, FALL_ARROW
     * and TREND_ARROW, which have their own codes 21, 40 and 103 and use toolsGroup 101 instead of
     * 106.
     */
    ARROW("62") {
        private val lineTypeBean = LineTypeBean(
            index = "62", key = "arrow",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_arrow),
            imgResUnSelected = R.drawable.drawline_btn_arrow_line_unselected,
            imgResSelected = R.drawable.drawline_btn_arrow_line_selected,
            cbasKey = "arrow",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "broken" shares no text with key "polyline", so matching on one string will not find
     * the other.
     */
    POLYLINE("61") {
        private val lineTypeBean = LineTypeBean(
            index = "61", key = "polyline",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_polyline),
            imgResUnSelected = R.drawable.drawline_btn_poly_line_unselected,
            imgResSelected = R.drawable.drawline_btn_poly_line_selected,
            cbasKey = "broken",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The first constant with standardPointSize 3. The others at 3 are THE_WAVE, CHANNEL_LINE,
     * TUNING_FORK_LINE, GRID_LINE and TRIANGLE.
     */
    PARALLEL_LINES("36") {
        private val lineTypeBean = LineTypeBean(
            index = "36", key = "parallelLines",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_parallelLines),
            imgResUnSelected = R.drawable.drawline_btn_parallel_line_unselected,
            imgResSelected = R.drawable.drawline_btn_parallel_line_selected,
            cbasKey = "parallel",
            toolsGroup = 106,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The first constant with toolsGroup 122. The same value is used by THE_WAVE, GANN_FAN_LINE,
     * TUNING_FORK_LINE, MEASURE_TARGET_LINE, PERCENTAGE_RETRACEMENT_LINE and SPEED_LINE, so a new
     * tool that should share their group has to reuse 122 exactly.
     */
    GOLDEN_SECTION("23") {
        private val lineTypeBean = LineTypeBean(
            index = "23", key = "goldenSection",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_goldenSection),
            imgResUnSelected = R.drawable.drawline_btn_golden_line_unselected,
            imgResSelected = R.drawable.drawline_btn_golden_line_selected,
            cbasKey = "goldensection",
            toolsGroup = 122,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Uses toolsGroup 106, while GOLDEN_SECTION and PERCENTAGE_RETRACEMENT_LINE use 122. The value
     * is set by hand per constant, and nothing in this code ties it to the tool's name.
     */
    FIBONACCI_PERIOD("27") {
        private val lineTypeBean = LineTypeBean(
            index = "27", key = "fibonacciPeriod",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_fibonacciPeriod),
            imgResUnSelected = R.drawable.drawline_btn_fibonacci_line_unselected,
            imgResSelected = R.drawable.drawline_btn_fibonacci_line_selected,
            cbasKey = "fibonacci",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "Isoperiodic" begins with a capital letter, unlike most cbasKey values here, so its
     * exact case has to be kept wherever it is stored or compared.
     */
    EQUIVALENT_PERIODIC_LINE("26") {
        private val lineTypeBean = LineTypeBean(
            index = "26", key = "equivalentPeriodicLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_equivalentPeriodicLine),
            imgResUnSelected = R.drawable.drawline_btn_equivalent_line_unselected,
            imgResSelected = R.drawable.drawline_btn_equivalent_line_selected,
            cbasKey = "Isoperiodic",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Uses cbasKey "elliottwave", toolsGroup 122 and standardPointSize 3. It is a separate entry
     * from THREE_WAVE_LINE, FIVE_WAVE_LINE and EIGHT_WAVE_LINE, which use toolsGroup 106 with
     * sizes 4, 6 and 9.
     */
    THE_WAVE("89") {
        private val lineTypeBean = LineTypeBean(
            index = "89", key = "theWave",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_theWave),
            imgResUnSelected = R.drawable.drawline_btn_wave_line_unselected,
            imgResSelected = R.drawable.drawline_btn_wave_line_selected,
            cbasKey = "elliottwave",
            toolsGroup = 122,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The first constant with toolsGroup 101, a value shared with RISE_ARROW, FALL_ARROW, TEXT and
     * TREND_ARROW. Its cbasKey is "notes", not "tips".
     */
    TIPS("68") {
        private val lineTypeBean = LineTypeBean(
            index = "68", key = "tips",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_tips),
            imgResUnSelected = R.drawable.drawline_btn_tips_line_unselected,
            imgResSelected = R.drawable.drawline_btn_tips_line_selected,
            cbasKey = "notes",
            toolsGroup = 101,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The first constant with toolsGroup 110. CIRCLE, TIME_RULE_LINE, ELLIPTIC, AMPLITUDE_SCALE,
     * BOX_LINE, TRIANGLE and FLAG_CHANNEL_LINE use the same value.
     */
    RECTANGLE("20") {
        private val lineTypeBean = LineTypeBean(
            index = "20", key = "rectangle",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_rectangle),
            imgResUnSelected = R.drawable.drawline_btn_rectangle_line_unselected,
            imgResSelected = R.drawable.drawline_btn_rectangle_line_selected,
            cbasKey = "rectangle",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Its key is "circle" but its cbasKey is "circular". ELLIPTIC, which uses "elliptic" for both
     * fields, is a separate constant with code 18.
     */
    CIRCLE("70") {
        private val lineTypeBean = LineTypeBean(
            index = "70", key = "circle",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_circle),
            imgResUnSelected = R.drawable.drawline_btn_circle_line_unselected,
            imgResSelected = R.drawable.drawline_btn_circle_line_selected,
            cbasKey = "circular",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The enum name ends in _LINE, but the key "intelligentPropping" does not. The cbasKey repeats
     * the key in camel case, so deriving the key from the enum name would not match.
     */
    INTELLIGENT_PROPPING_LINE("98") {
        private val lineTypeBean = LineTypeBean(
            index = "98", key = "intelligentPropping",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_intelligentPropping),
            imgResUnSelected = R.drawable.drawline_btn_intelligent_propping_unselected,
            imgResSelected = R.drawable.drawline_btn_intelligent_propping_selected,
            cbasKey = "intelligentPropping",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },

    /**
     * key and cbasKey are both the camel-case "channelLine", and standardPointSize is 3. The label
     * resource draw_line_type_channel does not follow the key the way most label resources here
     * do.
     */
    CHANNEL_LINE("47") {
        private val lineTypeBean = LineTypeBean(
            index = "47", key = "channelLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_channel),
            imgResUnSelected = R.drawable.drawline_btn_channel_line_unselected,
            imgResSelected = R.drawable.drawline_btn_channel_line_selected,
            cbasKey = "channelLine",
            toolsGroup = 106,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * From this constant to the last, the unselected icon resource has no _unselected suffix; only
     * the selected one carries a suffix. For example, drawline_btn_gann_fan_line sits beside
     * drawline_btn_gann_fan_line_selected.
     */
    GANN_FAN_LINE("82") {
        private val lineTypeBean = LineTypeBean(
            index = "82", key = "gannFanLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_gann_fan_line),
            imgResUnSelected = R.drawable.drawline_btn_gann_fan_line,
            imgResSelected = R.drawable.drawline_btn_gann_fan_line_selected,
            cbasKey = "gannfan",
            toolsGroup = 122,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Paired with FALL_ARROW: both use toolsGroup 101 and standardPointSize 1. They differ only in
     * type (21 vs 40), key, cbasKey ("uparrow" vs "downarrow"), label and icons.
     */
    RISE_ARROW("21") {
        private val lineTypeBean = LineTypeBean(
            index = "21", key = "riseArrow",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_rise_arrow),
            imgResUnSelected = R.drawable.drawline_btn_rise_arrow,
            imgResSelected = R.drawable.drawline_btn_rise_arrow_selected,
            cbasKey = "uparrow",
            toolsGroup = 101,
            standardPointSize = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Mirrors RISE_ARROW. Changing toolsGroup or standardPointSize on one of the pair but not the
     * other makes the two arrows behave differently wherever those fields are read.
     */
    FALL_ARROW("40") {
        private val lineTypeBean = LineTypeBean(
            index = "40", key = "fallArrow",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_fall_arrow),
            imgResUnSelected = R.drawable.drawline_btn_fall_arrow,
            imgResSelected = R.drawable.drawline_btn_fall_arrow_selected,
            cbasKey = "downarrow",
            toolsGroup = 101,
            standardPointSize = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * key and cbasKey are both "text". It uses standardPointSize 1 and toolsGroup 101, the same as
     * the two arrow markers above.
     */
    TEXT("67") {
        private val lineTypeBean = LineTypeBean(
            index = "67", key = "text",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_text),
            imgResUnSelected = R.drawable.drawline_btn_text_line,
            imgResSelected = R.drawable.drawline_btn_text_line_selected,
            cbasKey = "text",
            toolsGroup = 101,
            standardPointSize = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "timemeasure" shares no spelling with key "timeRuleLine". It uses toolsGroup 110,
     * like RECTANGLE and the other 110 entries.
     */
    TIME_RULE_LINE("79") {
        private val lineTypeBean = LineTypeBean(
            index = "79", key = "timeRuleLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_time_rule_line),
            imgResUnSelected = R.drawable.drawline_btn_time_rule_line,
            imgResSelected = R.drawable.drawline_btn_time_rule_line_selected,
            cbasKey = "timemeasure",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Type code 18 is the second lowest here, after SEGMENT's 16, yet this constant sits deep in
     * declaration order. Sorting by type and sorting by ordinal therefore give different
     * sequences.
     */
    ELLIPTIC("18") {
        private val lineTypeBean = LineTypeBean(
            index = "18", key = "elliptic",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_elliptic),
            imgResUnSelected = R.drawable.drawline_btn_elliptic,
            imgResSelected = R.drawable.drawline_btn_elliptic_selected,
            cbasKey = "elliptic",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "rangemea" shares no text with key "amplitudeScale", so the pairing of the two
     * exists only in this entry. It uses toolsGroup 110.
     */
    AMPLITUDE_SCALE("88") {
        private val lineTypeBean = LineTypeBean(
            index = "88", key = "amplitudeScale",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_amplitude_scale),
            imgResUnSelected = R.drawable.drawline_btn_amplitude_scale,
            imgResSelected = R.drawable.drawline_btn_amplitude_scale_selected,
            cbasKey = "rangemea",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The first constant with toolsGroup 126. Only REGRESSION_LINE, LONG_PROFIT_LOSS_LINE and
     * SHORT_PROFIT_LOSS_LINE use the same value.
     */
    ARC_LINE("72") {
        private val lineTypeBean = LineTypeBean(
            index = "72", key = "arcLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_arc_line),
            imgResUnSelected = R.drawable.drawline_btn_arc_line,
            imgResSelected = R.drawable.drawline_btn_arc_line_selected,
            cbasKey = "arc",
            toolsGroup = 126,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "andrew" has no textual link to key "tuningForkLine", so this block is the only
     * place that pairing is recorded. It uses standardPointSize 3 and toolsGroup 122.
     */
    TUNING_FORK_LINE("93") {
        private val lineTypeBean = LineTypeBean(
            index = "93", key = "tuningForkLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_tuning_fork_line),
            imgResUnSelected = R.drawable.drawline_btn_tuning_fork_line,
            imgResSelected = R.drawable.drawline_btn_tuning_fork_line_selected,
            cbasKey = "andrew",
            toolsGroup = 122,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Uses toolsGroup 106 with standardPointSize 3, the same combination as PARALLEL_LINES and
     * CHANNEL_LINE.
     */
    GRID_LINE("92") {
        private val lineTypeBean = LineTypeBean(
            index = "92", key = "gridLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_grid_line),
            imgResUnSelected = R.drawable.drawline_btn_grid_line,
            imgResSelected = R.drawable.drawline_btn_grid_line_selected,
            cbasKey = "grid",
            toolsGroup = 106,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * cbasKey "meatarget" and key "measureTargetLine" differ. It uses toolsGroup 122, like
     * GOLDEN_SECTION.
     */
    MEASURE_TARGET_LINE("87") {
        private val lineTypeBean = LineTypeBean(
            index = "87", key = "measureTargetLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_measure_target_line),
            imgResUnSelected = R.drawable.drawline_btn_measure_target_line,
            imgResSelected = R.drawable.drawline_btn_measure_target_line_selected,
            cbasKey = "meatarget",
            toolsGroup = 122,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Its key is "boxLine" while its cbasKey is the shorter "box". It uses toolsGroup 110 and
     * standardPointSize 2.
     */
    BOX_LINE("97") {
        private val lineTypeBean = LineTypeBean(
            index = "97", key = "boxLine",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_box_line),
            imgResUnSelected = R.drawable.drawline_btn_box_line,
            imgResSelected = R.drawable.drawline_btn_box_line_selected,
            cbasKey = "box",
            toolsGroup = 110,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Type "103" is three characters long. Sorting type strings as text puts "103" ahead of "16",
     * so the code has to be converted to a number wherever numeric order matters.
     */
    TREND_ARROW("103") {
        private val lineTypeBean = LineTypeBean(
            index = "103", key = "trendArrow",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_trend_arrow),
            imgResUnSelected = R.drawable.drawline_btn_trend_arrow,
            imgResSelected = R.drawable.drawline_btn_trend_arrow_selected,
            cbasKey = "trendarrow",
            toolsGroup = 101,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Uses standardPointSize 3 and toolsGroup 110. Its icons use the resource names
     * drawline_btn_trianegle and drawline_btn_trianegle_selected exactly as written.
     */
    TRIANGLE("83") {
        private val lineTypeBean = LineTypeBean(
            index = "83", key = "triangle",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_triangle),
            imgResUnSelected = R.drawable.drawline_btn_trianegle,
            imgResSelected = R.drawable.drawline_btn_trianegle_selected,
            cbasKey = "triangle",
            toolsGroup = 110,
            standardPointSize = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The enum name differs from its key "retrace", which equals its cbasKey. The label comes from
     * draw_line_type_percentage_retracement_line.
     */
    PERCENTAGE_RETRACEMENT_LINE("39") {
        private val lineTypeBean = LineTypeBean(
            index = "39", key = "retrace",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_percentage_retracement_line),
            imgResUnSelected = R.drawable.drawline_btn_percentage_retrace_line,
            imgResSelected = R.drawable.drawline_btn_percentage_retrace_line_selected,
            cbasKey = "retrace",
            toolsGroup = 122,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * key "3wave" starts with a digit and equals its cbasKey. standardPointSize is 4.
     */
    THREE_WAVE_LINE("58") {
        private val lineTypeBean = LineTypeBean(
            index = "58", key = "3wave",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_three_waves_line),
            imgResUnSelected = R.drawable.drawline_btn_three_waves_line,
            imgResSelected = R.drawable.drawline_btn_three_waves_line_selected,
            cbasKey = "3wave",
            toolsGroup = 106,
            standardPointSize = 4
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * standardPointSize is 6. In declaration order the wave series takes descending codes: 58,
     * then 57, then 56.
     */
    FIVE_WAVE_LINE("57") {
        private val lineTypeBean = LineTypeBean(
            index = "57", key = "5wave",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_five_waves_line),
            imgResUnSelected = R.drawable.drawline_btn_five_waves_line,
            imgResSelected = R.drawable.drawline_btn_five_waves_line_selected,
            cbasKey = "5wave",
            toolsGroup = 106,
            standardPointSize = 6
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * standardPointSize 9 is the largest value in this enum. key and cbasKey are both "8wave".
     */
    EIGHT_WAVE_LINE("56") {
        private val lineTypeBean = LineTypeBean(
            index = "56", key = "8wave",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_eight_waves_line),
            imgResUnSelected = R.drawable.drawline_btn_eight_waves_line,
            imgResSelected = R.drawable.drawline_btn_eight_waves_line_selected,
            cbasKey = "8wave",
            toolsGroup = 106,
            standardPointSize = 9
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * key and cbasKey are both "speed". It uses toolsGroup 122 and standardPointSize 2.
     */
    SPEED_LINE("81") {
        private val lineTypeBean = LineTypeBean(
            index = "81", key = "speed",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_speed_line),
            imgResUnSelected = R.drawable.drawline_btn_speed_line,
            imgResSelected = R.drawable.drawline_btn_speed_line_selected,
            cbasKey = "speed",
            toolsGroup = 122,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Declared before LONG_PROFIT_LOSS_LINE ("106") even though its own type is "108". It uses
     * standardPointSize 4, like THREE_WAVE_LINE, and toolsGroup 110.
     */
    FLAG_CHANNEL_LINE("108") {
        private val lineTypeBean = LineTypeBean(
            index = "108", key = "flag",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_flag_channel_line),
            imgResUnSelected = R.drawable.drawline_btn_flag_channel,
            imgResSelected = R.drawable.drawline_btn_flag_channel_selected,
            cbasKey = "flag",
            toolsGroup = 110,
            standardPointSize = 4
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * key and cbasKey are both "regression". It uses toolsGroup 126, like ARC_LINE and the two
     * profit/loss entries below.
     */
    REGRESSION_LINE("66") {
        private val lineTypeBean = LineTypeBean(
            index = "66", key = "regression",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_regression_line),
            imgResUnSelected = R.drawable.drawline_btn_regression_line,
            imgResSelected = R.drawable.drawline_btn_regression_line_selected,
            cbasKey = "regression",
            toolsGroup = 126,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Its type string "106" is a separate field from toolsGroup, so matching digits between the
     * two fields create no link in this code. key and cbasKey are both "long".
     */
    LONG_PROFIT_LOSS_LINE("106") {
        private val lineTypeBean = LineTypeBean(
            index = "106", key = "long",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_long_profit_loss_line),
            imgResUnSelected = R.drawable.drawline_btn_long_profit_loss_line,
            imgResSelected = R.drawable.drawline_btn_long_profit_loss_line_selected,
            cbasKey = "long",
            toolsGroup = 126,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Matches LONG_PROFIT_LOSS_LINE in toolsGroup 126 and standardPointSize 2. It differs only in
     * type "107", key and cbasKey "short", label and icons.
     */
    SHORT_PROFIT_LOSS_LINE("107") {
        private val lineTypeBean = LineTypeBean(
            index = "107", key = "short",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_short_profit_loss_line),
            imgResUnSelected = R.drawable.drawline_btn_short_profit_loss_line,
            imgResSelected = R.drawable.drawline_btn_short_profit_loss_line_selected,
            cbasKey = "short",
            toolsGroup = 126,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The last constant; "109" is the highest type code here. key and cbasKey are both "freehand",
     * not a form of FREE_LINE. The trailing comma after this block lets a new constant be appended
     * without editing this line.
     */
    FREE_LINE("109") {
        private val lineTypeBean = LineTypeBean(
            index = "109", key = "freehand",
            name = DrawLineTemporaryVarRepository.appContext.resources
                .getString(R.string.draw_line_type_free_line),
            imgResUnSelected = R.drawable.drawline_btn_free_line,
            imgResSelected = R.drawable.drawline_btn_free_line_selected,
            cbasKey = "freehand",
            toolsGroup = 106,
            standardPointSize = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
}
