/*
 * Lets an implementer hand out the Context it holds.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab

import android.content.Context

interface IContextStore {
    val context: Context
}
