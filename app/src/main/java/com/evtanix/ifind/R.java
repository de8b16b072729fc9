package com.evtanix.ifind;

public final class R {
    private R() {}

    public static final class string {
        public static final int ijkplayer_dummy = 2131824912;

        private string() {}
    }
}
