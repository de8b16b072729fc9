/*
 * Collection config entry holding a list of strings under a key.
 */
package com.zenvivo.android.config_cloud_api.model

import androidx.annotation.Keep
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.annotation.ModuleName
import java.util.Objects

@Keep
class CollectionConfigModel(
    bizKey: String,
    val bizValue: List<String>,
    moduleName: String = ModuleName.DEFAULT_MODULE_NAME
) :
    BizConfigModel(bizKey, BizType.COLLECTION_CONFIG, moduleName) {
    /**
     * Equality and hash use bizKey alone, so entries with the same key in different modules, or
     * with different lists, count as equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CollectionConfigModel) {
            other.bizKey == bizKey
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(bizKey)
    }
}
