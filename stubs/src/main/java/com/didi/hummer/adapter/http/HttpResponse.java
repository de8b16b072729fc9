/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.adapter.http;

import java.util.List;
import java.util.Map;

/** The result of one request: status, headers, body (data) or an error. */
public class HttpResponse<T> {

    public int status;
    public String message;
    public Map<String, List<String>> header;
    public T data;
    public Error error;

    public static class Error {
        public int code;
        public String msg;

        public Error(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }
}
