/*
 * Collects the settings for one data monitor (a name, optional bucket bounds and four dimension
 * labels), which DataMonitorFactory.createMonitor passes on to DataMonitorModule. Each setter
 * stores its argument and returns the builder, so calls chain and can come in any order. Calling
 * the same setter twice keeps the last value. Every setter first lets a Robust patch replace it
 * and return its own builder.
 */
package com.evtanix.android.monitor.customize.monitor.data.factory

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * DataMonitor构造器
 */
class DataMonitorBuilder {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Read-only from outside, and only setMonitorName changes it, so a builder that never calls it
     * still carries its default.
     */
    var monitorName: String = ""
        private set
    /**
     * Stays null unless setBuckets is called, so readers must handle the case with no buckets.
     */
    var buckets: IntArray? = null
        private set
    /**
     * Fixed at four slots with default labels. The val fixes only the array reference, while
     * setDimension1 to setDimension4 overwrite slots 0 to 3 in place; for example,
     * setDimension3("page") leaves dimensions as dimension_1, dimension_2, page, dimension_4.
     */
    val dimensions: Array<String> = arrayOf(
        "dimension_1", "dimension_2",
        "dimension_3", "dimension_4"
    )

    fun setMonitorName(name: String): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41495,
                arrayOf(String::class.java),
                DataMonitorBuilder::class.java
            )
        // A patch that claims this method supplies the builder to return, and the field assignment
        // below is skipped.
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        monitorName = name
        return this
    }

    fun setBuckets(bucket: IntArray): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(bucket),
                this,
                changeQuickRedirect,
                false,
                41496,
                arrayOf(IntArray::class.java),
                DataMonitorBuilder::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        // Keeps the caller's array itself rather than a copy, so later changes the caller makes to
        // it are visible through buckets.
        buckets = bucket
        return this
    }

    fun setDimension1(name: String): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41497,
                arrayOf(String::class.java),
                DataMonitorBuilder::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        dimensions[0] = name
        return this
    }

    fun setDimension2(name: String): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41498,
                arrayOf(String::class.java),
                DataMonitorBuilder::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        dimensions[1] = name
        return this
    }

    fun setDimension3(name: String): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41499,
                arrayOf(String::class.java),
                DataMonitorBuilder::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        dimensions[2] = name
        return this
    }

    fun setDimension4(name: String): DataMonitorBuilder {
        var patchProxyResult =
            PatchProxy.proxy(
                arrayOf(name),
                this,
                changeQuickRedirect,
                false,
                41500,
                arrayOf(String::class.java),
                DataMonitorBuilder::class.java
            )
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as DataMonitorBuilder
        }
        dimensions[3] = name
        return this
    }
}
