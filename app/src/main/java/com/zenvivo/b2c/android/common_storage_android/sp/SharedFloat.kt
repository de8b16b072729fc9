/*
 * Singleton delegate for a Float preference; an unset value reads as 0.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedFloat : SharedProperty<Float>(0F)
