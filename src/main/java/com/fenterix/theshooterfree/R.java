package com.fenterix.theshooterfree;

public final class R {

    public static final class anim {
        public static int bounce_apha_anim = 2130771980;
        public static int click2_anim = 2130771993;
        public static int click_anim = 2130771994;
        public static int pulse_anim = 2130771996;
        public static int rotate_anim = 2130771997;
        public static int slize_down_anim = 2130771998;

        private anim() {
        }
    }

    public static final class attr {
        public static int metaButtonBarButtonStyle = 2130903228;
        public static int metaButtonBarStyle = 2130903229;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 2131034145;
        public static int black_mate = 2131034146;
        public static int black_overlay = 2131034147;
        public static int btn_in_app_stroke = 2131034158;
        public static int colorAccent = 2131034163;
        public static int colorPrimary = 2131034164;
        public static int colorPrimaryDark = 2131034165;
        public static int grey = 2131034185;
        public static int in_app_items_text_color = 2131034188;
        public static int leader_boaed_table_header = 2131034189;
        public static int leader_boaed_title = 2131034190;
        public static int leader_board_player = 2131034191;
        public static int leader_board_player_back = 2131034192;
        public static int leader_borad_content = 2131034193;
        public static int plate_semitransparent = 2131034208;
        public static int semitransparent = 2131034223;
        public static int title_back = 2131034230;
        public static int transparent = 2131034233;
        public static int transparent1 = 2131034234;
        public static int white = 2131034235;
        public static int white_mate = 2131034236;
        public static int white_mate1 = 2131034237;
        public static int yellow = 2131034238;

        private color() {
        }
    }

    public static final class drawable {
        public static int back_board = 2131165266;
        public static int btn_camera_normal = 2131165267;
        public static int btn_cancel_normal = 2131165268;
        public static int btn_change_normal = 2131165269;
        public static int btn_internet_normal = 2131165274;
        public static int btn_mode_countdown_normal = 2131165275;
        public static int btn_mode_eliminate_normal = 2131165276;
        public static int btn_more_normal = 2131165277;
        public static int btn_ok_normal = 2131165278;
        public static int btn_options_normal = 2131165279;
        public static int btn_publish_normal = 2131165280;
        public static int btn_quit_normal = 2131165281;
        public static int btn_rate_normal = 2131165286;
        public static int btn_score_normal = 2131165287;
        public static int btn_select_normal = 2131165288;
        public static int btn_start_normal = 2131165289;
        public static int btn_try_normal = 2131165290;
        public static int divider = 2131165310;
        public static int enemy_choice_back = 2131165311;
        public static int enemy_chooser_back = 2131165312;
        public static int expla = 2131165313;
        public static int face1 = 2131165314;
        public static int face2 = 2131165315;
        public static int face3 = 2131165316;
        public static int face4 = 2131165317;
        public static int face5 = 2131165318;
        public static int face6 = 2131165319;
        public static int face7 = 2131165320;
        public static int face8 = 2131165321;
        public static int game_modes = 2131165322;
        public static int gun = 2131165325;
        public static int header = 2131165326;
        public static int hero1 = 2131165327;
        public static int hero2 = 2131165328;
        public static int hero3 = 2131165329;
        public static int ic_launcher_background = 2131165336;
        public static int ic_launcher_foreground = 2131165337;
        public static int mer = 2131165338;
        public static int pat_back = 2131165352;
        public static int piga = 2131165353;
        public static int s_nums = 2131165354;
        public static int scoreb = 2131165355;
        public static int selector1 = 2131165356;

        private drawable() {
        }
    }

    public static final class id {
        public static int ButtonView = 2131230721;
        public static int CamView = 2131230723;
        public static int CamViewS = 2131230724;
        public static int GameView = 2131230726;
        public static int MainLayout0 = 2131230728;
        public static int MainSelector0 = 2131230729;
        public static int TemplateView = 2131230732;
        public static int admob_obj_heroes_view = 2131230788;
        public static int admob_obj_main = 2131230789;
        public static int admob_obj_options_view = 2131230790;
        public static int admob_obj_pub_score = 2131230791;
        public static int admob_obj_selector_view = 2131230792;
        public static int back_button = 2131230797;
        public static int buttons = 2131230807;
        public static int game_activity_content_layout = 2131230829;
        public static int header_image = 2131230831;
        public static int hero_pager_container = 2131230832;
        public static int hero_selection_content_layout = 2131230833;
        public static int heroes_content_layout = 2131230834;
        public static int imageView1 = 2131230843;
        public static int internet_button = 2131230845;
        public static int intro_content_layout = 2131230846;
        public static int layout = 2131230848;
        public static int linearLayout1 = 2131230852;
        public static int linearLayout2 = 2131230853;
        public static int list_enemies = 2131230855;
        public static int mode_countdown_but = 2131230859;
        public static int mode_eliminate_but = 2131230860;
        public static int mode_title = 2131230861;
        public static int more_button = 2131230862;
        public static int ok_button = 2131230871;
        public static int options = 2131230873;
        public static int options_content_layout = 2131230874;
        public static int options_text = 2131230875;
        public static int pager_container = 2131230876;
        public static int publish_content_layout = 2131230880;
        public static int quit = 2131230881;
        public static int rate_button = 2131230883;
        public static int relativeLayout1 = 2131230884;
        public static int row_buttons_1 = 2131230888;
        public static int row_buttons_2 = 2131230889;
        public static int row_options = 2131230890;
        public static int row_quit = 2131230891;
        public static int row_score = 2131230892;
        public static int row_start = 2131230893;
        public static int score = 2131230894;
        public static int score_big = 2131230895;
        public static int score_text = 2131230896;
        public static int select = 2131230911;
        public static int shoot_enemy = 2131230913;
        public static int sound_mute = 2131230918;
        public static int sound_slider = 2131230919;
        public static int sound_volume_text = 2131230920;
        public static int start = 2131230928;
        public static int try_button = 2131230955;
        public static int vibration = 2131230960;
        public static int widget20 = 2131230967;
        public static int widget21 = 2131230968;
        public static int widget22 = 2131230969;
        public static int widget28 = 2131230970;
        public static int widget29 = 2131230971;

        private id() {
        }
    }

    public static final class layout {
        public static int appwall = 2131427357;
        public static int heroes_view = 2131427361;
        public static int intro_view = 2131427364;
        public static int main = 2131427365;
        public static int mode_dialog = 2131427366;
        public static int options_view = 2131427373;
        public static int pub_score = 2131427374;
        public static int selector = 2131427378;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_round = 2131492866;
        public static int icon = 2131492867;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int ad = 2131558400;
        public static int dzan = 2131558401;
        public static int gun = 2131558403;
        public static int lend = 2131558404;
        public static int ooh = 2131558405;
        public static int reload = 2131558406;

        private raw() {
        }
    }

    public static final class string {
        public static int app_id = 2131623964;
        public static int app_misconfigured = 2131623965;
        public static int app_name = 2131623966;
        public static int bonus_text = 2131623967;
        public static int default_web_client_id = 2131623994;
        public static int final_score = 2131623999;
        public static int firebase_database_url = 2131624000;
        public static int game_mode_countdown = 2131624001;
        public static int game_mode_eliminate = 2131624002;
        public static int game_mode_survivor = 2131624003;
        public static int game_over = 2131624004;
        public static int gamehelper_app_misconfigured = 2131624005;
        public static int gamehelper_license_failed = 2131624006;
        public static int gamehelper_sign_in_failed = 2131624007;
        public static int gamehelper_unknown_error = 2131624008;
        public static int gcm_defaultSenderId = 2131624009;
        public static int google_api_key = 2131624010;
        public static int google_app_id = 2131624011;
        public static int google_crash_reporting_api_key = 2131624012;
        public static int google_storage_bucket = 2131624013;
        public static int leaderboard_countdown = 2131624014;
        public static int leaderboard_eliminate = 2131624015;
        public static int level_complete_text = 2131624016;
        public static int level_text = 2131624017;
        public static int license_failed = 2131624018;
        public static int mute_sound = 2131624019;
        public static int options_text = 2131624033;
        public static int penalty_enemy = 2131624034;
        public static int penalty_points = 2131624035;
        public static int project_id = 2131624036;
        public static int select_level_mode = 2131624045;
        public static int sign_in_failed = 2131624046;
        public static int signin_failure = 2131624047;
        public static int signin_other_error = 2131624048;
        public static int sound_volume = 2131624049;
        public static int tabele_alive = 2131624051;
        public static int tabele_enemies = 2131624052;
        public static int tabele_score = 2131624053;
        public static int tabele_time = 2131624054;
        public static int unknown_error = 2131624055;
        public static int vibration_active = 2131624056;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131689477;
        public static int AppTheme_AppBarOverlay = 2131689478;
        public static int AppTheme_NoActionBar = 2131689479;
        public static int AppTheme_PopupOverlay = 2131689480;
        public static int FullscreenActionBarStyle = 2131689637;
        public static int FullscreenTheme = 2131689638;
        public static int PagerTabStripText = 2131689639;
        public static int Theme_ChDialogTheme = 2131689745;
        public static int TransparentDialog = 2131689757;

        private style() {
        }
    }

    private R() {
    }
}
