/*
 * An event that carries only a key, which may later be set to null through its var.
 */
package com.evtanix.android.ui.frameworkjson.model

import com.meituan.robust.ChangeQuickRedirect

/**
 * 仅传递一个key
 */
class DynamicCardChangeEvent(key: String) {
    var key : String? = key
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
