package com.evtanix.middleware.user.impl;

import android.graphics.Bitmap;

import com.evtanix.android.biz_sub_account.user.UserModify;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.user.IExtraUserInfoDao;

import io.reactivex.Observable;

/**
 * Mostly empty implementation: apart from getUserType, getters return null or 0 and setters do
 * nothing, so callers must handle a null Observable and null values.
 */
public class ExtraUserInfoDaoImpl implements IExtraUserInfoDao {
    @Override
    public Observable<UserModify> observeUserModify() {
        return null;
    }

    @Override
    public String getUserId() {
        return null;
    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setAccountType(String accountType) {

    }

    @Override
    public String getAccountType() {
        return null;
    }

    @Override
    public void setPermission(int permission) {

    }

    @Override
    public Bitmap getAvatar() {
        return null;
    }

    @Override
    public void setNickName(String nickName) {
    }

    @Override
    public String getNickName() {
        return null;
    }

    @Override
    public Observable<UserModify> loadUserInfo() {
        return null;
    }

    @Override
    public void clearUserInfo() {

    }

    @Override
    public void setCurrentUserId(String userId) {

    }

    @Override
    public int getPermission() {
        return 0;
    }

    @Override
    public Bitmap getCover() {
        return null;
    }

    /**
     * The signed-in user's type, read from MiddlewareProxy's UserInfo; null when no user is held.
     */
    @Override
    public String getUserType() {
        UserInfo userInfo = MiddlewareProxy.getUserInfo();
        return userInfo == null ? null : userInfo.getUserType();
    }
}
