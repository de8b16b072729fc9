/*
 * Reads the current user's identity values, choosing between two sources on every call. When the
 * login service reports no logged-in user, values come from the last saved user: ids and names are
 * read from the _sp_last_username preferences, and other fields are looked up in UserInfoProvider
 * keyed by that saved id. Otherwise each getter returns a live value from
 * UserInfoProvider.instance. Every getter except getUserId first lets a Robust patch supply the
 * result.
 */
package com.evtanix.android.weituo.hstrade.util;

import android.text.TextUtils;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UserInfoUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Local usernames starting with this prefix count as anonymous in isAnonymousUser.
     */
    private static final String MT_PREFIX = "mt_";

    public static volatile boolean sLoggedIn;


    private  UserInfoUtil() {

    }

    /**
     * True when UserInfoProvider reports no logged-in user. Every public getter branches on this,
     * so the mode is re-checked per call rather than cached.
     */
    private static boolean isLocalUserMode() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46006 , new Class[0] ,Boolean.TYPE );
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        return UserInfoProvider.instance.isNotLoggedIn();
    }

    public static String getUserAccount() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46010 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        // Local mode keys the provider lookup by getLastUserId, which checks the mode again and
        // reads the saved id.
        if (isLocalUserMode()) {
            return UserInfoProvider.instance.getDefaultValueForUser(HexinApplication.getApplication(), getLastUserId());
        }
        return UserInfoProvider.instance.getDefaultValue();
    }

    public static String getUserToken() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46012 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (isLocalUserMode()) {
            return UserInfoProvider.instance.getFallbackValueForUser(HexinApplication.getApplication(), getLastUserId());
        }
        return UserInfoProvider.instance.getFallbackValue();
    }

    public static String getUserPhone() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46008 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (isLocalUserMode()){
            return UserInfoProvider.instance.getUserIdOrNull(HexinApplication.getApplication(), getLastUserId());
        }

        return UserInfoProvider.instance.getUserName();
    }

    /**
     * In local mode, reads key login_userid from the _sp_last_username store and maps null or
     * empty to "", so this branch never returns null. Otherwise it returns the provider's
     * getPhoneNumberOrEmpty value.
     */
    public static String getLastUserId() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46004 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (isLocalUserMode()){
            String userId = SPUtils.getStringDefault("_sp_last_username", "login_userid");
            if (TextUtils.isEmpty(userId)) {
                userId = "";
            }
            return userId;
        }

        return UserInfoProvider.instance.getPhoneNumberOrEmpty();
    }

    /**
     * Same pattern as getLastUserId but with key last_username; outside local mode it returns
     * getLoginTokenOrEmpty.
     */
    public static String getLastUsername() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46005 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (isLocalUserMode()) {
            String userName = SPUtils.getStringDefault("_sp_last_username", "last_username");
            if (TextUtils.isEmpty(userName)) {
                userName = "";
            }
            return userName;
        }

        return UserInfoProvider.instance.getLoginTokenOrEmpty();
    }

    public static String getUserNickname() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46009 , new Class[0] ,String.class );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (isLocalUserMode()) {
            return UserInfoProvider.instance.getUserIdByUser(HexinApplication.getApplication(), getLastUserId());
        }

        return UserInfoProvider.instance.getUserId();
    }

    /**
     * In local mode a user counts as logged in when a non-empty id was saved, even though the
     * provider reports no login.
     */
    public static boolean isUserLoggedIn() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46011 , new Class[0] ,Boolean.TYPE );
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (isLocalUserMode()) {
            return !TextUtils.isEmpty(getLastUserId());
        }
        return UserInfoProvider.instance.isLoggedIn();
    }

    /**
     * 判断当前用户是否是游客用户
     */
    public static boolean isAnonymousUser() {
        PatchProxyResult result = PatchProxy.proxy (new Object[0] ,null, changeQuickRedirect, true, 46007 , new Class[0] ,Boolean.TYPE );
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Example: a saved username of "mt_123" or "" gives true, and "abc" gives false.
        // getLastUsername never returns null on this branch, so startsWith is safe to call.
        if (isLocalUserMode()) {
            String username = getLastUsername();
            return TextUtils.isEmpty(username) || username.startsWith(MT_PREFIX);
        } else {
            return UserInfoProvider.instance.isMember();
        }
    }

    /**
     * 当前用户id：本地模式取上次登录保存的id，否则取登录服务的用户id（未登录为空串）
     */
    public static String getUserId() {
        if (isLocalUserMode()) {
            return getLastUserId();
        }
        // Outside local mode this comes from getAppUserId; unlike the other getters it is not
        // routed through PatchProxy.
        return UserInfoProvider.instance.getAppUserId();
    }
}
