package com.zenvivo.android.b2c.libandroid;

public final class R {
    private R() {

    }


    public static final class string {
        public static final int app_name = 2131820834;

        private string() {
        }
    }
}
