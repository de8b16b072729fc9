/*
 * Stores each user's state index in the draw_line_user preferences under a key built from the uid,
 * such as userState_42, read and written through DrawLineStorageManager.mContext.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.util.SPUtil

object DrawLineUserSp {

    private const val SP_NAME = "draw_line_user"
    private const val KEY_USER_STATE = "userState"

    /**
     * A missing key reads as UNKNOWN's index, 3.
     */
    fun getStateIndex(uid: String): Int {
        return SPUtil.getIntFromPrefs(
            DrawLineStorageManager.mContext, SP_NAME,
            "${KEY_USER_STATE}_$uid", DrawLineUserState.UNKNOWN.index
        )
    }

    /**
     * Writes the raw index without checking that it matches a DrawLineUserState.
     */
    fun saveStateIndex(uid: String, state: Int) {
        SPUtil.putIntToPrefs(
            DrawLineStorageManager.mContext, SP_NAME,
            "${KEY_USER_STATE}_$uid", state
        )
    }
}
