/*
 * Groups a session's request state, a socket event code and the Session object it refers to. It is
 * a plain mutable holder with no checks or logic between its fields.
 */
package com.evtanix.middleware.protocol;

import com.evtanix.middleware.session.Session;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * session状态信息
 * 
 *
 */
public class SessionInfo {

    /**
     * state starts at 0, which equals STATE_0; setState accepts any int.
     */
    public static final int STATE_0 = 0; // 无状态
    public static final int STATE_1 = 1; // 正在请求中；
    public static final int STATE_2 = 2; // 请求成功；
    public static final int STATE_3 = 3; // 请求失败；
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These codes are for type. The no-arg constructor leaves type at 0, which reads as VALUE_0, a
     * successful connection, and leaves session null.
     */
    public static final int VALUE_0 = 0; // socket建立TCP连接成功
    public static final int VALUE_1 = 1; // socket建立TCP连接失败
    public static final int VALUE_2 = 2; // socket连接断开
    public static final int VALUE_3 = 3; // socket连接超时
    
    private int state = 0;
    private int type;
    private Session session;

    public SessionInfo(int state, int type, Session session) {
        this.state = state;
        this.type = type;
        this.session = session;
    }

    public Session getSession() {
        return session;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setSession(Session session) {
        this.session = session;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SessionInfo() {
    }

}
