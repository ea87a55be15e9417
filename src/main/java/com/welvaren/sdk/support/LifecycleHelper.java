package com.welvaren.sdk.support;

/**
 * 页面创建时创建并启动控制器，页面销毁时让控制器离开页面
 */
public class LifecycleHelper {

    private final Contract contract;

    public LifecycleHelper(Contract contract) {
        this.contract = contract;
    }

    public void start() {
        SupportView presenter = contract.createPresenter();
        // The contract stores the presenter even if null, so stop() can find it through
        // getController().
        contract.attachPresenter(presenter);
        if (presenter != null) {
            presenter.attachView(contract.getView());
            presenter.start();
        }
    }

    public void stop() {
        SupportView presenter = contract.getController();
        if (presenter != null) {
            // Runs the presenter's onStop, then its onDestroy.
            presenter.detachView();
        }
    }
}
