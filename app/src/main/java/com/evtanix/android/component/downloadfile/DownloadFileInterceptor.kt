package com.evtanix.android.component.downloadfile

import android.content.Context
import com.evtanix.android.base_common_util.ActivityUtil
import com.evtanix.middleware.HxURLIntent

/**
 * 下载前的拦截：网页地址（.html/.htm）不当作文件下载，直接在应用内打开
 */
object DownloadFileInterceptor {

    /**
     * @return true 表示已由拦截器打开，调用方不再下载
     */
    fun intercept(context: Context?, url: String?): Boolean {
        if (url.isNullOrEmpty() || !isWebPage(url)) {
            return false
        }
        val activity = ActivityUtil.getActivity(context) ?: return false
        HxURLIntent().loadUrlOrGotoBrowser(url, null, null, activity, null, false)
        return true
    }

    /**
     * A downloaded file (its name, and the type read from its content when the name has no
     * extension): a web page given as an address is handed to [intercept]; a bare file name is left to the caller.
     * @return true 表示已由拦截器打开，调用方不再打开文件
     */
    fun intercept(context: Context?, fileName: String?, fileSuffix: String?): Boolean {
        val name = if (fileSuffix.isNullOrEmpty()) fileName else "$fileName.$fileSuffix"
        if (name == null || !name.contains("://")) {
            return false
        }
        return intercept(context, name)
    }

    private fun isWebPage(url: String): Boolean {
        val path = url.substringBefore('#').substringBefore('?').lowercase()
        return path.endsWith(".html") || path.endsWith(".htm")
    }
}
