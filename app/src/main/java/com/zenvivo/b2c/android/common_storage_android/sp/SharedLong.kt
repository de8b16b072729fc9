/*
 * Singleton delegate for a Long preference; an unset value reads as 0.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedLong : SharedProperty<Long>(0L)
