/*
 * Serializable formatting settings attached to an indicator; every field has a default, so a
 * no-argument call yields ColorSchemeNone and the Chinese language.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import android.graphics.Color

import java.io.Serializable

class DataFormatter(
    val colorScheme: ColorScheme = ColorScheme.ColorSchemeNone,
    val colorBaseline: Int = 0,
    val defaultColor: Int = Color.BLACK,
    val positiveColor: Int = DEFAULT_RED,
    val negativeColor: Int = DEFAULT_GREED,
    val textFormat: String? = null,
    val language: LANGUAGE = LANGUAGE.Chinese,
) : Serializable {
    companion object{
        private const val DEFAULT_RED = 0xFF2436
        private const val DEFAULT_GREED = 0x07AB4B
    }
}
