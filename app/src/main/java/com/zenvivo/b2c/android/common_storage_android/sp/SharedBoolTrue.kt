/*
 * Singleton delegate for a Boolean preference whose default is true.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedBoolTrue : SharedProperty<Boolean>(true)
