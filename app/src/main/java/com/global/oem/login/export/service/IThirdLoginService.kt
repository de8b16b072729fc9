/*
 * Declares only a SERVICE_NAME constant and has no methods.
 */
package com.global.oem.login.export.service

interface IThirdLoginService {
    companion object {
        const val SERVICE_NAME = "iThirdLoginService"
    }
}
