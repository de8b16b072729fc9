/*
 * These names equal each Level's text, and fromName uses them as keys. Log also treats chromiumTag
 * as a console marker.
 */
package com.evtanix.android.component.vangogh.data

const val verboseName = "Verbose"
const val debugName = "Debug"
const val infoName = "Info"
const val warnName = "Warn"
const val errorName = "Error"
const val systemErrName = "System.err"
const val consoleName = "Console"
const val chromiumTag = "chromium"
