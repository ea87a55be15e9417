/*
 * Supplies data to the real-name library. RealNameManager calls getData with a key, and the
 * provider builds a GET request for the matching service path. It encrypts that request through
 * EncryptedLogUtils and sends it with RequestHelper, giving both the main API host and the bgp
 * host. Each request has its own callback class, which decrypts the reply and reports back to the
 * library's IRealResultCallback. The only state kept between calls is the ticket: recordOnlineTime
 * creates it the first time it is needed, and OnlineTimeCallback renews it after each successful
 * record. Every request reads the current user from LoginController at call time.
 */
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
import com.welvaren.xutils.http.RequestParams;
import com.welvaren.xutils.http.client.HttpRequest;

import java.util.Map;

public class RealNameProvider implements IRealNameDataProvider
{
  /**
   * Package-private so that OnlineTimeCallback can replace it. It stays null until generateTicket
   * first runs.
   */
  String ticket;
  private Context context;

  public RealNameProvider(Context context)
  {
    this.context = context;
  }

  // The ticket is the current time in seconds
  final String generateTicket()
  {
    // Integer division drops the milliseconds, so a clock reading of 12345 ms gives "12". The
    // value is both stored and returned, so callers may ignore the return.
    this.ticket = ""+(System.currentTimeMillis() / 1000L);
    return this.ticket;
  }

  private String generateSign(String timestamp)
  {
    // Signs the concatenation of the client id, the literal "1", the uid, the current ticket and
    // the timestamp. Because the ticket is part of the input, the signature changes whenever the
    // ticket is renewed. recordOnlineTime makes sure a ticket exists before calling this.
    return QueryStringBuilder.sign(WelvarenSDK.getClientId() + "1" + LoginController.getInstance().getUserInfo().uid + this.ticket + timestamp+"");
  }

  private void checkCharge(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    RequestParams localRequestParams = new RequestParams();
    // This timestamp is in milliseconds, unlike the ticket, which is in seconds.
    String str = "" + System.currentTimeMillis();
    localRequestParams.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.addQueryStringParameter("uid", LoginController.getInstance().getUserInfo().uid);
    // paramMap must be non-null here; the money value is sent as given.
    localRequestParams.addQueryStringParameter("money", (String)paramMap.get("money"));
    localRequestParams.addQueryStringParameter("", DeviceInfo.getInstance(this.context).platformId);
    localRequestParams.addQueryStringParameter("timestamp", str);
    // This sign is built inline from the client id, "1", the uid and the timestamp, without the
    // ticket, so it differs from what generateSign would produce.
    localRequestParams.addQueryStringParameter("sign", QueryStringBuilder.sign(new StringBuilder().append(WelvarenSDK.getClientId()).append("1").append(LoginController.getInstance().getUserInfo().uid).append(str).append("").toString()));
    // Device parameters are added before encryptRequest, so they are part of what it processes.
    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    // encryptRequest returns both the path to call and the parameters to send. The same request
    // object is handed to the callback so it can decrypt the reply.
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/check_charge");
    String str1 = localEncryptedRequest.path;
    RequestParams localRequestParams1 = localEncryptedRequest.params;
    String str2 = LoginController.apiHost;
    Logger.debug("RealNamePro", generateSign(str));
    // requestWithBgp receives URLs on both the main host and the bgp host for the same encrypted
    // path.
    new RequestHelper().requestWithBgp(this.context, str2 + str1, LoginController.bgpApiHost + str1, HttpRequest.HttpMethod.GET, localRequestParams1, new CheckChargeCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  private void authExamine(Map data, IRealResultCallback callback)
  {
    String isVisitor = "0";
    // isVisitor keeps its "0" default only when data is null. If the map lacks the key, isVisitor
    // becomes null.
    if (data != null)
      isVisitor = (String)data.get("is_visitor");
    RequestParams params = new RequestParams();
    params.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    params.addQueryStringParameter("user_name", LoginController.getInstance().getUserInfo().userName);
    params.addQueryStringParameter("get_info", "age");
    params.addQueryStringParameter("api_v", "2.0");
    params.addQueryStringParameter("is_visitor", isVisitor);
    DeviceInfo.getInstance(this.context).addBasicParams(params);
    EncryptedLogUtils.EncryptedRequest request = EncryptedLogUtils.encryptRequest(params, "/service/user/authentication_examine");
    String path = request.path;
    new RequestHelper().requestWithBgp(this.context, LoginController.apiHost + path, LoginController.bgpApiHost + path, HttpRequest.HttpMethod.GET, request.params, new AuthExamineCallback(this, callback, request));
  }

  private void loginInit(Map data, IRealResultCallback callback)
  {
    // The data map is not used here; only the token and the device parameters are sent.
    RequestParams params = new RequestParams();
    params.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    DeviceInfo.getInstance(this.context).addBasicParams(params);
    EncryptedLogUtils.EncryptedRequest request = EncryptedLogUtils.encryptRequest(params, "/plugin/service/login_init");
    String path = request.path;
    new RequestHelper().requestWithBgp(this.context, LoginController.apiHost + path, LoginController.bgpApiHost + path, HttpRequest.HttpMethod.GET, request.params, new LoginInitCallback(this, callback, request));
  }

  private void authenticate(Map data, IRealResultCallback callback)
  {
    String isVisitor = "0";
    // As in authExamine, "0" is used only when the map itself is null.
    if (data != null)
      isVisitor = (String)data.get("is_visitor");
    RequestParams params = new RequestParams();
    params.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    // realname and idcard are read without a null check, so this path requires a non-null map,
    // unlike the is_visitor lookup above.
    params.addQueryStringParameter("realname", (String)data.get("realname"));
    params.addQueryStringParameter("idcard", (String)data.get("idcard"));
    params.addQueryStringParameter("is_visitor", isVisitor);
    params.addQueryStringParameter("api_v", "2.0");
    DeviceInfo.getInstance(this.context).addBasicParams(params);
    EncryptedLogUtils.EncryptedRequest request = EncryptedLogUtils.encryptRequest(params, "/service/user/authentication");
    String path = request.path;
    new RequestHelper().requestWithBgp(this.context, LoginController.apiHost + path, LoginController.bgpApiHost + path, HttpRequest.HttpMethod.GET, request.params, new AuthenticationCallback(this, callback, request));
  }

  private void recordOnlineTime(Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    // paramMap must be non-null. visitor_online_mins may be absent and is checked further down.
    String str1 = (String)paramMap.get("isRecord");
    String str2 = (String)paramMap.get("visitor_online_mins");
    if (StringUtils.isBlank(str1)){
        // A blank isRecord is replaced by an empty string, so the equals check below cannot throw.
        str1 = "";
    }
    Logger.debug("RealNamePro", "isRecord:" + str1+ "" + DeviceInfo.getInstance(this.context).platformId);
    
    // The ticket is created once and then reused across calls until OnlineTimeCallback renews it
    // after a successful reply.
    if (TextUtils.isEmpty(this.ticket)) {
      generateTicket();
    }
    RequestParams localRequestParams = new RequestParams();
    String str3 = "" + System.currentTimeMillis();
    localRequestParams.addQueryStringParameter("oauth_token", LoginController.getInstance().getUserInfo().oauthToken);
    localRequestParams.addQueryStringParameter("uid", LoginController.getInstance().getUserInfo().uid);
    localRequestParams.addQueryStringParameter("is_record", str1);
    // visitor_online_mins is sent only when is_record is "2" and a value was given. For example,
    // isRecord "1" with mins "30" leaves it out.
    if ((str1.equals("2"))&&!TextUtils.isEmpty(str2))
    {
    	localRequestParams.addQueryStringParameter("visitor_online_mins", str2);
    	Logger.debug("===visitor_online_mins :=== " +str2);
    }
    localRequestParams.addQueryStringParameter("ticket", this.ticket);
    localRequestParams.addQueryStringParameter("", DeviceInfo.getInstance(this.context).platformId);
    localRequestParams.addQueryStringParameter("user_name", LoginController.getInstance().getUserInfo().userName);
    localRequestParams.addQueryStringParameter("timestamp", str3);
    localRequestParams.addQueryStringParameter("sign", generateSign(str3));
    // generateSign is called again with the same timestamp and ticket, so the logged value equals
    // the one sent.
    Logger.debug("RealNamePro", generateSign(str3));

    DeviceInfo.getInstance(this.context).addBasicParams(localRequestParams);
    EncryptedLogUtils.EncryptedRequest localEncryptedRequest = EncryptedLogUtils.encryptRequest(localRequestParams, "/service/user/online_time_record");
    String str4 = localEncryptedRequest.path;
    RequestParams localRequestParams1 = localEncryptedRequest.params;
    String str5 = LoginController.apiHost;
    new RequestHelper().requestWithBgp(this.context, str5 + str4, LoginController.bgpApiHost + str4, HttpRequest.HttpMethod.GET, localRequestParams1, new OnlineTimeCallback(this, paramIRealResultCallback, localEncryptedRequest));
  }

  @Override
  public void getData(String paramString, Map paramMap, IRealResultCallback paramIRealResultCallback)
  {
    // Keys are matched ignoring case. An unknown key does nothing, so the callback is never
    // invoked for it, and a null key throws NullPointerException.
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
