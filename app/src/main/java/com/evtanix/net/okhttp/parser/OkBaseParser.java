package com.evtanix.net.okhttp.parser;

import java.lang.reflect.Type;

/**
 * Turns a response body into an object of the callback's type.
 */
public abstract class OkBaseParser {

    public abstract <T> T parse(String body, Type type) throws Exception;
}
