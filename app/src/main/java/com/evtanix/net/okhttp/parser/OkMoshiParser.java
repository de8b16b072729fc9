/*
 * Turns a JSON response body into the requested type with the Moshi adapter for that type; a parse
 * failure throws to the caller.
 */
package com.evtanix.net.okhttp.parser;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * Parses response bodies with Moshi.
 */
public class OkMoshiParser extends OkBaseParser {
    private final Moshi moshi;

    public OkMoshiParser(Moshi moshi) {
        this.moshi = moshi;
    }

    @Override
    public <T> T parse(String body, Type type) throws IOException {
        return moshi.<T>adapter(type).fromJson(body);
    }
}
