/*
 * Adapts the wancms game SDK to the AbsSdkPlugin contract. login shows the SDK login, then checks
 * the returned username, time and sign on a background thread through tokenVerify before reporting
 * the user. pay passes fields from the server's pay JSON to showPay. mSdkManager stays null until
 * login runs, so pay, role submission and the floating-view hooks do nothing before then.
 * onSubmitGameInfo stores the server id that later payments send, and one shared logout listener
 * restarts the app when the floating view reports a logout.
 */
package com.obvadex.union.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.link.AbsSdkPlugin;
import com.wancms.sdk.WancmsSDKManager;
import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutErrorMsg;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.util.Hashtable;

import org.json.JSONObject;

public class EGameSy5733SDKPlugin extends AbsSdkPlugin {

  /**
   * Built once in the constructor and passed to every showFloatView call, both after login and on
   * each resume.
   */
  private OnLogoutListener mLogoutListener;
  /**
   * Null until the first login; the other methods check it to tell whether the SDK has been
   * obtained.
   */
  private WancmsSDKManager mSdkManager;

  private boolean isInit;

  private static final int REQUEST_EXTERNAL_STORAGE = 1;
  private static String[] PERMISSIONS_STORAGE = {
      Manifest.permission.READ_EXTERNAL_STORAGE,
      Manifest.permission.WRITE_EXTERNAL_STORAGE
  };

  public EGameSy5733SDKPlugin(Context context) {
    super(context);

    // 注销回调
    this.mLogoutListener = new OnLogoutListener() {
      @Override
      public void logoutSuccess(LogoutcallBack arg0) {
        // A successful SDK logout restarts the app from the current activity; logout errors are
        // ignored.
        restartApp(getCurrentActivity());
      }

      @Override
      public void logoutError(LogoutErrorMsg arg0) {
      }
    };
  }

  /**
   * 请求外部存储权限
   */
  @Override
  public void onApplicationCreate(Application app) {
    // isInit is set only by login, so storage permissions are requested only when this runs before
    // the first login. Before any activity exists the request waits for the next call, which
    // EgSDK makes when an activity is created.
    if (!isInit && getCurrentActivity() != null) {
      // Only the write permission is checked, but when it is missing both storage permissions are
      // requested on the current activity.
      if (ContextCompat.checkSelfPermission(getContext(),
          Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(getCurrentActivity(), PERMISSIONS_STORAGE,
            REQUEST_EXTERNAL_STORAGE);
      }
    }
  }

  /**
   * Server id sent with every payment; it stays "1" until onSubmitGameInfo stores a role's server
   * id.
   */
  private String serverId = "1";

  /**
   * 调用SDK登录
   */
  @Override
  public void login(final Activity activity) {
    // The manager is obtained before showLogin, so pay, role submission and the lifecycle hooks
    // work from here on, and isInit stops further permission requests.
    mSdkManager = WancmsSDKManager.getInstance(activity);
    isInit = true;
    mSdkManager.showLogin(activity, false, new OnLoginListener() {
      @Override
      public void loginSuccess(final LogincallBack logincallback) {
        final String userName = logincallback.username;//登录账号
        String loginTime = logincallback.logintime + "";//登录时间戳
        final String loginSign = logincallback.sign;//登录验证参数

        // tokenVerify returns its response directly, so it runs on a new thread, and UI work goes
        // back through runOnUiThread.
        new Thread(new Runnable() {
          @Override
          public void run() {
            try {
              String userid = createUniqueKey(userName);
              Hashtable<String, Object> params = new Hashtable<String, Object>();
              params.put("username", userName);
              params.put("logintime", loginTime);
              params.put("sign", loginSign);

              Activity activity = getCurrentActivity();
              TokenVerifyResponse resp = tokenVerify(activity, userid, params);
              if (resp != null) {
                if (resp.isSuccess()) {
                  // 验证成功
                  UserInfo ui = null;
                  // The server's uSdkUniqueKey takes precedence as the user id; the key derived
                  // from the username is used only when the server returns none.
                  if (TextUtils.isEmpty(resp.uSdkUniqueKey)) {
                    ui = new UserInfo(userid, resp.uSdkToken);
                  } else {
                    ui = new UserInfo(resp.uSdkUniqueKey, resp.uSdkToken);
                  }
                  // The user is stored before success is announced, so the stored user matches
                  // what listeners receive.
                  setCurrentUser(ui);

                  // 执行登录成功回调
                  notifyLoginSuccess(ui);
                  // The floating view is Android UI, so it is shown on the main thread.
                  runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                      //显示悬浮窗
                      mSdkManager.showFloatView(mLogoutListener);
                      Log.i("egsdk", "显示悬浮窗成功");
                    }
                  });
                } else {
                  // 验证失败
                  notifyLoginFailed(resp.getRespMsg());
                }
              } else {
                // A null response reports "登录失败." and an exception reports "登录失败..", so the
                // trailing dots tell the two failures apart.
                notifyLoginFailed("登录失败.");
              }
            } catch (Exception e) {
              e.printStackTrace();
              notifyLoginFailed("登录失败..");
              Log.i("egsdk", "登录失败" + e.getMessage());
            }
          }
        }).start();
      }

      @Override
      public void loginError(LoginErrorMsg error) {
        int code = error.code;
        String msg = error.msg;
        notifyLoginFailed(msg);
      }
    });
  }

  /**
   * 调用SDK支付
   */
  @Override
  public void pay(Activity activity, PayInfo payInfo) {
    String serverPayData = payInfo.getServerPayData();
    // With no pay data, or before login, the method returns without calling either pay callback.
    if (TextUtils.isEmpty(serverPayData) || mSdkManager == null) {
      return;
    }

    try {
      JSONObject job = new JSONObject(serverPayData);
      // Missing fields fall back to defaults instead of throwing: money becomes "0" and the rest
      // become empty strings.
      String money = job.optString("money", "0");
      String roleid = job.optString("roleid", "");
      String serverid = job.optString("serverid", "");
      String productname = job.optString("productname", "");
      String productdesc = job.optString("productdesc", "");
      String attach = job.optString("attach", "");

      // The server id passed is the serverId field set by onSubmitGameInfo, not the serverid read
      // from the pay JSON.
      mSdkManager.showPay(activity, roleid, money, serverId, productname, productdesc, attach,
          new OnPaymentListener() {
            @Override
            public void paymentSuccess(PaymentCallbackInfo playinfo) {
              double money = playinfo.money; //支付金额
              String msg = playinfo.msg; //支付消息
              notifyPaySuccess();
            }

            @Override
            public void paymentError(PaymentErrorMsg error) {
              int code = error.code;//错误代码
              double money = error.money;//支付金额
              String msg = error.msg;//支付错误消息
              notifyPayFailed(msg);
            }
          });
    } catch (Exception ex) {
      // Malformed pay JSON is only printed, and no pay failure is reported.
      ex.printStackTrace();
    }
  }

  /**
   * 用户进入游戏--提交游戏数据
   */
  @Override
  public void onEnterGame(RoleInfo gameInfo) {
    onSubmitGameInfo(gameInfo);
  }

  /**
   * 更新角色数据
   */
  @Override
  public void onRoleInfoChange(RoleInfo gameInfo) {
    onSubmitGameInfo(gameInfo);
  }

  public void onSubmitGameInfo(RoleInfo gameInfo) {
    // Role data reaches the SDK only after login, because mSdkManager is null before then.
    if (mSdkManager != null) {
      try {
        // If reading the server id throws, payments keep using the previous value.
        serverId = gameInfo.getServerId();
      } catch (Exception e) {

      }
      mSdkManager.setRoleDate(getContext(),
          gameInfo.getRoleId(),     //角色ID
          gameInfo.getRoleName(),   //角色名
          gameInfo.getRoleLevel(),  //角色等级
          gameInfo.getServerId(),   //区服ID
          gameInfo.getServerName(), //区服名
          null);
    }
  }

  /**
   * 退出SDK
   */
  @Override
  public void exit(final Activity activity, RoleInfo gameInfo, final OnExitListener listener) {
    AlertDialog ad = new AlertDialog.Builder(activity).create();
    ad.setTitle("温馨提示");
    ad.setMessage("是否要退出游戏？");
    ad.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        // The caller's exit listener runs first because killing the process ends everything after
        // it; Cancel only dismisses the dialog and never calls the listener.
        listener.onSdkExit();
        finishAllActivitys();
        android.os.Process.killProcess(android.os.Process.myPid());
      }
    });
    ad.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    ad.show();
  }

  @Override
  public void onResume(Activity activity) {
    // Resume and stop pair up to show and hide the floating view; before login both do nothing.
    if (mSdkManager != null) {
      //显示悬浮窗
      mSdkManager.showFloatView(mLogoutListener);
    }
  }

  @Override
  public void onStop(Activity activity) {
    if (mSdkManager != null) {
      //隐藏浮窗
      mSdkManager.removeFloatView();
    }
  }

  @Override
  public void onDestroy(Activity activity) {
    if (mSdkManager != null) {
      // SDK回收功能
      mSdkManager.recycle();
    }
  }

  @Override
  public void logout(Activity activity) {
    super.logout(activity);
    // After the base logout runs, the stored user is cleared and the player is told to log in
    // again.
    setCurrentUser(null);//先清除之前的登录记录
    showMsg("账号已注销，请重新登录.");

  }
}
