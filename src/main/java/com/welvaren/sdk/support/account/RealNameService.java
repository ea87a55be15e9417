package com.welvaren.sdk.support.account;

import android.content.Context;

import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.welvaren.sdk.support.PageLifecycle;

/**
 * 帐号设置页的实名查询，经实名库的 MessageProvider 请求
 */
public class RealNameService {

    /**
     * Created lazily on first request. getInstance is synchronized so that only one instance is
     * ever made.
     */
    private static RealNameService instance;

    public static synchronized RealNameService getInstance() {
        if (instance == null) {
            instance = new RealNameService();
        }
        return instance;
    }

    /**
     * 登录实名模式：0 未开启，1、2 开启。本次登录已取得配置时直接返回
     */
    public void preload(Context context, PageLifecycle.Callback<Integer> callback) {
        RealNameConfig config = MessageProvider.getInstance().getConfig();
        // Once the config has been parsed during this login, the callback runs on the calling
        // thread, with onStart just before handleResult.
        if (config.parsed) {
            callback.onStart();
            callback.handleResult(config.loginMode);
            return;
        }
        MessageProvider.getInstance().checkLogin(context, new Answer<Integer>(callback) {
            @Override
            Integer convert(Object result) {
                return ((RealNameConfig) result).loginMode;
            }
        });
    }

    /**
     * 当前帐号的实名状态：code 5 已实名，4 未实名，2 认证中
     */
    public void check(Context context, PageLifecycle.Callback<Result> callback) {
        MessageProvider.getInstance().queryAuthInfo(context, new Answer<Result>(callback) {
            @Override
            Result convert(Object result) {
                Result answer = new Result();
                // Only the status is kept. The other AuthInfo fields are not passed on.
                answer.code = ((RealNameConfig.AuthInfo) result).status;
                return answer;
            }
        });
    }

    public static class Result {
        public int code;
    }

    /**
     * Adapts RealNameCallback to PageLifecycle.Callback. convert turns the SDK result into the
     * type that the callback expects.
     */
    private static abstract class Answer<T> implements RealNameCallback {
        final PageLifecycle.Callback<T> callback;

        Answer(PageLifecycle.Callback<T> callback) {
            this.callback = callback;
        }

        abstract T convert(Object result);

        @Override
        public void onStart() {
            callback.onStart();
        }

        @Override
        public void onSuccess(Object result) {
            callback.handleResult(convert(result));
        }

        @Override
        public void onFailure(String msg) {
            callback.onError(msg);
        }
    }
}
