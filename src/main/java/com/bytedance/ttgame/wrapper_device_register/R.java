package com.bytedance.ttgame.wrapper_device_register;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 0x7F10002E;
        public static final int hours_ago = 0x7F100187;
        public static final int just_now = 0x7F10018A;
        public static final int key_external_derectory_device_parameter = 0x7F10018B;
        public static final int minutes_ago = 0x7F10018F;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int mohist_utility_large_pad_min_height = 0x7F07010B;
        public static final int mohist_utility_large_pad_min_width = 0x7F07010C;
    }
}
