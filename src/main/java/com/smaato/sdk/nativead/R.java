package com.smaato.sdk.nativead;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int smaato_sdk_core_back = 2131231341;
        public static final int smaato_sdk_core_back_disabled = 2131231342;
        public static final int smaato_sdk_core_background = 2131231343;
        public static final int smaato_sdk_core_browser_bottom_button_layout_bg = 2131231344;
        public static final int smaato_sdk_core_browser_progress_bar = 2131231345;
        public static final int smaato_sdk_core_browser_top_button_layout_bg = 2131231346;
        public static final int smaato_sdk_core_circle_close = 2131231347;
        public static final int smaato_sdk_core_close = 2131231348;
        public static final int smaato_sdk_core_forward = 2131231349;
        public static final int smaato_sdk_core_forward_disabled = 2131231350;
        public static final int smaato_sdk_core_ic_browser_background_selector = 2131231351;
        public static final int smaato_sdk_core_ic_browser_backward_selector = 2131231352;
        public static final int smaato_sdk_core_ic_browser_forward_selector = 2131231353;
        public static final int smaato_sdk_core_ic_browser_secure_connection = 2131231354;
        public static final int smaato_sdk_core_lock = 2131231355;
        public static final int smaato_sdk_core_open_in_browser = 2131231356;
        public static final int smaato_sdk_core_progress_bar = 2131231357;
        public static final int smaato_sdk_core_refresh = 2131231358;
        public static final int smaato_sdk_core_watermark = 2131231359;
        public static final int smaato_sdk_native_ic_privacy = 2131231360;

        private drawable() {}
    }

    public static final class color {
        public static final int smaato_sdk_core_ui_ctrl_almost_white = 2131099932;
        public static final int smaato_sdk_core_ui_ctrl_black = 2131099933;
        public static final int smaato_sdk_core_ui_ctrl_grey = 2131099934;
        public static final int smaato_sdk_core_ui_semitransparent = 2131099935;
        public static final int smaato_sdk_richmedia_ui_semitransparent = 2131099936;

        private color() {}
    }

    public static final class dimen {
        public static final int smaato_sdk_core_activity_margin = 2131165425;

        private dimen() {}
    }

    public static final class id {
        public static final int btnBackward = 2131361922;
        public static final int btnClose = 2131361924;
        public static final int btnForward = 2131361925;
        public static final int btnLayoutBottom = 2131361926;
        public static final int btnLayoutTop = 2131361927;
        public static final int btnOpenExternal = 2131361929;
        public static final int btnRefresh = 2131361930;
        public static final int close = 2131362020;
        public static final int container = 2131362039;
        public static final int progressBar = 2131362496;
        public static final int smaato_sdk_core_progress_view_id = 2131362649;
        public static final int tvHostname = 2131363010;
        public static final int webView = 2131363071;

        private id() {}
    }

    public static final class layout {
        public static final int smaato_sdk_core_activity_internal_browser = 2131558630;
        public static final int smaato_sdk_richmedia_layout_closable = 2131558634;

        private layout() {}
    }

    public static final class raw {
        public static final int html_player_vast = 2131820544;

        private raw() {}
    }

    public static final class string {
        public static final int smaato_sdk_core_browser_hostname_content_description = 2131886405;
        public static final int smaato_sdk_core_btn_browser_backward_content_description = 2131886406;
        public static final int smaato_sdk_core_btn_browser_close_content_description = 2131886407;
        public static final int smaato_sdk_core_btn_browser_forward_content_description = 2131886408;
        public static final int smaato_sdk_core_btn_browser_open_content_description = 2131886409;
        public static final int smaato_sdk_core_btn_browser_refresh_content_description = 2131886410;
        public static final int smaato_sdk_core_fullscreen_dimension = 2131886411;
        public static final int smaato_sdk_core_no_external_browser_found = 2131886412;
        public static final int smaato_sdk_richmedia_collapse_mraid_ad = 2131886413;

        private string() {}
    }

    public static final class style {
        public static final int smaato_sdk_core_browserProgressBar = 2131952107;
        public static final int smaato_sdk_richmedia_expandable_dialog = 2131952108;

        private style() {}
    }
}
