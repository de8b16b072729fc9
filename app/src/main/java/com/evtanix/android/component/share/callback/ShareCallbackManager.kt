/*
 * Hands out one lazily created DefaultShareCallback through the callback property.
 */
package com.evtanix.android.component.share.callback

/**
 * 分享回调管理类
 */
class ShareCallbackManager private constructor() {

    companion object {

        /**
         * NONE mode adds no locking, so concurrent first reads may each create an instance.
         */
        private val defaultCallback: DefaultShareCallback by lazy(LazyThreadSafetyMode.NONE) {
            DefaultShareCallback()
        }

        val callback: IShareCallback
            get() = defaultCallback

    }

}
