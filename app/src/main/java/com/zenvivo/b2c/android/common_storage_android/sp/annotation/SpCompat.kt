/*
 * Deprecated property annotation, kept at runtime, that carries a file name and a key.
 */
package com.zenvivo.b2c.android.common_storage_android.sp.annotation

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
@Deprecated("过时注解")
annotation class SpCompat(
    val fileName: String,
    val key: String
)
