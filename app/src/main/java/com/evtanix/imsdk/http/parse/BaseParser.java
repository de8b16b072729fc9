/*
 * Abstract base for parsers that turn one JSONObject into a model of type T, keeping the caller's
 * self code for subclasses to use.
 */
package com.evtanix.imsdk.http.parse;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected JSONObject jsonObject;
    protected String mSelfCode;
    public BaseParser(String selfCode) {
        mSelfCode = selfCode;
    }

    public abstract T parse(JSONObject jsonObj) throws JSONException;
}
