/*
 * Callback for the outcome of the qualified-investor authorization request.
 */
package com.evtanix.ifind.market.detail.auth

interface QualifiedInvestorAuthListener {
    /**
     * 用户没有权限
     */
    fun onUnauthorized()

    /**
     * 用户具有访问权限
     */
    fun onAuthorized()
}
