/*
 * Holds the page path prefix that page ids are parsed from.
 */
package com.evtanix.android.uiframe.constant

object Constants {
    //页面通用前缀
    const val PREFIX = "ifind.id"
    const val PATH_PREFIX = "ifind.id/"
}
