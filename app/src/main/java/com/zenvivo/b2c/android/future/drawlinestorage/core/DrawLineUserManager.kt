/*
 * Tracks whether the signed-in user may draw lines. Each uid's state is kept in preferences
 * through DrawLineUserSp, and currentState mirrors the state of DrawLineStorageManager.uid for
 * isDrawLineAllowed to read. refreshUserState reloads that mirror from preferences when the user
 * changes, while requestUserState asks the server through requestProxy. Every server answer goes
 * through setUserState, which compares it with the stored value, writes it with updateUserState
 * and lets handleStateChange notify userStateProxy when a normal user gains drawing. Request
 * failures are uploaded as DrawLineSynElkBean reports and reset the uid to UNKNOWN.
 */
package com.zenvivo.b2c.android.future.drawlinestorage.core

import android.text.TextUtils
import android.util.Log
import com.zenvivo.b2c.android.future.drawlinestorage.DrawLineStorageManager
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.proxy.DrawLineStorageProxyManager
import com.zenvivo.b2c.android.future.drawlinestorage_api.listener.IResponseCallback
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean

object DrawLineUserManager {

    private const val TAG = "DrawLineUserManager"

    //初始化状态为UNKNOWN，此时按照原画线逻辑处理
    var currentState = DrawLineUserState.UNKNOWN

    /**
     * An empty uid gives UNKNOWN without reading preferences, and a stored index that matches no
     * enum value, such as 7, also falls back to UNKNOWN.
     */
    private fun loadUserState(uid: String): DrawLineUserState {
        val state = if (uid.isEmpty()) {
            DrawLineUserState.UNKNOWN
        } else {
            val stateIndex = DrawLineUserSp.getStateIndex(uid)
            DrawLineUserState.values().find { it.index == stateIndex }
                ?: DrawLineUserState.UNKNOWN
        }
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            TAG,
            "get user state from sp , uid = $uid , state = $state"
        )
        return state
    }

    /**
     * UNKNOWN counts as allowed, so only NORMAL_USER blocks drawing.
     */
    fun isDrawLineAllowed(): Boolean {
        return currentState == DrawLineUserState.DRAW_LINE_USER ||
                currentState == DrawLineUserState.UNKNOWN
    }

    fun updateUserState(uid: String, state: DrawLineUserState) {
        // An empty uid is ignored and nothing is saved.
        if (uid.isEmpty()) return
        // Skips the write only when the uid is the current user and the state is unchanged; for
        // another uid the state is still saved but currentState is left as it is.
        if (TextUtils.equals(DrawLineStorageManager.uid, uid)
            && currentState == state
        ) return
        if (TextUtils.equals(DrawLineStorageManager.uid, uid)) currentState = state
        DrawLineUserSp.saveStateIndex(uid, state.index)
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            TAG,
            "direct update user state , uid = $uid , state = $currentState"
        )
    }

    /**
     * Reads preferences only, with no network call; DrawLineStorageManager.uid must already hold
     * the new user.
     */
    fun refreshUserState() {
        currentState = loadUserState(DrawLineStorageManager.uid)
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            TAG,
            "receive user changed , uid = ${DrawLineStorageManager.uid} , state = $currentState"
        )
    }

    /**
     * A user already stored as DRAW_LINE_USER is not fetched again, so this path never lowers that
     * state; any other state, UNKNOWN included, starts a fetch.
     */
    fun requestUserState(uid: String) {
        if (loadUserState(uid) == DrawLineUserState.DRAW_LINE_USER) {
            DrawLineStorageProxyManager.messageProxy?.logDebug(TAG, "current user is DRAW_LINE_USER , request stopped")
            return
        }
        // The callbacks keep the uid passed in, so a late answer is saved for that uid, and
        // currentState changes only if it is still the current user.
        DrawLineStorageManager.requestProxy.fetchUserState(
            object : IResponseCallback<Boolean> {
                override fun onFailure(throwable: Throwable) {
                    val bean = DrawLineSynElkBean("request", "user_state")
                    bean.errorMsg = Log.getStackTraceString(throwable)
                    bean.upload()
                    // Resetting to UNKNOWN still allows drawing, and a stored NORMAL_USER turning
                    // UNKNOWN also notifies the proxy.
                    setUserState(uid, DrawLineUserState.UNKNOWN)
                }

                override fun onError(code: Int, msg: String?) {
                    val bean = DrawLineSynElkBean("request", "user_state")
                    bean.errorMsg = msg
                    bean.errorCode = code
                    bean.upload()
                    // Same handling as onFailure, but the report carries the server code and
                    // message.
                    setUserState(uid, DrawLineUserState.UNKNOWN)
                }

                override fun onSuccess(data: Boolean) {
                    val isDrawLineUser = data
                    val userState = if (isDrawLineUser) {
                        DrawLineUserState.DRAW_LINE_USER
                    } else {
                        DrawLineUserState.NORMAL_USER
                    }
                    setUserState(uid, userState)
                }
            }
        )
    }

    /**
     * Returns true only for NORMAL_USER becoming DRAW_LINE_USER or UNKNOWN, the cases where
     * drawing becomes allowed; every other change notifies nobody.
     */
    fun handleStateChange(oldState: DrawLineUserState, state: DrawLineUserState): Boolean {
        if (oldState == DrawLineUserState.NORMAL_USER) {
            if (state == DrawLineUserState.DRAW_LINE_USER || state == DrawLineUserState.UNKNOWN) {
                //normal user -> draw line user or UNKNOWN , notify the user state proxy
                DrawLineStorageProxyManager.messageProxy?.logDebug(
                    TAG,
                    "user state updated , post meta data request"
                )
                DrawLineStorageProxyManager.userStateProxy?.onUserStateChanged()
                return true
            }
        }
        return false
    }

    fun setUserState(uid: String, state: DrawLineUserState) {
        if (uid.isNotEmpty()) {
            // Compares with the stored value, not currentState, so the check is right for any uid;
            // stored NORMAL_USER and new UNKNOWN goes on to save and notify, while an equal state
            // returns without logging.
            val oldState = loadUserState(uid)
            if (oldState == state) return
            updateUserState(uid, state)
            // Runs after the save, so the new state is stored, and for the current uid set in
            // currentState, before the proxy is told.
            handleStateChange(oldState, state)
        } else {
            // With an empty uid only the in-memory state is reset; nothing is saved.
            currentState = DrawLineUserState.UNKNOWN
        }
        DrawLineStorageProxyManager.messageProxy?.logDebug(
            TAG,
            "user state updated , uid = $uid , state = $currentState"
        )
    }
}
