/*
 * Builds the JSON body for a recommendation request from a list of PageInfoModel cards and an
 * optional request type, and compares two requests by their cards. Cards come in through the
 * secondary constructor or by assigning pageInfos, and toParamJO later reads them together with
 * reqType and the current user id. Each method and the pageInfos setter first asks PatchProxy
 * whether to take over the call, and if it does, PatchProxy's result replaces the body.
 */
package com.evtanix.android.component.aime.model

import com.evtanix.android.component.aime.pageinfo.PageInfoModel
import com.evtanix.ifind.login.UserInfoManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONArray
import org.json.JSONObject

class AimeRecommendRequestParam {

    var pageInfos: ArrayList<PageInfoModel> = ArrayList()
        set(value) {
            // When PatchProxy takes over, the assignment is skipped and the previous list stays in
            // place.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 19486, arrayOf(ArrayList::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 请求的类型
     * @see REQ_TYPE_FIRST 进场首次请求
     * @see REQ_TYPE_SECOND 进场后续请求
     */
    var reqType: String? = null

    constructor()

    constructor(pageInfoModel: PageInfoModel) {
        // A null cards list leaves pageInfos empty, so toParamJO then sends an empty funcCards
        // array.
        pageInfoModel.cards?.apply {
            pageInfos.addAll(this)
        }
    }

    fun toParamJO(): JSONObject {
        val redirect = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 19487, arrayOf(), JSONObject::class.java)
        if (redirect.isSupported) {
            return redirect.result as JSONObject
        }
        val userId = UserInfoManager.instance.currentUserId()
        val paramJO = JSONObject()

        // A null or empty reqType is left out of the JSON entirely rather than sent as an empty
        // string.
        if (!reqType.isNullOrEmpty()) {
            paramJO.put("reqType", reqType)
        }
        // For example, user id 42 with cards whose pageIds are a, null and b gives
        // "42-<millis>-a++b", because a null pageId becomes an empty segment between separators.
        paramJO.put("impsId", "$userId-${System.currentTimeMillis()}-${pageInfos.joinToString(separator = "+") { it.pageId ?: "" }}")
        val contextJO = JSONObject().apply {
            val funcCardsJA = JSONArray()
            // Cards are serialized in list order through each card's own toJson.
            pageInfos.forEach { page ->
                funcCardsJA.put(page.toJson())
            }
            put("funcCards", funcCardsJA)
        }
        paramJO.put("context", contextJO)

        return paramJO
    }

    /**
     * Only pageInfos is compared, element by element and in order, so two requests that differ
     * just in reqType are equal.
     */
    override fun equals(other: Any?): Boolean {
        val redirect = PatchProxy.proxy(arrayOf(other), this, changeQuickRedirect, false, 19488, arrayOf(Any::class.java), Boolean::class.java)
        if (redirect.isSupported) {
            return redirect.result as Boolean
        }
        if (other is AimeRecommendRequestParam
                && other.pageInfos.size == this.pageInfos.size) {
            this.pageInfos.forEachIndexed { index, pageModel ->
                if (pageModel != other.pageInfos[index]) {
                    return false
                }
            }
            return true
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * 第一次进入走 reqType=0；第二次开始走 reqType=1
         */
        const val REQ_TYPE_FIRST = "0"
        const val REQ_TYPE_SECOND = "1"

        private const val TAG = "AimeRecRequestParam"
    }
}
