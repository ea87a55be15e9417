package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.ClickAction;

/**
 * 当前显示的页面组
 */
public class PageManager {

    private static PageManager instance;
    private ClickAction activePage;

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    /**
     * 当前显示的页面组，没有时为 null
     */
    public ClickAction getActivePage() {
        return activePage;
    }

    public void setActivePage(ClickAction page) {
        this.activePage = page;
    }
}
