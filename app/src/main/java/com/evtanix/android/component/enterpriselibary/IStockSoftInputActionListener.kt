/*
 * Callback contract that receives an IME action code together with the view it came from.
 */
package com.evtanix.android.component.enterpriselibary

import android.view.View

interface IStockSoftInputActionListener {
    fun onHexinImeAction(imeAction: Int, v: View)
}
