/*
 * Single-method contract for starting an open-login-permission request; HuaXiOpenLoginPermission
 * implements it.
 */
package com.evtanix.ifind.weituo.interact;

public interface IOpenLoginPermission {
    void openPermission();
}
