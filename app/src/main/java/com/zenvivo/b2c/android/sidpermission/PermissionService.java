/*
 * Contract for keeping the latest sid string and answering whether a FunctionKey.Key value is
 * permitted.
 */
package com.zenvivo.b2c.android.sidpermission;

public interface PermissionService {

    /**
     * @return 最近一次收到的sid数据
     */
    String getSidString();

    /**
     * @param sidStr sid数据
     */
    void receiveSidData(String sidStr);

    boolean hasPermission(@FunctionKey.Key String key);
}
