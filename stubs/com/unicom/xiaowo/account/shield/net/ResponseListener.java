// Stand-in for China Unicom's account SDK: receives the sign-in service's answer, with 0 when it was reached.
package com.unicom.xiaowo.account.shield.net;

public interface ResponseListener {
    void onResponse(int code, String response);
}
