/*
 * Keeps the self-stock list's column count in shared preferences, file "sp_self_stock", key
 * "sp_key_self_stock_cols", and reads 4 when nothing has been stored yet.
 */
package com.evtanix.android.component.hangqing.selfstock.view

import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.tool.SPConfig

object SelfStockUtils {
    const val DEFAULT_COLS = 4
    const val ALT_COLS = 3

    @JvmStatic
    fun getColumnCount(): Int {
        val cols =  SPConfig.readInt(HXCommonContext.appContext, "sp_self_stock", "sp_key_self_stock_cols", DEFAULT_COLS)
        return cols
    }

    /** Switches the stored column count between the default and the alternative value and returns the new one. */
    @JvmStatic
    fun toggleColumnCount(): Int {
        // Any stored value other than 4 flips to 4, so stored 4 gives 3 and stored 3 gives 4.
        val cols = if (SPConfig.readInt(HXCommonContext.appContext,"sp_self_stock","sp_key_self_stock_cols",DEFAULT_COLS) == DEFAULT_COLS){
            ALT_COLS
        } else{
            DEFAULT_COLS
        }
        SPConfig.writeInt(HXCommonContext.appContext,"sp_self_stock","sp_key_self_stock_cols",cols)
        return cols
    }
}
