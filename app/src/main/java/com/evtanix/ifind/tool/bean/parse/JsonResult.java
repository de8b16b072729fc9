/*
 * Plain holder for a parsed JSON reply: an error number and message as strings, an optional name,
 * and a JSON array of data.
 */
package com.evtanix.ifind.tool.bean.parse;

import org.json.JSONArray;

public class JsonResult {
    public JSONArray data;
    public String error;
    public String errno;
    public String name;

    /**
     * The name stays null when this constructor is used.
     */
    public JsonResult(String errno, String error, JSONArray data) {
        this.errno = errno;
        this.error = error;
        this.data = data;
    }

    public JsonResult(String errno, String error, String name, JSONArray data) {
        this.errno = errno;
        this.error = error;
        this.name = name;
        this.data = data;
    }
}
