/*
 * Per-platform line settings: a read-only total config, plus writable recent config and background
 * opacity.
 */
package com.zenvivo.b2c.android.drawline.data.type

interface IPlatForm {
    val totalLineConfig: String
    var recentlyLineConfig: String
    var defaultBkOpacity: String
}
