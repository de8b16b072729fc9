package com.zenvivo.android.b2c.hxauthsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 0x7f110122;

        private string() {
        }
    }
}
