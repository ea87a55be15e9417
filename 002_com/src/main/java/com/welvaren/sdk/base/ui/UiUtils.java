package com.welvaren.sdk.base.ui;

import com.lanvelor.common.realname.dialog.DisplayUtil;

/**
 * 屏幕尺寸、dp换算和图片：与实名库的 DisplayUtil 是同一个工具
 */
public class UiUtils extends DisplayUtil {
}
