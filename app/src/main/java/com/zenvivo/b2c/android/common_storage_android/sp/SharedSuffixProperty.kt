/*
 * Fixes isPrefix to false, so runtime keys are stored as name_key.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

sealed class SharedSuffixProperty<T>(defaultValue: T) : SharedPropertyAdapter<T>(defaultValue, false)
