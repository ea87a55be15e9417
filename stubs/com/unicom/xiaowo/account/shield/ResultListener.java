// Stand-in for China Unicom's account SDK (one-click sign-in, not served by any registry): receives the answer
// of a token request as JSON {resultCode, resultMsg, resultData, operatorType}.
package com.unicom.xiaowo.account.shield;

public interface ResultListener {
    void onResult(String resultJson);
}
