/*
 * Single entry point that starts uploading a sender's pending files.
 */
package com.evtanix.android.monitor.exceptionfile.sender

interface IFileSender {
    fun send()
}
