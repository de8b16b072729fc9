package com.evtanix.commonservice.approvider.model.auth

/**
 * @Description 响应结果
 */
data class AuthResult (var isRequestSuccess: Boolean = false, val result: MutableMap<String, Any> = mutableMapOf()) {

    // copy that also duplicates the result map
    fun deepCopy(): AuthResult {
        // The new map means changes to the copy's result leave this instance untouched.
        return AuthResult(isRequestSuccess, result.toMutableMap())
    }
}
