package fi.torrarex.nubomedia.utilitiesandroid;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131820834;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886102;

        private style() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131623941;

        private mipmap() {
        }
    }

    public static final class color {
        public static final int colorAccent = 2131100062;
        public static final int colorPrimary = 2131100063;
        public static final int colorPrimaryDark = 2131100064;

        private color() {
        }
    }
}
