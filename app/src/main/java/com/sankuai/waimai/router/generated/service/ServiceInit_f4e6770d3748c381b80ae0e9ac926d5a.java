/*
 * Registers NetworkService with the router's ServiceLoader as the INetService implementation under
 * the key "INetService", with the singleton flag set to true.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.commonservice.approvider.interfaces.INetService;
import com.evtanix.ifind.android.NetworkService;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_f4e6770d3748c381b80ae0e9ac926d5a {
    public static void a() {
        ServiceLoader.put(INetService.class, "INetService", NetworkService.class, true);
    }
}
