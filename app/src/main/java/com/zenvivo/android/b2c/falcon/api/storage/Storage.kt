/*
 * Exposes synchronous key-value storage calls that resolve the caller's namespace to an
 * IStorageAdapter through FalconAdapter and delegate the work to it. No state is kept here: each
 * call asks FalconAdapter for the adapter again, and the namespace string alone decides which
 * adapter it gets.
 */
package com.zenvivo.android.b2c.falcon.api.storage

import android.text.TextUtils
import com.zenvivo.android.b2c.falcon.FalconContext
import com.zenvivo.android.b2c.falcon.annotation.FalconApi
import com.zenvivo.android.b2c.falcon.annotation.FalconComponent
import com.zenvivo.android.b2c.falcon.api.adapter.FalconAdapter
import com.zenvivo.android.b2c.falcon.api.feedback.IFalconComponent
import kotlin.jvm.JvmStatic

@FalconComponent("fl")
class Storage : IFalconComponent {

    companion object {

        @FalconApi
        @JvmStatic
        fun getStorageInfoSync(context: FalconContext): DefaultStorageAdapter.StorageInfo {
            return getStorageAdapter(context.getNamespace()).storageInfo
        }

        @FalconApi
        @JvmStatic
        fun getStorageSync(context: FalconContext, key: String?): Any? {
            // A null key returns null without looking up any adapter.
            return if (key != null) getStorageAdapter(context.getNamespace()).get(key) else null
        }

        @FalconApi
        @JvmStatic
        fun setStorageSync(context: FalconContext, key: String?, value: Any?) {
            // A null key makes the write a silent no-op rather than an error.
            if (key != null) {
                getStorageAdapter(context.getNamespace())
                    .set(key, value)
            }
        }

        @FalconApi
        @JvmStatic
        fun clearStorageSync(context: FalconContext) {
            getStorageAdapter(context.getNamespace()).clear()
        }

        @FalconApi
        @JvmStatic
        fun removeStorageSync(context: FalconContext, key: String?) {
            // As with set, a null key skips the adapter entirely.
            if (key != null) {
                getStorageAdapter(context.getNamespace()).remove(key)
            }
        }

        // An empty namespace falls back to the shared default store
        private fun getStorageAdapter(
            namespace: String?,
        ): IStorageAdapter = FalconAdapter.getStorageAdapter(
            if (TextUtils.isEmpty(namespace)) "falcon_default" else namespace)
    }
}
