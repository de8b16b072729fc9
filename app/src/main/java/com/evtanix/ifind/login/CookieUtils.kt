/*
 * Keeps the user and ticket segments of a cookie string in per-user shared preferences and
 * rebuilds a cookie header from them. parseCookies takes a raw cookie and, for each prefix it
 * contains, hands it to parseUser or parseTicket. Those split the cookie on "; " and store the
 * first matching segment through SPConfig, in a file whose name ends with AppProvider's current
 * user ID. getUser and getTicket read those values back for the current user ID, and getCookie
 * joins them. Every method first calls PatchProxy.proxy with the companion's changeQuickRedirect;
 * when the result is supported, that result is returned and the body is skipped.
 */
package com.evtanix.ifind.login

import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.ifind.tool.SPConfig
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class CookieUtils {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Returns the single instance held by Holder, which is created the first time Holder is
         * accessed; a supported PatchProxy result is returned in its place.
         */
        fun getInstance(): CookieUtils {
            val result: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                false,
                70218,
                arrayOf<Class<*>>(),
                CookieUtils::class.java
            )
            if (result.isSupported) {
                return result.result as CookieUtils
            }
            return Holder.cookieUtils
        }
        /**
         * These prefixes are matched with contains, so a segment matches if the prefix appears
         * anywhere in it, not only at its start.
         */
        const val USER_PREFIX = "user="
        const val TICKET_PREFIX = "ticket="
    }

    object Holder {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        val cookieUtils = CookieUtils()
    }


    /**
     * Stores the whole segment with its prefix, for example "user=abc", and a null value writes
     * nothing. The preference file name ends with the current user ID, so each user ID keeps its
     * own value.
     */
    private fun saveUser(user: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    user
                ), this, changeQuickRedirect, false, 70210, arrayOf(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        user?.let {
            val appProvider = AppProvider
            SPConfig.writeString(
                appProvider.getApplication(),
                "sp_name_cookie_user" + appProvider.getUserId(),
                "sp_key_cookie_user",
                user
            )
        }
    }

    private fun saveTicket(ticket: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    ticket
                ),
                this,
                changeQuickRedirect,
                false,
                70211,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        ticket?.let {
            val appProvider = AppProvider
            SPConfig.writeString(
                appProvider.getApplication(),
                "sp_name_cookie_ticket" + appProvider.getUserId(),
                "sp_key_cookie_ticket",
                ticket
            )
        }

    }

    /**
     * Reads the file for whichever user ID AppProvider reports at call time, so saveUser must have
     * run under that same ID for its value to be found here.
     */
    fun getUser(): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            70212,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        val appProvider = AppProvider
        return SPConfig.readString(
            appProvider.getApplication(),
            "sp_name_cookie_user" + appProvider.getUserId(),
            "sp_key_cookie_user"
        )
    }

    fun getTicket(): String? {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            70213,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String?
        }
        val appProvider = AppProvider
        return SPConfig.readString(
            appProvider.getApplication(),
            "sp_name_cookie_ticket" + appProvider.getUserId(),
            "sp_key_cookie_ticket"
        )
    }


    private fun parseUser(cookie: String?) {
        if (PatchProxy.proxy(
                arrayOf(cookie),
                this,
                changeQuickRedirect,
                false,
                70214,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        cookie?.run {
            // For "a=1; user=abc; ticket=t" the split gives three segments and "user=abc" is
            // saved. The return inside the inline forEach exits parseUser itself, so only the
            // first matching segment is kept.
            val cookies = split("; ")
            cookies.forEach { content ->
                if (content.contains(USER_PREFIX)) {
                    saveUser(content)
                    return
                }
            }
        }
    }

    private fun parseTicket(cookie: String?) {
        if (PatchProxy.proxy(
                arrayOf(cookie),
                this,
                changeQuickRedirect,
                false,
                70215,
                arrayOf(String::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        cookie?.run {
            // Follows the same path as parseUser: "a=1; ticket=t" saves "ticket=t", and the return
            // after the first match ends the method.
            val cookies = split("; ")
            cookies.forEach { content ->
                if (content.contains(TICKET_PREFIX)) {
                    saveTicket(content)
                    return
                }
            }
        }
    }

    fun getCookie(): String {
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            70217,
            arrayOf<Class<*>>(),
            String::class.java
        )
        if (result.isSupported) {
            return result.result as String
        }
        // Missing values become empty strings and are filtered out before joining. With both
        // values the result is "user=abc; ticket=t", with only a ticket it is "ticket=t", and with
        // neither it is an empty string.
        val userCookie = getUser()
        val ticketCookie = getTicket()
        val user = userCookie ?: ""
        val ticket = ticketCookie ?: ""
        return listOf(user, ticket).filter { it.isNotEmpty() }.joinToString("; ")
    }


    fun parseCookies(cookie: String?) {
        if (PatchProxy.proxy(
                arrayOf(
                    cookie
                ), this, changeQuickRedirect, false, 70216, arrayOf(String::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        // The contains checks only pick which parser runs, and each parser splits the cookie again
        // on its own. A null cookie, or one with neither prefix, saves nothing and leaves earlier
        // values in place.
        cookie?.run {
            if (contains(USER_PREFIX)) {
                parseUser(this)
            }
            if (contains(TICKET_PREFIX)) {
                parseTicket(this)
            }
        }

    }
}
