package com.welvaren.sdk.base.login.realname;

import android.text.TextUtils;

import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.base.login.BaseHttpCallback;
import com.welvaren.sdk.base.util.EncryptedLogUtils;
import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.f;

class OnlineTimeCallback extends BaseHttpCallback
{
  final EncryptedLogUtils.EncryptedRequest request;
  final IRealResultCallback callback;
  final RealNameProvider provider;

  OnlineTimeCallback(RealNameProvider paramRealNameProvider, IRealResultCallback paramIRealResultCallback, EncryptedLogUtils.EncryptedRequest paramEncryptedRequest)
  {
    this.provider = paramRealNameProvider;
    this.callback = paramIRealResultCallback;
    this.request = paramEncryptedRequest;
  }

  @Override
  public void a(b paramHttpException, String paramString)
  {
    super.a(paramHttpException, paramString);
    this.callback.onFail(-1, paramString);
  }

  @Override
  public void a(f paramHttpResponse)
  {
    super.a(paramHttpResponse);
    if ((paramHttpResponse == null) || (TextUtils.isEmpty((CharSequence)paramHttpResponse.a)))
    {
    	this.callback.onFail(paramHttpResponse == null ? -1 : paramHttpResponse.d,"");
    }
    else
    {
      this.provider.ticket = this.provider.generateTicket();
      EncryptedLogUtils.DecryptResult localDecryptResult = EncryptedLogUtils.decryptResponse((String)paramHttpResponse.a, this.request);
      this.callback.onSuccess(paramHttpResponse.d, "", "record_online_time", localDecryptResult.data);
    }
  }
}
