/*
 * Defines the numeric ids of the assistant functions, the string names of API calls, the parameter
 * and result keys, and the result codes used with them, all as compile-time constants. The
 * function ids are grouped by thousands: 1xxx share, 2xxx notice, picture and service, 3xxx web
 * pages, 4xxx menu hide and 5xxx society. getNameById turns one of these ids into a display label.
 * Nothing here holds state, so the values matter only where other code passes or compares them.
 */
package com.mellavio.union;

public class SpecialApi4399 {
	/**
	 * Function ids; each constant has a matching case in getNameById below.
	 */
	public static class AssiFunc{
		public static final int SHARE_GAME    = 1001;
		public static final int SHARE_IMG     = 1002;
		public static final int SHOW_SOCIETY  = 5001;
		public static final int WEB_CHARGE    = 3003;
		public static final int WEB_USER      = 3001;
		public static final int WEB_BBS       = 3002;
		public static final int WEB_ACTIVITY  = 3005;
		public static final int WEB_HOME      = 3004;
		public static final int WEB_GIFT      = 3006;
		public static final int NOTICE        = 2001;
		public static final int SHOW_PIC      = 2002;
		public static final int SHOW_OCS      = 2003;
		public static final int MENU_HIDE     = 4001;
		/**
		 * Returns the label for each of the thirteen known ids; any other id, including 0 or a
		 * negative value, keeps the default label assigned first, so getNameById(3004) gives the
		 * case-3004 label and getNameById(3007) gives the default.
		 */
		public static String getNameById(int id){
			String name ="新东西?";
			// The cases are written as literal numbers rather than the constants above, so
			// changing a constant's value or adding a new id also needs this switch changed, or
			// the id falls through to the default.
			switch(id){
			case 1001:
				name="分享游戏";
				break;
			case 1002:
				name="分享图片";
				break;
			case 5001:
				name="圈子";
				break;
			case 3003:
				name="充值";
				break;
			case 3001:
				name="个人中心";
				break;
			case 3002:
				name="论坛";
				break;
			case 3005:
				name="活动";
				break;
			case 3004:
				name="官网";
				break;
			case 3006:
				name="礼包";
				break;
			case 2001:
				name="通知";
				break;
			case 2002:
				name="图片";
				break;
			case 2003:
				name="客服";
				break;
			case 4001:
				name="隐藏";
				break;
			}
			return name;
		}
	}
	
	/**
	 * Version strings, kept as text rather than numbers.
	 */
	public static final String Ssjj_SDK_API_VERSION 				 = "3.7.14.0";
	public static final String Ssjj_ASSI_API_VERSION 			 = "3.7.6.0";
	/**
	 * API call identifiers; only the string value is seen by whatever receives it, so a field can
	 * be renamed freely but changing a value changes the identifier itself.
	 */
	public static final String API_4399Share                     = "4399Share";
	public static final String API_4399AssiSupportFunc           = "4399AssiSupportFunc";
	public static final String API_4399CheckAssiSupportFunc      = "4399CheckAssiFupportFunc";
	public static final String API_4399LoginByQRCodeFunc         = "4399LoginByQRCodeFunc";
	public static final String API_4399ConfirmQRCodeLoginFunc    = "4399ConfirmQRCodeLoginFunc";
	public static final String API_4399SenselessAccountSetFunc   = "4399SenselessAccountSetFunc";
	public static final String API_4399SenselessGetBindInfo      = "4399SenselessGetBindInfo";
	public static final String API_4399SenselessIsSupportPay     = "4399SenselessIsSupportPay";
	public static final String API_4399UploadPictureFunc         = "4399UploadPictureFunc";
	public static final String API_4399SetRealNameListener       = "4399SetRealNameListener";
	public static final String API_getRealNameInfo               = "getRealNameInfo";
	
	
	
	/**
	 * Request parameter keys, each beginning with the prefix "4399_param_".
	 */
	public static final String PARAM_KEY_SHARE_TYPE       		 = "4399_param_share_type";
	public static final String PARAM_KEY_SHARE_ITEM_TITLE        = "4399_param_share_item_title";
	public static final String PARAM_KEY_SHARE_ITEM_DESC         = "4399_param_share_item_desc";
	public static final String PARAM_KEY_SHARE_ITEM_IMAGE_PATH   = "4399_param_share_item_image_path";
	public static final String PARAM_KEY_SHARE_ITEM_LINK         = "4399_param_share_item_link";
	public static final String PARAM_KEY_SHARE_ITEM_IS_ADD_PARMS = "4399_param_share_item_is_add_params";
	public static final String PARAM_KEY_QRC_URL				 = "4399_param_qrc_url";
	public static final String PARAM_KEY_SENSELESS_GET_BINDINFO  = "4399_param_get_bindinfo";
	public static final String PARAM_KEY_UPLOAD_PICTURE          = "4399_param_upload_picture";
	public static final String PARAM_KEY_UPLOAD_IS_SHRINK        = "4399_param_upload_is_shrink";
	
	
	
	/**
	 * Result keys, each beginning with the prefix "4399_api_".
	 */
	public static final String KEY_ASSI_FUNCS                    = "4399_api_assi_funcs";
	public static final String KEY_UPLOAD_LOADING_TOTAL_FUNCS    = "4399_api_upload_loading_total_funcs";
	public static final String KEY_UPLOAD_LOADING_CURRENT_FUNCS  = "4399_api_upload_loading_current_funcs";
	
	
	/**
	 * Codes repeat across groups: 2 is both CODE_CANCLE and CODE_PAY_NOT_SUPPORT, and 0 and 1 also
	 * serve several meanings. A code therefore only means something together with the call that
	 * returned it.
	 */
	public static final int CODE_CANCLE                          = 2;
	public static final int CODE_PAY_SUPPORT                     = 1;
	public static final int CODE_PAY_NOT_SUPPORT                 = 2;
	public static final int CODE_FAILED                          = 0;
	public static final int CODE_SUCCEED                         = 1;
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_FAILED    = 0;
	public static final int CODE_4399_GET_ASSI_SUPPORT_LIST_SUCCEED   = 1;
	/**
	 * Unbind, bound and loading states use 3 to 5, so they do not overlap the 0 to 2 codes.
	 */
	public static final int CODE_SUCCESS_SENSELESS_UNBIND        = 4;
	public static final int CODE_SUCCESS_SENSELESS_BINDED        = 5;
	public static final int CODE_LOADING                         = 3;
}
