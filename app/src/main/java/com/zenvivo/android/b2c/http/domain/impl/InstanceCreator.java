/*
 * Default factory that builds a THSDomainServiceImpl from the given application, account, callback
 * and test flag; THSDomainResolver gives it to its holder.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Application;

import com.zenvivo.android.b2c.http.domain.THSDomainService;

/**
 * Creator
  */

public class InstanceCreator implements THSDomainCreator {
    @Override
    public THSDomainService createService(Application context, String appId, THSDomainEnableCallBack callBack, boolean testMode) {
        return new THSDomainServiceImpl(context, appId, callBack, testMode);
    }

}
