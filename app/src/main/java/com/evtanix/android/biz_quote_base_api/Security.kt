/*
 * Represents a security identified by code and market, with an optional display name. Instances
 * are built only through the companion: create rejects a null or blank code or market with
 * IllegalArgumentException, while createOrNull returns null instead of throwing. Equality and
 * hashing use code and market only, so two instances that differ only in name are equal and
 * collide in sets and maps.
 */
package com.evtanix.android.biz_quote_base_api

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 描述： 证券
 */
@Keep
class Security private constructor(
    val code: String,
    val market: String,
    val name: String?,
) : Serializable {
    companion object {
        /**
         * 创建Security
         *
         * @param code 证券code
         * @param market 证券市场
         * @param name 证券名称
         */
        @Throws(IllegalArgumentException::class)
        fun create(code: String?, market: String?, name: String? = null): Security {
            if (code.isNullOrBlank() || market.isNullOrBlank()) {
                throw IllegalArgumentException("code or market is illegal.")
            }
            // A blank name is normalized to null, so toString then prints "name: null".
            return Security(code, market, name.takeUnless { it.isNullOrBlank() })
        }

        /**
         * 安全创建Security
         *
         * @param code 证券code
         * @param market 证券市场
         */
        fun createOrNull(code: String?, market: String?, name: String? = null): Security? = try {
            create(code, market, name)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun copy(): Security = Security(code, market, name)

    override fun equals(other: Any?): Boolean {
        if (other is Security) {
            return other.code == code && other.market == market
        }
        return false
    }

    override fun hashCode(): Int {
        return code.hashCode() * 31 + market.hashCode()
    }

    override fun toString(): String = "Stock(code: $code market: $market name: $name)"
}
