/*
 * Declares a read-only view of ELK settings, pairing ElkConfig's fields with user, session,
 * device, server and network values.
 */
package com.global.oem.servicecomponent.elk

interface IElkConfig {
    val aInvestAppId: String

    val appVersion: String

    val aInvestLogFilePath: String

    val userId: String
    val sessionId: String
    val serverIp: String
    val net: String
    val isp: String

    val businessAppId: String

    val businessLogFilePath: String

    val traceLogFilePath: String

    val uploadServerUrl: String

    val deviceId: String
}
