/*
 * Process-wide entry point that forwards TCP requests to one replaceable ITcpRequestProcessor. The
 * singleton is created lazily through the nested holder class, and a processor is installed with
 * setProcessor. Until one is set, each call does nothing or returns false.
 */
package com.evtanix.middleware.session.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.session.HqTempRequestManager;
import com.evtanix.middleware.session.RequestManager;

/**
 * 重要代理类， 所有 TCP 请求应该经过此类处理
 */
public class RequestProcessorHolder {

    public static RequestProcessorHolder getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Nullable
    private ITcpRequestProcessor processor;

    private RequestProcessorHolder() {
    }

    /**
     * The JVM initializes this class on its first use from getInstance, which makes creation lazy
     * and thread-safe without explicit locking.
     */
    public static class SingletonHolder {
        private static final RequestProcessorHolder INSTANCE = new RequestProcessorHolder();

        private SingletonHolder() {
        }
    }

    /**
     * Replaces any earlier processor; passing null turns every later call back into a no-op or
     * false.
     */
    public void setProcessor(@Nullable ITcpRequestProcessor processor) {
        this.processor = processor;
    }

    public void dispatchRequest(@NonNull RequestParams request) {


        if (processor == null) {
            return;
        }
        processor.dispatchRequest(request);
    }

    public boolean handleParamWithTempManager(@NonNull RequestParam requestParam, @NonNull HqTempRequestManager hqTempRequestManager) {

        // Short-circuits to false when no processor is set, so the temp manager is never used in
        // that case.
        return processor != null && processor.handleParamWithTempManager(requestParam, hqTempRequestManager);
    }

    public boolean handleParamWithManager(@NonNull RequestParam requestParam, @NonNull RequestManager requestManager) {

        return processor != null && processor.handleParamWithManager(requestParam,requestManager);
    }

    public void dispatchParam(@NonNull RequestParam param) {

        if (processor == null) {
            return;
        }
        processor.dispatchParam(param);
    }

    public boolean handleWithContext(@Nullable Context context, @NonNull RequestManager requestManager) {

        if (processor == null) {
            return false;
        }
        return processor.handleWithContext(context, requestManager);

    }
}
