/*
 * Singleton delegate for a String preference whose default is empty.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

object SharedString : SharedProperty<String>("")
