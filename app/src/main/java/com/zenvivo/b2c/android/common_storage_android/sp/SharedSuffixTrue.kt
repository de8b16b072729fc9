/*
 * Suffix-keyed Boolean adapter whose default is true; a new instance is created per use.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

class SharedSuffixTrue : SharedSuffixProperty<Boolean>(true)
