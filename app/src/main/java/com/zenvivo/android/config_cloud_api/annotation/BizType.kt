/*
 * Two config kinds, tagged "basic" and "collection" as strings.
 */
package com.zenvivo.android.config_cloud_api.annotation

enum class BizType (val typeString: String){
    BASIC_CONFIG("basic"),
    COLLECTION_CONFIG("collection")
}
