package com.evtanix.android.component.selfcode.group.fragment

/**
 * Log tag for this file, matching the fragment class name.
 */
private const val TAG = "SelfGroupDialogDynamicGroupFragment"
