/*
 * Pairs a tab's configuration with the single CBondAnalysisTableFragment shown for it, creating
 * the fragment on the first getFragment call and returning that same instance afterwards. Changing
 * tabConfig after that call does not update the fragment's already-set "id" argument.
 */
package com.evtanix.android.component.convertiblebondanalysis.model

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.evtanix.android.component.convertiblebondanalysis.fragment.CBondAnalysisTableFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class Tab(var tabConfig: CBondAnalysisTabConfig?) {
    private var fragment: Fragment? = null

    fun getFragment(): Fragment {
        val result = PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect,
                false, 20080, arrayOf<Class<*>>(), Fragment::class.java)
        if (result.isSupported) {
            return result.result as Fragment
        }

        // Created lazily and handed the tab id as its argument
        if (fragment == null) {
            fragment = CBondAnalysisTableFragment()
            fragment?.arguments = Bundle().apply {
                // A null tabConfig stores a null "id" in the arguments.
                putString("id", tabConfig?.id)
            }
        }
        // Assigned just above when it was null, so every later call returns the cached fragment.
        return fragment!!
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
