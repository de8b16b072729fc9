/*
 * A router interceptor that sends requests for registered child page paths to their queue page
 * instead. Callers register child-to-queue pairs with addChildPage or addChildPages. When a
 * request matches, intercept rewrites its URI and records the original path under CHILD_PATH_KEY
 * in its extras.
 */
package com.evtanix.android.uiframe.page

import android.net.Uri
import android.os.Bundle

import com.evtanix.router.core.UriCallBack
import com.evtanix.router.core.UriInterceptor
import com.evtanix.router.core.UriRequest

open class JumpPageQueueInterceptor : UriInterceptor {
    companion object {
        const val CHILD_PATH_KEY = "childPath"
        const val CHILD_TAB_PATH_KEY = "childTabPath"
    }


    /**
     * Keyed by child path, so registering the same child again replaces its queue page.
     */
    private val queuePaths: MutableMap<String, String> = LinkedHashMap()

    override fun intercept(uriRequest: UriRequest, uriCallBack: UriCallBack) {
        val path = uriRequest.getUri().path
        if (queuePaths.containsKey(path)) {
            uriRequest.setUri(Uri.parse(queuePaths[path]))
            var bundle = uriRequest.getExtras()
            if (bundle == null) {
                bundle = Bundle()
            }
            // Keeps the original child path so it survives the URI rewrite.
            bundle.putString(CHILD_PATH_KEY, path)
            // Stores the bundle back as the activity intent extra, which also covers a new bundle
            // made when none existed.
            uriRequest.putField("com.evtanix.router.activity.intent_extra", bundle)
        }
        // The chain always continues, whether or not the URI was rewritten.
        uriCallBack.onNext()
    }

    fun addChildPage(pageQueuePath: String, childPagePath: String) {
        queuePaths[childPagePath] = pageQueuePath
    }

    fun addChildPages(pageQueuePath: String, childPages: Array<String>) {
        for (path in childPages) {
            queuePaths[path] = pageQueuePath
        }
    }
}
