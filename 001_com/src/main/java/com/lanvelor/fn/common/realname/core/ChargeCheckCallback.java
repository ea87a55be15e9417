package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealResultCallback;
import com.lanvelor.fn.common.realname.util.Logger;

import org.json.JSONObject;

class ChargeCheckCallback implements IRealResultCallback {

    final RealNameController owner;
    final ResultCallback callback;

    ChargeCheckCallback(RealNameController owner, ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public void handleResult(int i, String s, String s1, String data) {
        try {
            Logger.log("result is " + data);
            if (!TextUtils.isEmpty(data)) {
                BaseConfig.ChargeResult cr = new BaseConfig.ChargeResult();
                JSONObject jsonResult = new JSONObject(data);
                if (jsonResult.has("code")) {
                    cr.code = jsonResult.getInt("code");
                }

                if (jsonResult.has("charge_money")) {
                    cr.money = jsonResult.getInt("charge_money");
                }

                if (jsonResult.has("refuse_type")) {
                    cr.refuseType = jsonResult.getInt("refuse_type");
                }

                callback.onSuccess(cr);

            } else {
                callback.onFail("获取数据为空");
            }
        } catch (Exception e) {
            callback.onFail("获取数据失败");
        }
    }

    @Override
    public void onFail(int i, String s) {
        callback.onFail("网络访问失败");
    }

    @Override
    public void onSuccess(int i, String s, String s1, Object o) {
        handleResult(i, s, s1, (String) o);
    }
}
