/*
 * Fixes isPrefix to true, so runtime keys are stored as key_name.
 */
package com.zenvivo.b2c.android.common_storage_android.sp

sealed class SharedPrefixProperty<T>(defaultValue: T) : SharedPropertyAdapter<T>(defaultValue, true)
