package com.lanvelor.fnsdk.core.oaidProvider;

import java.util.HashMap;

public interface IImeiOaidCallback {
    // map 中 "oaid" 为获取到的 oaid
    void onSucceed(String msg, HashMap<String, String> map);

    /**
     * Called instead of onSucceed, with a reason message.
     */
    void onfaild(String msg);
}
