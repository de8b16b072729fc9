package com.zenvivo.b2c.android.drawline.data.type

import com.zenvivo.b2c.android.drawline.R
import com.zenvivo.b2c.android.drawline.data.repository.DrawLineTemporaryVarRepository
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean

/**
 * Each constant carries its type code twice: once as the constructor argument and once as the
 * bean's type. The two must stay equal, since callers may read either one. The codes are strings
 * and are not in numeric order, so look them up by equality, not by ordinal or sorting.
 */
enum class LineType(val type: String) : LineTypeInterface {
    /**
     * All constant bodies are built together when the enum class is first touched. Each bean reads
     * the app context from DrawLineTemporaryVarRepository at that moment, so that context must be
     * set before any LineType is used. The display names are resolved once and do not follow later
     * resource or locale changes.
     */
    STRAIGHT_LINE("49") {
        // Built once per constant and shared by every caller of get(). This is the template that
        // create() copies.
        private val lineTypeBean = LineTypeBean(
            type = "49", name = "straightLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_straightLine),
            resUnselected = R.drawable.drawline_btn_straight_line_unselected,
            resSelected = R.drawable.drawline_btn_straight_line_selected,
            templateUnit = "straight",
            topMenuId = 106,
            bottomMenuId = 2
        )

        // Returns the shared instance itself. A change made through it is seen by every later
        // get() and copy. Use create() when the bean will be modified.
        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        // Returns a new bean with the same field values, so changes to it leave the shared
        // template untouched.
        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },

    RAY("48") {
        private val lineTypeBean = LineTypeBean(
            type = "48", name = "ray",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_ray),
            resUnselected = R.drawable.drawline_btn_ray_line_unselected,
            resSelected = R.drawable.drawline_btn_ray_line_selected,
            templateUnit = "half",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    SEGMENT("16") {
        private val lineTypeBean = LineTypeBean(
            type = "16", name = "segment",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_segment),
            resUnselected = R.drawable.drawline_btn_segment_line_unselected,
            resSelected = R.drawable.drawline_btn_segment_line_selected,
            templateUnit = "segment",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Horizontal and vertical lines use bottomMenuId 1, unlike the plain line tools above, which
     * use 2.
     */
    HORIZONTAL_LINE("54") {
        private val lineTypeBean = LineTypeBean(
            type = "54", name = "horizontalLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_horizontalLine),
            resUnselected = R.drawable.drawline_btn_horizontal_line_unselected,
            resSelected = R.drawable.drawline_btn_horizontal_line_selected,
            templateUnit = "horizon",
            topMenuId = 106,
            bottomMenuId = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    VERTICAL_LINE("55") {
        private val lineTypeBean = LineTypeBean(
            type = "55", name = "verticalLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_verticalLine),
            resUnselected = R.drawable.drawline_btn_vertical_line_unselected,
            resSelected = R.drawable.drawline_btn_vertical_line_selected,
            templateUnit = "vertical",
            topMenuId = 106,
            bottomMenuId = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    ARROW("62") {
        private val lineTypeBean = LineTypeBean(
            type = "62", name = "arrow",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_arrow),
            resUnselected = R.drawable.drawline_btn_arrow_line_unselected,
            resSelected = R.drawable.drawline_btn_arrow_line_selected,
            templateUnit = "arrow",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    POLYLINE("61") {
        private val lineTypeBean = LineTypeBean(
            type = "61", name = "polyline",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_polyline),
            resUnselected = R.drawable.drawline_btn_poly_line_unselected,
            resSelected = R.drawable.drawline_btn_poly_line_selected,
            templateUnit = "broken",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * One of the entries with bottomMenuId 3, alongside the wave, channel, fork, grid and triangle
     * tools.
     */
    PARALLEL_LINES("36") {
        private val lineTypeBean = LineTypeBean(
            type = "36", name = "parallelLines",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_parallelLines),
            resUnselected = R.drawable.drawline_btn_parallel_line_unselected,
            resSelected = R.drawable.drawline_btn_parallel_line_selected,
            templateUnit = "parallel",
            topMenuId = 106,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Golden section is grouped under topMenuId 122 with the other ratio and measure tools, rather
     * than 106.
     */
    GOLDEN_SECTION("23") {
        private val lineTypeBean = LineTypeBean(
            type = "23", name = "goldenSection",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_goldenSection),
            resUnselected = R.drawable.drawline_btn_golden_line_unselected,
            resSelected = R.drawable.drawline_btn_golden_line_selected,
            templateUnit = "goldensection",
            topMenuId = 122,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    FIBONACCI_PERIOD("27") {
        private val lineTypeBean = LineTypeBean(
            type = "27", name = "fibonacciPeriod",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_fibonacciPeriod),
            resUnselected = R.drawable.drawline_btn_fibonacci_line_unselected,
            resSelected = R.drawable.drawline_btn_fibonacci_line_selected,
            templateUnit = "fibonacci",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    EQUIVALENT_PERIODIC_LINE("26") {
        private val lineTypeBean = LineTypeBean(
            type = "26", name = "equivalentPeriodicLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_equivalentPeriodicLine),
            resUnselected = R.drawable.drawline_btn_equivalent_line_unselected,
            resSelected = R.drawable.drawline_btn_equivalent_line_selected,
            templateUnit = "Isoperiodic",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    THE_WAVE("89") {
        private val lineTypeBean = LineTypeBean(
            type = "89", name = "theWave",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_theWave),
            resUnselected = R.drawable.drawline_btn_wave_line_unselected,
            resSelected = R.drawable.drawline_btn_wave_line_selected,
            templateUnit = "elliottwave",
            topMenuId = 122,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Tips, text and the rise and fall arrows share topMenuId 101.
     */
    TIPS("68") {
        private val lineTypeBean = LineTypeBean(
            type = "68", name = "tips",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_tips),
            resUnselected = R.drawable.drawline_btn_tips_line_unselected,
            resSelected = R.drawable.drawline_btn_tips_line_selected,
            templateUnit = "notes",
            topMenuId = 101,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Shape tools such as rectangle, circle, ellipse and triangle share topMenuId 110.
     */
    RECTANGLE("20") {
        private val lineTypeBean = LineTypeBean(
            type = "20", name = "rectangle",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_rectangle),
            resUnselected = R.drawable.drawline_btn_rectangle_line_unselected,
            resSelected = R.drawable.drawline_btn_rectangle_line_selected,
            templateUnit = "rectangle",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    CIRCLE("70") {
        private val lineTypeBean = LineTypeBean(
            type = "70", name = "circle",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_circle),
            resUnselected = R.drawable.drawline_btn_circle_line_unselected,
            resSelected = R.drawable.drawline_btn_circle_line_selected,
            templateUnit = "circular",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    INTELLIGENT_PROPPING_LINE("98") {
        private val lineTypeBean = LineTypeBean(
            type = "98", name = "intelligentPropping",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_intelligentPropping),
            resUnselected = R.drawable.drawline_btn_intelligent_propping_unselected,
            resSelected = R.drawable.drawline_btn_intelligent_propping_selected,
            templateUnit = "intelligentPropping",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },

    CHANNEL_LINE("47") {
        private val lineTypeBean = LineTypeBean(
            type = "47", name = "channelLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_channel),
            resUnselected = R.drawable.drawline_btn_channel_line_unselected,
            resSelected = R.drawable.drawline_btn_channel_line_selected,
            templateUnit = "channelLine",
            topMenuId = 106,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    GANN_FAN_LINE("82") {
        private val lineTypeBean = LineTypeBean(
            type = "82", name = "gannFanLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_gann_fan_line),
            resUnselected = R.drawable.drawline_btn_gann_fan_line,
            resSelected = R.drawable.drawline_btn_gann_fan_line_selected,
            templateUnit = "gannfan",
            topMenuId = 122,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    RISE_ARROW("21") {
        private val lineTypeBean = LineTypeBean(
            type = "21", name = "riseArrow",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_rise_arrow),
            resUnselected = R.drawable.drawline_btn_rise_arrow,
            resSelected = R.drawable.drawline_btn_rise_arrow_selected,
            templateUnit = "uparrow",
            topMenuId = 101,
            bottomMenuId = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    FALL_ARROW("40") {
        private val lineTypeBean = LineTypeBean(
            type = "40", name = "fallArrow",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_fall_arrow),
            resUnselected = R.drawable.drawline_btn_fall_arrow,
            resSelected = R.drawable.drawline_btn_fall_arrow_selected,
            templateUnit = "downarrow",
            topMenuId = 101,
            bottomMenuId = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    TEXT("67") {
        private val lineTypeBean = LineTypeBean(
            type = "67", name = "text",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_text),
            resUnselected = R.drawable.drawline_btn_text_line,
            resSelected = R.drawable.drawline_btn_text_line_selected,
            templateUnit = "text",
            topMenuId = 101,
            bottomMenuId = 1
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    TIME_RULE_LINE("79") {
        private val lineTypeBean = LineTypeBean(
            type = "79", name = "timeRuleLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_time_rule_line),
            resUnselected = R.drawable.drawline_btn_time_rule_line,
            resSelected = R.drawable.drawline_btn_time_rule_line_selected,
            templateUnit = "timemeasure",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    ELLIPTIC("18") {
        private val lineTypeBean = LineTypeBean(
            type = "18", name = "elliptic",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_elliptic),
            resUnselected = R.drawable.drawline_btn_elliptic,
            resSelected = R.drawable.drawline_btn_elliptic_selected,
            templateUnit = "elliptic",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    AMPLITUDE_SCALE("88") {
        private val lineTypeBean = LineTypeBean(
            type = "88", name = "amplitudeScale",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_amplitude_scale),
            resUnselected = R.drawable.drawline_btn_amplitude_scale,
            resSelected = R.drawable.drawline_btn_amplitude_scale_selected,
            templateUnit = "rangemea",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Arc, regression and the two profit/loss lines share topMenuId 126.
     */
    ARC_LINE("72") {
        private val lineTypeBean = LineTypeBean(
            type = "72", name = "arcLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_arc_line),
            resUnselected = R.drawable.drawline_btn_arc_line,
            resSelected = R.drawable.drawline_btn_arc_line_selected,
            templateUnit = "arc",
            topMenuId = 126,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    TUNING_FORK_LINE("93") {
        private val lineTypeBean = LineTypeBean(
            type = "93", name = "tuningForkLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_tuning_fork_line),
            resUnselected = R.drawable.drawline_btn_tuning_fork_line,
            resSelected = R.drawable.drawline_btn_tuning_fork_line_selected,
            templateUnit = "andrew",
            topMenuId = 122,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    GRID_LINE("92") {
        private val lineTypeBean = LineTypeBean(
            type = "92", name = "gridLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_grid_line),
            resUnselected = R.drawable.drawline_btn_grid_line,
            resSelected = R.drawable.drawline_btn_grid_line_selected,
            templateUnit = "grid",
            topMenuId = 106,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    MEASURE_TARGET_LINE("87") {
        private val lineTypeBean = LineTypeBean(
            type = "87", name = "measureTargetLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_measure_target_line),
            resUnselected = R.drawable.drawline_btn_measure_target_line,
            resSelected = R.drawable.drawline_btn_measure_target_line_selected,
            templateUnit = "meatarget",
            topMenuId = 122,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    BOX_LINE("97") {
        private val lineTypeBean = LineTypeBean(
            type = "97", name = "boxLine",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_box_line),
            resUnselected = R.drawable.drawline_btn_box_line,
            resSelected = R.drawable.drawline_btn_box_line_selected,
            templateUnit = "box",
            topMenuId = 110,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * A three-digit code. Any code that parses or pads type strings must not assume two
     * characters.
     */
    TREND_ARROW("103") {
        private val lineTypeBean = LineTypeBean(
            type = "103", name = "trendArrow",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_trend_arrow),
            resUnselected = R.drawable.drawline_btn_trend_arrow,
            resSelected = R.drawable.drawline_btn_trend_arrow_selected,
            templateUnit = "trendarrow",
            topMenuId = 101,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    TRIANGLE("83") {
        private val lineTypeBean = LineTypeBean(
            type = "83", name = "triangle",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_triangle),
            resUnselected = R.drawable.drawline_btn_trianegle,
            resSelected = R.drawable.drawline_btn_trianegle_selected,
            templateUnit = "triangle",
            topMenuId = 110,
            bottomMenuId = 3
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    PERCENTAGE_RETRACEMENT_LINE("39") {
        private val lineTypeBean = LineTypeBean(
            type = "39", name = "retrace",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_percentage_retracement_line),
            resUnselected = R.drawable.drawline_btn_percentage_retrace_line,
            resSelected = R.drawable.drawline_btn_percentage_retrace_line_selected,
            templateUnit = "retrace",
            topMenuId = 122,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * name and templateUnit both start with a digit here ("3wave"). Code that treats either one as
     * an identifier must accept that.
     */
    THREE_WAVE_LINE("58") {
        private val lineTypeBean = LineTypeBean(
            type = "58", name = "3wave",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_three_waves_line),
            resUnselected = R.drawable.drawline_btn_three_waves_line,
            resSelected = R.drawable.drawline_btn_three_waves_line_selected,
            templateUnit = "3wave",
            topMenuId = 106,
            bottomMenuId = 4
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The bottomMenuId values differ across the wave tools: 4 for three waves, 6 for five and 9
     * for eight.
     */
    FIVE_WAVE_LINE("57") {
        private val lineTypeBean = LineTypeBean(
            type = "57", name = "5wave",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_five_waves_line),
            resUnselected = R.drawable.drawline_btn_five_waves_line,
            resSelected = R.drawable.drawline_btn_five_waves_line_selected,
            templateUnit = "5wave",
            topMenuId = 106,
            bottomMenuId = 6
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    EIGHT_WAVE_LINE("56") {
        private val lineTypeBean = LineTypeBean(
            type = "56", name = "8wave",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_eight_waves_line),
            resUnselected = R.drawable.drawline_btn_eight_waves_line,
            resSelected = R.drawable.drawline_btn_eight_waves_line_selected,
            templateUnit = "8wave",
            topMenuId = 106,
            bottomMenuId = 9
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    SPEED_LINE("81") {
        private val lineTypeBean = LineTypeBean(
            type = "81", name = "speed",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_speed_line),
            resUnselected = R.drawable.drawline_btn_speed_line,
            resSelected = R.drawable.drawline_btn_speed_line_selected,
            templateUnit = "speed",
            topMenuId = 122,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Code "108" sits between the profit/loss codes "106"/"107" and "109", but the entries in this
     * file are not ordered by code.
     */
    FLAG_CHANNEL_LINE("108") {
        private val lineTypeBean = LineTypeBean(
            type = "108", name = "flag",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_flag_channel_line),
            resUnselected = R.drawable.drawline_btn_flag_channel,
            resSelected = R.drawable.drawline_btn_flag_channel_selected,
            templateUnit = "flag",
            topMenuId = 110,
            bottomMenuId = 4
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    REGRESSION_LINE("66") {
        private val lineTypeBean = LineTypeBean(
            type = "66", name = "regression",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_regression_line),
            resUnselected = R.drawable.drawline_btn_regression_line,
            resSelected = R.drawable.drawline_btn_regression_line_selected,
            templateUnit = "regression",
            topMenuId = 126,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * The long and short entries use name and templateUnit "long" and "short", which differ only
     * in that word. Match on these exactly.
     */
    LONG_PROFIT_LOSS_LINE("106") {
        private val lineTypeBean = LineTypeBean(
            type = "106", name = "long",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_long_profit_loss_line),
            resUnselected = R.drawable.drawline_btn_long_profit_loss_line,
            resSelected = R.drawable.drawline_btn_long_profit_loss_line_selected,
            templateUnit = "long",
            topMenuId = 126,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    SHORT_PROFIT_LOSS_LINE("107") {
        private val lineTypeBean = LineTypeBean(
            type = "107", name = "short",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_short_profit_loss_line),
            resUnselected = R.drawable.drawline_btn_short_profit_loss_line,
            resSelected = R.drawable.drawline_btn_short_profit_loss_line_selected,
            templateUnit = "short",
            topMenuId = 126,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
    /**
     * Here name and templateUnit are both "freehand", while the constant is FREE_LINE. Lookups by
     * name must use "freehand".
     */
    FREE_LINE("109") {
        private val lineTypeBean = LineTypeBean(
            type = "109", name = "freehand",
            displayName = DrawLineTemporaryVarRepository.getAppContext().resources
                .getString(R.string.draw_line_type_free_line),
            resUnselected = R.drawable.drawline_btn_free_line,
            resSelected = R.drawable.drawline_btn_free_line_selected,
            templateUnit = "freehand",
            topMenuId = 106,
            bottomMenuId = 2
        )

        override fun get(): LineTypeBean {
            return lineTypeBean
        }

        override fun create(): LineTypeBean {
            return lineTypeBean.copy()
        }
    },
}
