/*
 * Source-only string annotation whose single allowed value is the default module "custom".
 */
package com.zenvivo.android.config_cloud_api.annotation

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    ModuleName.DEFAULT_MODULE_NAME,
)
annotation class ModuleName {
    companion object {
        const val DEFAULT_MODULE_NAME = "custom"
    }
}
