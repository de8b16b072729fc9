/*
 * A login-named abstract subtype of AuthListener that declares no members of its own.
 */
package com.evtanix.interfacemoudle.proxy.callback.auth

abstract class AuthLoginListener : AuthListener()
