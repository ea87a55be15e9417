package com.welvaren.sdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.sdk.support.assistant.AssistantConfig;
import com.welvaren.sdk.support.assistant.MenuEntry;
import com.welvaren.sdk.support.feedback.FeedbackPage;
import com.welvaren.xutils.http.client.HttpRequest;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 助手的入口：从服务器读取助手配置（菜单项）和各菜单项的页面地址，显示或隐藏助手面板，按菜单项 id 打开功能
 */
public class SupportSdkManager {

    /**
     * 客服中心：反馈表单
     */
    public static final int CUSTOMER_SERVICE = 2003;

    /**
     * Only getInstance is synchronized. The state fields below are read and written without
     * locking.
     */
    private static SupportSdkManager instance;
    private AssistantConfig config;
    /**
     * Holds the page URL for each menu item id, filled from the assistant_urls answer. Every key
     * in that answer must parse as an int.
     */
    private final SparseArray<String> pageUrls = new SparseArray<String>();
    private final SparseArray<Handler.Callback> callbacks = new SparseArray<Handler.Callback>();
    /**
     * Holds the last value passed to loadAssistant. It is read again when a fetch completes, so a
     * hide requested during the fetch is honored.
     */
    private boolean showing;
    private MenuListener menuListener;
    /**
     * True while a config fetch is in flight, so a second load does not start an overlapping one.
     * It is cleared after the URLs arrive, on a failed request, or on an answer without code
     * 10000.
     */
    private boolean fetching;

    public static synchronized SupportSdkManager getInstance() {
        if (instance == null) {
            instance = new SupportSdkManager();
        }
        return instance;
    }

    /**
     * show 为 true 时显示助手面板（第一次先从服务器读取配置），false 时隐藏
     */
    public void loadAssistant(final Context context, boolean show) {
        // This is set before branching so that a fetch already running sees the latest request.
        showing = show;
        if (!show) {
            AssistantWebManager.getInstance().hideAssistant();
        } else if (config != null) {
            AssistantWebManager.getInstance().showAssistant(context, config);
        } else {
            fetch(context);
        }
    }

    /**
     * 助手菜单项的 id 交给 listener，配置还没读取时先从服务器读取
     */
    public void loadMenu(Context context, MenuListener listener) {
        menuListener = listener;
        if (config != null) {
            notifyMenu();
        } else {
            fetch(context);
        }
    }

    /**
     * Precondition: config is non-null. The listener is cleared before it is called, so each
     * listener receives the ids once; a new listener set inside onMenu is kept.
     */
    private void notifyMenu() {
        int[] ids = new int[config.menuItems.size()];
        for (int i = 0; i < ids.length; i++) {
            // Menu order is kept: ids[i] is the iconId of the i-th menu item.
            ids[i] = ((MenuEntry) config.menuItems.get(i)).iconId;
        }
        MenuListener listener = menuListener;
        menuListener = null;
        listener.onMenu(ids);
    }

    /**
     * Two chained requests run here, config and then URLs. config is stored only after both
     * succeed, so pageUrls is filled by the time the assistant first shows. If either request
     * fails, config stays null and the next load fetches both again.
     */
    private void fetch(final Context context) {
        if (fetching) {
            return;
        }
        fetching = true;
        UiUtils.init(context);
        request(context, "plugin/service/assistant_config", new Answer() {
            @Override
            void onAnswer(JSONObject result) {
                // loaded may be null. The config checks below then skip both showing the assistant
                // and calling the listener.
                final AssistantConfig loaded = AssistantConfig.fromJson(result);
                request(context, "plugin/service/assistant_urls", new Answer() {
                    @Override
                    void onAnswer(JSONObject urls) {
                        for (Iterator<String> keys = urls.keys(); keys.hasNext(); ) {
                            String id = keys.next();
                            pageUrls.put(Integer.parseInt(id), urls.optString(id));
                        }
                        fetching = false;
                        config = loaded;
                        if (showing && config != null) {
                            AssistantWebManager.getInstance().showAssistant(context, config);
                        }
                        if (menuListener != null && config != null) {
                            notifyMenu();
                        }
                    }
                });
            }
        });
    }

    /**
     * 菜单项 id 的页面地址，没有时为空串
     */
    public String getPageUrl(Context context, int id) {
        return pageUrls.get(id, "");
    }

    /**
     * 按菜单项 id 打开功能：游戏为它注册的回调，客服中心的反馈表单，或者它的网页
     */
    public void openPage(Context context, int id) {
        // A registered callback takes precedence over both the customer service form and the page
        // URL. The message's what is the id, and it has no target handler.
        Handler.Callback callback = callbacks.get(id);
        if (callback != null) {
            callback.handleMessage(Message.obtain(null, id));
        } else if (id == CUSTOMER_SERVICE) {
            FeedbackPage page = new FeedbackPage(context);
            page.setTitle("客服中心");
            new PageStack(context, AssistantWebManager.getInstance().createWebDialog(context, ""), null) {
            }.push(page, true);
        } else if (!StringUtils.isBlank(getPageUrl(context, id))) {
            // Ids with no URL, or a blank one, do nothing.
            new WebPage(context, AssistantWebManager.getInstance().createWebDialog(context, ""), null, getPageUrl(context, id));
        }
    }

    /**
     * 游戏为菜单项 id 注册的回调，打开该项时调用
     */
    public void registerCallback(int id, Handler.Callback callback) {
        // A later registration for the same id replaces the earlier one.
        callbacks.put(id, callback);
    }

    public interface MenuListener {
        void onMenu(int[] ids);
    }

    /**
     * Every call is a POST with empty params.
     */
    private static void request(Context context, String api, final Answer answer) {
        new RequestHelper().request(context, api, HttpRequest.HttpMethod.POST, new com.welvaren.xutils.http.RequestParams(), answer);
    }

    /**
     * 服务器应答 {"code":10000,"result":{...}} 的 result
     */
    private abstract class Answer extends BaseHttpCallback {
        abstract void onAnswer(JSONObject result);

        @Override
        public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
            super.onSuccess(response);
            // Starts as an empty object, so a body that fails to parse falls through to the
            // failure branch.
            JSONObject json = new JSONObject();
            try {
                json = new JSONObject(String.valueOf(response.result));
            } catch (Exception e) {
                // 应答不是 JSON：当作失败
            }
            // Both code 10000 and an object result are required. Anything else ends the fetch so
            // that a later load can retry.
            if (json.optInt("code") == 10000 && json.optJSONObject("result") != null) {
                onAnswer(json.optJSONObject("result"));
            } else {
                fetching = false;
            }
        }

        @Override
        public void onFailure(com.welvaren.xutils.exception.HttpException error, String msg) {
            super.onFailure(error, msg);
            fetching = false;
        }
    }
}
