/*
 * Registers SwitchService with the router's ServiceLoader as the ISwitchService implementation
 * under the key "ISwitchService", with the singleton flag set to true.
 */
package com.sankuai.waimai.router.generated.service;

import com.evtanix.commonservice.approvider.interfaces.ISwitchService;
import com.evtanix.ifind.weituo.usercontrol.SwitchService;
import com.sankuai.waimai.router.service.ServiceLoader;

@SuppressWarnings("rawtypes")
public class ServiceInit_cd31402599bd795def6e9a16ba9be547 {
    public static void a() {
        ServiceLoader.put(ISwitchService.class, "ISwitchService", SwitchService.class, true);
    }
}
