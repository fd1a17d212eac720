package com.lge.cic.server;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2131165459;
    }

    public static final class string {
        public static final int app_name = 2131559529;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int AppTheme = 2131623943;
    }
}
