/*
 * Holds the asset-relative path of a digital font file.
 */
package com.evtanix.hexinuilib.util

object UiConstants {
    /**
     * asset目录下 数字化字体文件的路径
     */
    const val digitalFontPath = "fonts/digital.otf"
}
