package com.xq.dialoglogshow;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int purple_500 = 2131100448;
        public static final int sdk_item_dialog_http_tab_text_color = 2131100453;

        private color() {
        }
    }

    public static final class drawable {
        public static final int show_ic_baseline_arrow_forward_ios_24 = 2131231284;
        public static final int show_sdk_id_dialog_http_log_tvback = 2131231285;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_dialog_httplog_tablayout = 2131362000;
        public static final int show_app_dialog_confirm_btnok = 2131362878;
        public static final int show_app_dialog_confirm_view_line = 2131362879;
        public static final int show_app_dialog_confirm_view_line2 = 2131362880;
        public static final int show_app_dialog_httplog_currentdate = 2131362881;
        public static final int show_app_dialog_httplog_list = 2131362882;
        public static final int show_app_dialog_httplog_loading = 2131362883;
        public static final int show_app_dialog_httplog_next = 2131362884;
        public static final int show_app_dialog_httplog_previous = 2131362885;
        public static final int show_sdk_id_dialog_http_log_share = 2131362888;
        public static final int show_sdk_id_dialog_http_log_tv1 = 2131362889;
        public static final int show_sdk_id_dialog_http_log_tv2 = 2131362890;
        public static final int show_sdk_id_dialog_http_log_tv3 = 2131362891;
        public static final int show_sdk_id_dialog_http_log_tv4 = 2131362892;
        public static final int show_sdk_id_dialog_http_log_tv5 = 2131362893;
        public static final int show_sdk_id_dialog_http_log_tvbig = 2131362894;
        public static final int show_sdk_id_item_http_log_one__iv_jaintou = 2131362895;
        public static final int show_sdk_id_item_http_log_one_tv_content = 2131362896;

        private id() {
        }
    }

    public static final class layout {
        public static final int show_log_sdk_httplog_layout = 2131558684;
        public static final int show_sdk_httplog_item_one_layout = 2131558685;
        public static final int show_sdk_httplog_item_three_layout = 2131558686;
        public static final int show_sdk_httplog_item_tow_layout = 2131558687;

        private layout() {
        }
    }

    public static final class style {
        public static final int dialog_httplog = 2131952762;

        private style() {
        }
    }
}
