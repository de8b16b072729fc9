/*
 * Holds one app Context and one DrawLineBasicProxy as process-wide lateinit fields; reading either
 * before assignment throws.
 */
package com.zenvivo.b2c.android.drawline.data.repository

import android.annotation.SuppressLint
import android.content.Context
import com.zenvivo.b2c.android.drawline.export.proxy.DrawLineBasicProxy

@SuppressLint("StaticFieldLeak")
object DrawLineTemporaryVarRepository {
    lateinit var appContext: Context
    lateinit var basicProxy: DrawLineBasicProxy

}
