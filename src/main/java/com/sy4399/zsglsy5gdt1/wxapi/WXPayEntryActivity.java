package com.sy4399.zsglsy5gdt1.wxapi;

import com.welvaren.sdk.wxapi.WXPayEventHandlerActivity;

/**微信支付结果回调界面
 * 此界面设置在应用包名下的wxapi包内，微信支付结果返回到此Activity
 */
public class WXPayEntryActivity extends WXPayEventHandlerActivity {

}
