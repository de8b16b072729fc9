/*
 * Key, type and module shared by basic and collection entries.
 */
package com.zenvivo.android.config_cloud_api.model

import com.zenvivo.android.config_cloud_api.annotation.BizType

open class BizConfigModel(val bizKey: String, val bizType: BizType, val moduleName: String)
