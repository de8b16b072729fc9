/*
 * Singleton delegate for an Int preference; an unset value reads as 0.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedInt : SharedProperty<Int>(0)
