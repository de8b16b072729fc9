/*
 * Shows a market page whose JSON layout depends on one user permission: the map from
 * HXAuthorManager is kept in permissionMap, and initConfig sets tabName to the permitted or
 * restricted JSON path from its "nex" entry. The first foreground reads the map directly and
 * configures the page. Later foregrounds and asynchronous auth callbacks both pass new maps to
 * chargePermission2, which refreshes the page only when the map differs from the stored one.
 */
package com.evtanix.ifind.market.first.page

import android.content.Context
import android.util.AttributeSet
import com.evtanix.android.component.aime.pageinfo.PageInfoContent
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.elk.ElkLogUploadManager
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener

@PageInfoContent(pageInfoId = "Trends")
class GoldSilverHangQingPage:IFinDPermissionHQPage {

    companion object{
        private const val TAG53 = "GoldSilverHangQingPage"
        /**
         * 有权限时的值
         */
        private const val PERMITTED_VALUE = "1"
        /**
         * 权限名称
         */
        private const val PERMISSION_KEY = "nex"
        /**
         * 有用户权限的json
         */
        private const val PERMITTED_JSON_PATH = "json/gold_silver_hq.json"
        /**
         * 无用户权限的json
         */
        private const val NO_PERMISSION_JSON_PATH = "json/gold_silver_hq_no_permission.json"
        /**
         * cbas上报使用的页面ID
         */
        const val PAGE_CBAS = "goldSliver"
    }

    /**
     * Last permission map applied to the page; it stays null until the first foreground reads it,
     * and stays null if the lookup itself gives null.
     */
    private var permissionMap:Map<String,*>? = null

    /**
     * Separates the first foreground, which configures without refreshing, from later ones that
     * compare maps and may refresh.
     */
    private var permissionLoaded = false

    constructor(context:Context?):super(context)
    constructor(context:Context?,attrs: AttributeSet?):super(context,attrs)
    constructor(context: Context?, attrs: AttributeSet?,defStyleAttr:Int):super(context,attrs,defStyleAttr)

    /**
     * Sets same to false when the sizes differ, or when any key of the new map holds a value
     * unlike the stored one. For example, stored {nex:"0"} and new {nex:"1"} have equal size but
     * differ on nex, so the new map is stored and refreshPage runs; two null maps leave same true.
     */
    private fun chargePermission2(map: Map<String, Any?>?) {
        var same = true
        if (map != permissionMap) {
            if (map?.size == permissionMap?.size) {
                if (map != null) {
                    for (mutableEntry in map) {
                        if(mutableEntry.value != permissionMap?.get(mutableEntry.key)){
                            same = false
                        }
                    }
                }
            }
            else{
                same = false
            }
        }
        ElkLogUploadManager.logDebug(TAG53,"chargePermission()\tsame:$same")
        if (!same) {
            permissionMap = map
            refreshPage()
        }
    }

    private fun updatePermission() {
        chargePermission2(permission)
    }

    private val permission:Map<String,*>?
        get() {
            return HXAuthorManager.getInstance().getAuth("foreign_exchange_permission", authListener)
        }

    override fun initConfig() {
        tabName = if(permissionMap?.get(PERMISSION_KEY) == PERMITTED_VALUE){
            PERMITTED_JSON_PATH
        } else{
            NO_PERMISSION_JSON_PATH
        }
    }

    /**
     * tabName is chosen before the superclass foreground handling runs.
     */
    override fun onComponentContainerForeground() {
        if(!permissionLoaded){
            permissionMap = permission
            initConfig()
            permissionLoaded = true
        } else{
            updatePermission()
        }
        super.onComponentContainerForeground()
    }

    /**
     * Initialized during construction, so it exists before the permission getter first hands it to
     * getAuth. Results are posted through GlobalHandler, so chargePermission2 runs on that
     * handler's thread rather than the callback's.
     */
    private val authListener = object : AuthListener() {
        override fun authRet(bRet: Boolean, ret: Map<String, Any>?) {
            ElkLogUploadManager.logDebug(TAG53, "authRet()\t$bRet\t$ret")
            GlobalHandler.post { onAuthResult(this@GoldSilverHangQingPage,ret) }
        }

        private fun onAuthResult(page:GoldSilverHangQingPage, map:Map<String,Any>?){
            page.chargePermission2(map)
        }
    }
}
