/*
 * An optional Long-to-String formatter, plus a language code that defaults to the device locale's
 * language.
 */
package com.evtanix.android.finance.chart.model

import java.util.Locale

class LocalizationOptions(val formatter: ((Long) -> String)? = null, val language: String = Locale.getDefault().language) {

}
