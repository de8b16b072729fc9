/*
 * Groups a nested retain-dialog manager object whose show and hide calls take no action.
 */
package com.evtanix.android.weituo.kh

class NewUserTradeRetainDialog {
    /**
     * 给个股分时页面使用
     */
    object GeGuFenShiRetainDialogManager {
        fun hideDialog() {

        }

        fun showDialog() {

        }
    }
}
