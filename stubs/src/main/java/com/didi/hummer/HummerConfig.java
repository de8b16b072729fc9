/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer;

import com.didi.hummer.adapter.http.IHttpAdapter;
import com.didi.hummer.core.exception.ExceptionCallback;
import com.didi.hummer.tools.JSLogger;

/** Settings of one business (namespace): its logger, exception callback, adapters, fonts. */
public class HummerConfig {

    private final String namespace;
    private final String fontsAssetsPath;
    private final boolean debuggable;
    private final JSLogger.Logger jsLogger;
    private final ExceptionCallback exceptionCallback;
    private final IHttpAdapter httpAdapter;

    private HummerConfig(Builder builder) {
        namespace = builder.namespace;
        fontsAssetsPath = builder.fontsAssetsPath;
        debuggable = builder.debuggable;
        jsLogger = builder.jsLogger;
        exceptionCallback = builder.exceptionCallback;
        httpAdapter = builder.httpAdapter;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getFontsAssetsPath() {
        return fontsAssetsPath;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public JSLogger.Logger getJsLogger() {
        return jsLogger;
    }

    public ExceptionCallback getExceptionCallback() {
        return exceptionCallback;
    }

    public IHttpAdapter getHttpAdapter() {
        return httpAdapter;
    }

    /** y namespace, u fonts path, C debuggable, x/setJSLogger logger, s exception callback, v http adapter; q/builder build. */
    public static class Builder {
        private String namespace = Hummer.DEFAULT_NAMESPACE;
        private String fontsAssetsPath;
        private boolean debuggable;
        private JSLogger.Logger jsLogger;
        private ExceptionCallback exceptionCallback;
        private IHttpAdapter httpAdapter;

        public Builder y(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public Builder u(String fontsAssetsPath) {
            this.fontsAssetsPath = fontsAssetsPath;
            return this;
        }

        public Builder C(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder x(JSLogger.Logger logger) {
            this.jsLogger = logger;
            return this;
        }

        public Builder setJSLogger(JSLogger.Logger logger) {
            return x(logger);
        }

        public Builder s(ExceptionCallback callback) {
            this.exceptionCallback = callback;
            return this;
        }

        public Builder v(IHttpAdapter adapter) {
            this.httpAdapter = adapter;
            return this;
        }

        public HummerConfig q() {
            return new HummerConfig(this);
        }

        public HummerConfig builder() {
            return q();
        }
    }
}
