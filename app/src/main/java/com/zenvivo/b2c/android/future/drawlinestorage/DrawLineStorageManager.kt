/*
 * Serves as the single entry point that holds the Android context, sync config, current user and
 * the shared request and share proxies for line storage. init must run before syncConfigHost,
 * syncConfigName or anything else that reads the lateinit fields. setUser records the user and,
 * when the uid changes, reloads user state, id counters and ids, and share keys. onCookieChanged
 * requests the user state once per uid. createStorage converts the code if the market needs it,
 * then builds a storage delegate.
 */
package com.zenvivo.b2c.android.future.drawlinestorage

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLineStorageDelegate
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLineUserManager
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLineUserState
import com.zenvivo.b2c.android.future.drawlinestorage.core.DrawLinesIdManager
import com.zenvivo.b2c.android.future.drawlinestorage.core.RequestProxy
import com.zenvivo.b2c.android.future.drawlinestorage.core.share.ShareProxy
import com.zenvivo.b2c.android.future.drawlinestorage.elk.upload
import com.zenvivo.b2c.android.future.drawlinestorage.request.RequestBussines
import com.zenvivo.b2c.android.future.drawlinestorage.util.HqCodeTransfer
import com.zenvivo.b2c.android.future.drawlinestorage_api.core.AbsDrawLineStorage
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.config.DrawLineSyncConfig
import com.zenvivo.b2c.android.future.drawlinestorage_model.elk.DrawLineSynElkBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.filetype.DrawLineFileType

/**
 * 初始化、存储获取入口
 */
@SuppressLint("StaticFieldLeak")
object DrawLineStorageManager {
    const val TAG = "DrawLineStorageManager"
    lateinit var mContext: Context
        private set
    lateinit var initConfig: DrawLineSyncConfig
        private set

    var uid: String = ""
        private set
    var tempUser: Boolean = false
        private set
    var useFormalUrl: Boolean = true
        @JvmStatic set
    val requestProxy = RequestProxy(RequestBussines())
    val shareProxy = ShareProxy()

    /**
     *	是否统计推送时间，默认开启
     */
    var openStatisticalPushTime = true
        @JvmStatic set

    /**
     * Reads the lateinit initConfig, so calling it before init throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    val syncConfigHost
        get() = initConfig.getConfigKey()

    @JvmStatic
    val syncConfigName
        get() = initConfig.getConfigName()

    /**
     * The uid whose state has already been requested from a cookie change; null means no request
     * has been made yet.
     */
    private var lastUid: String? = null

    @JvmStatic
    fun onCookieChanged(cookie: String?) {
        cookie ?: return
        // Stops after the first request for the current uid; once setUser changes uid, lastUid no
        // longer matches and a later cookie can trigger again.
        if (lastUid != null && TextUtils.equals(lastUid, uid)) {
            // 持有的uid没有改变
            return
        }
        // 初始化的uid在cookie中
        if (uid.isNotEmpty() && cookie.contains(uid) && !tempUser) {
            lastUid = uid
            // 请求接口 更新用户当前状态
            DrawLineUserManager.requestUserState(uid)
            DrawLinesIdManager.resizeIds()
        }
    }

    @JvmStatic
    fun createStorage(
        code: String, market: String, period: Int, page: String, fileType: DrawLineFileType
    ): AbsDrawLineStorage {
        // 按市场需要转换code
        val realCode = if (HqCodeTransfer.needsConversion(market, code)) {
            HqCodeTransfer.base32ToNumber(code)
        } else code
        // The share proxy is cleared each time a new storage is created.
        shareProxy.clear()
        return DrawLineStorageDelegate(realCode, market, period, page, fileType)
    }

    @JvmStatic
    fun init(context: Context, initConfig: DrawLineSyncConfig) {
        this.mContext = context
        this.initConfig = initConfig
    }

    /**
     * The id counter is always loaded, but the ids themselves are loaded only for non-temp users.
     */
    private fun refreshIdManagers() {
        DrawLinesIdManager.run {
            loadIdCounter()
            if (!tempUser) {
                // 游客模式 不加载id
                loadIds()
            }
        }

    }

    @JvmStatic
    fun setUser(uid: String, isTemp: Boolean) {
        // Compared before overwriting. If only isTemp changes while uid stays the same, tempUser
        // is updated but nothing is refreshed.
        val equal = this.uid == uid
        this.uid = uid
        this.tempUser = isTemp
        if (!equal) {
            if (!isTemp) {
                // 游客模式 本地画线 不读取画线用户状态
                DrawLineUserManager.refreshUserState()
            }
            // Runs for temp users too, after the optional user-state refresh.
            refreshIdManagers()
            shareProxy.repository.reloadKeys()
        }
    }

    /**
     * 更新用户状态，返回true意味着状态变化了
     */
    fun updateUserState(): Boolean {
        val before = DrawLineUserManager.currentState
        val after = DrawLineUserState.DRAW_LINE_USER
        if (before == after) return false
        DrawLineUserManager.updateUserState(uid, after)
        return DrawLineUserManager.handleStateChange(before, after).apply {
            if (this) {
                // 状态变化，上报一条数据
                DrawLineSynElkBean("runtime", "user_state").also {
                    it.errorMsg = "user state changed , before = $before , after = $after , uid = $uid"
                }.upload()
            }
        }
    }
}
