/*
 * Prefix-keyed Int adapter whose default is 0; a new instance is created per use.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

class SharedPrefixInt : SharedPrefixProperty<Int>(0)
