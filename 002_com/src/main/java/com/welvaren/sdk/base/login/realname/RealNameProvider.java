package com.welvaren.sdk.base.login.realname;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.common.realname.IRealResultCallback;
import com.welvaren.sdk.QueryStringBuilder;
import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.EncryptedLogUtils;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.RequestHelper;
import com.welvaren.sdk.base.util.StringUtils;
import com.welvaren.xutils.d.e;
import com.welvaren.xutils.d.b.c_2;

import java.util.Map;

public class RealNameProvider implements IRealNameDataProvider
{
  String ticket;
  private Context context;

  public RealNameProvider(Context paramContext)
  {
    this.context = paramContext;
  }

  // The ticket is the current time in seconds
  final String generateTicket()
  {
    this.ticket = ""+(System.currentTimeMillis() / 1000L);
    return this.ticket;
  }

  private String generateSign(String paramString)
  {
    return QueryStringBuilder.sign(WelvarenSDK.getClientId() + "1" + LoginController.getInstance().getUserInfo().uid + this.ticket + paramString+"");
  }

  private void checkCharge(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    e localRequestParams = new e();
    String str = "" + System.currentTimeMillis();
    localRequestParams.b("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.b("uid", LoginController.getInstance().getUserInfo().uid);
    localRequestParams.b("money", (String)paramMap.get("money"));
    localRequestParams.b("", DeviceInfo.getInstance(this.context).platformId);
    localRequestParams.b("timestamp", str);
    localRequestParams.b("sign", QueryStringBuilder.sign(new StringBuilder().append(WelvarenSDK.getClientId()).append("1").append(LoginController.getInstance().getUserInfo().uid).append(str).append("").toString()));
    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/check_charge");
    String str1 = localEncryptedRequest.path;
    e localRequestParams1 = localEncryptedRequest.params;
    String str2 = LoginController.apiHost;
    Logger.debug("RealNamePro", generateSign(str));
    new RequestHelper().requestWithBgp(this.context, str2 + str1, LoginController.bgpApiHost + str1, c_2.a.GET, localRequestParams1, new CheckChargeCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  private void authExamine(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    String str = "0";
    if (paramMap != null)
      str = (String)paramMap.get("is_visitor");
    e localRequestParams = new e();
    localRequestParams.b("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.b("user_name", LoginController.getInstance().getUserInfo().userName);
    localRequestParams.b("get_info", "age");
    localRequestParams.b("api_v", "2.0");
    localRequestParams.b("is_visitor", str);
    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/authentication_examine");
    String str1 = localEncryptedRequest.path;
    e localRequestParams1 = localEncryptedRequest.params;
    String str2 = LoginController.apiHost;
    new RequestHelper().requestWithBgp(this.context, str2 + str1, LoginController.bgpApiHost + str1, c_2.a.GET, localRequestParams1, new AuthExamineCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  private void loginInit(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    e localRequestParams = new e();
    localRequestParams.b("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/plugin/service/login_init");
    String str1 = localEncryptedRequest.path;
    e localRequestParams1 = localEncryptedRequest.params;
    String str2 = LoginController.apiHost;
    new RequestHelper().requestWithBgp(this.context, str2 + str1, LoginController.bgpApiHost + str1, c_2.a.GET, localRequestParams1, new LoginInitCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  private void authenticate(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    String str = "0";
    if (paramMap != null)
      str = (String)paramMap.get("is_visitor");
    e localRequestParams = new e();
    localRequestParams.b("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.b("realname", (String)paramMap.get("realname"));
    localRequestParams.b("idcard", (String)paramMap.get("idcard"));
    localRequestParams.b("is_visitor", str);
    localRequestParams.b("api_v", "2.0");
    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/authentication");
    String str1 = localEncryptedRequest.path;
    e localRequestParams1 = localEncryptedRequest.params;
    String str2 = LoginController.apiHost;
    new RequestHelper().requestWithBgp(this.context, str2 + str1, LoginController.bgpApiHost + str1, c_2.a.GET, localRequestParams1, new AuthenticationCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  private void recordOnlineTime(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    String str1 = (String)paramMap.get("isRecord");
    String str2 = (String)paramMap.get("visitor_online_mins");
    if (StringUtils.isBlank(str1)){
        str1 = "";
    }
    Logger.debug("RealNamePro", "isRecord:" + str1+ "" + DeviceInfo.getInstance(this.context).platformId);
    
    if (TextUtils.isEmpty(this.ticket)) {
      generateTicket();
    }
    e localRequestParams = new e();
    String str3 = "" + System.currentTimeMillis();
    localRequestParams.b("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.b("uid", LoginController.getInstance().getUserInfo().uid);
    localRequestParams.b("is_record", str1);
    if ((str1.equals("2"))&&!TextUtils.isEmpty(str2))
    {
    	localRequestParams.b("visitor_online_mins", str2);
    	Logger.debug("===visitor_online_mins :=== " +str2);
    }
    localRequestParams.b("ticket", this.ticket);
    localRequestParams.b("", DeviceInfo.getInstance(this.context).platformId);
    localRequestParams.b("user_name", LoginController.getInstance().getUserInfo().userName);
    localRequestParams.b("timestamp", str3);
    localRequestParams.b("sign", generateSign(str3));
    Logger.debug("RealNamePro", generateSign(str3));

    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/online_time_record");
    String str4 = localEncryptedRequest.path;
    e localRequestParams1 = localEncryptedRequest.params;
    String str5 = LoginController.apiHost;
    new RequestHelper().requestWithBgp(this.context, str5 + str4, LoginController.bgpApiHost + str4, c_2.a.GET, localRequestParams1, new OnlineTimeCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  @Override
  public void getData(String paramString, Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    if (paramString.equalsIgnoreCase("login_init"))
      loginInit(paramMap, paramIRealResultCallback);
    else if (paramString.equalsIgnoreCase("authentication_examine"))
      authExamine(paramMap, paramIRealResultCallback);
    else if (paramString.equalsIgnoreCase("authentication"))
      authenticate(paramMap, paramIRealResultCallback);
    else if (paramString.equalsIgnoreCase("check_charge"))
      checkCharge(paramMap, paramIRealResultCallback);
    else if (paramString.equalsIgnoreCase("record_online_time"))
      recordOnlineTime(paramMap, paramIRealResultCallback);
  }
}
