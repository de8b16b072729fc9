package com.solnedex.android.theme.skin.library;

public final class R {
    private R() {
    }

    public final static class attr {
        private attr() {
        }

        public static final int enable = 0x7f04022a;
    }

    public final static class string {
        private string() {
        }

        public static final int app_name = 0x7f110122;
    }
}
