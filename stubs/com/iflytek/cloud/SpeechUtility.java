// Stand-in for the iFlytek speech SDK's SpeechUtility (com.iflytek.cloud): the SDK's set-up, which must be
// made before a recogniser can be created. Its parameters ("appid=...") go nowhere: this stand-in reaches no service.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    static SpeechUtility utility;

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility();
        return utility;
    }
}
