package com.evtanix.android.finance

/**
 * Log tag for this file.
 */
private const val TAG = "ChartsContainer"

/**
 * Level constants; LEVEL_ONE is 1 and LEVEL_TWO is 2.
 */
private const val LEVEL_ONE = 1

private const val LEVEL_TWO = 2
