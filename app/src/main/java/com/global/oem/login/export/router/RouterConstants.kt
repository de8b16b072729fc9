/*
 * Holds the login route path and a full URI form of the same route.
 */
package com.global.oem.login.export.router

object RouterConstants {
    const val LOGIN_PATH = "/login"
    const val LOGIN_URI = "wvb://login/login"
}
