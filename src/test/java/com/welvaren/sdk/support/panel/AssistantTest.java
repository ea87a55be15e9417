package com.welvaren.sdk.support.panel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.lanvelor.common.realname.RealNameManager;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityHost;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.support.AccountPage;
import com.welvaren.sdk.support.AssistantWebManager;
import com.welvaren.sdk.support.SupportSdkManager;
import com.welvaren.sdk.support.WebPage;
import com.welvaren.sdk.support.assistant.FloatProperty;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {

    private static MainActivity start() throws Exception {
        MainActivity activity = Game.start().get();
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        return activity;
    }

    /** Runs the main looper and its clock until the server's answers have arrived. */
    private static void settle() throws Exception {
        // Each pass advances the looper 50 ms and sleeps 25 ms. Twenty passes give 1 s of looper
        // time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** Clicks the panel's menu item with this id. */
    private static void click(DialogPanel panel, int id) {
        // Clicks every visible item with this id, not only the first.
        for (Object item : panel.visibleItems) {
            if (((DialogPanel.ItemHolder) item).data.iconId == id) {
                ((DialogPanel.ItemHolder) item).button.performClick();
            }
        }
    }

    /** The URL the web view shown in the view tree loaded, or null. */
    public static String loadedUrl(View view) {
        // A WebView with no loaded URL yields null, and the search moves on to its siblings.
        if (view instanceof WebView) {
            return shadowOf((WebView) view).getLastLoadedUrl();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String url = loadedUrl(((ViewGroup) view).getChildAt(i));
            if (url != null) {
                return url;
            }
        }
        return null;
    }

    @After
    public void stopRealName() {
        RealNameManager.getInstance().release();
    }

    @Test
    public void assistantShowsTheServersItemsOpensTheirPagesAndHidesAndShowsAgain() throws Exception {
        MainActivity activity = start();
        String server = LoginController.apiBaseUrl;
        // true shows the panel and false hides it.
        SupportSdkManager.getInstance().loadAssistant(activity, true);
        settle();
        DialogPanel panel = (DialogPanel) AssistantWebManager.getInstance().getWebDialog();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        List<Integer> ids = new ArrayList<Integer>();
        for (Object item : panel.visibleItems) {
            ids.add(((DialogPanel.ItemHolder) item).data.iconId);
        }
        // Items appear in the server's order, and the first page is the notice page.
        assertEquals(Arrays.asList(2001, 2002, 3006, 2003), ids);
        assertEquals(WebPage.class, panel.getPageStack().getClass());
        assertEquals("公告", panel.getTitle());
        assertEquals(server + "notice/home", loadedUrl(panel.contentFrame));

        click(panel, 2002);
        assertTrue(panel.getPageStack() instanceof AccountPage);
        assertEquals("帐号设置", panel.getTitle());
        // The account page carries the login token in its URL.
        assertTrue(loadedUrl(panel.contentFrame).startsWith(server + "mycenter/main?oauth_token="));
        click(panel, 3006);
        assertEquals(WebPage.class, panel.getPageStack().getClass());
        assertEquals(server + "gift/home", loadedUrl(panel.contentFrame));

        SupportSdkManager.getInstance().loadAssistant(activity, false);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Shown again, the panel returns to the notice page rather than the gift page last opened.
        SupportSdkManager.getInstance().loadAssistant(activity, true);
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("公告", panel.getTitle());
        assertEquals(server + "notice/home", loadedUrl(panel.contentFrame));
    }

    /** Picks this file in the gallery that the feedback form's "添加图片" opens. */
    private static void pick(Activity activity, File file) throws Exception {
        UnityHost.tap("添加图片");
        // The picker's request is answered directly with a file URI, as a gallery would answer it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        settle();
    }

    private static File picture(String name, byte[] bytes) throws Exception {
        // Written to a temp file so the picked URI points at real bytes.
        File file = File.createTempFile(name, ".png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        return file;
    }

    /** Logs in a guest, then opens customer service as ActionDispatcher's invokeSupportApi does. */
    private static MainActivity openFeedback() throws Exception {
        MainActivity activity = start();
        // 0 turns the real-name check off, so the guest login finishes without a prompt.
        Game.server.realNameSettings.put("initialization", 0);
        LoginController.getInstance().authorize(activity, null);
        settle();
        UnityHost.tap("其他帐号登录");
        settle();
        UnityHost.tap("游客登录");
        settle();
        SupportSdkManager.getInstance().openPage(activity, SupportSdkManager.CUSTOMER_SERVICE);
        settle();
        assertTrue(UnityHost.screen(), UnityHost.screen().contains("text \"客服中心\""));
        return activity;
    }

    @Test
    public void feedbackUploadsBothPicturesThenTheTextAndRefusesAPictureThatIsNotThere() throws Exception {
        MainActivity activity = openFeedback();
        String guest = LoginController.getInstance().getUserInfo().account;

        // A file that was never written is refused with a toast and adds no picture.
        pick(activity, new File(activity.getCacheDir(), "gone.png"));
        assertEquals("您选择的图片不存在相册中", ShadowToast.getTextOfLatestToast());
        // A 20000-byte picture and a 2-byte one. Both must reach the server byte for byte.
        byte[] first = new byte[20000];
        Arrays.fill(first, (byte) 1);
        pick(activity, picture("first", first));
        pick(activity, picture("second", new byte[]{2, 3}));
        UnityHost.type("请描述您遇到的问题或建议", "商城的按钮点了没有反应");
        UnityHost.tap("提交反馈");
        settle();

        Map<String, String> feedback = Game.server.feedbacks.get(Game.server.feedbacks.size() - 1);
        assertEquals(guest, feedback.get("account"));
        assertEquals("商城的按钮点了没有反应", feedback.get("content"));
        // picurl holds the uploaded URLs joined by ";", in pick order.
        String[] urls = feedback.get("picurl").split(";");
        assertEquals(2, urls.length);
        assertArrayEquals(first, Game.server.pictures.get(urls[0]));
        assertArrayEquals(new byte[]{2, 3}, Game.server.pictures.get(urls[1]));
        // The form closes on its own within 3 s of a successful send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(UnityHost.screen().contains("提交反馈"));
    }

    @Test
    public void aPictureTheServerDoesNotTakeLeavesTheFormToSendAgain() throws Exception {
        MainActivity activity = openFeedback();
        int sent = Game.server.feedbacks.size();
        // While the upload goes unanswered, the feedback itself is not sent. The path is answered
        // again in finally, before the retry.
        Game.server.unanswered.add("/service/picture/upload");
        try {
            pick(activity, picture("lost", new byte[]{4}));
            UnityHost.type("请描述您遇到的问题或建议", "充值没有到帐");
            UnityHost.tap("提交反馈");
            settle();
        } finally {
            Game.server.unanswered.remove("/service/picture/upload");
        }
        assertEquals("图片上传失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, Game.server.feedbacks.size());

        // The picture and the text stay in the form, so one more tap sends the same feedback.
        UnityHost.tap("提交反馈");
        settle();
        assertEquals(sent + 1, Game.server.feedbacks.size());
        assertEquals("充值没有到帐", Game.server.feedbacks.get(sent).get("content"));
    }

    @Test
    public void floatButtonPositionReadsEachKeyWithItsWholeNumber() throws Exception {
        // A "px" suffix is dropped, so "120px" reads as 120, while a plain "300" reads as 300.
        FloatProperty px = FloatProperty.fromJson(new JSONObject().put("defaultX", "120px").put("defaultY", "45px"));
        assertEquals(120, px.defaultX);
        assertEquals(45, px.defaultY);
        FloatProperty fraction = FloatProperty.fromJson(new JSONObject().put("defaultX", "300").put("defaultY", "0.5"));
        assertEquals(300, fraction.defaultX);
    }

    @Test
    public void floatButtonPositionReadsEachAxisInItsOwnUnitAndTheWelcomeStyle() throws Exception {
        // Each axis is read on its own, X with px and Y without. sayHelloStyle lands in
        // welcomeStyle as the string "2".
        FloatProperty mixed = FloatProperty.fromJson(new JSONObject().put("defaultX", "120px").put("defaultY", "300")
                .put("sayHelloStyle", "2"));
        assertEquals(120, mixed.defaultX);
        assertEquals(300, mixed.defaultY);
        assertEquals("2", mixed.welcomeStyle);
        assertEquals(45, FloatProperty.fromJson(new JSONObject().put("defaultX", "300").put("defaultY", "45px")).defaultY);
    }
}
