package com.lanvelor.fnsdk.tool.stat;

public final class R {
	public static final class layout {
		public static final int fnsdk_demo_activity_main = 2130903040;
	}
    public static final class id {
		public static final int edt_pay_price = 2130968577;
		public static final int fn_btn_show_banner_ad = 2130968578;
		public static final int fn_btn_show_splash_ad = 2130968576;
		public static final int fn_btn_test = 2130968579;
		public static final int fn_tv_show_name = 2130968580;
     }

    public static final class drawable {
		public static final int base_login_loading_circle = 2130837504;
		public static final int base_login_loading_text = 2130837505;
		public static final int fnsdk_demo_app_icon = 2130837506;
		public static final int pay_real_name_notice = 2130837507;
		public static final int pay_real_name_reset = 2130837508;
		public static final int pay_real_name_shengfen = 2130837509;
		public static final int pay_real_name_tips = 2130837510;
		public static final int pay_real_name_username = 2130837511;
     }

}
