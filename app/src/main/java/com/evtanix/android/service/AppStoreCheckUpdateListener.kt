/*
 * Receives whether an app-store check found a newer version.
 */
package com.evtanix.android.service

interface AppStoreCheckUpdateListener {
    fun onUpdateChecked(isUpdate: Boolean)
}
