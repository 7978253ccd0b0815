package com.mimevex.kjykt.aligames;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int staticSplashScreenBackgroundColor = 0x7f010000;

        private color() {
        }
    }

    public static final class drawable {
        public static final int bg_loading_view = 0x7f020000;
        public static final int sdk_init_loading = 0x7f020001;

        private drawable() {
        }
    }

    public static final class id {
        public static final int iv_icon = 0x7f030000;
        public static final int ll_content = 0x7f030001;
        public static final int tuanjieSurfaceView = 0x7f030002;
        public static final int tv_text = 0x7f030003;

        private id() {
        }
    }

    public static final class layout {
        public static final int loading_view = 0x7f040000;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int app_icon = 0x7f050000;
        public static final int app_icon_round = 0x7f050001;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int FreeformWindowOrientation_landscape = 0x7f060000;
        public static final int FreeformWindowOrientation_portrait = 0x7f060001;
        public static final int FreeformWindowSize_maximize = 0x7f060002;
        public static final int FreeformWindowSize_phone = 0x7f060003;
        public static final int FreeformWindowSize_tablet = 0x7f060004;
        public static final int app_name = 0x7f060005;
        public static final int game_view_content_description = 0x7f060006;

        private string() {
        }
    }

    public static final class style {
        public static final int BaseTuanjieTheme = 0x7f070000;
        public static final int TuanjieThemeSelector = 0x7f070001;
        public static final int TuanjieThemeSelector_Translucent = 0x7f070002;

        private style() {
        }
    }

    public static final class xml {
        public static final int sdk_file_paths = 0x7f080000;

        private xml() {
        }
    }
}
