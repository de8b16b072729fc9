/*
 * Helpers that map a drawing-line function to its type lookup, tracking name and themed icon. Each
 * mapping uses an exhaustive when with no else, so a new enum constant will not compile until
 * every helper here gains a branch.
 */
@file:JvmName("DrawLineFunctionKt")

package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function

import android.content.Context
import android.content.res.Resources
import com.evtanix.android.base_common_util.ApplicationUtil
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.ADSORPTION
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.ALL_DELETE
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.CONTINUOUS
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.DESCRIPTION
import com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.function.DrawLineFunction.SHOW
import com.evtanix.ifind.android.R
import com.evtanix.uicomponents.theme.CommonThemeManager

val resources: Resources? = ApplicationUtil.getContext().resources

/**
 * Scans every constant for a matching type and returns the first; an unmatched value falls back to
 * DESCRIPTION instead of throwing.
 */
fun fromType(type: Int): DrawLineFunction {
    return enumValues<DrawLineFunction>().find { it.type == type } ?: DESCRIPTION
}

/**
 * The three toggles turn isSelected into an on or off name, while ALL_DELETE and DESCRIPTION
 * ignore the flag; the default of false gives the off name.
 */
fun DrawLineFunction.toTrackName(isSelected: Boolean = false): String {
    return when (this) {
        CONTINUOUS -> if (isSelected) "condraw" else "cancelcondraw"
        ADSORPTION -> if (isSelected) "absorption" else "cancelads"
        SHOW -> if (isSelected) "totalshow" else "hide"
        ALL_DELETE -> "deleteal"
        DESCRIPTION -> "jieshi"
    }
}

/**
 * Resolves the drawable through CommonThemeManager for the current theme; the three toggle icons
 * are selectors, so their look follows the isSelected state the view holder sets.
 */
fun DrawLineFunction.getIconResId(context: Context): Int {
    return when (this) {
        CONTINUOUS -> CommonThemeManager.getDrawableRes(
            context,
            R.drawable.theme_selector_draw_line_btn_continuous
        )
        ADSORPTION -> CommonThemeManager.getDrawableRes(
            context,
            R.drawable.theme_selector_draw_line_btn_adsorption
        )
        SHOW -> CommonThemeManager.getDrawableRes(
            context,
            R.drawable.theme_selector_draw_line_btn_show
        )
        ALL_DELETE -> CommonThemeManager.getDrawableRes(
            context,
            R.drawable.theme_drawline_btn_delete_all
        )
        DESCRIPTION -> CommonThemeManager.getDrawableRes(
            context,
            R.drawable.theme_drawline_btn_description
        )
    }
}
