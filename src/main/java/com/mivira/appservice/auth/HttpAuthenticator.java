/*
 * First login step: posts the credentials as JSON to the login URL and records the server's token,
 * login name and user id. The object is its own response handler. post2 uses a synchronous client,
 * so a callback has set either those fields or error before authorize checks error and throws it.
 * The callbacks also set the static PersonalInfoService.enabled flag.
 */
package com.mivira.appservice.auth;

import android.content.Context;
import android.os.Build;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;
import com.mivira.appservice.roster.PersonalInfoService;
import com.mivira.appservice.util.MessageCode;
import com.mivira.appservice.util.exception.AppException;
import com.mivira.spi.util.Preconditions;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpAuthenticator extends JsonHttpResponseHandler implements Authenticator{

  private Context context;
  private String loginName;
  private String userId;
  private String authUrl;
  private String token;
  /**
   * Set by a failure callback or an unexpected errorCode; authorize throws it once the post
   * returns.
   */
  private AppException error;
  private final RestAuthType authType;


  //获取配置的用户名，就是本登录用户
  public String getLoginName() {
    return this.loginName;
  }

  /**
   * 初始化Http请求
   * @param nType   当前登录类型:BTN_LOGIN or AUTO_LOGIN
   */
  public HttpAuthenticator(Context context, String authURL,RestAuthType nType) {
    Preconditions.checkNotNull(context, "appContext");
    Preconditions.checkNotNull(authURL, "authUrl");
    this.context = context;
    this.authUrl = authURL;
    this.authType = nType;
  }

  @Override
  public String getName() {
    return "http";
  }

  @Override
  public void authorize(String username, String password) throws AppException {
    StringEntity entity = null;
    // The body has the shape {"UserEntity":{loginname, pwd, version, loginType, phoneType,
    // osVersion}}. Any failure while building it becomes E1001 before a request is sent.
    try {
      JSONObject jMap = new JSONObject();
      jMap.put("loginname",username);
      jMap.put("pwd",password);
      jMap.put("version","android_3.1");
      // Sends the numeric code: 1 for BTN_LOGIN or 2 for AUTO_LOGIN.
      jMap.put("loginType",authType.getCode());
      jMap.put("phoneType", Build.MODEL);
      jMap.put("osVersion", Build.VERSION.RELEASE);
      JSONObject jEntity = new JSONObject();
      jEntity.put("UserEntity",jMap);
      entity = new StringEntity(jEntity.toString(), "utf-8");
    } catch (Exception e) {
      throw new AppException(MessageCode.E1001, e);
    }
    this.post2(entity);
    if (error != null) {
      throw error;
    }
  }

  @Override
  public void rollback() {
    // do nothing;
  }

  private void post2(StringEntity entity) {
    SyncHttpClient client = new SyncHttpClient();
    client.post(this.context, this.authUrl, entity, "application/json", this);
  }

  @Override
  public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
    try {
      // Cleared first, so only errorCode 1 leaves the personal-info feature on.
      PersonalInfoService.enabled = false;//默认个人设置
      JSONObject jRet = response.getJSONObject("Result");
      int nErrorCode = jRet.getInt("errorCode");
      if(nErrorCode == 0){//登录成功,至此，登录成功，token取出，loginName取出，password不用保存（用于xmpp auth）
        this.token = jRet.getString("token");
        this.loginName = jRet.getJSONObject("user").getString("loginname");
        this.userId = jRet.getJSONObject("user").getString("id");
      }else if(nErrorCode == 1){
        PersonalInfoService.enabled = true;
        this.token = jRet.getString("token");
        this.loginName = jRet.getJSONObject("user").getString("loginname");
        this.userId = jRet.getJSONObject("user").getString("id");
      }else if (nErrorCode == 30001 ) {
        error = new AppException(MessageCode.E1019, null);
      } else {
        error = new AppException(MessageCode.E1002, null);
      }
    } catch (JSONException e) {
      error = new AppException(MessageCode.E1003, e);
    }
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
    error = new AppException(MessageCode.E1004, throwable);
    PersonalInfoService.enabled = false;
  }

  @Override
  public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
    error = new AppException(MessageCode.E1005, throwable);
    PersonalInfoService.enabled = false;
  }

  public String getToken() {
    return this.token;
  }

}
