/*
 * Property annotation, kept at runtime for reflection, that carries one key string.
 */
package com.zenvivo.b2c.android.common_storage_android.sp.annotation

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpKeyName(val key: String)
