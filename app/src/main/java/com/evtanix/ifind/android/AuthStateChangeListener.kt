/*
 * Declares a callback that receives an auth type, its new state and a result that may be null.
 */
package com.evtanix.ifind.android

import com.evtanix.commonservice.approvider.model.auth.AuthResult
import com.evtanix.commonservice.approvider.model.auth.AuthState
import com.evtanix.commonservice.approvider.model.auth.AuthType

interface AuthStateChangeListener {

    fun onAuthStateChanged(authType: AuthType, authState: AuthState, authResult: AuthResult?)

}
