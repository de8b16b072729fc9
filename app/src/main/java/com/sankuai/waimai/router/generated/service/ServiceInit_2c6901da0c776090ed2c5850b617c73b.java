/*
 * Registers LoginService with the router's ServiceLoader as the implementation of ILoginService
 * under the key "ILoginService", with the singleton flag set to true.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.commonservice.approvider.interfaces.ILoginService;
import com.evtanix.evmelin.auth.LoginService;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_2c6901da0c776090ed2c5850b617c73b {
    public static void a() {
        ServiceLoader.put(ILoginService.class, "ILoginService", LoginService.class, true);
    }
}
