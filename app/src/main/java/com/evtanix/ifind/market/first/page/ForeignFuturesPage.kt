/*
 * Builds the foreign futures market page and may drop one view model from the tab configuration
 * read from foreign_futures.json, depending on an LME switch and the LME authorisation result.
 * handlerPageModel runs the base model handling, then either applies the map returned by the auth
 * manager or applies null. applyAuthResult leaves the model untouched when MarketUtil reports the
 * map as granted. Otherwise it removes the model with id qhvm6 and lowers the numeric index
 * parameter of the models after it. A later auth callback posts a full rebuild of the page, and
 * onComponentContainerBackground removes the listener again.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.google.gson.internal.LinkedTreeMap
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.market.MarketUtil
import com.evtanix.ifind.market.detail.manager.MarketRequest
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * @Description: 国外期货
 */
@PageInfoContent(pageInfoId = "Trends_Commodity")
class ForeignFuturesPage : IFinDPermissionHQPage {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun handlerPageModel() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81035, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.handlerPageModel()
        // With the switch off, a null map is applied, and MarketUtil.isLmeAuthGranted decides
        // whether null counts as granted.
        if (MarketUtil.isLmeSwitchOn()) {
            // The returned map is applied at once, and authListener is passed under the same
            // lme_auth_type key that onComponentContainerBackground later removes.
            applyAuthResult(HXAuthorManager.getInstance().getAuth("lme_auth_type", authListener))
        } else {
            applyAuthResult(null)
        }
    }

    override fun initConfig() {
        // initConfig only sets the asset path and, unlike the other overrides here, has no
        // PatchProxy check.
        tabName = "json/foreign_futures.json"
    }

    override fun getCardDescription(): JSONObject? {
        val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81037, arrayOfNulls(0), JSONObject::class.java)
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result as JSONObject
        }
        val jsonObject = JSONObject()
        jsonObject.put("dataId", "everywhere_futureMarcoNewsList")
        return jsonObject
    }

    override fun onComponentContainerBackground() {
        if (PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81034, arrayOfNulls(0), Void.TYPE).isSupported) {
            return
        }
        super.onComponentContainerBackground()
        // Uses the same key and the same listener instance that handlerPageModel passed to
        // getAuth, so the removal matches that call.
        HXAuthorManager.getInstance().removeAuthListener("lme_auth_type", authListener)
    }

    /**
     * Held as one instance so that the object given to getAuth is the same one removed in
     * onComponentContainerBackground.
     */
    private val authListener = object : AuthListener() {
        override fun authRet(bRet: Boolean, ret: Map<String, Any?>?) {
            if (PatchProxy.proxy(arrayOf<Any?>((if (bRet) 1 else 0).toByte(), ret), this, changeQuickRedirect, false, 81040, arrayOf(java.lang.Boolean.TYPE, Map::class.java), Void.TYPE).isSupported) {
                return
            }
            val page = this@ForeignFuturesPage
            // bRet and ret are not read; every callback schedules a rebuild through GlobalHandler
            // instead of running it inside the callback.
            GlobalHandler.post { refreshPage(page) }
        }

        private fun refreshPage(page: ForeignFuturesPage) {
            if (PatchProxy.proxy(arrayOf<Any?>(page), null as Any?, changeQuickRedirect, true, 81041, arrayOf(ForeignFuturesPage::class.java), Void.TYPE).isSupported) {
                return
            }
            //刷新page,重新走解析
            page.onRemove()
            page.showContent()
            // This runs only after showContent, so the flush happens once the page has been
            // rebuilt.
            MarketRequest.flushRequests(true)
        }
    }

    private fun applyAuthResult(map: Map<String, Any?>?) {
        // A granted result exits before anything changes, which leaves the tab model intact; the
        // patch check and the grant check share one condition.
        if (PatchProxy.proxy(arrayOf<Any?>(map), this, changeQuickRedirect, false, 81036, arrayOf(Map::class.java), Void.TYPE).isSupported || MarketUtil.isLmeAuthGranted(map)) {
            return
        }
        // modelFound records that the target has been passed, so only the models after it get
        // their index lowered; removeIndex stays -1 when no model has id qhvm6.
        var modelFound = false
        var removeIndex = -1
        var index = 0
        for (jsonViewModel in this.tabModel.viewModel) {
            if (jsonViewModel.id == modelId) {
                modelFound = true
                removeIndex = index
            } else if (modelFound && jsonViewModel.action != null && (jsonViewModel.action.paramValues is LinkedTreeMap<*, *>)) {
                // The removed model shifts the index of every model after it
                val paramValues = jsonViewModel.action.paramValues as LinkedTreeMap<String, Any?>
                // Gson parses JSON numbers held in a LinkedTreeMap as Double, so only a Double
                // value is adjusted; for example, a later model with index 4.0 becomes 3.0.
                if (paramValues[indexKey] is Double) {
                    val doubleValue = paramValues[indexKey] as Double
                    paramValues[indexKey] = doubleValue - 1
                }
            }
            index++
        }
        // A missing model (removeIndex -1) makes this a no-op, so a second call after qhvm6 is
        // gone changes nothing; the removal is deferred until the loop has finished.
        if (removeIndex >= 0 && removeIndex < this.tabModel.viewModel.size) {
            this.tabModel.viewModel.removeAt(removeIndex)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Id of the view model that is removed when LME access is not granted.
         */
        private val modelId: String = "qhvm6"

        /**
         * Key in an action's paramValues that holds the model's position; it is lowered by one for
         * models after the removed one.
         */
        private val indexKey: String = "index"

        /**
         * Returns the patched value when PatchProxy supplies one, otherwise indexKey unchanged.
         */
        fun getIndexKey(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81039, arrayOfNulls(0), String::class.java)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else indexKey
        }

        /**
         * Returns the patched value when PatchProxy supplies one, otherwise modelId unchanged.
         */
        fun getModelId(): String {
            val patchProxyResult = PatchProxy.proxy(arrayOfNulls(0), this, changeQuickRedirect, false, 81038, arrayOfNulls(0), String::class.java)
            return if (patchProxyResult.isSupported) patchProxyResult.result as String else modelId
        }
    }
}
