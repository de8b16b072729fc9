/*
 * Callback fired only when a stock matches the qualified-investor configuration.
 */
package com.evtanix.ifind.market.detail.auth

interface QualifiedInvestorAuthResultListener {
    /**
     * 当前股票为私募专属产品
     */
    fun onQualified()
}
