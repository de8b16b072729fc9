/*
 * Keeps one service per account id in a map and returns a shared error service whenever the
 * application or account is missing or the account has no service yet. It has no locking of its
 * own; THSDomainResolver reaches it only through synchronized static methods.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Application;

import com.zenvivo.android.b2c.http.domain.THSDomainService;
import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;

import java.util.HashMap;

/**
 * 客户服务注册持有对象。
 */

public class THSDomainInstanceHolder {
    private final ErrorImpl errorService;
    private final THSDomainCreator creator;
    private final HashMap<String, THSDomainService> services;

    public THSDomainInstanceHolder(THSDomainCreator creator) {
        errorService = new ErrorImpl();
        this.creator = creator;
        services = new HashMap<>();

    }

    /**
     * A service is created only on the first call for an account. Later calls reuse it and ignore
     * the new callback and test flag, but still apply the new user id.
     */
    public THSDomainService getOrCreateService(Application application, String appId, String userId, THSDomainEnableCallBack callBack, boolean testMode) {
        if (application == null) {
            THSDomainLog.error("init THSDomain with null context!!");
            return errorService;
        }
        if (null == appId || appId.equals("")) {
            THSDomainLog.error("init THSDomain with emtpy account!!");
            return errorService;
        }
        THSDomainService service = services.get(appId);
        if (null == service) {
            service = creator.createService(application, appId, callBack, testMode);
            services.put(appId, service);
        }
        service.setUserId(userId);
        return service;
    }

    /**
     * Never creates a service: an empty account, or one never passed to getOrCreateService, gets
     * the error service, whose lookups all return null.
     */
    public THSDomainService getService(String appId) {
        if (null == appId || appId.equals("")) {
            THSDomainLog.error("init THSDomain with emtpy account!!");
            return errorService;
        }
        THSDomainService service = services.get(appId);
        if (null == service) {
            THSDomainLog.error("THSDomainService not registerApp");
            return errorService;
         }
        return service;
        }
}
