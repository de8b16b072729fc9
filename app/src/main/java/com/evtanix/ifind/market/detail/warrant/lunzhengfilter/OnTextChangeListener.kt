/*
 * Declares one callback that passes changed text together with two integer positions, pos and
 * index.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter

interface OnTextChangeListener {
    fun onTextChanged(pos: Int, index: Int, text: String)
}
