/*
 * Host URLs for quote requests; both test entries hold one address, and baseUrl equals BASE_URL.
 */
package com.global.oem.servicecomponent.datacenter.constants

object FuyaoHost {

    const val testHostAlt = "https://testm.quotes.example/"

    const val testHost = "https://testm.quotes.example/"

    const val baseUrl = "https://fundamental.quotes.example/"
}
