/*
 * Finds the Header constant whose headerId matches the key ignoring case, or returns null.
 */
package com.evtanix.android.component.convertiblebondissue

import com.evtanix.android.component.bondissuer.Header.Header

object ConvertibleBondIssueUtils {

    fun findHeader(key: String): Header? {
        return Header.values().find { it.headerId.equals(key, ignoreCase = true) }
    }
}
