package com.zenvivo.android.b2c.xlog;

public final class R {
    private R() {
    }
}
