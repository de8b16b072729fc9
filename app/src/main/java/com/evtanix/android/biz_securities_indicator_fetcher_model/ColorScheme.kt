/*
 * Serializable choice of how a DataFormatter colors cell values.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import java.io.Serializable

enum class ColorScheme : Serializable {
    ColorSchemeNone,
    ColorSchemeTriColor,
    ColorSchemePure;
}
