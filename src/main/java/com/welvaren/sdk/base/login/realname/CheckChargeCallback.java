/*
 * Turns the reply to the encrypted check_charge request into a call on the real-name result
 * callback. It keeps the EncryptedRequest that was sent, because decryptResponse needs it to read
 * the body.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.EncryptedLogUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class CheckChargeCallback extends BaseHttpCallback
{
  final EncryptedLogUtils.EncryptedRequest request;
  final IRealResultCallback callback;
  final RealNameProvider provider;

  CheckChargeCallback(RealNameProvider paramRealNameProvider, IRealResultCallback paramIRealResultCallback, EncryptedLogUtils.EncryptedRequest paramEncryptedRequest)
  {
    this.provider = paramRealNameProvider;
    this.callback = paramIRealResultCallback;
    this.request = paramEncryptedRequest;
  }

  @Override
  public void onFailure(HttpException paramHttpException, String paramString)
  {
    super.onFailure(paramHttpException, paramString);
    // The failure path runs the base handling first, then calls onFail with -1 and the failure
    // message.
    this.callback.onFail(-1, paramString);
  }

  @Override
  public void onSuccess(ResponseInfo paramHttpResponse)
  {
    super.onSuccess(paramHttpResponse);
    // A null or empty result goes to onFail with the status code and an empty message.
    if ((paramHttpResponse == null) || (TextUtils.isEmpty((CharSequence)paramHttpResponse.result)))
    {
    	this.callback.onFail(paramHttpResponse.statusCode, "");
    }
    else
    {
      EncryptedLogUtils.DecryptResult localDecryptResult = EncryptedLogUtils.decryptResponse((String)paramHttpResponse.result, this.request);
      // The decrypted data reaches onSuccess with the status code, an empty message and the tag
      // check_charge.
      this.callback.onSuccess(paramHttpResponse.statusCode, "", "check_charge", localDecryptResult.data);
    }
  }
}
