/*
 * Resolves the login service once; opening the login page and clearing the session are forwarded
 * to it, and skipped when no service was found.
 */
package com.global.oem.login.export.service.provider

import android.content.Context
import androidx.annotation.NonNull
import com.global.oem.login.export.service.ILoginService
import com.evtanix.router.Router

object LoginProvider {
    val loginService: ILoginService? = Router.getService(ILoginService::class.java, "iLoginService")

    fun init(@NonNull context: Context) {
        loginService?.openLoginPage(context)
    }

    fun logout() {
        loginService?.clearSession()
    }
}
