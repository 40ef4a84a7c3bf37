package com.umeng.message.push;

public final class R {
    private R() {

    }

    public static final class id{
        public static final int u_push_notification_banner_image = 0x7f080426;
        public static final int u_push_notification_content = 0x7f080427;
        public static final int u_push_notification_icon = 0x7f080428;
        public static final int u_push_notification_title = 0x7f080429;
        public static final int u_push_notification_top = 0x7f08042a;

        private id() {

        }
    }

    public static final class layout {
        public static final int upush_bar_image_notification = 0x7f0b0136;
        public static final int upush_notification_banner = 0x7f0b0137;

        private layout() {

        }
    }

    public static final class style {
        public static final int UPushNotifyActivity = 0x7f100249;

        private style() {

        }
    }
}
