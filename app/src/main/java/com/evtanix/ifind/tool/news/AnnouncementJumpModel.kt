/*
 * Holds what is needed to open an announcement: its list type, stock, PDF and mobile page links,
 * size and display options. It returns itself as its IAnnouncementJumpModel, so any holder of that
 * interface can reach these fields. hasMobileDetail decides whether a mobile page exists from
 * non-empty text, and parseFileSize sets fileSize only from numeric strings. The patchable methods
 * first consult PatchProxy and use its result when the call is supported.
 */
package com.evtanix.ifind.tool.news

import android.text.TextUtils
import com.evtanix.ifind.tool.callback.WifiDialogConfirmClickListener
import com.evtanix.ifind.tool.util.HexinUtils
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class AnnouncementJumpModel:IAnnouncementJumpModel {
    var columnId: String? = null//列表类型
    var title: String? = null
    var publishDate: String? = null
    /**
     * Stays 0 unless parseFileSize receives a string that counts as numeric.
     */
    var fileSize = 0
    var detailUrl: String? = null //公告pdf链接
    var mobileDetail: String? = null//H5链接
    var exchange: String? = null //市场
    var stockCode: String? = null
    var stockName: String? = null
    var announcementId: String? = null
    var pdfUrl: String? = null
    var jumpUrl: String? = null
    var confirmClickListener: WifiDialogConfirmClickListener? =
        null//WiFi情况下查看公告：对话框Button点击事件
    
    /**
     * 是否可跳转
     */
    var enabled = true

    /**
     * Told before the announcement detail page is opened.
     */
    var jumpListener: JumpListener? = null

    /**
     * Name of the downloaded file, title of the page that shows it, and whether that page offers sharing.
     */
    var downloadName: String? = null
    var pageTitle: String? = null
    var shareable = true

    /**
     * Has a single method, so a listener can be passed as a Kotlin lambda.
     */
    fun interface JumpListener {
        fun onJump()
    }

    override fun getAnnouncementJumpModel(): AnnouncementJumpModel {
        return this
    }
    
    /**
     * 是否有公告详情
     */
    fun hasMobileDetail(): Boolean {
        val tp: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(), this, changeQuickRedirect, false, 85288,
            arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType
        )
        return if (tp.isSupported) {
            tp.result as Boolean
        } else hasText(mobileDetail)
    }

    fun parseFileSize(fileSize: String?) {
        val p: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(fileSize), this, changeQuickRedirect, false, 85287,
            arrayOf<Class<*>>(String::class.java), Void.TYPE
        )
        if (p.isSupported) {
            return
        }
        // Only input that HexinUtils.isNumeric accepts is converted; any other input, null
        // included, leaves the previous size unchanged.
        if (HexinUtils.isNumeric(fileSize)) {
            this.fileSize = fileSize!!.toInt()
        }
    }

    companion object {
        const val MOBILE_DETAIL_KEY = "mobileDetail"
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        
        /**
         * Lives in the companion so a detail string can be tested without an instance. Both null
         * and empty give false.
         */
        fun hasText(mobileDetail: String?): Boolean {
            val p: PatchProxyResult = PatchProxy.proxy(
                arrayOf<Any?>(mobileDetail), this, changeQuickRedirect, false, 85289,
                arrayOf<Class<*>>(String::class.java), Boolean::class.javaPrimitiveType
            )
            return if (p.isSupported) {
                p.result as Boolean
            } else !TextUtils.isEmpty(mobileDetail)
        }
    }
}
