package com.lanvelor.fnsdk.tool.gdtaction;

public final class R {
	public static final class attr {
	}

	public static final class id {
		public static final int fn_btn_show_splash_ad = 0x7f0800c9;
		public static final int edt_pay_price = 0x7f0800ca;
		public static final int fn_btn_show_banner_ad = 0x7f0800cb;
		public static final int fn_btn_test = 0x7f0800cc;
		public static final int fn_tv_show_name = 0x7f0800cd;
	}

	public static final class layout {
		public static final int fnsdk_demo_activity_main = 0x7f030000;
	}

	public static final class drawable {
		public static final int base_login_loading_circle = 0x7f02005c;
		public static final int base_login_loading_text = 0x7f02005d;
		public static final int fnsdk_demo_app_icon = 0x7f02006d;
		public static final int pay_real_name_notice = 0x7f020079;
		public static final int pay_real_name_reset = 0x7f02007a;
		public static final int pay_real_name_shengfen = 0x7f02007b;
		public static final int pay_real_name_tips = 0x7f02007c;
		public static final int pay_real_name_username = 0x7f02007d;
	}
}
