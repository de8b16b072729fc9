/*
 * Holds four boolean purchase and authorization flags, each exposed through a getter, a setter and
 * an is-style query. reset clears all four flags together and also resets a global request state.
 */
package com.evtanix.android.biz_quote.charts.curve

import com.evtanix.android.component.AuthProductBuyRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 保存授权购买信息
 */
class CloudBuyInfo {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TYPE_NONE = -1
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
        const val TYPE_THREE = 3
        const val TYPE_FOUR = 4

    }

    private var subscribed = false //是否在授权服务中被订阅了
    private var bought = false //是否被单品购买了

    /**
     * Unlike its neighbours it has no inline note; reset clears it along with the rest.
     */
    private var shared = false

    private var trialActive = false //是否处于试用期

    fun getSubscribed() = subscribed

    fun getBought() = bought

    fun getShared() = shared

    fun getTrialActive() = trialActive

    fun setSubscribed(subscribed: Boolean) {
        this.subscribed = subscribed
    }

    fun setBought(bought: Boolean) {
        this.bought = bought
    }

    fun setShared(shared: Boolean) {
        this.shared = shared
    }

    fun setTrialActive(trialActive: Boolean) {
        this.trialActive = trialActive
    }

    /**
     * Returns the same value as getSubscribed; each is* method mirrors its get* counterpart.
     */
    fun isSubscribed() = if (subscribed) true else false

    fun isBought() = if (bought) true else false

    fun isShared() = if (shared) true else false

    fun isTrialActive() = if (trialActive) true else false

    fun reset() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 6063, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        subscribed = false
        bought = false
        trialActive = false
        shared = false
        // Also clears the runtime-requested state held by AuthProductBuyRequest, so a reset
        // reaches beyond this one object.
        AuthProductBuyRequest.setAllRuntimeRequested(false)
    }
}
