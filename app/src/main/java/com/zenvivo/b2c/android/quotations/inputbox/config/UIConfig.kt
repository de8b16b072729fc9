/*
 * Plain holder for dialog text and colours, with separate night-mode colour fields; every value is
 * a nullable String that defaults to null, and @Keep stops shrinking tools from removing or
 * renaming it.
 */
package com.zenvivo.b2c.android.quotations.inputbox.config

import androidx.annotation.Keep

@Keep
class UIConfig {

    var positiveText: String? = null
    var positiveTextColor: String? = null
    var positiveBgColor: String? = null
    var title: String? = null
    var titleTextColor: String? = null
    var titleBgColor: String? = null

    var positiveTextColorNight: String? = null
    var positiveBgColorNight: String? = null
    var titleTextColorNight: String? = null
    var titleBgColorNight: String? = null

    var negativeText: String? = null

}
