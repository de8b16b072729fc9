/*
 * Contract for supplying a nullable map of named parameters on request.
 */
package com.zenvivo.event_capture_api.interfaces

interface ICbasCallback {
    fun getParams(): Map<String, Any>?
}
