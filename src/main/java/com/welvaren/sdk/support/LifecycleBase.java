package com.welvaren.sdk.support;

/**
 * 页面控制器的基类：记住所依附的页面，并把生命周期分发到 onStart/onResume/onStop/onDestroy
 */
public abstract class LifecycleBase implements SupportView {

    private PageCallback view;

    @Override
    public void start() {
        onStart();
    }

    @Override
    public void attachView(PageCallback callback) {
        // LifecycleHelper sets this before start().
        this.view = callback;
    }

    @Override
    public void resume() {
        onResume();
    }

    @Override
    public void detachView() {
        // onStop and onDestroy still see the page through getView(); the reference is cleared only
        // afterwards.
        onStop();
        onDestroy();
        view = null;
    }

    /**
     * 所依附的页面，页面销毁后为 null
     */
    public PageCallback getView() {
        return view;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
