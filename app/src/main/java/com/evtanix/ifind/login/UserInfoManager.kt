/*
 * Holds the current UserInfo for the whole process and fans its events out to listeners. There are
 * three synchronized listener lists (user changes, user-id changes and phone-number loads) and one
 * replaceable load listener. Persisted state is kept in three places: SPUtils preferences for the
 * last login id, the last user name and a fallback sid; a per-user cache file named with a userid
 * prefix; and DataCache. Callers get the singleton through instance and assign userInfo. They then
 * call the notify methods, which walk the matching list while holding that list's lock.
 */
package com.evtanix.ifind.login

import android.content.Context
import android.os.Looper
import android.text.TextUtils
import com.evtanix.ifind.biz.common_utils.FileConfig
import com.evtanix.ifind.biz.common_utils.GlobalHandler
import com.evtanix.ifind.biz.common_utils.HXCommonContext
import com.evtanix.ifind.login.listener.IOnUserIdChangeListener
import com.evtanix.ifind.login.listener.UserChangeListener
import com.evtanix.ifind.login.listener.UserInfoLoadListener
import com.evtanix.ifind.login.listener.UserPhoneNumListener
import com.evtanix.ifind.tool.log.Log
import com.evtanix.ifind.tool.util.SPUtils
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

class UserInfoManager private constructor() {

    private val tag = "UserInfoManager"

    /**
     * 存储用户信息的缓存文件名,不带userid,使用时以 userid + "_" 为前缀
     */
    private val cacheFileName = "user_info_cache.xml"
    /**
     * Index into a sid string that isVipUser checks for the character '1'.
     */
    private val vipCharIndex = 15
    /**
     * 用户变化监听器集合，当用户状态发生变化通知改集合内的监听器
     */
    private val userChangeListeners = Collections.synchronizedList(ArrayList<UserChangeListener>())

    /**
     * Listeners notified by both notifyPhoneNumLoaded and notifyWtPhoneNumLoaded.
     */
    private val userPhoneNumListeners = Collections.synchronizedList(ArrayList<UserPhoneNumListener>())

    /**
     * 用户id变化监听器集合，当用户id发生变化通知改集合内的监听器
     */
    private val userIdChangeListeners = Collections.synchronizedList(ArrayList<IOnUserIdChangeListener>())

    /**
     * Only one load listener is kept, so a later setUserInfoLoadListener call replaces the earlier
     * one.
     */
    private var userInfoLoadListener: UserInfoLoadListener? = null

    /**
     * Null means no user is set; the current* getters then return empty strings and isMtUser
     * returns true.
     */
    var userInfo: UserInfo? = null

    /**
     * 添加用户状态变化监听器，当用户状态变化通知改列表内的监听器
     *
     * @param listener 监听器
     */
    fun addUserChangeListener(listener: UserChangeListener) {
        // The contains check keeps a listener from being registered twice, so it is notified only
        // once per event.
        if (!userChangeListeners.contains(listener)) {
            userChangeListeners.add(listener)
        }
    }

    /**
     * 删除用户状态变化监听器
     *
     * @param listener 监听器
     */
    fun removeUserChangeListener(listener: UserChangeListener): Boolean {
        return userChangeListeners.remove(listener)
    }

    /**
     * 删除用户id变化监听器
     *
     * @param listener 监听器
     */
    fun removeUserIdChangeListener(listener: IOnUserIdChangeListener): Boolean {
        return userIdChangeListeners.remove(listener)
    }

    fun clearUserInfoLoadListener() {
        userInfoLoadListener = null
    }

    fun removeUserPhoneNumListener(listener: UserPhoneNumListener): Boolean {
        return userPhoneNumListeners.remove(listener)
    }

    fun saveLastLoginUserId() {
        // Nothing is written when userInfo or its userId is null or empty, so the previously saved
        // id stays in place.
        val userName = userInfo?.userId
        if (!TextUtils.isEmpty(userName)) {
            SPUtils.putString("_sp_last_username", "login_userid", userName)
        }
    }

    fun saveLastUserName() {
        val userName = userInfo?.userName
        if (userInfo != null) {
            // A user for whom isMtUser is true never overwrites the saved last user name, and
            // neither does an empty name.
            if (userInfo!!.isMtUser || TextUtils.isEmpty(userName)) {
                return
            }
        } else {
            return
        }
        SPUtils.putString("_sp_last_username", "last_username", userName)
    }

    fun writeUserInfoCache(buffer: ByteArray?, userid: String?) {
        if (buffer == null || userid == null) {
            return
        }
        // The file name has the form userid + "_user_info_cache.xml", which keeps each user's
        // cache separate. readUserInfoFile and removeUserInfoCache use the same name.
        val outs = FileConfig.openCacheOutputStream(HXCommonContext.getAppContext(), userid + "_" + cacheFileName)
        if (outs == null) {
            return
        }
        val out = DataOutputStream(outs)
        // Write errors are swallowed, so the caller cannot tell that a write failed. The stream is
        // still closed in the finally block.
        try {
            out.write(buffer)
            out.flush()
        } catch (e: IOException) {
            // 写入失败时忽略
        } finally {
            try {
                out.close()
            } catch (e: IOException) {
            }
        }
    }

    fun setUserInfoLoadListener(listener: UserInfoLoadListener) {
        userInfoLoadListener = listener
    }

    /**
     * 添加用户id变化监听器
     *
     * @param listener 监听器
     */
    fun addUserIdChangeListener(listener: IOnUserIdChangeListener) {
        if (!userIdChangeListeners.contains(listener)) {
            userIdChangeListeners.add(listener)
        }
    }

    /**
     * 添加user的phoneNum拉取后的回调
     *
     * @param listener 回调
     */
    fun addUserPhoneNumListener(listener: UserPhoneNumListener) {
        if (!userPhoneNumListeners.contains(listener)) {
            userPhoneNumListeners.add(listener)
        }
    }

    fun clearListeners() {
        userPhoneNumListeners.clear()
        userChangeListeners.clear()
        userIdChangeListeners.clear()
    }

    fun clearUserInfoCache(context: Context?) {
        if (userInfo != null) {
            // This clears the DataCache copy for the current user, not the userid-prefixed file
            // that removeUserInfoCache deletes. It does nothing when no user is set.
            DataCache.deleteUserInfoCache(context, userInfo!!.userId)
        }
    }

    fun notifyUserIdChanged(oldUserId: String?, newUserId: String?) {
        // Iterating a synchronized list requires holding its lock; otherwise another thread adding
        // or removing a listener could disturb the loop.
        synchronized(userIdChangeListeners) {
            for (listener in userIdChangeListeners) {
                listener.onUserIdChange(oldUserId, newUserId)
            }
        }
    }

    fun removeUserInfoCache(userid: String?) {
        if (userid == null) {
            return
        }
        FileConfig.deleteCacheFile(HXCommonContext.getAppContext(), userid + "_" + cacheFileName)
    }

    fun getLastLoginUserId(): String? {
        return SPUtils.getString("_sp_last_username", "login_userid")
    }

    fun getLastUserName(): String? {
        return SPUtils.getString("_sp_last_username", "last_username")
    }

    /**
     * 当前登录用户是否为模拟用户：（登录框未登录用户也是模拟用户）
     */
    fun isMtUser(): Boolean {
        // Defaults to true when userInfo is null, which matches the rule above that a user who has
        // not logged in counts as a simulated user.
        return userInfo?.isMtUser ?: true
    }

    fun isVipUser(sid: String?): Boolean {
        if (sid != null) {
            // The sid must have at least 16 characters. For example, a 16-character sid ending in
            // '1' returns true, while a 15-character sid returns false without any index being
            // read.
            if (sid.length > vipCharIndex) {
                val vipDisable = sid[vipCharIndex] == '1'
                if (vipDisable) {
                    Log.i(tag, "${tag}_isUserVIP vip")
                    return true
                }
            }
        }
        return false
    }

    fun notifyWtPhoneNumLoaded(phoneNum: String?) {
        synchronized(userPhoneNumListeners) {
            for (listener in userPhoneNumListeners) {
                listener.onWtPhoneNumLoaded(phoneNum)
            }
        }
    }

    fun notifyUserInfoLoaded(loadType: Int) {
        // Does nothing when no load listener is set or after clearUserInfoLoadListener has been
        // called.
        userInfoLoadListener?.onUserInfoLoaded(loadType)
    }

    fun notifyReceiveSid(originSid: String?) {
        // If the caller is already on the main looper, listeners run synchronously. Otherwise the
        // same loop is posted through GlobalHandler and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized(userChangeListeners) {
                for (listener in userChangeListeners) {
                    listener.onReceiveSid(originSid)
                }
            }
        } else {
            GlobalHandler.post {
                synchronized(userChangeListeners) {
                    for (listener in userChangeListeners) {
                        listener.onReceiveSid(originSid)
                    }
                }
            }
        }
    }

    fun notifySidChanged(oldSid: String?, newSid: String?) {
        // Uses the same dispatch rule as notifyReceiveSid: it runs inline on the main looper and
        // is posted through GlobalHandler from any other thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            synchronized(userChangeListeners) {
                for (listener in userChangeListeners) {
                    listener.onSidChanged(oldSid, newSid)
                }
            }
        } else {
            GlobalHandler.post {
                synchronized(userChangeListeners) {
                    for (listener in userChangeListeners) {
                        listener.onSidChanged(oldSid, newSid)
                    }
                }
            }
        }
    }

    /**
     * 用户名变化回调
     */
    fun notifyNameChanged(oldUser: String?, newUser: String?) {
        GlobalHandler.runOnMain {
            // Copying the list first means a listener can add or remove listeners during
            // onNameChanged without changing the loop in progress. addAll on the synchronized list
            // takes its lock while it copies.
            val tmp = ArrayList<UserChangeListener>()
            tmp.addAll(userChangeListeners)
            for (listener in tmp) {
                listener.onNameChanged(oldUser, newUser)
            }
        }
    }

    fun notifyPhoneNumLoaded(phoneNum: String?) {
        synchronized(userPhoneNumListeners) {
            for (listener in userPhoneNumListeners) {
                listener.onPhoneNumLoaded(phoneNum)
            }
        }
    }

    /**
     * Whether the logged-in user already holds a session id from the session server, so it need
     * not be requested again.
     */
    fun hasValidSession(): Boolean = !TextUtils.isEmpty(userInfo?.sessionId)

    /**
     * Reloads the user info from what was saved at the last login.
     */
    fun refresh() {
        // Has no effect when userInfo is null.
        userInfo?.loadContent(null)
    }

    /**
     * 获取当前登录用户的sid
     */
    fun currentSid(): String? {
        var sid = userInfo?.sid
        // Falls back to the preference-stored sid when the in-memory sid is null or empty. The
        // result can still be null if neither source has a value.
        if (TextUtils.isEmpty(sid)) {
            sid = SPUtils.getString("sp_user_sid", "sp_key_user_sid")
        }
        return sid
    }

    /**
     * 获取当前登录用户的userId
     */
    fun currentUserId(): String {
        return userInfo?.userId ?: ""
    }

    @Throws(IOException::class)
    fun readUserInfoCache(context: Context?, userId: String?): ByteArray? {
        // Reads from DataCache, which is a different store from the file read by readUserInfoFile.
        return DataCache.getUserInfoCache(context, userId)
    }

    fun readUserInfoFile(userid: String?): ByteArray? {
        if (userid == null) {
            return null
        }
        // Returns null when the userid is null or the cache file cannot be opened.
        val ins = FileConfig.openCacheInputStream(HXCommonContext.getAppContext(), userid + "_" + cacheFileName)
                ?: return null
        val out = ByteArrayOutputStream()
        val buffer = ByteArray(1024)
        var len: Int
        try {
            // Reads the file in 1024-byte chunks until read returns -1. A 2500-byte file, for
            // example, takes chunks of 1024, 1024 and 452.
            while (true) {
                len = ins.read(buffer)
                if (len != -1) {
                    out.write(buffer, 0, len)
                } else {
                    break
                }
            }
            out.close()
            ins.close()
        } catch (e: IOException) {
            e.printStackTrace()
            try {
                ins.close()
            } catch (ignored: IOException) {
            }
            return null
        }
        // A ByteArrayOutputStream still returns its bytes after close, so calling toByteArray here
        // is valid.
        return out.toByteArray()
    }

    fun currentUserName(): String {
        return userInfo?.userName ?: ""
    }

    companion object {

        const val STATE_IDLE = 0 //空闲态

        const val STATE_ACTIVE = 1 //活跃态

        /**
         * 获取user管理类实例
         */
        val instance: UserInfoManager
            get() = Holder.instance
    }

    /**
     * The Kotlin object is created on first access to Holder, so the single UserInfoManager is
     * built lazily under the JVM's class-initialization lock.
     */
    object Holder {
        val instance = UserInfoManager()
    }
}
