/*
 * Holds login and logout URL strings, both nullable and unset by default.
 */
package com.global.oem.login.export.entity

class UrlInfo {
    var loginUrl: String? = null//loginUrl
    var logoutUrl: String? = null//logoutUrl
}
