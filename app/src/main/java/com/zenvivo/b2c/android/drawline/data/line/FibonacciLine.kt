/*
 * Declares FibonacciLine as a BaseLine subclass with no members of its own.
 */
package com.zenvivo.b2c.android.drawline.data.line

class FibonacciLine : BaseLine()
