package com.evtanix.ifind.android.auth

import android.content.Context
import com.evtanix.ifind.biz.common_utils.EnvironmentUtils
import java.io.File

/**
 * The passport that the quote server hands out at sign-in (a text of fields such as
 * account=, userid=, udid=, authver=, psum=): kept in the app's own files, with the champions
 * passport as the fallback and the copies under the passport folder of the files directory.
 */
object PassportDataManager {
    private const val PASSPORT_FILE = "passport.dat"
    private const val CHAMPIONS_FILE = "champions.dat"
    private const val USER_ID_FIELD = "userid="
    private val FIELD_ENDS = charArrayOf('&', ';', ',', '\n', '\r', '\u0000')

    fun readPassport(context: Context): ByteArray? = readFile(File(context.filesDir, PASSPORT_FILE))

    fun savePassport(context: Context, passport: ByteArray?) {
        if (passport != null && passport.isNotEmpty()) {
            saveToInternalStorage(context, passport, PASSPORT_FILE)
        }
    }

    fun loadChampionsPassport(context: Context): ByteArray? = readFile(File(context.filesDir, CHAMPIONS_FILE))

    /** A passport file of the passport folder of the files directory. */
    fun loadPassportFile(context: Context, name: String): ByteArray? =
        readFile(File(EnvironmentUtils.getFilesDirPathWithSlash(EnvironmentUtils.passportDir), name))

    fun saveToInternalStorage(context: Context, data: ByteArray, name: String) {
        try {
            File(context.filesDir, name).writeBytes(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Forgets the signed-in user: the saved passports go. */
    fun clearPassportCache(context: Context) {
        File(context.filesDir, PASSPORT_FILE).delete()
        File(context.filesDir, CHAMPIONS_FILE).delete()
    }

    fun getUserIdFromPassport(context: Context): String? {
        val passport = readPassport(context) ?: return null
        val text = String(passport)
        val start = text.indexOf(USER_ID_FIELD)
        if (start < 0) {
            return null
        }
        val valueStart = start + USER_ID_FIELD.length
        val end = text.indexOfAny(FIELD_ENDS, valueStart).let { if (it < 0) text.length else it }
        return text.substring(valueStart, end).trim().ifEmpty { null }
    }

    /** A user is signed in when the saved passport names one. */
    fun isLogin(context: Context): Boolean = getUserIdFromPassport(context) != null

    private fun readFile(file: File): ByteArray? =
        try {
            if (file.isFile) file.readBytes() else null
        } catch (e: Exception) {
            null
        }
}
