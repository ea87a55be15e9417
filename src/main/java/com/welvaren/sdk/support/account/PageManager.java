package com.welvaren.sdk.support.account;

import com.welvaren.sdk.support.PageStack;

/**
 * 当前显示的页面组
 */
public class PageManager {

    /**
     * Created lazily on first request. getInstance is synchronized so that only one instance is
     * ever made.
     */
    private static PageManager instance;
    private PageStack activePage;

    public static synchronized PageManager getInstance() {
        if (instance == null) {
            instance = new PageManager();
        }
        return instance;
    }

    /**
     * 当前显示的页面组，没有时为 null
     */
    public PageStack getActivePage() {
        return activePage;
    }

    /**
     * Pass null once the page stack is no longer showing, so getActivePage reports that none is
     * active.
     */
    public void setActivePage(PageStack page) {
        this.activePage = page;
    }
}
