/*
 * Null-object service handed out when setup fails or an account is unknown. Both override lookups
 * log a warning and return null, so callers keep their original host or URL, and every setter does
 * nothing.
 */
package com.zenvivo.android.b2c.http.domain.impl;

import com.zenvivo.android.b2c.http.domain.ILogger;
import com.zenvivo.android.b2c.http.domain.THSDomainService;
import com.zenvivo.android.b2c.http.domain.log.THSDomainLog;

/**
 * 内部错误标记服务。
 */

public class ErrorImpl implements THSDomainService {

    @Override
    public String getOverrideHost(String  host) {
        THSDomainLog.warn("init error");
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public void setUserId(String userId) {

    }

    @Override
    public void setLogger(ILogger logger) {

    }

    @Override
    public String getOverrideURL(String url) {
        THSDomainLog.warn("init error");
        return null;
    }

    @Override
    public void setTestMode(boolean enable) {

    }

    @Override
    public void setLogEnabled(boolean enabled) {

    }
 }
