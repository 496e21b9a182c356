package com.evvolor.edulist.core;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int cp_radius = 0x7f0300c2;
        public static final int maxChar = 0x7f03020a;
        public static final int maxHeight = 0x7f03020b;
        public static final int ringColor = 0x7f030240;
        public static final int strokeWidth = 0x7f0302a6;
        public static final int textColor = 0x7f0302e5;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_progressbar = 0x7f070079;
    }

    public static final class id {
        private id() {
        }

        public static final int progress = 0x7f08045b;
    }

    public static final class layout {
        private layout() {
        }

        public static final int dialog_loading = 0x7f0b0056;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int progressbar = 0x7f0d0091;
    }

    public static final class style {
        private style() {
        }

        public static final int NoDisplay = 0x7f1000e3;
        public static final int anim_bottom_in_out = 0x7f100221;
        public static final int anim_top_in_out = 0x7f100222;
        public static final int dialog = 0x7f10022a;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] CircleProgressbar = {
                0x7f0300c2, 0x7f030240, 0x7f0302a6, 0x7f0302e5
        };
        public static final int CircleProgressbar_cp_radius = 0;
        public static final int CircleProgressbar_ringColor = 1;
        public static final int CircleProgressbar_strokeWidth = 2;
        public static final int CircleProgressbar_textColor = 3;
        public static final int[] LimitEditText = {
                0x7f03020a
        };
        public static final int LimitEditText_maxChar = 0;
        public static final int[] maxHeight_RecyclerView = {
                0x7f03020b
        };
        public static final int maxHeight_RecyclerView_maxHeight = 0;
    }

    public static final class anim {
        private anim() {}

        public static final int slide_in_from_bottom = 0x7f010047;
        public static final int slide_in_from_top = 0x7f010048;
        public static final int slide_out_to_bottom = 0x7f010049;
        public static final int slide_out_to_top = 0x7f01004a;
    }
}
