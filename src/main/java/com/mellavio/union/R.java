package com.mellavio.union;

public final class R 
{
	public static final class attr
	{
	}

	public static final class drawable 
	{
		public static int data = 0x7f020000;
		public static int data_high = 0x7f020001;
		public static int data_low = 0x7f020002;
		public static int mobilepayplugin = 0x7f020003;
		public static int mogo_icon = 0x7f020004;
		public static int operation_back = 0x7f020005;
	}

	public static final class layout 
	{
		public static int activity_clippicture = 0x7f030000;
		public static int activity_main = 0x7f030001;
		public static int activity_preview = 0x7f030002;
		public static int app_download_notification = 0x7f030003;
		public static int increment_popup_dialog = 0x7f030004;
		public static int notification = 0x7f030005;
		public static int notification_inc = 0x7f030006;
		public static int web = 0x7f030007;

	}
	
	public static final class menu
	{
		public static int main = 0x7f070000;
	}

	public static final class string
	{
        public static int action_settings = 0x7f050001;
        public static int app_name = 0x7f050000;
        public static int hello_world = 0x7f050002;
    }

    public static final class style
    {
        public static int AppBaseTheme = 0x7f060000;
        public static int AppTheme = 0x7f060001;
    }
    
    public static final class dimen
    {
        public static int activity_horizontal_margin = 0x7f040000;
        public static int activity_vertical_margin = 0x7f040001;
    }
    
    public static final class id
	{
		public static int action_settings = 0x7f080056;
		public static int app_logo = 0x7f08000c;		
		public static int app_logo_province = 0x7f08000d;
		public static int app_name = 0x7f08000e;
		public static int app_name_title = 0x7f08000b;
		public static int app_need_size = 0x7f080011;
		public static int app_progress = 0x7f080012;
		public static int app_size = 0x7f080010;
		public static int app_version = 0x7f08000f;
		public static int cancel = 0x7f080001;
		public static int click_down = 0x7f08001e;
		public static int click_down_img = 0x7f08001f;
		public static int click_upload = 0x7f080013;
		public static int close = 0x7f08003a;
		public static int down_click_linearLayout = 0x7f080019;
		public static int downlaod_progress_horizontal = 0x7f08004f;
		public static int download_app_name = 0x7f08004d;
		public static int download_app_version = 0x7f08004e;
		public static int download_icon = 0x7f080005;
		public static int download_layout = 0x7f080049;
		public static int download_name = 0x7f080006;
		public static int haha = 0x7f080003;
		public static int m_background = 0x7f08000a;
		public static int manage_app = 0x7f08001b;
		public static int maybe = 0x7f080020;
		public static int maybe_list = 0x7f080021;
		public static int next_time = 0x7f08001d;
		public static int notification_background = 0x7f08003b;
		public static int notification_diffsize = 0x7f080046;
		public static int notification_fullsize = 0x7f080045;
		public static int notification_icon = 0x7f08003d;
		public static int notification_layout = 0x7f08003c;
		public static int notification_name = 0x7f08003f;
		public static int notification_right = 0x7f080040;
		public static int notification_right_left = 0x7f080041;
		public static int notification_right_top_left = 0x7f080042;
		public static int notification_right_under_left = 0x7f080044;
		public static int notification_title = 0x7f08003e;
		public static int notification_version = 0x7f080043;
		public static int notification_update_icon = 0x7f080047;
		public static int notification_update_text = 0x7f080048;
		public static int other_operation = 0x7f08001a;
		public static int preview = 0x7f080004;
		public static int rec_install1 = 0x7f080024;
		public static int rec_install2 = 0x7f08002a;
		public static int rec_install3 = 0x7f080030;
		public static int rec_install4 = 0x7f080036;
		public static int recommend1 = 0x7f080027;
		public static int recommend2 = 0x7f08002d;
		public static int recommend3 = 0x7f080033;
		public static int recommend4 = 0x7f080039;
		public static int recommend_lin1 = 0x7f080022;
		public static int recommend_lin2 = 0x7f080028;
		public static int recommend_lin3 = 0x7f08002e;
		public static int recommend_lin4 = 0x7f080034;
		public static int recommend_logo1 = 0x7f080023;
		public static int recommend_logo2 = 0x7f080029;
		public static int recommend_logo3 = 0x7f08002f;
		public static int recommend_logo4 = 0x7f080035;
		public static int recommend_pro1 = 0x7f080025;
		public static int recommend_pro2 = 0x7f08002b;
		public static int recommend_pro3 = 0x7f080031;
		public static int recommend_pro4 = 0x7f080037;
		public static int setup_app_name = 0x7f080051;
		public static int setup_app_version = 0x7f080052;
		public static int setup_icon = 0x7f080054;
		public static int setup_layout = 0x7f080050;
		public static int setup_message = 0x7f080053;
		public static int setup_text = 0x7f080055;
		public static int src_pic = 0x7f080002;
		public static int status = 0x7f08004a;
		public static int status1 = 0x7f080026;
		public static int status2 = 0x7f08002c;
		public static int status3 = 0x7f080032;
		public static int status4 = 0x7f080038;
		public static int status_img = 0x7f08004b;
		public static int status_txt = 0x7f08004c;
		public static int sure = 0x7f080000;
		public static int update = 0x7f080015;
		public static int update_msg = 0x7f080016;
		public static int update_msg1 = 0x7f080017;
		public static int update_msg2 = 0x7f080018;
		public static int update_notification_progressbar = 0x7f080009;
		public static int update_notification_progressblock = 0x7f080008;
		public static int update_notification_progresstext = 0x7f080007;
		public static int upload_status = 0x7f080014;
		public static int wifi_download = 0x7f08001c;

	}
}
