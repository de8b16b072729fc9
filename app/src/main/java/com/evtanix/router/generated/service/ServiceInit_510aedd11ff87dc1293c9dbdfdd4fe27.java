/*
 * Static registerServices binds four navigation service interfaces to their implementation classes
 * in ServiceLoader, each under its own string key. No instance is needed, because the class holds
 * only the static Robust redirect field. Since the method is static, it passes null as the target
 * to PatchProxy.
 */
package com.evtanix.router.generated.service;

import com.global.oem.servicecomponent.fragment_navigation.export_interface.JumpOperationService;
import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService;
import com.global.oem.servicecomponent.fragment_navigation.export_interface.StackOperationService;
import com.global.oem.servicecomponent.fragment_navigation.manager_interface.NavigationControllerService;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export.JumpOperationImpl;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export.NavigationInitImpl;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.export.StackOperationImpl;
import com.global.oem.servicecomponent.fragment_navigation_router_impl.serviceimpl.inside.NavigationControllerImpl;
import com.evtanix.router.service.ServiceLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ServiceInit_510aedd11ff87dc1293c9dbdfdd4fe27 {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void registerServices() {
        // The true flag tells Robust this is a static call. When a patch handles it, none of the
        // four services are registered.
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 109989, new Class[0], void.class).isSupported) {
            return;
        }
        // Each call passes the interface, a string key, the implementation class and true. The
        // four keys differ, so the controller, stack, init and jump services are registered apart
        // from one another.
        ServiceLoader.register(NavigationControllerService.class, "CONTROLLER_SERVICE_KEY", NavigationControllerImpl.class, true);
        ServiceLoader.register(StackOperationService.class, "STACK_SERVICE_KEY", StackOperationImpl.class, true);
        ServiceLoader.register(NavigationInitService.class, "INIT_SERVICE_KEY", NavigationInitImpl.class, true);
        ServiceLoader.register(JumpOperationService.class, "JUMP_SERVICE_KEY", JumpOperationImpl.class, true);
    }
}
