package com.bytedance.ttgame.wrapper_praise_dialog_sdk;

public final class R {
    private R() {
    }

    public static final class style {
        private style() {
        }

        public static final int Praise_Dialog_Alert = 2131820775;
    }

    public static final class string {
        private string() {
        }

        public static final int app_name = 2131755054;

        public static final int praise_dialog_complaint = 2131755417;

        public static final int praise_dialog_praise = 2131755418;

        public static final int praise_dialog_tips = 2131755419;

        public static final int praise_dialog_title = 2131755420;
    }

    public static final class layout {
        private layout() {
        }

        public static final int praise_dialog = 2131492994;
    }

    public static final class id {
        private id() {
        }

        public static final int dialog_container = 2131296465;

        public static final int market_feedback_bottom_layout = 2131296601;

        public static final int market_feedback_dialog_center = 2131296602;

        public static final int market_feedback_dialog_close = 2131296603;

        public static final int market_feedback_dialog_tips = 2131296604;

        public static final int market_feedback_dialog_title = 2131296605;

        public static final int market_feedback_divider = 2131296606;


        public static final int tv_market_feedback_dialog_complaint = 2131296811;


        public static final int tv_market_feedback_dialog_praise = 2131296812;

    }

    public static final class drawable {
        private drawable() {
        }


        public static final int ic_praise_dialog_close = 2131230909;


        public static final int ic_praise_good = 2131230910;


        public static final int praise_custom_dialog_bg = 2131230973;


        public static final int praise_dialog_bg = 2131230974;


        public static final int praise_dialog_feedback_bg = 2131230975;


        public static final int praise_dialog_praise_bg = 2131230976;

    }

    public static final class color {
        private color() {
        }

        public static final int black = 2131099703;

        public static final int blue = 2131099705;

        public static final int market_feedback_dialog_bg = 2131099852;

        public static final int market_feedback_divider_color = 2131099853;

        public static final int market_feedback_good_bg = 2131099854;

        public static final int market_feedback_title_color = 2131099855;

        public static final int pink = 2131099897;

        public static final int transparent = 2131099938;

        public static final int white = 2131099962;

    }

    public static final class attr {
        private attr() {
        }


        public static final int clickableBackground = 2130968717;


        public static final int listChoiceIndicatorMultiple = 2130969021;


        public static final int listChoiceIndicatorSingle = 2130969023;

    }
}
