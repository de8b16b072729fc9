/*
 * Contract for the current user's profile: getters and setters for id, account type, permission
 * and nickname, read-only avatar, cover and user type, plus clearUserInfo. Changes arrive as
 * UserModify values through observeUserModify or from loadUserInfo.
 */
package com.evtanix.middleware.user;

import android.graphics.Bitmap;

import com.evtanix.android.biz_sub_account.user.UserModify;

import io.reactivex.Observable;

public interface IExtraUserInfoDao {

    Observable<UserModify> observeUserModify();

    String getUserId();

    void setUserId(String userId);

    void setAccountType(String accountType);

    String getAccountType();

    void setPermission(int permission);

    Bitmap getAvatar();

    void setNickName(String nickName);

    String getNickName();

    /**
     * Requests the user's profile; the change it brings is emitted as a UserModify.
     */
    Observable<UserModify> loadUserInfo();

    void clearUserInfo();

    void setCurrentUserId(String userId);

    int getPermission();

    Bitmap getCover();

    String getUserType();
}
