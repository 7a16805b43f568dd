package com.wancms.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.wancms.sdk.domain.LoginErrorMsg;
import com.wancms.sdk.domain.LogincallBack;
import com.wancms.sdk.domain.LogoutcallBack;
import com.wancms.sdk.domain.OnLoginListener;
import com.wancms.sdk.domain.OnLogoutListener;
import com.wancms.sdk.domain.OnPaymentListener;
import com.wancms.sdk.domain.PaymentCallbackInfo;
import com.wancms.sdk.domain.PaymentErrorMsg;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the channel's SDK (sign-in and billing), not the channel's own code. Login is a
 * dialog where the player types an account; its sign covers account, login time and the channel's
 * app key, as the union server stand-in checks it. The float view is a logout button over the
 * activity. Billing is a stand-in: it answers unpaid unless a test's own call sets it paid.
 * setRoleDate keeps the role in the log (tag "wancms"), as does each pay it is shown.
 */
public class WancmsSDKManager {

  /** The channel's app key, which the union server is configured with too. */
  public static final String APP_KEY = "wancms-demo-app-key";
  public static final String FLOAT_VIEW_TAG = "wancms_float";
  private static final String TAG = "wancms";

  private static WancmsSDKManager sInstance;
  private static boolean sAnswerPaid;

  private Activity mActivity;
  private Button mFloatView;

  public static synchronized WancmsSDKManager getInstance(Activity activity) {
    if (sInstance == null) {
      sInstance = new WancmsSDKManager();
    }
    sInstance.mActivity = activity;
    return sInstance;
  }

  /** The channel's login sign. */
  public static String sign(String username, long logintime, String appKey) {
    return UUID.nameUUIDFromBytes((username + "&" + logintime + "&" + appKey)
        .getBytes(StandardCharsets.UTF_8)).toString();
  }

  /** Billing answers paid only after a test's own call; the game never calls this. */
  public static void setAnswerPaid(boolean paid) {
    sAnswerPaid = paid;
  }

  public void showLogin(Activity activity, boolean landscape, final OnLoginListener listener) {
    final EditText account = new EditText(activity);
    account.setHint("账号");
    new AlertDialog.Builder(activity).setTitle("登录").setView(account).setCancelable(false)
        .setPositiveButton("登录", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            String name = account.getText().toString().trim();
            if (name.isEmpty()) {
              listener.loginError(new LoginErrorMsg(-2, "账号不能为空"));
              return;
            }
            long time = System.currentTimeMillis() / 1000;
            listener.loginSuccess(new LogincallBack(name, time, sign(name, time, APP_KEY)));
          }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            listener.loginError(new LoginErrorMsg(-1, "取消登录"));
          }
        })
        .show();
  }

  public void showFloatView(final OnLogoutListener listener) {
    if (mFloatView != null || mActivity == null) {
      return;
    }
    mFloatView = new Button(mActivity);
    mFloatView.setText("注销");
    mFloatView.setTag(FLOAT_VIEW_TAG);
    mFloatView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        removeFloatView();
        listener.logoutSuccess(new LogoutcallBack());
      }
    });
    mActivity.addContentView(mFloatView, new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void removeFloatView() {
    if (mFloatView != null) {
      ((ViewGroup) mFloatView.getParent()).removeView(mFloatView);
      mFloatView = null;
    }
  }

  public void recycle() {
    removeFloatView();
    mActivity = null;
  }

  public void setRoleDate(Context context, String roleId, String roleName, String roleLevel,
      String serverId, String serverName, String extra) {
    Log.i(TAG, "role roleid=" + roleId + " rolename=" + roleName + " level=" + roleLevel
        + " serverid=" + serverId + " servername=" + serverName);
  }

  public void showPay(Activity activity, String roleid, String money, String serverId,
      String productname, String productdesc, String attach, OnPaymentListener listener) {
    Log.i(TAG, "pay money=" + money + " roleid=" + roleid + " serverid=" + serverId
        + " product=" + productname + " attach=" + attach);
    double amount = Double.parseDouble(money);
    if (sAnswerPaid) {
      listener.paymentSuccess(new PaymentCallbackInfo(amount, "支付成功"));
    } else {
      listener.paymentError(new PaymentErrorMsg(-1, amount, "未支付"));
    }
  }
}
