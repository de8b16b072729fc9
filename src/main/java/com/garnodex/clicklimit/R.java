package com.garnodex.clicklimit;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820834;

        private string() {
        }
    }

    public static final class integer {
        public static final int garnodex_click_limit_tag_view = 2131361823;

        private integer() {
        }
    }
}
