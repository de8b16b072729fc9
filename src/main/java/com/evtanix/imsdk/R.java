package com.evtanix.imsdk;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int notify_audio = 2131826770;
        public static final int notify_file = 2131826771;
        public static final int notify_img = 2131826772;
        public static final int notify_robot_msg = 2131826773;
        public static final int notify_video = 2131826774;
        public static final int app_name = 2131820834;

        private string() {
        }
    }
}
