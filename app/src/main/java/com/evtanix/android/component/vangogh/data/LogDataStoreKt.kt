/*
 * This evaluates to 10,485,760, which is 10 MiB when counted in bytes.
 */
package com.evtanix.android.component.vangogh.data

const val maxFileSize = 10 * 1024 * 1024
