/*
 * Holds the in-memory hidden line IDs as keys of one map.
 */
package com.zenvivo.b2c.android.drawline.api_impl

/**
 * 本地隐藏画线的ID缓存
 */
object DrawLineInvisibleCacheImpl {

    val mLineInvisibleMap = mutableMapOf<String, String>()

}
