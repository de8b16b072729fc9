/*
 * Generic over T, it tests local data for conflict, merges server and local data into a nullable
 * Pair, and reports the outcome.
 */
package com.evtanix.android.biz_quote.tech_api

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.MetaData

interface ITechConflictMerge<T> {
    fun hasConflict(localData: T): Boolean
    fun mergeTechLists(serverData: T, localData: T): Pair<Boolean, T>?
    fun onConflictResult(hasConflict: Boolean, metaData: MetaData?)
}
