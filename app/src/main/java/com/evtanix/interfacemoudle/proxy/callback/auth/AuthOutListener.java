package com.evtanix.interfacemoudle.proxy.callback.auth;

/**
 * 鉴权结果通知接口
 */

public abstract class AuthOutListener extends AuthListener {
}
