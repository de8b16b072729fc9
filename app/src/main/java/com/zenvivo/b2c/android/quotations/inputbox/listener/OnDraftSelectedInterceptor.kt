/*
 * Hook called with a possibly null draft; its Boolean result reports whether the selection was
 * intercepted.
 */
package com.zenvivo.b2c.android.quotations.inputbox.listener

import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity

interface OnDraftSelectedInterceptor {
    fun interceptDraftSelected(draftInfo: PostContentEntity?): Boolean
}
