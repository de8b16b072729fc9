/*
 * Factory the instance holder calls to build the service for a new account; InstanceCreator is its
 * implementation here.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import android.app.Application;

import com.zenvivo.android.b2c.http.domain.THSDomainService;

/**
 * Creator
 */

public interface THSDomainCreator {
    THSDomainService createService(Application application, String appId, THSDomainEnableCallBack callBack, boolean testMode);
 }
