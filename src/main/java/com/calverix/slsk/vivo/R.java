package com.calverix.slsk.vivo;

public final class R {
    public static final class attr {
        public static final int lebian_color = 2130771968;
    }

    public static final class drawable {
        public static final int heros_scroll_bar_gray = 2130837504;
        public static final int heros_scroll_bar_orange = 2130837505;
        public static final int heros_sdk_btn_shape = 2130837506;
        public static final int heros_sdk_btn_shape_gray = 2130837507;
        public static final int heros_sdk_common_shape = 2130837508;
        public static final int heros_sdk_permission_shape = 2130837509;
        public static final int lebian_download_cancel = 2130837510;
        public static final int lebian_download_pause = 2130837511;
        public static final int lebian_download_resume = 2130837512;
        public static final int splash_cartoon_01 = 2130837513;
        public static final int splash_cartoon_02 = 2130837514;
        public static final int splash_cartoon_03 = 2130837515;
        public static final int splash_logo = 2130837516;
        public static final int splash_notice = 2130837517;
    }

    public static final class id {
        public static final int btn_per_ok = 2130903040;
        public static final int button = 2130903041;
        public static final int heros_agreement_content_sv = 2130903042;
        public static final int heros_bt_agreement_disagree = 2130903043;
        public static final int heros_bt_agreement_ok = 2130903044;
        public static final int heros_rl_agree_title = 2130903045;
        public static final int heros_tv_agreement_privacy = 2130903046;
        public static final int heros_tv_user = 2130903047;
        public static final int herosdk_agreement_user_tv = 2130903048;
        public static final int lebian_note_down_stop = 2130903049;
        public static final int lebian_note_down_tv = 2130903050;
        public static final int lebian_note_down_type = 2130903051;
        public static final int lebian_note_download_pb = 2130903052;
        public static final int lebian_note_image = 2130903053;
        public static final int lebian_note_progress_layout = 2130903054;
        public static final int lebian_note_progress_text = 2130903055;
        public static final int lebian_vm_cata_id_account_row_icon = 2130903056;
        public static final int lebian_vm_cata_id_account_row_text = 2130903057;
        public static final int lebian_vm_noti_id_button_0 = 2130903058;
        public static final int lebian_vm_noti_id_button_1 = 2130903059;
        public static final int lebian_vm_noti_id_button_2 = 2130903060;
        public static final int lebian_vm_noti_id_button_3 = 2130903061;
        public static final int lebian_vm_noti_id_button_4 = 2130903062;
        public static final int lebian_vm_noti_id_button_5 = 2130903063;
        public static final int lebian_vm_noti_id_button_6 = 2130903064;
        public static final int lebian_vm_noti_id_button_7 = 2130903065;
        public static final int lebian_vm_noti_id_button_8 = 2130903066;
        public static final int lebian_vm_noti_id_button_9 = 2130903067;
        public static final int lebian_vm_noti_id_button_content_0 = 2130903068;
        public static final int lebian_vm_noti_id_button_content_1 = 2130903069;
        public static final int lebian_vm_noti_id_button_content_2 = 2130903070;
        public static final int lebian_vm_noti_id_button_content_3 = 2130903071;
        public static final int lebian_vm_noti_id_button_content_4 = 2130903072;
        public static final int lebian_vm_noti_id_button_content_5 = 2130903073;
        public static final int lebian_vm_noti_id_button_content_6 = 2130903074;
        public static final int lebian_vm_noti_id_button_content_7 = 2130903075;
        public static final int lebian_vm_noti_id_button_content_8 = 2130903076;
        public static final int lebian_vm_noti_id_button_content_9 = 2130903077;
        public static final int lebian_vm_noti_id_button_leftpadding_0 = 2130903078;
        public static final int lebian_vm_noti_id_button_leftpadding_1 = 2130903079;
        public static final int lebian_vm_noti_id_button_leftpadding_2 = 2130903080;
        public static final int lebian_vm_noti_id_button_leftpadding_3 = 2130903081;
        public static final int lebian_vm_noti_id_button_leftpadding_4 = 2130903082;
        public static final int lebian_vm_noti_id_button_leftpadding_5 = 2130903083;
        public static final int lebian_vm_noti_id_button_leftpadding_6 = 2130903084;
        public static final int lebian_vm_noti_id_button_leftpadding_7 = 2130903085;
        public static final int lebian_vm_noti_id_button_leftpadding_8 = 2130903086;
        public static final int lebian_vm_noti_id_button_leftpadding_9 = 2130903087;
        public static final int lebian_vm_noti_id_button_toppading_0 = 2130903088;
        public static final int lebian_vm_noti_id_button_toppading_1 = 2130903089;
        public static final int lebian_vm_noti_id_button_toppading_2 = 2130903090;
        public static final int lebian_vm_noti_id_button_toppading_3 = 2130903091;
        public static final int lebian_vm_noti_id_button_toppading_4 = 2130903092;
        public static final int lebian_vm_noti_id_button_toppading_5 = 2130903093;
        public static final int lebian_vm_noti_id_button_toppading_6 = 2130903094;
        public static final int lebian_vm_noti_id_button_toppading_7 = 2130903095;
        public static final int lebian_vm_noti_id_button_toppading_8 = 2130903096;
        public static final int lebian_vm_noti_id_button_toppading_9 = 2130903097;
        public static final int lebian_vm_noti_id_fullcontent = 2130903098;
        public static final int lebian_vm_noti_id_origcontent = 2130903099;
        public static final int solar_engine_tag_ignore_view = 2130903100;
        public static final int solar_engine_tag_view_id = 2130903101;
        public static final int solar_engine_tag_view_properties = 2130903102;
        public static final int thinking_analytics_tag_view_fragment_name = 2130903103;
        public static final int thinking_analytics_tag_view_id = 2130903104;
        public static final int thinking_analytics_tag_view_ignored = 2130903105;
        public static final int thinking_analytics_tag_view_onclick_timestamp = 2130903106;
        public static final int thinking_analytics_tag_view_properties = 2130903107;
        public static final int thinking_analytics_tag_view_value = 2130903108;
        public static final int unitySurfaceView = 2130903109;
        public static final int webView = 2130903110;
    }

    public static final class layout {
        public static final int heros_agreement_dialog = 2130968576;
        public static final int heros_permmisions_layout = 2130968577;
        public static final int lebian_dl_notification = 2130968578;
        public static final int lebian_vm_cata_choose_account_row = 2130968579;
        public static final int lebian_vm_cata_choose_account_type = 2130968580;
        public static final int lebian_vm_noti_layout_contentview = 2130968581;
        public static final int main = 2130968582;
    }

    public static final class mipmap {
        public static final int app_icon = 2131034112;
        public static final int app_icon_round = 2131034113;
    }

    public static final class raw {
        public static final int lebian_keep = 2131099648;
        public static final int lebian_releaseid = 2131099649;
    }

    public static final class string {
        public static final int app_name = 2131165184;
        public static final int game_view_content_description = 2131165185;
    }

    public static final class style {
        public static final int BaseUnityTheme = 2131230720;
        public static final int LebianMainAppTheme = 2131230721;
        public static final int LebianNextChapterTheme = 2131230722;
        public static final int LebianNoActionBarFullscreenTheme = 2131230723;
        public static final int LebianNoActionBarNoAnimation = 2131230724;
        public static final int LebianPromptTheme = 2131230725;
        public static final int LebianTranslucentNoActionBarFullscreenTheme = 2131230726;
        public static final int LebianTranslucentNoActionBarNoAnimationTheme = 2131230727;
        public static final int LebianTranslucentNoActionBarTheme = 2131230728;
        public static final int Theme_ActivityDialogStyle = 2131230729;
        public static final int Theme_SdkCustomBaseDialog = 2131230730;
        public static final int UnityThemeSelector = 2131230731;
        public static final int UnityThemeSelector_Translucent = 2131230732;
        public static final int lebian_note_down_tv = 2131230733;
    }

    public static final class styleable {
        public static final int[] lebian_loadingView = { 2130771968 };
        public static final int lebian_loadingView_lebian_color = 0;
    }

    public static final class xml {
        public static final int filepaths = 2131361792;

        public static final int lebian_network_security_config = 2131361793;
    }
}
