/*
 * Implements ILoginService by forwarding the risk-control parameter request to AuthHelper. It is
 * registered with the router as a singleton under the key "ILoginService". Null arguments become
 * "\r\n" and false, the same defaults AuthHelper declares.
 */
package com.evtanix.evmelin.auth

import com.evtanix.commonservice.approvider.interfaces.ILoginService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.waimai.router.annotation.RouterService

/**
 * @Description: 登录服务实现
 */
@RouterService(interfaces = [ILoginService::class], key = ["ILoginService"], singleton = true)
class LoginService : ILoginService {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun handleRiskControlParams(
        callback: ILoginService.OnRiskControlParamsCallback,
        split: String?,
        sdtisNeedEncode: Boolean?
    ) {
        // The boxed Boolean class appears here because sdtisNeedEncode is nullable, unlike the
        // primitive Boolean in AuthHelper's signature.
        if (PatchProxy.proxy(arrayOf(callback, split, sdtisNeedEncode), this, changeQuickRedirect, false, 59097, arrayOf(ILoginService.OnRiskControlParamsCallback::class.java, String::class.java, java.lang.Boolean::class.java), Void.TYPE).isSupported) {
            return
        }
        AuthHelper.handleRiskControlParams2(
            callback = callback,
            split = split ?: "\r\n",
            sdtisNeedEncode = sdtisNeedEncode ?: false
        )
    }
}
