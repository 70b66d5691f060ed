package com.dalridex.ArabStyleringtones;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int audio = 2130837504;
        public static final int bg1 = 2130837505;
        public static final int folder = 2130837506;
        public static final int ic_launcher = 2130837507;
        public static final int l = 2130837508;
        public static final int pausenormalred = 2130837509;
        public static final int play = 2130837510;
        public static final int push_icon = 2130837511;
        public static final int r = 2130837512;
        public static final int save = 2130837513;
        public static final int selectall = 2130837514;
        public static final int settingmessage = 2130837515;
        public static final int settingphone = 2130837516;
        public static final int toggleall = 2130837517;
        public static final int unselectall = 2130837518;
        public static final int uponelevel = 2130837519;
    }

    public static final class id {
        public static final int adFrameLayout1 = 2131230732;
        public static final int adFrameLayout331 = 2131230731;
        public static final int adRelFrameLayout = 2131230730;
        public static final int imageView = 2131230720;
        public static final int menu_settings = 2131230733;
        public static final int textView = 2131230721;
        public static final int widget29 = 2131230722;
        public static final int widget38 = 2131230725;
        public static final int widget39 = 2131230728;
        public static final int widget40 = 2131230729;
        public static final int widget41 = 2131230727;
        public static final int widget43 = 2131230726;
        public static final int widget44 = 2131230724;
        public static final int widget45 = 2131230723;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int airpush_notify = 2130903041;
        public static final int main = 2130903042;
    }

    public static final class menu {
        public static final int activity_main = 2131165184;
    }

    public static final class raw {
        public static final int s1 = 2130968576;
        public static final int s10 = 2130968577;
        public static final int s11 = 2130968578;
        public static final int s12 = 2130968579;
        public static final int s13 = 2130968580;
        public static final int s14 = 2130968581;
        public static final int s15 = 2130968582;
        public static final int s16 = 2130968583;
        public static final int s17 = 2130968584;
        public static final int s18 = 2130968585;
        public static final int s19 = 2130968586;
        public static final int s2 = 2130968587;
        public static final int s20 = 2130968588;
        public static final int s21 = 2130968589;
        public static final int s22 = 2130968590;
        public static final int s23 = 2130968591;
        public static final int s24 = 2130968592;
        public static final int s25 = 2130968593;
        public static final int s26 = 2130968594;
        public static final int s27 = 2130968595;
        public static final int s28 = 2130968596;
        public static final int s29 = 2130968597;
        public static final int s3 = 2130968598;
        public static final int s30 = 2130968599;
        public static final int s4 = 2130968600;
        public static final int s5 = 2130968601;
        public static final int s6 = 2130968602;
        public static final int s7 = 2130968603;
        public static final int s8 = 2130968604;
        public static final int s9 = 2130968605;
    }

    public static final class string {
        public static final int about = 2131034119;
        public static final int about_android = 2131034125;
        public static final int about_app_homepage = 2131034123;
        public static final int about_app_mail = 2131034124;
        public static final int about_app_moto = 2131034121;
        public static final int about_app_name = 2131034120;
        public static final int about_app_ver = 2131034122;
        public static final int app_name = 2131034112;
        public static final int confirm = 2131034117;
        public static final int declaration = 2131034132;
        public static final int delete = 2131034130;
        public static final int exit = 2131034118;
        public static final int hello_world = 2131034113;
        public static final int menu_settings = 2131034114;
        public static final int neverMind = 2131034131;
        public static final int none = 2131034116;
        public static final int setAlarm = 2131034129;
        public static final int setAlarmSucceed = 2131034135;
        public static final int setNotification = 2131034128;
        public static final int setNotificationSucceed = 2131034134;
        public static final int setRingtone = 2131034127;
        public static final int setRingtoneSucceed = 2131034133;
        public static final int tips = 2131034126;
        public static final int up_one_level = 2131034115;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }
}
