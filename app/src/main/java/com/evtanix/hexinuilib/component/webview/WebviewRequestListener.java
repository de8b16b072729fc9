/*
 * Callback contract for a webview-initiated request, reporting success with a Bundle, an error or
 * a timeout.
 */
package com.evtanix.hexinuilib.component.webview;

import android.os.Bundle;

/**
 * webview发起请求的回调类
 */
public interface WebviewRequestListener {
    public static final String URL_KEY = "url";
    public boolean onSucess(Bundle bundle);
    public boolean onError();
    public boolean onTimeOut();
}
