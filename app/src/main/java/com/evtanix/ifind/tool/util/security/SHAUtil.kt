/*
 * Hashes a string's UTF-8 bytes with SHA-256 and returns HexUtil.bytesToHex of the digest; null
 * input or any caught exception yields an empty string.
 */
package com.evtanix.ifind.tool.util.security

import com.evtanix.ifind.tool.util.HexUtil
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SHAUtil {
    fun sha256Hex(value: String?): String {
        if (value != null) {
            try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(value.toByteArray(charset("UTF-8")))
                return HexUtil.bytesToHex(md.digest())
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Both null input and a failed hash end here, giving the same empty result.
        return ""
    }
}
