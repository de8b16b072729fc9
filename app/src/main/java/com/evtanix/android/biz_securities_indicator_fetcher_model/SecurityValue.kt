/*
 * Pairs one security with its cells, keyed by indicator. Because Indicator equality uses only
 * queryId and source, map lookups also match indicators that differ in polling interval or
 * formatter. Two SecurityValues are equal only when the security and the whole map both match.
 */
package com.evtanix.android.biz_securities_indicator_fetcher_model

import com.evtanix.android.biz_quote_base_api.Security

import java.io.Serializable

data class SecurityValue(
    val security: Security,
    val value: Map<Indicator, CellValue>
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SecurityValue) return false

        if (security != other.security) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = security.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }
    
    override fun toString(): String {
        return "SecurityValue(security=$security, value=$value)"
    }
}
