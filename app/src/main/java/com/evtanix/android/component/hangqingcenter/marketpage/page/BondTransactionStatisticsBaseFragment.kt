/*
 * Abstract base for the bond statistics tab pages. Each subclass supplies only detailPageKey, and
 * the base turns it into one fixed parameter set by two paths. In onCreate, addGeneralExtras
 * stores a HashMap under "extra:general" in the fragment arguments before super.onCreate runs. In
 * init, generalParams is passed to the component container when that container is a
 * BondHummerPage. Every method first asks PatchProxy, and when the answer reports the call as
 * supported, its result is used in place of the method body.
 */
package com.evtanix.android.component.hangqingcenter.marketpage.page

import android.os.Bundle
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

abstract class BondTransactionStatisticsBaseFragment :
    PageFragment() {

    override fun getLayoutResId(): Int {
        return R.layout.page_bond_hummer
    }

    /**
     * Subclasses supply this key; it is the only value that differs among the four parameters
     * built below.
     */
    abstract val detailPageKey: String

    /**
     * A new map is built on each read. The same four entries are repeated in addGeneralExtras, so
     * the two places must be changed together.
     */
    private val generalParams: Map<String, String>
        get() {
            val proxy = PatchProxy.proxy(
                arrayOfNulls(0),
                this,
                changeQuickRedirect,
                false,
                25169,
                arrayOfNulls(0),
                MutableMap::class.java
            )
            if (proxy.isSupported) {
                @Suppress("UNCHECKED_CAST")
                return proxy.result as Map<String, String>
            }
            return mutableMapOf(
                "detailPageKey" to detailPageKey, "matrixTableSelectedKey" to "",
                "businessName" to "BondComprehensivePage", "pageLevel" to "second"
            )
        }

    override fun init() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 25168,
                arrayOfNulls(0), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.init()

        // No parameters are passed when componentContainer is null or is not a BondHummerPage.
        componentContainer?.let {
            if (it is BondHummerPage) {
                it.setHummerParam(generalParams)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                25170,
                arrayOf<Class<*>>(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        // Assigned before super.onCreate, so the arguments already hold the extras when the
        // superclass code runs.
        arguments = arguments.addGeneralExtras()
        super.onCreate(savedInstanceState)
    }

    private fun Bundle?.addGeneralExtras(): Bundle? {
        val proxy = PatchProxy.proxy(
            arrayOf(this),
            this@BondTransactionStatisticsBaseFragment,
            changeQuickRedirect,
            false,
            25171,
            arrayOf<Class<*>>(Bundle::class.java),
            Bundle::class.java
        )
        if (proxy.isSupported) {
            return proxy.result as Bundle?
        }

        // A HashMap is used because putSerializable needs a Serializable value, and a HashMap is
        // one.
        val extra = hashMapOf(
            "detailPageKey" to detailPageKey, "matrixTableSelectedKey" to "",
            "businessName" to "BondComprehensivePage", "pageLevel" to "second"
        )
        // With null arguments a new Bundle is created. An existing Bundle is changed in place and
        // returned, replacing any earlier "extra:general" entry.
        val result = this ?: Bundle()
        result.putSerializable("extra:general", extra)

        return result
    }

    /**
     * Static hook that every PatchProxy.proxy call in this class receives; it is shared by all
     * instances.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
