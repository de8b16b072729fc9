package com.evtanix.performancemonitor.anr;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds a success flag together with a path.
 */
public class ResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean result;
    private String path;

    public ResultBean(boolean result, String path) {
        this.result = result;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isResult() {
        return result;
    }
}
