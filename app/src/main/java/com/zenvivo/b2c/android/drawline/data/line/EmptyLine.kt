/*
 * Declares a BaseLine subtype that carries only an immutable mode integer.
 */
package com.zenvivo.b2c.android.drawline.data.line

class EmptyLine(val mode: Int) : BaseLine()
