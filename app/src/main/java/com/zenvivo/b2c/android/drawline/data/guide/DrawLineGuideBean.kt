/*
 * Guide entry whose fields all have defaults, so any can be omitted.
 */
package com.zenvivo.b2c.android.drawline.data.guide

data class DrawLineGuideBean(
    val type: String = "",
    val name: String = "",
    val content: List<String> = ArrayList(),
    val dismissWhenComplete: Boolean = true,
)
