/*
 * Holds an immutable key and a mutable name; the generated equality compares both.
 */
package com.zenvivo.b2c.android.drawline.data.setting

data class LineTypeGroupBean(val key: String, var name: String)
