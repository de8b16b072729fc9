/*
 * Holds a float value c together with an integer index as an immutable data class.
 */
package com.zenvivo.b2c.android.drawline.helper

internal data class CWrapper(val c: Float, val index: Int)
