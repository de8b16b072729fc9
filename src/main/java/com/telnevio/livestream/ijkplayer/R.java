package com.telnevio.livestream.ijkplayer;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int hxl_ijkplayer_table_media_info = 2131494144;
        public static final int hxl_ijkplayer_table_media_info_row1 = 2131494145;
        public static final int hxl_ijkplayer_table_media_info_row2 = 2131494146;
        public static final int hxl_ijkplayer_table_media_info_section = 2131494147;

        private layout() {
        }
    }

    public static final class id {
        public static final int name = 2131302698;
        public static final int table = 2131305127;
        public static final int value = 2131307453;

        private id() {
        }
    }

    public static final class string {
        public static final int hxl_ijkplayer_N_A = 2131823723;
        public static final int hxl_ijkplayer_TrackType_audio = 2131823724;
        public static final int hxl_ijkplayer_TrackType_metadata = 2131823725;
        public static final int hxl_ijkplayer_TrackType_subtitle = 2131823726;
        public static final int hxl_ijkplayer_TrackType_timedtext = 2131823727;
        public static final int hxl_ijkplayer_TrackType_unknown = 2131823728;
        public static final int hxl_ijkplayer_TrackType_video = 2131823729;
        public static final int hxl_ijkplayer_VideoView_ar_16_9_fit_parent = 2131823730;
        public static final int hxl_ijkplayer_VideoView_ar_4_3_fit_parent = 2131823731;
        public static final int hxl_ijkplayer_VideoView_ar_aspect_fill_parent = 2131823732;
        public static final int hxl_ijkplayer_VideoView_ar_aspect_fit_parent = 2131823733;
        public static final int hxl_ijkplayer_VideoView_ar_aspect_wrap_content = 2131823734;
        public static final int hxl_ijkplayer_VideoView_ar_match_parent = 2131823735;
        public static final int hxl_ijkplayer_VideoView_error_button = 2131823736;
        public static final int hxl_ijkplayer_VideoView_error_text_invalid_progressive_playback = 2131823737;
        public static final int hxl_ijkplayer_VideoView_error_text_unknown = 2131823738;
        public static final int hxl_ijkplayer_VideoView_player_AndroidMediaPlayer = 2131823739;
        public static final int hxl_ijkplayer_VideoView_player_IjkExoMediaPlayer = 2131823740;
        public static final int hxl_ijkplayer_VideoView_player_IjkMediaPlayer = 2131823741;
        public static final int hxl_ijkplayer_VideoView_player_none = 2131823742;
        public static final int hxl_ijkplayer_VideoView_render_none = 2131823743;
        public static final int hxl_ijkplayer_VideoView_render_surface_view = 2131823744;
        public static final int hxl_ijkplayer_VideoView_render_texture_view = 2131823745;
        public static final int hxl_ijkplayer_a_cache = 2131823746;
        public static final int hxl_ijkplayer_bit_rate = 2131823747;
        public static final int hxl_ijkplayer_close = 2131823748;
        public static final int hxl_ijkplayer_exit = 2131823749;
        public static final int hxl_ijkplayer_fps = 2131823750;
        public static final int hxl_ijkplayer_load_cost = 2131823751;
        public static final int hxl_ijkplayer_media_information = 2131823752;
        public static final int hxl_ijkplayer_mi__selected_audio_track = 2131823753;
        public static final int hxl_ijkplayer_mi__selected_subtitle_track = 2131823754;
        public static final int hxl_ijkplayer_mi__selected_video_track = 2131823755;
        public static final int hxl_ijkplayer_mi_bit_rate = 2131823756;
        public static final int hxl_ijkplayer_mi_channels = 2131823757;
        public static final int hxl_ijkplayer_mi_codec = 2131823758;
        public static final int hxl_ijkplayer_mi_frame_rate = 2131823759;
        public static final int hxl_ijkplayer_mi_language = 2131823760;
        public static final int hxl_ijkplayer_mi_length = 2131823761;
        public static final int hxl_ijkplayer_mi_media = 2131823762;
        public static final int hxl_ijkplayer_mi_pixel_format = 2131823763;
        public static final int hxl_ijkplayer_mi_player = 2131823764;
        public static final int hxl_ijkplayer_mi_profile_level = 2131823765;
        public static final int hxl_ijkplayer_mi_resolution = 2131823766;
        public static final int hxl_ijkplayer_mi_sample_rate = 2131823767;
        public static final int hxl_ijkplayer_mi_stream_fmt1 = 2131823768;
        public static final int hxl_ijkplayer_mi_type = 2131823769;
        public static final int hxl_ijkplayer_recent = 2131823770;
        public static final int hxl_ijkplayer_seek_cost = 2131823771;
        public static final int hxl_ijkplayer_seek_load_cost = 2131823772;
        public static final int hxl_ijkplayer_settings = 2131823773;
        public static final int hxl_ijkplayer_show_info = 2131823774;
        public static final int hxl_ijkplayer_tcp_speed = 2131823775;
        public static final int hxl_ijkplayer_toggle_player = 2131823776;
        public static final int hxl_ijkplayer_toggle_ratio = 2131823777;
        public static final int hxl_ijkplayer_toggle_render = 2131823778;
        public static final int hxl_ijkplayer_tracks = 2131823779;
        public static final int hxl_ijkplayer_v_cache = 2131823780;
        public static final int hxl_ijkplayer_vdec = 2131823781;

        private string() {
        }
    }
}
