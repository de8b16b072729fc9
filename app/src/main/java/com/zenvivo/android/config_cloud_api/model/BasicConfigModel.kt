/*
 * Basic config entry holding one string value under a key and module.
 */
package com.zenvivo.android.config_cloud_api.model

import androidx.annotation.Keep
import com.zenvivo.android.config_cloud_api.annotation.BizType
import com.zenvivo.android.config_cloud_api.annotation.ModuleName
import org.json.JSONObject
import java.util.Objects

@Keep
class BasicConfigModel(bizKey: String, val bizValue: String, moduleName: String =  ModuleName.DEFAULT_MODULE_NAME)
    : BizConfigModel(bizKey, BizType.BASIC_CONFIG, moduleName) {

    /**
     * Equality ignores bizValue, so the same key and module with different values count as equal;
     * hashCode adds bizType, which is fixed to BASIC_CONFIG here.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BasicConfigModel) {
            return false
        }

        return other.bizKey == bizKey && other.moduleName == moduleName
    }

    override fun hashCode(): Int {
        return Objects.hash(bizKey, bizType, moduleName)
    }

    /**
     * Emits only field and value, e.g. {"field":"a","value":"1"}; the module is left out.
     */
    override fun toString(): String {
        val json = JSONObject()
        json.put("field", bizKey)
        json.put("value", bizValue)
        return json.toString()
    }
}
