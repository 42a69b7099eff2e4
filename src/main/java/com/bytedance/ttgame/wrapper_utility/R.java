package com.bytedance.ttgame.wrapper_utility;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755054;
        public static final int just_now = 2131755402;

        public static final int hours_ago = 2131755399;

        public static final int minutes_ago = 2131755407;

    }

    public static final class dimen {
        private dimen() {
        }

        public static final int mohist_utility_large_pad_min_height = 2131165451;
        public static final int mohist_utility_large_pad_min_width = 2131165452;
    }
}
