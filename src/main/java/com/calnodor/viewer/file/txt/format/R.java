package com.calnodor.viewer.file.txt.format;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int inputBackground = 2131034226;
        public static int received = 2131034891;
        public static int rtf_color = 2131034894;
        public static int sent = 2131034899;
        public static int status_bar_color = 2131034900;
        public static int textBackground = 2131034907;
        public static int white = 2131034910;

        private color() {
        }
    }

    public static final class drawable {
        public static int african = 2131165307;
        public static int arabic = 2131165308;
        public static int back = 2131165311;
        public static int bar = 2131165312;
        public static int bgbtn = 2131165313;
        public static int bold = 2131165314;
        public static int box = 2131165315;
        public static int boxxx = 2131165316;
        public static int broken_image = 2131165317;
        public static int btnlangoffice = 2131165326;
        public static int btnmain = 2131165327;
        public static int bullets = 2131165328;
        public static int center_align = 2131165329;
        public static int chinese = 2131165330;
        public static int circular_button = 2131165331;
        public static int cross = 2131165351;
        public static int cursor_color = 2131165352;
        public static int custom_scrollbar_thumbrtf = 2131165353;
        public static int custom_scrollbar_track = 2131165354;
        public static int custom_text_select_handle = 2131165355;
        public static int decreaseindent = 2131165356;
        public static int drawer_open_close = 2131165362;
        public static int endalign = 2131165363;
        public static int english = 2131165364;
        public static int fg = 2131165365;
        public static int font = 2131165366;
        public static int format_color = 2131165367;
        public static int format_color_fill = 2131165368;
        public static int format_size = 2131165369;
        public static int french = 2131165370;
        public static int german = 2131165371;
        public static int hindi = 2131165374;
        public static int ic_baseline_privacy_tip_24 = 2131165376;
        public static int ic_dot = 2131165385;
        public static int ic_edit = 2131165386;
        public static int ic_exit = 2131165387;
        public static int ic_launcher_background = 2131165389;
        public static int ic_launcher_foreground = 2131165390;
        public static int ic_next = 2131165398;
        public static int ic_previous = 2131165399;
        public static int ic_share = 2131165401;
        public static int increaseindent = 2131165402;
        public static int italic = 2131165404;
        public static int italy = 2131165405;
        public static int lang = 2131165406;
        public static int langint = 2131165407;
        public static int mainbg = 2131165419;
        public static int message_received = 2131165430;
        public static int message_sent = 2131165431;
        public static int mic_ic = 2131165432;
        public static int numberinglist = 2131165484;
        public static int outline_send_white_24dp = 2131165487;
        public static int persian = 2131165488;
        public static int place_holder = 2131165489;
        public static int redo = 2131165490;
        public static int rounded_corner = 2131165491;
        public static int rtf = 2131165492;
        public static int russia = 2131165493;
        public static int search = 2131165494;
        public static int search_bar_border = 2131165495;
        public static int searchicon = 2131165496;
        public static int shareint = 2131165497;
        public static int skeleton_shape = 2131165498;
        public static int spanish = 2131165499;
        public static int splashbg = 2131165500;
        public static int splashicon = 2131165501;
        public static int startalign = 2131165502;
        public static int strikethrough = 2131165503;
        public static int subscript = 2131165504;
        public static int superscript = 2131165505;
        public static int table_cell_border = 2131165506;
        public static int table_cell_border_2 = 2131165507;
        public static int table_header_border = 2131165508;
        public static int table_row_number_border = 2131165509;
        public static int turkey = 2131165513;
        public static int txt1 = 2131165514;
        public static int txticon = 2131165515;
        public static int underline = 2131165516;
        public static int undo = 2131165517;
        public static int usa = 2131165518;
        public static int zoomin = 2131165519;
        public static int zoomout = 2131165520;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_edit = 2131230782;
        public static int action_save = 2131230789;
        public static int action_search = 2131230790;
        public static int adView1 = 2131230794;
        public static int adView4 = 2131230795;
        public static int afrikaans = 2131230799;
        public static int allow = 2131230806;
        public static int arabic = 2131230812;
        public static int btnCancel = 2131230838;
        public static int btnNext = 2131230839;
        public static int btnPrevious = 2131230840;
        public static int chines = 2131230856;
        public static int closeSearchButton = 2131230863;
        public static int custom_toolbar = 2131230881;
        public static int drawer = 2131230912;
        public static int drawer_layout = 2131230913;
        public static int english = 2131230926;
        public static int exit = 2131230930;
        public static int fileNameInput = 2131230935;
        public static int franch = 2131230950;
        public static int german = 2131230953;
        public static int hindi = 2131230969;
        public static int imageView = 2131230982;
        public static int imageViewOptions = 2131230983;
        public static int img1 = 2131230984;
        public static int italy = 2131230993;
        public static int l = 2131230997;
        public static int language = 2131230999;
        public static int linear = 2131231007;
        public static int load = 2131231010;
        public static int nav_view = 2131231071;
        public static int nestedScrollView = 2131231079;
        public static int option_delete = 2131231111;
        public static int option_rename = 2131231112;
        public static int option_share = 2131231113;
        public static int popmenu = 2131231130;
        public static int privacypolicy = 2131231134;
        public static int progressBar = 2131231135;
        public static int recyclerViewFiles = 2131231141;
        public static int relativee = 2131231142;
        public static int rtf = 2131231151;
        public static int russia = 2131231152;
        public static int s = 2131231153;
        public static int s1 = 2131231154;
        public static int searchBar = 2131231165;
        public static int searchEditText = 2131231166;
        public static int share = 2131231180;
        public static int showAdButton = 2131231184;
        public static int skeleton_loader = 2131231189;
        public static int spanish = 2131231199;
        public static int tableLayout = 2131231223;
        public static int textView = 2131231244;
        public static int textViewFileDate = 2131231245;
        public static int textViewFileName = 2131231246;
        public static int textViewFileSize = 2131231247;
        public static int textreader = 2131231257;
        public static int timer = 2131231259;
        public static int toolbar = 2131231264;
        public static int top = 2131231265;
        public static int toper = 2131231267;
        public static int toperall = 2131231268;
        public static int turkey = 2131231281;
        public static int txt = 2131231282;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_all_files = 2131427356;
        public static int activity_home_screen = 2131427357;
        public static int activity_permissiion = 2131427358;
        public static int activity_rtf_screen = 2131427359;
        public static int activity_txt_reader = 2131427360;
        public static int all_files_list = 2131427362;
        public static int changelang = 2131427365;
        public static int custom_dialog = 2131427366;
        public static int dialog_filename_input = 2131427382;
        public static int draw_head = 2131427384;
        public static int draw_internal = 2131427385;
        public static int drawer_with_navigation = 2131427386;
        public static int item_image = 2131427389;
        public static int item_table = 2131427390;
        public static int item_text = 2131427391;
        public static int splash = 2131427454;

        private layout() {
        }
    }

    public static final class menu {
        public static int activity_drawer__my_drawer = 2131558400;
        public static int editor_menu = 2131558401;
        public static int file_options_menu = 2131558402;
        public static int searchmenu = 2131558403;

        private menu() {
        }
    }

    public static final class string {
        public static int Allow_access_to_manage_all_files_ = 2131689472;
        public static int Change_language = 2131689473;
        public static int Delete = 2131689474;
        public static int Exit = 2131689475;
        public static int Loading_______ = 2131689476;
        public static int Permission_Requried = 2131689477;
        public static int Privacy_Policy = 2131689478;
        public static int Rename = 2131689479;
        public static int Search_files = 2131689480;
        public static int Search_in_files = 2131689481;
        public static int Share = 2131689482;
        public static int To_read_and_edit_documents_on_your_device_please_allow_Text_Viewer_to_access_all_your_files_ = 2131689483;
        public static int app_name = 2131689512;
        public static int cancel = 2131689527;
        public static int change_language = 2131689528;
        public static int css_viewer = 2131689552;
        public static int csv_viewer = 2131689553;
        public static int discard = 2131689554;
        public static int doc_viewer = 2131689555;
        public static int html_viewer = 2131689565;
        public static int json_viewer = 2131689568;
        public static int navigation_drawer_close = 2131689672;
        public static int navigation_drawer_open = 2131689673;
        public static int other_formats = 2131689685;
        public static int php_viewer = 2131689691;
        public static int rtf_viewer = 2131689692;
        public static int save = 2131689700;
        public static int tell_you_friend = 2131689708;
        public static int text_viewer = 2131689709;
        public static int xml_viewer = 2131689711;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131755019;
        public static int Base_Theme_Text_view = 2131755129;
        public static int EditorActionButton = 2131755300;
        public static int NoActionBar = 2131755321;
        public static int Theme_Text_view = 2131755641;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131886080;
        public static int data_extraction_rules = 2131886081;
        public static int provider_paths = 2131886084;

        private xml() {
        }
    }
}
