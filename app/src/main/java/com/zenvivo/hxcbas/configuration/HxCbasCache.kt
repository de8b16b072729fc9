/*
 * Mutable identity fields held per processor; strings start empty and userType starts at 1.
 */
package com.zenvivo.hxcbas.configuration

class HxCbasCache {
    var uid: String = ""
    var appKey: String = ""
    var deviceId: String = ""
    var userType: Int = 1
    var channel: String = ""
}
