/*
 * Turns a JSON response body into an object of the requested type using the Gson instance passed
 * in.
 */
package com.evtanix.net.okhttp.parser;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses response bodies with Gson.
 */
public class OkGsonParser extends OkBaseParser {
    private final Gson gson;

    public OkGsonParser(Gson gson) {
        this.gson = gson;
    }

    @Override
    public <T> T parse(String body, Type type) {
        return gson.fromJson(body, type);
    }
}
