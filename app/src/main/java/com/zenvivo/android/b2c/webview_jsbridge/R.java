package com.zenvivo.android.b2c.webview_jsbridge;

public final class R {

    private R() {
    }
}
