/*
 * Parses the reply to a "check_charge" request into a RealNameConfig.ChargeInfo and delivers it to
 * the caller's callback. The JSON fields code, charge_money and refuse_type fill status, amount
 * and reason, and any absent field keeps ChargeInfo's default. An empty reply, malformed JSON and
 * a network failure each end in onFailure with a different message.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.lanvelor.common.realname.core.RealNameCallback;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.util.Logger;

import org.json.JSONObject;

class ChargeCheckCallback implements IRealResultCallback {

    final RealNameController owner;
    final RealNameCallback callback;

    ChargeCheckCallback(RealNameController owner, RealNameCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleResult(int i, String s, String s1, String data) {
        try {
            Logger.info("result is " + data);
            // TextUtils.isEmpty treats null and "" the same, so both take the empty-data branch.
            if (!TextUtils.isEmpty(data)) {
                RealNameConfig.ChargeInfo cr = new RealNameConfig.ChargeInfo();
                JSONObject jsonResult = new JSONObject(data);
                if (jsonResult.has("code")) {
                    // getInt throws JSONException when the value cannot be read as an int, which
                    // jumps to the catch. A reply with one bad field therefore yields no
                    // ChargeInfo at all, not a partly filled one.
                    cr.status = jsonResult.getInt("code");
                }

                if (jsonResult.has("charge_money")) {
                    cr.amount = jsonResult.getInt("charge_money");
                }

                if (jsonResult.has("refuse_type")) {
                    cr.reason = jsonResult.getInt("refuse_type");
                }

                callback.onSuccess(cr);

            } else {
                callback.onFailure("获取数据为空");
            }
        } catch (Exception e) {
            callback.onFailure("获取数据失败");
        }
    }

    @Override
    public void onFail(int i, String s) {
        callback.onFailure("网络访问失败");
    }

    @Override
    public void onSuccess(int i, String s, String s1, Object o) {
        handleResult(i, s, s1, (String) o);
    }
}
