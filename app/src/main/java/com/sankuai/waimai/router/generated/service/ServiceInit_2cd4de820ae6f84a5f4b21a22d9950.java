/*
 * Registers AuthService with the router's ServiceLoader as the IAuthService implementation under
 * the key "IAuthService", with the singleton flag set to true.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.commonservice.approvider.interfaces.IAuthService;
import com.evtanix.ifind.android.AuthService;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_2cd4de820ae6f84a5f4b21a22d9950 {
    public static void a() {
        ServiceLoader.put(IAuthService.class, "IAuthService", AuthService.class, true);
    }
}
