/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.devtools.bean;

/** One log line for the dev tools: its level type and text. */
public class LogBean {
    public int type;
    public String msg;

    public LogBean(int type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
