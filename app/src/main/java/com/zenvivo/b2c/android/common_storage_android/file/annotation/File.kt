package com.zenvivo.b2c.android.common_storage_android.file.annotation

import com.zenvivo.b2c.android.common_storage_android.file.FileDir
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/**
 * 出于代码规范的考虑, 文件建议将后缀名明显地写出来
 * 例如 a.txt 而不是 a
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class File(
    /**
     * 文件名
     */
    val name: String,

    /**
     * APPEND: 是否追加
     */
    val append: Boolean = false,

    /**
     * 根文件夹类型
     */
    val rootFileDir: FileDir,
)
