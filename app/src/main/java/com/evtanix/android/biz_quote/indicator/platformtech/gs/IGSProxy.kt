/*
 * Merges the calculator and drawer contracts into one type.
 */
package com.evtanix.android.biz_quote.indicator.platformtech.gs

interface IGSProxy : IGSCalculator, IGSDrawer
