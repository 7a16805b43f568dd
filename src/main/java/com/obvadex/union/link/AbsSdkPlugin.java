/*
 * Shared base for channel plugins. Subclasses supply login, pay and exit; they call tokenVerify
 * from a worker thread to check a channel login with the union server, store the user with
 * setCurrentUser, and report back through the notify methods. Each notify method and showMsg posts
 * to a main-looper Handler, so they may be called from any thread. The plugin also keeps the
 * activities EgSDK has seen, which one is current, and the listeners and pending PayInfo that
 * EgSDK sets.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnLogoutListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.RoleInfo;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.base.ApiExecutor;
import com.obvadex.union.base.BaseResult;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * 渠道插件的基类：登录验证、当前用户、回调通知和 EgSDK 知道的 Activity。
 * 回调都在 UI 线程上执行。生命周期方法默认什么都不做，渠道按需覆盖。
 */
public abstract class AbsSdkPlugin {

	/** 联合服务器对渠道登录的验证结果 */
	public static class TokenVerifyResponse extends BaseResult {
		/**
		 * Filled only when the server's code is 1; otherwise both stay null and the message
		 * carries the server's reason.
		 */
		public String uSdkUniqueKey;
		public String uSdkToken;

		/**
		 * Same text as getMsg: the server's message, or an empty string when it has none.
		 */
		public String getRespMsg() {
			return getMsg();
		}
	}

	/**
	 * Command number of the login check task that tokenVerify sends.
	 */
	private static final int CMD_TOKEN_VERIFY = 1002;

	private final Context mContext;
	/**
	 * Bound to the main looper when the plugin is built, so posts from worker threads run on the
	 * UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Activities in first-seen order without duplicates; setCurrentActivity adds to it, and
	 * removeActivity and finishAllActivitys remove from it.
	 */
	private final List<Activity> mActivities = new ArrayList<Activity>();
	private Activity mCurrentActivity;
	private UserInfo mCurrentUser;
	private OnLoginListener mLoginListener;
	private OnLogoutListener mLogoutListener;
	private OnPayListener mPayListener;
	/**
	 * The order of the latest invokePay. notifyPaySuccess reads its order id when its runnable
	 * runs, not when it is posted.
	 */
	private PayInfo mPayInfo;

	public AbsSdkPlugin(Context context) {
		mContext = context;
	}

	public abstract void login(Activity activity);

	public abstract void pay(Activity activity, PayInfo payInfo);

	public abstract void exit(Activity activity, RoleInfo gameInfo, OnExitListener listener);

	public void onApplicationCreate(Application app) {
	}

	public void onEnterGame(RoleInfo gameInfo) {
	}

	public void onRoleInfoChange(RoleInfo gameInfo) {
	}

	public void onStart(Activity activity) {
	}

	public void onRestart(Activity activity) {
	}

	public void onResume(Activity activity) {
	}

	public void onPause(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void onBackPressed(Activity activity) {
	}

	public void onNewIntent(Activity activity, Intent intent) {
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
	}

	/** 注销：通知游戏设置的注销回调 */
	public void logout(Activity activity) {
		// The listener is checked on the UI thread, so with none set, logout does nothing.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mLogoutListener != null) {
					mLogoutListener.onLogout(new Bundle());
				}
			}
		});
	}

	public Context getContext() {
		return mContext;
	}

	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}

	/** 记下 Activity 并设为当前 */
	public void setCurrentActivity(Activity activity) {
		// The contains check keeps the list free of repeats when the same activity is resumed
		// again.
		if (!mActivities.contains(activity)) {
			mActivities.add(activity);
		}
		mCurrentActivity = activity;
	}

	public void removeActivity(Activity activity) {
		mActivities.remove(activity);
		// Only the matching activity clears the current one; removing any other activity leaves it
		// in place.
		if (mCurrentActivity == activity) {
			mCurrentActivity = null;
		}
	}

	public void finishAllActivitys() {
		// Iterates over a copy so the list can change while activities finish without breaking the
		// loop; clear then drops every entry.
		for (Activity activity : new ArrayList<Activity>(mActivities)) {
			activity.finish();
		}
		mActivities.clear();
	}

	/** 重新启动应用：启动包的启动 Activity，结束其他 Activity */
	public void restartApp(Activity activity) {
		Intent intent = mContext.getPackageManager()
				.getLaunchIntentForPackage(mContext.getPackageName());
		// NEW_TASK together with CLEAR_TASK starts the launch activity in a fresh task that
		// replaces the old one; the known activities are finished after the start request.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		finishAllActivitys();
	}

	public UserInfo getCurrentUser() {
		return mCurrentUser;
	}

	public void setCurrentUser(UserInfo user) {
		mCurrentUser = user;
	}

	public void setOnLoginListener(OnLoginListener listener) {
		mLoginListener = listener;
	}

	public void setOnLogoutListener(OnLogoutListener listener) {
		mLogoutListener = listener;
	}

	/** 当前支付与它的回调 */
	public void setOnPayListener(PayInfo payInfo, OnPayListener listener) {
		mPayInfo = payInfo;
		mPayListener = listener;
	}

	/** 渠道用户在联合SDK里的唯一标识：同一渠道同一账号总是相同 */
	public String createUniqueKey(String channelUserId) {
		// Name-based UUID over the class name, a colon and the channel id. The same plugin class
		// and id always give the same key, and the same id under another plugin class gives a
		// different key.
		return UUID.nameUUIDFromBytes((getClass().getName() + ":" + channelUserId).getBytes())
				.toString();
	}

	/**
	 * 请联合服务器验证渠道登录（params 是渠道的登录参数）。网络操作，不能在 UI 线程调用；
	 * 网络错误时抛出。
	 */
	public TokenVerifyResponse tokenVerify(Activity activity, String userId,
			Hashtable<String, Object> params) throws Exception {
		// Copies params so the caller's map stays unchanged; cmd and userid overwrite any entries
		// with the same names. userId must be non-null, because Hashtable rejects null values.
		Hashtable<String, Object> task = new Hashtable<String, Object>(params);
		task.put("cmd", CMD_TOKEN_VERIFY);
		task.put("userid", userId);
		TokenVerifyResponse resp = new TokenVerifyResponse();
		JSONObject data = ApiExecutor.executeTask(task, resp);
		// A rejected login returns resp with success false and the server's message instead of
		// throwing; only network, HTTP or JSON errors throw.
		if (data != null) {
			resp.uSdkUniqueKey = data.optString("uniquekey");
			resp.uSdkToken = data.optString("token");
		}
		return resp;
	}

	public void notifyLoginSuccess(final UserInfo user) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("key_user_id", user.getUid());
				bundle.putString("key_token", user.getToken());
				// setOnLoginListener must have run before this runnable executes;
				// EgSDK.invokeLogin sets the listener before calling login.
				mLoginListener.onLoginSuccess(bundle);
			}
		});
	}

	public void notifyLoginFailed(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mLoginListener.onLoginFailed(msg);
			}
		});
	}

	public void notifyPaySuccess() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("key_order_id", mPayInfo.getOrderId());
				mPayListener.onPaySuccess(bundle);
			}
		});
	}

	public void notifyPayFailed(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// setOnPayListener must have run first; EgSDK.invokePay sets the listener before
				// placing the order.
				mPayListener.onPayFailed(msg);
			}
		});
	}

	public void runOnUiThread(Runnable action) {
		// Always posts, even when called on the UI thread, so the action runs after the current
		// message finishes.
		mHandler.post(action);
	}

	public void showMsg(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Uses the stored context, which is the application context when EgSDK builds the
				// plugin, so a toast needs no live activity.
				Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
