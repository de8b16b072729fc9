/*
 * Opens client-protocol links by lazily creating one shared HxURLIntent and passing each non-empty
 * link to its handlePayUrl with the current activity, returning whether it was handled.
 * dispatchClientUrl either opens the link at once or defers opening to the
 * PushParseUtil.checkAuthStatus callback when an authType is given. Callers reach the class
 * through the getInstance singleton.
 */
package com.evtanix.middleware

import android.text.TextUtils
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.util.push.PushParseUtil

/**
 * 处理 client 协议链接（以 [clientUrlPrefix] 开头）的打开，
 * 给外部调用的[isClientUrl]方法用于判断链接是否为 client 协议
 */
class HxURLIntentInstance {
    /**
     * Created on the first openClientUrl call and reused by every later call.
     */
    private var intent: HxURLIntent? = null

    /**
     * 打开client协议
     * @param url
     * @return false表示url为空，或未被[HxURLIntent]处理
     */
    fun openClientUrl(url: String?): Boolean {
        var parsed = false
        if (null == intent) {
            intent = HxURLIntent()
        }
        if (!TextUtils.isEmpty(url)) {
            intent?.apply {
                // Only the url and the current activity are passed; every other argument is null
                // or false. parsed stays false for an empty or null url.
                parsed = handlePayUrl(null, url, null, null, AppProvider.instance.getCurrentActivity(), null, false)
            }

        }
        return parsed
    }
    fun dispatchClientUrl(url:String?,authType:String?){
        // authType 不为空时，先经 PushParseUtil 校验，再在回调中打开
        if(!TextUtils.isEmpty(authType)) {
            // The link opens only if checkAuthStatus invokes this callback.
            PushParseUtil.checkAuthStatus(authType) {
                openClientUrl(url)
            }
        }else{
            openClientUrl(url)
        }
    }

    fun isClientUrl(url:String?):Boolean{
        return url?.startsWith(clientUrlPrefix,true)?:false
    }
    companion object{
        private var instance: HxURLIntentInstance? = null

        @JvmStatic
        fun getInstance(): HxURLIntentInstance {
            if (instance == null) {
                synchronized(HxURLIntentInstance::class.java) {
                    // Re-checked inside the lock so that a thread that waited on the lock does not
                    // create a second instance.
                    if (instance == null) {
                        instance = HxURLIntentInstance()
                    }
                }
            }
            return instance!!
        }

        const val clientUrlPrefix = "client://client.html?"
    }
}
