package com.syvania.bethyossef;

/**
 * Wrapper class for accessing resources defined in the source tree.
 */
public final class R {
    private R() {
    }

    /**
     * Class holding the resource IDs of color values.
     */
    public static final class color {
        public static final int bg = 0x7f050021;

        public static final int black = 0x7f050022;

        public static final int purple_200 = 0x7f05023c;

        public static final int purple_500 = 0x7f05023d;

        public static final int purple_700 = 0x7f05023e;

        public static final int teal_200 = 0x7f05024c;

        public static final int teal_700 = 0x7f05024d;

        public static final int white = 0x7f050253;

        private color() {
        }
    }

    /**
     * Class holding the resource IDs of drawable assets.
     */
    public static final class drawable {
        public static final int beth_yossef_app = 0x7f070058;

        public static final int bg = 0x7f070059;

        public static final int cic = 0x7f070062;

        public static final int doctolib = 0x7f070068;

        public static final int ic_launcher_background = 0x7f07006b;

        public static final int ic_launcher_beth_yossef_background = 0x7f07006c;

        public static final int ic_launcher_foreground = 0x7f07006d;

        public static final int logo = 0x7f070075;

        public static final int time = 0x7f0700a1;

        private drawable() {
        }
    }

    /**
     * Class holding the resource IDs of view elements.
     */
    public static final class id {
        public static final int btn_cic = 0x7f080062;

        public static final int btn_doctolib = 0x7f080063;

        public static final int btn_zmanim = 0x7f080064;

        public static final int webview = 0x7f0801d6;

        private id() {
        }
    }

    /**
     * Class holding the resource IDs of layout XML files.
     */
    public static final class layout {
        public static final int activity_main = 0x7f0b001c;

        public static final int activity_show_site = 0x7f0b001d;

        private layout() {
        }
    }

    /**
     * Class holding the resource IDs of launcher icons.
     */
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;

        public static final int ic_launcher_beth_yossef = 0x7f0d0001;

        public static final int ic_launcher_beth_yossef_foreground = 0x7f0d0002;

        public static final int ic_launcher_beth_yossef_round = 0x7f0d0003;

        public static final int ic_launcher_round = 0x7f0d0004;

        private mipmap() {
        }
    }

    /**
     * Class holding the resource IDs of string resources.
     */
    public static final class string {
        public static final int app_name = 0x7f0f001c;

        private string() {
        }
    }

    /**
     * Class holding the resource IDs of style definitions.
     */
    public static final class style {
        public static final int Theme_BethYossef = 0x7f1001ee;

        private style() {
        }
    }

    /**
     * Class holding the resource IDs of XML resources.
     */
    public static final class xml {
        public static final int backup_rules = 0x7f120000;

        public static final int data_extraction_rules = 0x7f120001;

        private xml() {
        }
    }
}
