/*
 * A FileProvider whose attachInfo logs any Exception thrown while attaching provider info instead
 * of letting it propagate. Robust's PatchProxy is consulted first: when it reports the call as
 * supported through changeQuickRedirect, the body is skipped.
 */
package com.evtanix.android.component.supercall.provider

import android.content.Context
import android.content.pm.ProviderInfo

import androidx.core.content.FileProvider

import com.evtanix.ifind.tool.log.Log
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SuperCallFileProvider : FileProvider() {
    override fun attachInfo(context: Context, info: ProviderInfo) {
        if (PatchProxy.proxy(
                arrayOf<Any>(context, info),
                this,
                changeQuickRedirect,
                false,
                35221,
                arrayOf(
                    Context::class.java,
                    ProviderInfo::class.java
                ),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The superclass reads the provider's metadata here, so a failure is printed and the
        // provider stays in whatever state the superclass left it.
        try {
            super.attachInfo(context, info)
        } catch (e: Exception) {
            Log.printStackTrace(e)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
