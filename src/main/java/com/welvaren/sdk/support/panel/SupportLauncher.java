/*
 * Entry points for support features. createPage looks up the URL for a menu entry and wraps it in
 * a titled page, returning null when no URL is configured. openFunction reaches a plugin class by
 * reflection and asks it to open the function for the entry's icon id.
 */
package com.welvaren.sdk.support.panel;

import android.content.Context;

import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.AccountPage;
import com.welvaren.sdk.support.PageStack;
import com.welvaren.sdk.support.SupportSdkManager;
import com.welvaren.sdk.support.WebPage;
import com.welvaren.sdk.support.assistant.MenuEntry;

import java.lang.reflect.Method;

/**
 * 支持类功能 的初始化入口
 *
 */
public class SupportLauncher {

    public static PageStack createPage(Context c, MenuEntry entry, DialogPanel panel){
        String title;
        // Order matters: the first matching URL fragment decides the title, and the icon ids are
        // checked only when no fragment matches.
        String url = SupportSdkManager.getInstance().getPageUrl(c, entry.iconId);
        if(StringUtils.isBlank(url)) {
            // A blank URL yields no page.
            return null;
        } else if(url.contains("mycenter/main")) {
            title = "帐号设置";
        } else if(url.contains("/gift")) {
            title = "游戏礼包";
        } else if(url.contains("bbs.example") || url.contains("open_youxiquan")) {
            title = "游戏论坛";
        } else if(url.contains("/notice/home")) {
            title = "公告";
        } else if(url.contains("/strategy/home")) {
            title = "游戏攻略";
        } else if(url.contains("/kefu/faq")) {
            title = "常见问题";
        } else if(url.contains("/kefu/ser")) {
            title = "客服中心";
        } else if (entry.iconId == 7001) {
            title = "领取红包";
        } else if (entry.iconId == SupportSdkManager.CUSTOMER_SERVICE) {
            title = "客服中心";
        } else {
            title = "游戏官网";
        }

        // A no-op dismiss listener handed to the created page.
        NoOpDismissListener callback = new NoOpDismissListener();
        PageStack action = null;

        if(StringUtils.isBlank(url)) {
            action = null;
        } else {
            // Account-center URLs get an AccountPage, and every other URL opens in a WebPage; both
            // receive the title chosen above.
            if(url.contains("mycenter/main")) {
                action = new AccountPage(c, panel, callback, url);
            } else {
                action = new WebPage(c, panel, callback, url);
            }

            action.setTitle(title);
        }

        return action;
    }

    public static void openFunction(Context context, MenuEntry entry) {
        int type = entry.iconId;
        try {
            // The class is resolved by name at runtime, so the call works only when that class is
            // present; any reflection failure is printed and swallowed.
            Class welvaren = Class.forName("com.welvaren.net.Welvaren");
            Method methodGetInstance = welvaren.getMethod("getInstance", new Class[0]);
            // getInstance is static, so the Class object passed as the receiver is ignored.
            Object result = methodGetInstance.invoke(welvaren, new Object[0]);
            Method method = welvaren.getMethod("invokePlugin", new Class[] {Context.class, int.class, String.class, Object.class});
            if (method != null) {
                // invokePlugin receives the context, 1, the name openFuncById and the icon id
                // boxed as an Integer.
                method.invoke(result, new Object[] {context, Integer.valueOf(1), "openFuncById", Integer.valueOf(type)});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
