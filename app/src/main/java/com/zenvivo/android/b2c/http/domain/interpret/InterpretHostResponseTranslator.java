/*
 * Adapts InterpretHostResponse.parse to the ResponseTranslator interface, so HttpRequest can turn
 * a response body into that object.
 */
package com.zenvivo.android.b2c.http.domain.interpret;

import com.zenvivo.android.b2c.http.domain.request.ResponseTranslator;

public class InterpretHostResponseTranslator implements ResponseTranslator<InterpretHostResponse> {
    @Override
    public InterpretHostResponse translate(String response) throws Throwable {
        return InterpretHostResponse.parse(response);
    }

}
