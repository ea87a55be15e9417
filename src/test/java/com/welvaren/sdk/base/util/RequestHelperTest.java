package com.welvaren.sdk.base.util;

import com.lanvelor.fnsdk.core.EnvConfigRes;
import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.SdkConfig;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.xutils.http.client.HttpRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /**
     * Clears the server's reports and stats, so index 0 and actions() see only this test's
     * requests.
     */
    private MainActivity start() throws Exception {
        MainActivity activity = Game.start().get();
        WelvarenSDK.getInstance().init(activity, "client1", "key1");
        Game.server.reports.clear();
        Game.server.stats.clear();
        return activity;
    }

    @Test
    public void errorReportReachesMainHostWithCommonAndSignedParams() throws Exception {
        MainActivity activity = start();
        ErrorReporter.report(new IllegalStateException("boom"));
        Game.settle();
        assertEquals(1, Game.server.reports.size());
        Map<String, String> report = Game.server.reports.get(0);
        assertEquals("main", report.get("host"));
        assertTrue(report.get("error").contains("boom"));
        assertEquals("client1", report.get("client_id"));
        assertEquals("1", report.get("channel_id"));
        assertEquals(DeviceInfo.getInstance(activity).deviceDid, report.get("did"));
        // The sign is md5 of client id, channel id, ts and key in that order, here "client1" + "1"
        // + ts + "key1".
        assertEquals(CodecUtils.md5("client1" + "1" + report.get("ts") + "key1"), report.get("sign"));
    }

    @Test
    public void noAnswerFromMainHostIsRetriedOnceOnBackupUnlessDisabled() throws Exception {
        start();
        // The main host never answers this path, so the report is sent once more to the backup
        // host, tagged "bgp".
        Game.server.unanswered.add("/service/error/report");
        try {
            ErrorReporter.report(new IllegalStateException("boom"));
            Game.settle();
            assertEquals(1, Game.server.reports.size());
            assertEquals("bgp", Game.server.reports.get(0).get("host"));
            // Sorted, so the two stats events match in whatever order they were recorded.
            assertEquals("[bgp_s, sy_f_ur]", actions().toString());

            // With disable_bgp set, the unanswered report is not retried and nothing arrives.
            SdkConfig.setValue("disable_bgp", "true");
            Game.server.reports.clear();
            ErrorReporter.report(new IllegalStateException("boom"));
            Game.settle();
            assertEquals(0, Game.server.reports.size());
        } finally {
            // Reset so later tests start with the main host answering and the backup enabled.
            Game.server.unanswered.clear();
            SdkConfig.setValue("disable_bgp", null);
        }
    }

    @Test
    public void encryptedRequestAndAnswerRoundTripButAForeignSignatureFails() throws Exception {
        MainActivity activity = start();
        // needEncLog is set only for this test and is reset in finally.
        EnvConfigRes.needEncLog = true;
        try {
            com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
            params.addQueryStringParameter("error", "boom");
            EncryptedLogUtils.EncryptedRequest request = EncryptedLogUtils.encryptRequest(params, "/service/error/report");
            final String[] answer = new String[1];
            new RequestHelper().requestWithBgp(activity, LoginController.apiHost + request.path,
                    LoginController.bgpApiHost + request.path, HttpRequest.HttpMethod.GET, request.params, new BaseHttpCallback() {
                        @Override
                        public void onSuccess(com.welvaren.xutils.http.ResponseInfo response) {
                            answer[0] = (String) response.result;
                        }
                    });
            Game.settle();
            assertEquals("boom", Game.server.reports.get(0).get("error"));
            // The answer still decrypts to its data even though both the signature check and the
            // body check report failure.
            EncryptedLogUtils.DecryptResult result = EncryptedLogUtils.decryptResponse(answer[0], request);
            assertEquals("{\"code\":1}", result.data);
            assertTrue(result.signatureFailed);
            assertTrue(result.bodyFailed);
        } finally {
            EnvConfigRes.needEncLog = false;
        }
    }

    @Test
    public void customBase64PadsByTheUtf8Bytes() {
        // Two characters of three UTF-8 bytes each make 6 bytes. That is two 3-byte groups, hence
        // 8 characters and no padding.
        String encoded = CustomBase64.encode("中文", CustomBase64.ALPHABET);
        assertEquals(8, encoded.length());
        assertEquals("中文", CustomBase64.decode(encoded, CustomBase64.ALPHABET));
    }

    private static List<String> actions() {
        List<String> actions = new ArrayList<String>();
        for (Map<String, String> event : Game.server.stats) {
            // Every stats event must belong to the report path.
            assertEquals("service/error/report", event.get("category"));
            actions.add(event.get("action"));
        }
        Collections.sort(actions);
        return actions;
    }
}
