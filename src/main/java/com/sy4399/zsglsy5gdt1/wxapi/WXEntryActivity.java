package com.sy4399.zsglsy5gdt1.wxapi;

import com.welvaren.sdk.wxapi.WXEventHandlerActivity;

/**微信回调界面
 * 此界面设置在应用包名下的wxapi包内
 */
public class WXEntryActivity extends WXEventHandlerActivity{

}
