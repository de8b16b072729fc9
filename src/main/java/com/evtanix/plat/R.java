package com.evtanix.plat;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f110122;

		private string() {
        }
    }

    private R() {
    }
}
