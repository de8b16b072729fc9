package com.evtanix.imsdk.http.module.pojo;

/**
 * Credentials for web login; psw is kept as plain text here and hashed only when the request is
 * sent.
 */
public class LoginUserInfo {
    public String userName;//web 登录账号(用户中心账号)
    public String psw;//web 登录密码
}
