package com.evtanix.android.component.vangogh.task

const val NO_OFFSET = 0
const val NO_PADDING = 0
/**
 * Default scale factor of 0.75; a zero offset or padding means none is applied.
 */
const val DEFAULT_SCALE = 0.75f
const val TIMEOUT_MILLIS = 2500L
