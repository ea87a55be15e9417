package com.lanvelor.chat.sdk.kit.sdk;

import com.lanvelor.chat.sdk.kit.ChatBack;
import com.lanvelor.chat.sdk.kit.ChatBackSimple;
import com.lanvelor.chat.sdk.kit.ChatParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PluginEntryTest {

    /**
     * Plugin methods take (ChatParam, ChatBack), and PluginEntry finds them by name.
     */
    public static class EchoPlugin {
        public void m(ChatParam params, ChatBack back) {
            ChatParam ret = new ChatParam();
            ret.put("echo", params.get("TEXT"));
            back.onBack(1, "ok", ret);
        }

        public void broken(ChatParam params, ChatBack back) {
            throw new IllegalStateException("plugin down");
        }
    }

    @Test
    public void pluginAnswersThroughChatBackAndUnknownNameIsNotFound() {
        // The empty braces make an anonymous subclass of PluginEntry.
        PluginEntry entry = new PluginEntry(EchoPlugin.class) {
        };
        final List<String> got = new ArrayList<String>();
        // ChatBackSimple splits onBack: code 1 arrives as onSucc and -1 as onFail.
        ChatBack back = new ChatBackSimple() {
            @Override
            public void onSucc(ChatParam params) {
                got.add("succ " + params.get("echo"));
            }

            @Override
            public void onFail(int code, String msg, ChatParam params) {
                got.add(code + " " + msg);
            }
        };
        ChatParam params = new ChatParam();
        // The key is put as "text" but read as "TEXT", and echo still gives "hi", so ChatParam
        // keys match regardless of case.
        params.put("text", "hi");
        entry.invoke("m", params, back);
        entry.invoke("n", params, back);
        // An unknown method name is reported as -1 through the same callback instead of throwing.
        assertEquals("[succ hi, -1 not found method: n]", got.toString());
    }

    @Test
    public void pluginMethodThatThrowsStillAnswersTheCaller() {
        PluginEntry entry = new PluginEntry(EchoPlugin.class) {
        };
        final List<String> got = new ArrayList<String>();
        entry.invoke("broken", new ChatParam(), new ChatBack() {
            @Override
            public void onBack(int code, String msg, ChatParam params) {
                got.add(code + " " + msg);
            }
        });
        // An exception inside the plugin reaches the caller as -1 "invoke method fail: <name>",
        // not as a throw.
        assertEquals("[-1 invoke method fail: broken]", got.toString());
    }
}
