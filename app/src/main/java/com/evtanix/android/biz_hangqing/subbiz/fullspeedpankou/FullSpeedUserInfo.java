package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

/**
 * userinfo for full speed.
 */
public class FullSpeedUserInfo {
    String userId;
    String userName;
    boolean flag;
}
