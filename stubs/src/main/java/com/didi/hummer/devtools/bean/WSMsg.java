/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.devtools.bean;

/** One message to the dev tools: its method and its payload. */
public class WSMsg<T> {
    public String method;
    public T params;

    public WSMsg(String method, T params) {
        this.method = method;
        this.params = params;
    }
}
