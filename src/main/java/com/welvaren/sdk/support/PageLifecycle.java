/*
 * Start and stop contract for a page model, which BaseController drives, plus two callback shapes
 * for asynchronous work. ModelCallback reports success with an optional object, completion, and
 * error text. Callback<T> reports start, a typed result, and error text.
 */
package com.welvaren.sdk.support;

public interface PageLifecycle {
    public void start();

    public void stop();

    public interface ModelCallback {
        /**
         * 操作成功的回调函数 供调用异步函数.
         *
         * @param obj 成功之后返回的可能有的数据对象
         */
        public void onSuccess(Object obj);

        /**
         * 操作完成之后，对界面的一些时间收尾工作，供调用异步函数.
         */
        public void onComplete();

        /**
         * 异步调用的时候出现的错误.
         *
         * @param message the message
         */
        public void onError(String message);
    }

    /**
     * 异步请求的回调：开始、结果、出错
     */
    public interface Callback<T> {
        public void onStart();

        public void handleResult(T result);

        public void onError(String message);
    }
}
