package com.pelmetor.libweplayer;

public final class R {
    public static final class color {
        public static final int dim_foreground_dark=0x7f09002e;
        public static final int player_text_color=0x7f090047;
        public static final int player_title_bar_bg_color=0x7f090048;
        public static final int video_controller_bg_color=0x7f09006f;
    }
    public static final class drawable {
        public static final int ic_back_normal=0x7f020091;
        public static final int ic_back_pressed=0x7f020092;
        public static final int ic_noscale=0x7f020096;
        public static final int ic_player_back_normal=0x7f020097;
        public static final int ic_player_back_pressed=0x7f020098;
        public static final int ic_player_pause=0x7f020099;
        public static final int ic_player_pause_disable=0x7f02009a;
        public static final int ic_player_play=0x7f02009b;
        public static final int ic_player_play_disable=0x7f02009c;
        public static final int ic_player_seekbar_thumb_normal=0x7f02009d;
        public static final int ic_player_seekbar_thumb_pressed=0x7f02009e;
        public static final int ic_scale=0x7f0200ab;
        public static final int ice_player_fullscreen=0x7f0200ac;
        public static final int ice_player_fullscreen_pressed=0x7f0200ad;
        public static final int ice_player_halfscreen=0x7f0200ae;
        public static final int ice_player_halfscreen_pressed=0x7f0200af;
        public static final int player_back_selector=0x7f0200f4;
        public static final int player_fullscreen_selector=0x7f0200f5;
        public static final int player_half_full_screen_selector=0x7f0200f6;
        public static final int player_halfscreen_selector=0x7f0200f7;
        public static final int player_pause_selector=0x7f0200f8;
        public static final int player_play_pause_selector=0x7f0200f9;
        public static final int player_play_selector=0x7f0200fa;
        public static final int player_seekbar_thumb_selector=0x7f0200fb;
        public static final int seekbar_uda=0x7f020108;
        public static final int video_bg_default=0x7f020167;
    }
    public static final class id {
        public static final int back=0x7f0a0000;
        public static final int controller_bottom=0x7f0a0001;
        public static final int controller_center=0x7f0a0002;
        public static final int controller_left=0x7f0a0003;
        public static final int controller_right=0x7f0a0004;
        public static final int controller_top=0x7f0a0005;
        public static final int ffwd=0x7f0a0006;
        public static final int fullscreen=0x7f0a0007;
        public static final int next=0x7f0a0009;
        public static final int pause_resume=0x7f0a000a;
        public static final int play_info=0x7f0a00a9;
        public static final int play_progressbar=0x7f0a000b;
        public static final int player_control=0x7f0a00aa;
        public static final int player_cover=0x7f0a000c;
        public static final int prev=0x7f0a000d;
        public static final int rew=0x7f0a000e;
        public static final int surfacecontainer=0x7f0a012f;
        public static final int time_current=0x7f0a0010;
        public static final int time_total=0x7f0a0011;
        public static final int title=0x7f0a0012;
        public static final int we_player_surface=0x7f0a0038;
    }
    public static final class layout {
        public static final int controller_default=0x7f030025;
        public static final int controller_uda=0x7f030026;
        public static final int we_player_demo=0x7f030070;
    }
    public static final class string {
        public static final int app_name=0x7f050075;
        public static final int desc_player=0x7f05008b;
        public static final int mobile_net_hint=0x7f0500c6;
    }
    public static final class style {
        public static final int SeekBarUda=0x7f070034;
    }
}
