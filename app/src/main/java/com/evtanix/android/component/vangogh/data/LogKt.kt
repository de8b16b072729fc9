/*
 * Log splits a line at this package name when it finds no level marker.
 */
package com.evtanix.android.component.vangogh.data

const val hexinPackageName = "com.evtanix.plat.android"
