/*
 * Decides, per feature key, whether an action is intercepted for the current user, and runs the
 * matching handler. initConfig loads a JSON map of key to FunctionSwitchModel into models, and it
 * must run before handlerIntercept; until then every lookup finds no model and the result is
 * false. handlerIntercept looks the key up, checks the user and the switch status, then dispatches
 * on the model's action string to the page, url, login, update or permission handler. It returns
 * that handler's value as the caller's chosen type.
 */
package com.evtanix.ifind.function

import android.text.TextUtils
import android.util.Log

import com.google.gson.reflect.TypeToken
import com.evtanix.android.ui.UIFrameUtils
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.net.hotupdate.HotUpdateCtrl
import com.evtanix.ifind.tool.action.EQAction
import com.evtanix.ifind.tool.util.LoginDirectPageHelper
import com.evtanix.ifind.tool.util.gson.GsonUtil
import com.evtanix.middleware.MiddlewareProxy
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * @Description 功能开关集成控制类(可以根据登录的用户, 对页面跳转 、 url打开 、 登录 、 版本升级 、 权限进行拦截)
 */
object FunctionSwitchControl {
    // 聊天室功能开关
    const val CHAT_ROOM_KEY = "chatRoom"

    const val TAG = "FunctionSwitchControl"

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    // 功能开关集合
    private var models: Map<String, FunctionSwitchModel>? = null

    // 根据 key 获取功能开关信息
    private fun getModel(key: String): FunctionSwitchModel? {
        val patchRet = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 62843, arrayOf(String::class.java), FunctionSwitchModel::class.java)
        if (patchRet.isSupported) {
            return patchRet.result as FunctionSwitchModel?
        }
        // Returns null both for an unknown key and while models is still null.
        return if (models?.containsKey(key) == true) models?.get(key) else null
    }

    // 获取开关状态, 1: 开启
    private fun getStatus(key: String): Int {
        val patchRet = PatchProxy.proxy(arrayOf(key), this, changeQuickRedirect, false, 62844, arrayOf(String::class.java), Int::class.javaPrimitiveType)
        if (patchRet.isSupported) {
            return patchRet.result as Int
        }
        val model = getModel(key)
        // A missing model counts as 0, i.e. switched off; only 1 lets handlerIntercept act.
        return model?.status ?: 0
    }

    /**
     * 拦截操作处理, 并且根据返回不用的值判断是否拦截
     *
     * @param key 每个模块的key
     * @param args url直开时候需要的参数 >> args[0] -> String -> url 打开的地址
     *             login模式: >> args -> {
     *                 Boolean 登录成功时选择的执行方式
     *                 EQAction 登录成功时执行的操作
     *             }
     */
    fun <T> handlerIntercept(key: String, vararg args: Any): T? {
        val patchRet = PatchProxy.proxy(
            arrayOf(key, args),
            this,
            changeQuickRedirect,
            false,
            62842,
            arrayOf(String::class.java, Array<out Any>::class.java),
            Any::class.java
        )
        if (patchRet.isSupported) {
            return patchRet.result as T?
        }
        val status = getStatus(key)
        // Default returned whenever nothing intercepts: no model, a user the model's containsUser
        // check rejects, a status other than 1, an unknown action, or a url call without a String
        // first argument.
        var result: Any? = false
        val userId: String = MiddlewareProxy.getUserId()
        val model = getModel(key)
        Log.i(TAG, "handlerIntercept key = $key, userId = $userId")
        if (model?.containsUser(userId) == true) {
            val action = model.action
            Log.i(TAG, "handlerIntercept action = $action")
            if (status == 1) {
                when (action) {
                    "page" -> {
                        result = ActionInterceptPage.handleIntercept(model, args)
                    }
                    "url" -> {
                        // For example handlerIntercept<Boolean>(key, someUrl) passes someUrl as
                        // args[0]; with no arguments the result stays false.
                        if (args.isNotEmpty() && args[0] is String) {
                            val url = args[0] as String
                            result = ActionInterceptUrl.handleUrl(model, url)
                        }
                    }
                    "login" -> {
                        // args is passed as a single element, so judgeLogin receives the whole
                        // argument array as its own args[0].
                        result = judgeLogin(args)
                    }
                    "update" -> {
                        result = ActionInterceptVersionUpdate.getInstance().showUpdateDialog(model)
                    }
                    "permission" -> {
                        result = ActionInterceptPermission.handlePermission(model, args)
                    }
                }
            }
        }
        Log.i(TAG, "handlerIntercept finish result = $result")
        // Unchecked cast: a T that does not match the handler's return type fails where the caller
        // uses the value, not here.
        return result as T?
    }

    // 登录操作处理, 未登录时拉起登录并返回 true
    private fun judgeLogin(vararg args: Any): Boolean {
        val patchRet = PatchProxy.proxy(arrayOf(args), this, changeQuickRedirect, false, 62845, arrayOf(Array<out Any>::class.java), Boolean::class.javaPrimitiveType)
        if (patchRet.isSupported) {
            return patchRet.result as Boolean
        }
        var result = false
        // Returns true at once while the login page opens; when the user is already logged in,
        // nothing is done and false is returned.
        if (!MiddlewareProxy.isLoggedIn()) {
            result = true
            MiddlewareProxy.gotoLoginPage(object : LoginDirectPageHelper.OnLoginResultListener {
                override fun onLoginResult(result: Boolean, obj: Any?) {
                    if (PatchProxy.proxy(arrayOf(result, obj), this, changeQuickRedirect, false, 62846, arrayOf(Boolean::class.java, Any::class.java), Void.TYPE).isSupported) {
                        return
                    }
                    if (result) {
                        val array = args[0]
                        // Expects handlerIntercept(key, true, action) style arguments: args[0] is
                        // then [true, action], size 2, so a successful login runs action through
                        // executeAction, while false as the first item uses
                        // executeActionNoRedirect. Any other shape, or a failed login, does
                        // nothing.
                        if (array is Array<*> && array.size == 2) {
                            val action = array[0]
                            val eqAction = array[1]
                            if (action is Boolean && eqAction is EQAction) {
                                if (action) {
                                    MiddlewareProxy.executeAction(UIFrameUtils.getCurrentHexin(), eqAction)
                                } else {
                                    MiddlewareProxy.executeActionNoRedirect(UIFrameUtils.getCurrentHexin(), eqAction)
                                }
                            }
                        }
                    }
                }
            })
        }
        return result
    }

    /**
     * 初始化配置功能开关集合
     */
    fun initConfig() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 62841, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        val json = HotUpdateCtrl.readText(HXCommonContext.getAppContext(), "switch/function_switch.json")
        Log.d(TAG, "json = $json")

        // A parse that throws IndexOutOfBoundsException is logged and leaves models unchanged.
        if (!TextUtils.isEmpty(json)) {
            try {
                models = GsonUtil.fromJsonType(
                    json,
                    object : TypeToken<Map<String?, FunctionSwitchModel?>?>() {}.type
                ) as Map<String, FunctionSwitchModel>?
            } catch (e: IndexOutOfBoundsException) {
                Log.e(TAG, "initConfig parse switch config failed", e)
            }
        }
    }

}
