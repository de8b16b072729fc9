/*
 * Pairs a list of Tech entries with a mutable fold flag, folded by default.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.dto

import com.evtanix.android.biz_quote.indicator.techframe.multiple.model.Tech

data class TechEditDTO(var isFold: Boolean = true, val data: List<Tech>) {
}
