/*
 * Reads page metadata from a fragment's RouterUri and FragmentInfo annotations, returning 0 or an
 * empty string when the annotation is absent or does not fit. The page id is the number after the
 * path prefix, and getPageId2 can defer to IPageId instead. The cbas id string is split on a
 * dollar sign into main and sub parts.
 */
package com.evtanix.android.uiframe.page

import android.text.TextUtils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.constant.Constants
import com.evtanix.router.annotation.RouterUri

fun Fragment.getRouterPageId(): Int {
    val annotation = javaClass.getAnnotation(RouterUri::class.java)
    annotation?.let {
        val path = it.path
        // Only the first path counts: "ifind.id/2201" gives 2201, while a path with a non-numeric
        // rest gives 0.
        if (path[0].startsWith(Constants.PATH_PREFIX)) {
            val id = path[0].replace(Constants.PATH_PREFIX, "").toBigIntegerOrNull()
            return id?.toInt() ?: 0
        }
    }
    return 0
}

fun Fragment.getRouterPath(): String {
    val annotation = javaClass.getAnnotation(RouterUri::class.java)
    return annotation?.let {
        it.path[0]
    } ?: ""
}

fun Fragment.getPageTitle(): String {
    val annotation = javaClass.getAnnotation(FragmentInfo::class.java)
    return annotation?.let {
        it.title
    } ?: ""
}

fun Fragment.getCbasId(): String {
    val annotation = javaClass.getAnnotation(FragmentInfo::class.java)
    return annotation?.let {
        it.cbasId.parseCbasId()
    } ?: ""
}

fun Fragment.getCbasSubId(): String {
    val annotation = javaClass.getAnnotation(FragmentInfo::class.java)
    return annotation?.let {
        it.cbasId.parseCbasId(1)
    } ?: ""
}

/**
 * With the default isSelf the router id is always used, and only isSelf false lets an IPageId
 * fragment supply its own id.
 */
fun Fragment.getPageId2(isSelf: Boolean = true): Int {
    if (!isSelf && this is IPageId) {
        return getPageId()
    }
    return getRouterPageId()
}

fun Fragment.setFragmentManager(fm: FragmentManager?) {
    try {
        // Writes Fragment's private mFragmentManager field by reflection; if the field is missing
        // or cannot be written, the error is printed and the fragment is left as it was.
        val field = Fragment::class.java.getDeclaredField("mFragmentManager")
        field.isAccessible = true
        field[this] = fm
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/**
 * For "a$b", type 0 gives "a" and type 1 gives "b"; with no dollar sign, type 0 gives the whole
 * string and type 1 gives "".
 */
private fun String.parseCbasId(type: Int = 0): String {
    if (!TextUtils.isEmpty(this)) {
        if (this.contains("$")) {
            val strList = this.split("$")
            if (strList.size >= 2) {
                return if (type == 1) strList[1] else strList[0]
            }
        } else if (type == 0) {
            return this
        }
    }
    return ""
}
