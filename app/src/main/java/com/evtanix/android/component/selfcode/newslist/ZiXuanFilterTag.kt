/*
 * Holds the filter tags in a response: code and msg, plus data that groups tags for news, notice
 * and report. Each group splits its tags into nature, type, level and outfit lists of InnerTag.
 * Each list setter first asks the Robust PatchProxy whether a patch handles the call, and assigns
 * the new list only when it does not. InnerTag carries name, param and maidian plus transient
 * flags that are not serialized.
 */
package com.evtanix.android.component.selfcode.newslist

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ZiXuanFilterTag {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var code: String? = null
    var data: InnerFilterData? = null
    var msg: String? = null

    class InnerFilterData {
        var news: InnerTagList? = null
        var notice: InnerTagList? = null
        var report: InnerTagList? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }


    }
    class InnerTagList {
        /**
         * Starts as an empty list rather than null, so readers can iterate it before any
         * assignment.
         */
        var nature: List<InnerTag> = ArrayList()
        set(value) {
            // When a patch reports the call as supported, the setter returns here and the field
            // keeps its old value.
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 31637, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

        var type: List<InnerTag> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 31638, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

        var level: List<InnerTag> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 31639, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

        var outfit: List<InnerTag> = ArrayList()
        set(value) {
            if (PatchProxy.proxy(arrayOf<Any?>(value), this, changeQuickRedirect, false, 31640, arrayOf<Class<*>>(List::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }



        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }

    /**
     * isTitle, isSelected and keyType are marked transient, so serialization leaves them out.
     */
    class InnerTag(@Transient var isTitle: Boolean = false, var name: String?) {
        var param: String? = null
        var maidian: String? = null

        @Transient
        var isSelected: Boolean = false

        @Transient
        var keyType: String? = null

        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }
}
