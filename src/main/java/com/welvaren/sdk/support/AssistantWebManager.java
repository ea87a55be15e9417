package com.welvaren.sdk.support;

import android.content.Context;

import com.welvaren.sdk.support.assistant.AssistantConfig;
import com.welvaren.sdk.support.panel.DialogPanel;

/**
 * 助手的面板：按配置建一次助手面板，显示、隐藏；记下当前显示支持页面的面板（web dialog），页面做完后可以关闭它
 */
public class AssistantWebManager {

    private static AssistantWebManager instance;
    private DialogPanel assistant;
    private Context assistantContext;
    private PanelContract webDialog;

    /**
     * Lazily created singleton; synchronized so two threads cannot each create one.
     */
    public static synchronized AssistantWebManager getInstance() {
        if (instance == null) {
            instance = new AssistantWebManager();
        }
        return instance;
    }

    /**
     * 显示助手面板，第一项自动打开
     */
    public void showAssistant(Context context, AssistantConfig config) {
        // Rebuilt only when the context object changes. Otherwise the existing panel is reused and
        // config is ignored.
        if (assistant == null || assistantContext != context) {
            assistant = new DialogPanel(context, config, "", false);
            assistantContext = context;
        }
        // The shown assistant becomes the current web dialog, replacing one from createWebDialog.
        webDialog = assistant;
        assistant.show();
    }

    public void hideAssistant() {
        if (assistant != null) {
            // webDialog still points to the hidden assistant.
            assistant.dismiss();
        }
    }

    /**
     * 单独打开支持页面的面板
     */
    public PanelContract createWebDialog(Context context, String title) {
        // Each call creates a new dialog and makes it current. The previous one is not dismissed.
        webDialog = new PageDialog(context, title, false, false);
        return webDialog;
    }

    public PanelContract getWebDialog() {
        return webDialog;
    }
}
