/*
 * Callbacks for the stages of one frame: the frame's start, with its package, trace id and
 * page-to-instance mapping, then package and instance start, instance result, end, and package
 * error.
 */
package com.evtanix.hawkeye

import android.util.SparseArray

/**
 * 流程节点
 */
interface HawkEyeProcedure {
    fun onFrameStart(frameid: Int, packageid: Int, traceId: String?, pageidMappingInstanceid: SparseArray<Int>?)

    fun onPackageStart(packageid: Int)

    fun onInstanceStart(packageid: Int, instanceid: Int)

    fun onInstanceResult(packageid: Int, instanceid: Int, rst: Int)

    fun onInstanceEnd(packageid: Int, instanceid: Int)

    fun onPackageEnd(packageid: Int)

    fun onPackageError(packageid: Int)
}
