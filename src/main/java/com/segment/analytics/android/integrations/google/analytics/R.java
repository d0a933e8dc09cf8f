package com.segment.analytics.android.integrations.google.analytics;

public final class R {

    public static final class attr {
        public static final int circleCrop = 2130968710;
        public static final int imageAspectRatio = 2130968867;
        public static final int imageAspectRatioAdjust = 2130968868;
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230858;
    }

    public static final class id {
        public static final int adjust_height = 2131296320;
        public static final int adjust_width = 2131296321;
        public static final int none = 2131296989;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131361803;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131755125;
        public static final int common_google_play_services_enable_text = 2131755126;
        public static final int common_google_play_services_enable_title = 2131755127;
        public static final int common_google_play_services_install_button = 2131755128;
        public static final int common_google_play_services_install_title = 2131755130;
        public static final int common_google_play_services_notification_ticker = 2131755132;
        public static final int common_google_play_services_unknown_issue = 2131755133;
        public static final int common_google_play_services_unsupported_text = 2131755134;
        public static final int common_google_play_services_update_button = 2131755135;
        public static final int common_google_play_services_update_text = 2131755136;
        public static final int common_google_play_services_update_title = 2131755137;
        public static final int common_google_play_services_updating_text = 2131755138;
        public static final int common_open_on_phone = 2131755140;
    }

    public static final class styleable {
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int[] LoadingImageView = {2130968710, 2130968867, 2130968868};
    }
}
