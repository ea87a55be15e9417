/*
 * Receives the server reply to the encrypted authentication request built by
 * RealNameProvider.authenticate and passes the result to the real-name library callback. The
 * request captured at construction is needed later to decrypt the reply.
 */
package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.EncryptedLogUtils;
import com.welvaren.xutils.exception.HttpException;
import com.welvaren.xutils.http.ResponseInfo;

class AuthenticationCallback extends BaseHttpCallback
{
  final EncryptedLogUtils.EncryptedRequest request;
  final IRealResultCallback callback;
  final RealNameProvider provider;

  AuthenticationCallback(RealNameProvider provider, IRealResultCallback callback, EncryptedLogUtils.EncryptedRequest request)
  {
    this.provider = provider;
    this.callback = callback;
    this.request = request;
  }

  @Override
  public void onFailure(HttpException paramHttpException, String paramString)
  {
    super.onFailure(paramHttpException, paramString);
    // Transport failures become onFail(-1, message) after the base handler has seen them.
    this.callback.onFail(-1, paramString);
  }

  @Override
  public void onSuccess(ResponseInfo paramHttpResponse)
  {
    super.onSuccess(paramHttpResponse);
    // A missing or empty body counts as a failure, reported with the HTTP status and an empty
    // message.
    if ((paramHttpResponse == null) || (TextUtils.isEmpty((CharSequence)paramHttpResponse.result)))
    {
    	this.callback.onFail(paramHttpResponse.statusCode, "");
    }
    else
    {
      // A body is decrypted against this request and its data is delivered under the tag
      // authentication, which matches the key that getData dispatched on.
      EncryptedLogUtils.DecryptResult localDecryptResult = EncryptedLogUtils.decryptResponse((String)paramHttpResponse.result, this.request);
      this.callback.onSuccess(paramHttpResponse.statusCode, "", "authentication", localDecryptResult.data);
    }
  }
}
