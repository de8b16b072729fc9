/*
 * Class annotation, kept at runtime for reflection, that carries one file name.
 */
package com.zenvivo.b2c.android.common_storage_android.sp.annotation

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class SpFileName(val fileName: String)
