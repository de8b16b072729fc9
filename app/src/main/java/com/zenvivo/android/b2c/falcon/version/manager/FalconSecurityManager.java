/*
 * Owns the decryption pieces used by the WebView request interceptor. init builds a
 * FalconSecurityService and a FalconDecryptConfig from the builder, initKey passes the key seed to
 * that service, and getRequestInterceptor lazily builds one interceptor from them. The manager is
 * also the error listener for both, logging each error it receives.
 */
package com.zenvivo.android.b2c.falcon.version.manager;

import android.content.Context;

import com.zenvivo.android.b2c.falcon.util.FalconLog;
import com.zenvivo.android.b2c.falcon.version.FalconAppEngineBuilder;
import com.zenvivo.android.b2c.falcon.version.interceptor.FalconDecryptConfig;
import com.zenvivo.android.b2c.falcon.version.interceptor.FalconWebViewRequestInterceptor;
import com.zenvivo.android.b2c.falcon.version.logger.ErrorExportListener;

/**
 * 这里处理加解密相关逻辑
 */
public class FalconSecurityManager implements ErrorExportListener {
    private FalconSecurityService securityService;
    private FalconDecryptConfig decryptConfig;

    private FalconWebViewRequestInterceptor requestInterceptor;

    public void reset() {
        decryptConfig = null;
        securityService = null;
        requestInterceptor = null;
    }

    public FalconWebViewRequestInterceptor getRequestInterceptor() {
        if (requestInterceptor == null) {
            // Built from whatever config and service are current. init clears the cached instance
            // so the next call picks up the new objects, and a call after reset passes nulls.
            requestInterceptor = new FalconWebViewRequestInterceptor(decryptConfig, securityService, this);
        }
        return requestInterceptor;
    }

    public void init(Context context, FalconAppEngineBuilder builder) {
        securityService = new FalconSecurityService(builder.getSecurityPrefix(), this);
        decryptConfig = new FalconDecryptConfig(builder.getResourceExtensions(), builder.isAutoUpdate());
        requestInterceptor = null;
    }

    public void initKey(String key) {
        // init must run first, since securityService is null until then.
        securityService.initKey(key);
    }

    @Override
    public void onError(int code, String description) {
        FalconLog.getMainLogger().e("FalconOfflinePackage","onNativeWebError,code={},message={}",code,description);
    }
}
