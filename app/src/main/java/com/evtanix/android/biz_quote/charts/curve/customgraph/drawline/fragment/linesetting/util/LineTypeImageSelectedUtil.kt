/*
 * Maps drawing-tool data to icons, and every lookup returns null for input it does not recognise.
 * getLineTypeDrawable picks a drawable from a line type's index. getSettingDrawable and
 * getSettingIconRes match the same seven style-setting keys: the first returns a selected-state
 * Drawable, the second the result of CommonThemeManager.getDrawableRes for the unselected
 * drawable. All three are static and keep no state.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.linesetting.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager
import com.zenvivo.b2c.android.drawline.data.setting.ImageSettingBean
import com.zenvivo.b2c.android.drawline.data.setting.LineTypeBean
import com.zenvivo.b2c.android.drawline.data.type.LineType

class LineTypeImageSelectedUtil {

    companion object {
        // 根据线型获取icon
        @JvmStatic
        fun getLineTypeDrawable(data: LineTypeBean, context: Context): Drawable? {
            // Compares the bean's index with the type value of twelve LineType entries, and an
            // index matching none of them yields null. Each matching branch also yields null when
            // context.resources is null.
            return when (data.index) {
                LineType.STRAIGHT_LINE.type -> context.resources?.getDrawable(R.drawable.item_straight_line)
                LineType.RAY.type -> context.resources?.getDrawable(R.drawable.item_ray)
                LineType.SEGMENT.type -> context.resources?.getDrawable(R.drawable.item_line_segment)
                LineType.ARROW.type -> context.resources?.getDrawable(R.drawable.item_arrow)
                LineType.HORIZONTAL_LINE.type -> context.resources?.getDrawable(R.drawable.horizontal_line)
                LineType.VERTICAL_LINE.type -> context.resources?.getDrawable(R.drawable.item_vertical_line)
                LineType.PARALLEL_LINES.type -> context.resources?.getDrawable(R.drawable.item_parallel_line)
                LineType.CHANNEL_LINE.type -> context.resources?.getDrawable(R.drawable.item_channel_line)
                LineType.RECTANGLE.type -> context.resources?.getDrawable(R.drawable.item_rectangle)
                LineType.CIRCLE.type -> context.resources?.getDrawable(R.drawable.item_round_line)
                LineType.GOLDEN_SECTION.type -> context.resources?.getDrawable(R.drawable.item_golden_section)
                LineType.INTELLIGENT_PROPPING_LINE.type -> context.resources?.getDrawable(R.drawable.item_intelligent_support)
                else -> null
            }
        }

        // 根据setting获取icon
        @JvmStatic
        fun getSettingDrawable(settingBean: ImageSettingBean, context: Context): Drawable? {
            // Keys are matched exactly, so any other spelling falls through to null. The three
            // xushi keys map to dotted-line icons and the four cuxi keys to thickness icons, each
            // in its selected variant.
            val value = settingBean.key
            return when (value) {
                "xushi1" -> context.resources?.getDrawable(R.drawable.drawline_dotted_one_selected)
                "xushi2" -> context.resources?.getDrawable(R.drawable.drawline_dotted_two_selected)
                "xushi3" -> context.resources?.getDrawable(R.drawable.drawline_dotted_three_selected)
                "cuxi1" -> context.resources?.getDrawable(R.drawable.drawline_thickness_one_selected)
                "cuxi2" -> context.resources?.getDrawable(R.drawable.drawline_thickness_two_selected)
                "cuxi3" -> context.resources?.getDrawable(R.drawable.drawline_thickness_three_selected)
                "cuxi4" -> context.resources?.getDrawable(R.drawable.drawline_thickness_four_selected)
                else -> null
            }
        }

        /**
         * Matches the same seven keys as getSettingDrawable, but for the unselected drawables. It
         * returns whatever CommonThemeManager.getDrawableRes gives for the context, not a loaded
         * Drawable. The else branch makes the inferred return type nullable.
         */
        @JvmStatic
        fun getSettingIconRes(settingBean: ImageSettingBean, context: Context) = when (settingBean.key) {
            "xushi1" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_dotted_one)
            "xushi2" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_dotted_two)
            "xushi3" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_dotted_three)
            "cuxi1" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_thickness_one)
            "cuxi2" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_thickness_two)
            "cuxi3" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_thickness_three)
            "cuxi4" -> CommonThemeManager.getDrawableRes(context, R.drawable.drawline_thickness_four)
            else -> null
        }
    }
}
