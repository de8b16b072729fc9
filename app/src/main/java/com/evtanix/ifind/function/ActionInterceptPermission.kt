/*
 * Gates an EQAction behind one or more authorisations. handlePermission reads the model's
 * "permission" extra as a "|"-separated list and, when the first argument is an EQAction, asks
 * HXAuthorManager for each type in turn. requestPermissionFun calls itself again from each granted
 * callback, so the requests run strictly one after another. The action executes only after the
 * last one is granted, and a refusal at any step ends the chain.
 */
package com.evtanix.ifind.function

import android.text.TextUtils

import com.evtanix.app.event.EQActionExecutor
import com.evtanix.ifind.jgb.authmanager.HXAuthorManager
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.interfacemoudle.proxy.callback.auth.AuthListener
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object ActionInterceptPermission {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * 请求权限
     */
    private fun requestPermissionFun(authTypes: List<String>, index: Int, action: EQAction) {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(authTypes, index, action), this, changeQuickRedirect, false, 62819, arrayOf(MutableList::class.java, Int::class.javaPrimitiveType, EQAction::class.java), Void.TYPE)
            if (__patchProxyResult.isSupported) {
                return
            }
        }
        // An index past the end does nothing. handlePermission only starts the chain at index 0
        // with a non-empty list.
        if (authTypes.size > index) {
            HXAuthorManager.getInstance().getAuth(authTypes[index], object : AuthListener() {
                override fun authRet(bRet: Boolean, ret: MutableMap<String, Any>?) {
                    if (changeQuickRedirect != null) {
                        val __patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(bRet, ret), this, changeQuickRedirect, false, 62820, arrayOf(Boolean::class.java, MutableMap::class.java), Void.TYPE)
                        if (__patchProxyResult.isSupported) {
                            return
                        }
                    }
                    // When bRet is false nothing happens and the caller gets no signal of the
                    // denial. The ret map is not read.
                    if (bRet) {
                        // 还有后续权限时继续请求，全部通过后执行动作
                        if (index + 1 < authTypes.size) {
                            requestPermissionFun(authTypes, index + 1, action)
                        } else {
                            EQActionExecutor.executeAction(action, MiddlewareProxy.getHexin())
                        }
                    }
                }
            })
        }
    }


    /**
     * 处理权限拦截
     */
    fun handlePermission(model: FunctionSwitchModel, vararg args: Any): Boolean {
        if (changeQuickRedirect != null) {
            val __patchProxyResult = PatchProxy.proxy(arrayOf<Any>(model, args), this, changeQuickRedirect, false, 62818, arrayOf(FunctionSwitchModel::class.java, Array<Any>::class.java), Boolean::class.java)
            if (__patchProxyResult.isSupported) {
                return __patchProxyResult.result as Boolean
            }
        }
        val permission: String? = model.getExtParam<String>("permission")
        if (!TextUtils.isEmpty(permission)) {
            if (args.isNotEmpty() && args[0] is EQAction) {
                // For "a|b" this yields [a, b], and a is requested first, then b once a is
                // granted.
                val parts = permission?.split("|")
                if (parts?.isNotEmpty()==true) {
                    requestPermissionFun(parts, 0, args[0] as EQAction)
                    // True is returned as soon as the first request is issued, before any grant
                    // arrives. So true means the action was taken over, not that it has run.
                    return true
                }
            }
        }
        return false
    }

}
