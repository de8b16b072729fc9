/*
 * Suffix-keyed String adapter whose default is empty; a new instance is created per use.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

class SharedSuffixString : SharedSuffixProperty<String>("")
