package com.welvaren.sdk.support;

/**
 * 页面与其控制器的约定
 */
public interface Contract {

    /**
     * 创建页面的控制器
     */
    SupportView createPresenter();

    /**
     * LifecycleHelper calls this even when createPresenter returned null.
     */
    void attachPresenter(SupportView presenter);

    SupportView getController();

    /**
     * Handed to the presenter's attachView before its start().
     */
    PageCallback getView();

    void onDestroy();
}
