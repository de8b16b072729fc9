/*
 * Lets a parsed object report whether it is complete; GsonUtil's parse methods drop unfinished
 * ones.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.gson

interface SerializedFinshed {
    fun isFinished(): Boolean
}
