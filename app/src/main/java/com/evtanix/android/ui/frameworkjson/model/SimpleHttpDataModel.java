package com.evtanix.android.ui.frameworkjson.model;

/**
 * An http answer for a view model: the response text and its status code, and the value a page
 * made from it, kept for reuse.
 */
public class SimpleHttpDataModel extends BaseDataModel {
    public String result;
    public int resultCode;
    public Object reslovedData;
}
