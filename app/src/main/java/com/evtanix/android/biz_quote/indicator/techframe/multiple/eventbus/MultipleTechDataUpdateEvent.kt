/*
 * Holds the action strings naming tech install and uninstall updates.
 */
package com.evtanix.android.biz_quote.indicator.techframe.multiple.eventbus

class MultipleTechDataUpdateEvent {
    companion object {
        const val ACTION_UNINSTALL_TECH = "ON_UNINSTALL_TECH"
        const val ACTION_INSTALL_TECH = "ON_INSTALL_TECH"
    }
}
