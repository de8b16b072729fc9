/*
 * Prefix-keyed Boolean adapter whose default is false; a new instance is created per use.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

class SharedPrefixFalse : SharedPrefixProperty<Boolean>(false)
