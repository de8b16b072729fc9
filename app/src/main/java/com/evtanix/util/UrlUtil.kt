/*
 * String helpers that pull the value after a prefix from split URL parts and test for an http or
 * https URI with an authority.
 */
package com.evtanix.util

import android.net.Uri

object UrlUtil {

        //url切割：拉取指定字段的值
        fun extractSegmentValue(url: String?, split: String, match: String): String{
            val segments = url?.split(split)
            segments?.forEach { segment ->
                if (segment.startsWith(match)) {
                    // The first matching segment wins; for example, "a=1&b=2" split on "&" with
                    // match "b=" gives "2", while no match or a null url gives "".
                    return segment.substring(match.length)
                }
            }
            return ""
        }

        //url校验：是否是http链接
        fun isHttpUrl(urlString: String?): Boolean {
            if(urlString.isNullOrEmpty()){
                return false
            }
            val uri = Uri.parse(urlString)
            val scheme = uri.scheme
            val authority = uri.authority

            if (scheme.isNullOrEmpty() || authority.isNullOrEmpty()) {
                return false
            }
            return scheme == "http" || scheme == "https"
        }
}
