/*
 * Application class whose lifecycle is carried by a Tinker delegate and which, once its base
 * context is attached, builds the router with its interceptor chain and initializes the navigation
 * service. The static field holds the instance and is set in both the constructor and onCreate.
 */
package com.evtanix.ifind.android;

import android.app.Application;
import android.content.Context;

import com.global.oem.servicecomponent.fragment_navigation.export_interface.NavigationInitService;
import com.evtanix.app.framework.interceptor.IFinDJumpPageQueueInterceptor;
import com.evtanix.app.framework.interceptor.VoiceAssistantStackInterceptor;
import com.evtanix.app.framework.interceptor.stacklevel.StackLevelInterceptor;
import com.evtanix.router.Router;
import com.evtanix.router.common.RouterUriHandler;
import com.tencent.tinker.loader.app.TinkerApplication;

public class HexinApplication extends TinkerApplication {
    private static HexinApplication hexinApplication;

    public HexinApplication() {
        // The arguments are the Tinker flags, the delegate class that receives the lifecycle
        // calls, the loader class, and false for the load-verify flag.
        super(15, "com.evtanix.ifind.android.IFinDApplicationLike",
                "com.evtanix.ifind.tinker", false);
        hexinApplication = this;
    }

    @Deprecated
    public static HexinApplication getHxApplication() {
        return hexinApplication;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super.attachBaseContext, so the router and the navigation service are ready
        // before onCreate.
        initRouter(this);
    }

    private void initRouter(Application application) {
        Router.init(new RouterUriHandler.Builder(application)
                .addInterceptor(new IFinDJumpPageQueueInterceptor())
                .addInterceptor(new StackLevelInterceptor())
                .addInterceptor(new VoiceAssistantStackInterceptor())
                .addInterceptor((uriRequest, uriCallBack) -> {
                    // 其余请求直接放行
                    if (uriRequest.getUri() != null) {
                        uriRequest.getUri().getPath();
                    }
                    // Every request is passed on, so this last interceptor never stops a route.
                    uriCallBack.onNext();
                })
                .build());
        // The service is looked up from the router built above, so this depends on Router.init
        // having run first.
        NavigationInitService service = Router.getService(NavigationInitService.class, "INIT_SERVICE_KEY");
        service.init(application);
        service.registerRootActivity("ifind/Hexin");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        hexinApplication = this;
    }
}
