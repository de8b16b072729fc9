/*
 * Declares file-private key names for a target id and a position.
 */
package com.evtanix.android.biz_quote.core.templatemodule.curve.cusor

private const val KEY_TARGET_ID = "targetId"
private const val KEY_POSITION = "position"
