/*
 * Holds process-wide IM session state in a lazily created singleton: the application context, the
 * own user code, the user info and the last contact request time. getUserInfo fills gaps on
 * demand: it takes the application context from the caller, loads user info once from the
 * ImUserLocalCache JSON and derives selfCode from it. destroy drops the instance, so the next
 * getInstance builds an empty one.
 */
package com.evtanix.imsdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.imsdk.msg.pojo.UserInfo;
import com.evtanix.imsdk.utils.HXIMLogger;
import com.evtanix.imsdk.utils.StringUtils;

public class ImMemoryManager {
    private static ImMemoryManager mMemoryManager;
    private Context appContext;
    private String selfCode;
    private UserInfo mUserInfo;
    //最后请求联系人的时间
    private long mRequestContactTime = 0;

    private ImMemoryManager() {
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static ImMemoryManager getInstance() {
        if (mMemoryManager == null) {
            synchronized (ImMemoryManager.class) {
                if (mMemoryManager == null) {
                    mMemoryManager = new ImMemoryManager();
                }
            }
        }
        return mMemoryManager;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void setAppContext(Context appContext) {
        this.appContext = appContext;
    }

    public String getSelfCode() {
        // An empty or null selfCode is logged as an error but still returned, so callers must
        // handle null.
        if (StringUtils.isEmpty(selfCode)) {
            HXIMLogger.get().error("ImMemoryManager", "selfCode = " + selfCode, null);
        }
        return selfCode;
    }

    public void setSelfCode(String selfCode) {
        this.selfCode = selfCode;
    }

    public UserInfo getUserInfo(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        // The cache is read only while mUserInfo is null; setUserInfoAndSaveCache replaces the
        // value directly.
        if (mUserInfo == null) {
            mUserInfo = UserInfo.toObject(ImUserLocalCache.getUserInfo(appContext));
        }
        if (TextUtils.isEmpty(selfCode) && mUserInfo != null) {
            selfCode = mUserInfo.getUserCid();
        }
        return mUserInfo;
    }

    public void setUserInfoAndSaveCache(Context context, UserInfo data) {
        mUserInfo = data;
        ImUserLocalCache.setUserInfo(context, data.toJsonStr());
    }

    public long getmRequestContactTime() {
        return mRequestContactTime;
    }

    public void setmRequestContactTime(long mRequestContactTime) {
        this.mRequestContactTime = mRequestContactTime;
    }

    public void release() {

    }

    public static void destroy() {
        if (mMemoryManager != null) {
            mMemoryManager.release();
            mMemoryManager = null;
        }
    }
}
