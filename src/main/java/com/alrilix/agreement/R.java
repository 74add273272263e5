package com.alrilix.agreement;

public final class R {

    private R() {
    }

    public static final class layout {
        public static final int heros_agreement_dialog = 2130968576;
        public static final int heros_permmisions_layout = 2130968577;

        private layout() {
        }
    }

    public static final class id {
        public static final int heros_agreement_content_sv = 2130903042;
        public static final int heros_bt_agreement_disagree = 2130903043;
        public static final int heros_bt_agreement_ok = 2130903044;
        public static final int heros_rl_agree_title = 2130903045;
        public static final int heros_tv_agreement_privacy = 2130903046;
        public static final int heros_tv_user = 2130903047;
        public static final int herosdk_agreement_user_tv = 2130903048;
        public static final int btn_per_ok = 2130903040;

        private id() {
        }
    }

    public static final class style {
        public static final int Theme_ActivityDialogStyle = 2131230729;
        public static final int Theme_SdkCustomBaseDialog = 2131230730;

        private style() {
        }
    }

    public static final class drawable {
        public static final int heros_scroll_bar_gray = 2130837504;
        public static final int heros_scroll_bar_orange = 2130837505;
        public static final int heros_sdk_btn_shape = 2130837506;
        public static final int heros_sdk_btn_shape_gray = 2130837507;
        public static final int heros_sdk_common_shape = 2130837508;
        public static final int heros_sdk_permission_shape = 2130837509;

        private drawable() {
        }
    }

    ;
}
