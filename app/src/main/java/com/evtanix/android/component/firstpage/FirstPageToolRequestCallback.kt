/*
 * Callback fired once both first-page tool requests have reported.
 */
package com.evtanix.android.component.firstpage

interface FirstPageToolRequestCallback {
	fun allRequestFinish()
}
