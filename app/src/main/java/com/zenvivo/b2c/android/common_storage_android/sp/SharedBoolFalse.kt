/*
 * Singleton delegate for a Boolean preference whose default is false.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedBoolFalse : SharedProperty<Boolean>(false)
