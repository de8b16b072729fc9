/*
 * Single-method callback with no arguments or result, fired for an auth click.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

interface OnAuthClickListener {
    fun onAuthClick()
}
