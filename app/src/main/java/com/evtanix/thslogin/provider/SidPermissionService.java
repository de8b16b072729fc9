package com.evtanix.thslogin.provider;

import com.evtanix.thslogin_export.service.provide.interfaces.ISidPermissionService;

/**
 * The login module's sid permission service, registered with WMRouter under "ISidPermissionService"
 * (not a singleton; SidPermissionProvider keeps the one it gets): it keeps the last sid data received
 * and answers by function key whether the bit for that function is set, through the shared sid
 * parser and key mapping of the sidpermission core.
 */
public class SidPermissionService implements ISidPermissionService {

    private final com.zenvivo.b2c.android.sidpermission.core.SidPermissionService permissions =
            new com.zenvivo.b2c.android.sidpermission.core.SidPermissionService();

    @Override
    public void receiveSidData(String sid) {
        permissions.receiveSidData(sid);
    }

    @Override
    public boolean hasPermission(String key) {
        return permissions.hasPermission(key);
    }
}
