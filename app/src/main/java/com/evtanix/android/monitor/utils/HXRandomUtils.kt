/*
 * One shared SecureRandom returns integers in offset..offset+bound-1, so strings run 1000–9998.
 */
package com.evtanix.android.monitor.utils

import java.security.SecureRandom

object HXRandomUtils {
    private val random = SecureRandom()

    fun randomInt(bound: Int, offset: Int): Int {
        return random.nextInt(bound) + offset
    }

    fun nextRandomString(): String {
        return randomInt(8999, 1000).toString()
    }
}
