/*
 * Lets code holding a row restyle it from a state string.
 */
package com.evtanix.android.component.systemconfig

interface IMessageOrderViewHolder {
    fun updateState(state: String?)
}
