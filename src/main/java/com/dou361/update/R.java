package com.dou361.update;

public final class R {
    public static final class id {

        public static final int jjdxm_update_content = 0x7F0D00CC;
        public static final int jjdxm_update_icon_view = 0x7F0D00C5;
        public static final int jjdxm_update_id_cancel = 0x7F0D00CF;
        public static final int jjdxm_update_id_check = 0x7F0D00CD;
        public static final int jjdxm_update_id_ok = 0x7F0D00CE;
        public static final int jjdxm_update_notification = 0x7F0D00C9;
        public static final int jjdxm_update_notification_controller = 0x7F0D00C6;
        public static final int jjdxm_update_progress_bar = 0x7F0D00C3;
        public static final int jjdxm_update_progress_text = 0x7F0D00C4;
        public static final int jjdxm_update_rich_notification_cancel = 0x7F0D00C8;
        public static final int jjdxm_update_rich_notification_continue = 0x7F0D00C7;
        public static final int jjdxm_update_title = 0x7F0D00CA;
        public static final int jjdxm_update_wifi_indicator = 0x7F0D00CB;

    }

    public static final class drawable {

        public static final int jjdxm_common_gradient_green = 0x7F02011C;
        public static final int jjdxm_common_gradient_orange = 0x7F02011D;
        public static final int jjdxm_common_gradient_red = 0x7F02011E;
        public static final int jjdxm_update_btn_check_off_focused_holo_light = 0x7F02011F;
        public static final int jjdxm_update_btn_check_off_holo_light = 0x7F020120;
        public static final int jjdxm_update_btn_check_off_pressed_holo_light = 0x7F020121;
        public static final int jjdxm_update_btn_check_on_focused_holo_light = 0x7F020122;
        public static final int jjdxm_update_btn_check_on_holo_light = 0x7F020123;
        public static final int jjdxm_update_btn_check_on_pressed_holo_light = 0x7F020124;
        public static final int jjdxm_update_button_cancel_bg_selector = 0x7F020125;
        public static final int jjdxm_update_button_check_selector = 0x7F020126;
        public static final int jjdxm_update_button_close_bg_selector = 0x7F020127;
        public static final int jjdxm_update_button_ok_bg_selector = 0x7F020128;
        public static final int jjdxm_update_close_bg_normal = 0x7F020129;
        public static final int jjdxm_update_close_bg_tap = 0x7F02012A;
        public static final int jjdxm_update_dialog_bg = 0x7F02012B;
        public static final int jjdxm_update_title_bg = 0x7F02012C;
        public static final int jjdxm_update_wifi_disable = 0x7F02012D;
    }

    public static final class layout {
        public static final int jjdxm_download_dialog = 0x7F04002B;
        public static final int jjdxm_download_notification = 0x7F04002C;
        public static final int jjdxm_update_dialog = 0x7F04002D;
    }

    public static final class string {
        public static final int jjdxm_update_action_cancel = 0x7F070042;
        public static final int jjdxm_update_action_continue = 0x7F070043;
        public static final int jjdxm_update_action_pause = 0x7F070044;
        public static final int jjdxm_update_dialog_installapk = 0x7F070045;
        public static final int jjdxm_update_gprscondition = 0x7F070046;
        public static final int jjdxm_update_ignore = 0x7F070047;
        public static final int jjdxm_update_installnow = 0x7F070048;
        public static final int jjdxm_update_newversion = 0x7F070049;
        public static final int jjdxm_update_notnow = 0x7F07004A;
        public static final int jjdxm_update_targetsize = 0x7F07004B;
        public static final int jjdxm_update_updatecontent = 0x7F07004C;
        public static final int jjdxm_update_updatenow = 0x7F07004D;
        public static final int jjdxm_update_updatetitle = 0x7F07004E;
    }

}
