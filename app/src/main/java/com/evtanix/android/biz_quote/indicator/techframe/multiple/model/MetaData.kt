/*
 * Gson-mapped metadata record that identifies an indicator by bizType, bizKey, subType and metaId.
 * Equality uses only those four fields and hashing uses three of them, so name, storeType,
 * protoVersion and version never affect comparisons or hash-based collections.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.huawei.hms.common.internal.Objects

@Keep
class MetaData {
    @SerializedName("biz_type")
    val bizType: String?

    @SerializedName("biz_key")
    var bizKey: String? = null

    @SerializedName("sub_type")
    var subType: String? = null

    @SerializedName("store_name")
    var name: String? = null

    @SerializedName("meta_id")
    var metaId: String? = null

    @SerializedName("store_type")
    val storeType: String?

    @SerializedName("proto_ver")
    val protoVersion: String?

    @SerializedName("version")
    var version: Int? = null

    constructor(
        bizType: String?,
        bizKey: String?,
        subType: String?,
        name: String?,
        metaId: String?,
        storeType: String?,
        protoVersion: String?,
        version: Int?
    ) {
        this.bizType = bizType
        this.bizKey = bizKey
        this.subType = subType
        this.name = name
        this.metaId = metaId
        this.storeType = storeType
        this.protoVersion = protoVersion
        this.version = version
    }

    /**
     * Gives Gson a no-arg constructor and yields an all-null instance.
     */
    constructor() : this(null, null, null, null, null, null, null, null)

    /**
     * Every field is a String or Int, so changing the copy's var fields leaves the original
     * untouched.
     */
    fun copy(): MetaData {
        return MetaData(
            bizType,
            bizKey,
            subType,
            name,
            metaId,
            storeType,
            protoVersion,
            version
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other === this) {
            return true
        }
        return if (other is MetaData) {
            // For example, two instances with equal ids but versions 1 and 2 are equal.
            other.metaId == metaId && other.subType == subType && other.bizKey == bizKey && other.bizType == bizType
        } else false
    }

    override fun hashCode(): Int {
        // bizType is left out of the hash, which stays consistent because equal objects always
        // share these three hashed fields.
        return Objects.hashCode(metaId, bizKey, subType)
    }

    /**
     * 元数据参数是否不完整，不能只看meta_id
     */
    fun isParamNotAvailable(): Boolean {
        // A null, empty or whitespace-only value in any of the four fields counts, so metaId "42"
        // with bizKey " " still returns true.
        return bizType.isNullOrBlank() || subType.isNullOrBlank() || bizKey.isNullOrBlank() || metaId.isNullOrBlank()
    }

    override fun toString(): String {
        return "MetaData(bizKey=$bizKey, bizType=$bizType, subType=$subType, metaId=$metaId, version=$version)"
    }
}
