/*
 * Contract for the pluggable TCP request processor that RequestProcessorHolder forwards to.
 * Requests arrive either as a RequestParam paired with a request manager or context, or as raw
 * RequestParams.
 */
package com.evtanix.middleware.session.process;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.lib.communication.request.RequestParams;
import com.evtanix.middleware.session.HqTempRequestManager;
import com.evtanix.middleware.session.RequestManager;

/**
 * tcp 请求处理
 */
public interface ITcpRequestProcessor {


    /**
     * The holder returns false for this and the other boolean methods when no processor is
     * installed.
     */
    boolean handleWithContext(@Nullable Context context, @NonNull RequestManager requestManager);

    void dispatchParam(@NonNull RequestParam requestParam);

    boolean handleParamWithTempManager(@NonNull RequestParam requestParam, @NonNull HqTempRequestManager hqTempRequestManager);
    boolean handleParamWithManager(@NonNull RequestParam requestParam, @NonNull RequestManager requestManager);

    /**
     * 最原始的请求，需要自己维护Context数据
     *
     * @param request r
     */
    void dispatchRequest(@NonNull RequestParams request);
}
