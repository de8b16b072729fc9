/*
 * Adapts a parse step into an RxJava Function that unwraps the payload of a successful response.
 */
package com.evtanix.android.component.base;

import com.evtanix.ifind.elk.ResponseData;

import io.reactivex.functions.Function;

public abstract class ResponseParser<DATA, MODEL> implements Function<DATA, MODEL> {

    public static final int SUCCESS_CODE = 0;

    @Override
    public MODEL apply(DATA data) throws Exception {
        ResponseData<MODEL> responseData = parseResponse(data);
        // A null parse result and any status other than 0 both give null, so callers cannot tell
        // the two cases apart.
        if (responseData != null && responseData.getStatusCode() == SUCCESS_CODE) {
            return responseData.getData();
        } else {
            return null;
        }
    }

    public abstract ResponseData<MODEL> parseResponse(DATA data);
}
