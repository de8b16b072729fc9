/*
 * Groups six FinancialSummaryReportBean slots for one year: firstReport, interimReport,
 * thirdReport, annualReport, q1Report and q2Report. Each slot starts as its own freshly
 * constructed bean, so reads never see null and no two slots share an instance. Every setter first
 * offers the assignment to PatchProxy. When PatchProxy reports the call supported, the setter
 * returns early and the slot keeps its previous bean.
 */
package com.evtanix.ifind.market.detail.financial.summary.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class FinancialSummaryYearReportBean {
    /**
     * Getters are plain; only the setter goes through PatchProxy, and the same pattern repeats for
     * every slot below.
     */
    var firstReport: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72857, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var interimReport: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72858, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var thirdReport: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72859, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var annualReport: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72860, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var q1Report: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72861, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    var q2Report: FinancialSummaryReportBean = FinancialSummaryReportBean()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 72862, arrayOf(FinancialSummaryReportBean::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
