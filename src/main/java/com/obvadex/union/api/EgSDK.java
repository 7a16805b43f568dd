/*
 * Static entry point between the game and one channel plugin held in sPlugin. onActivityCreate
 * creates the plugin, and every other method calls it directly, so onActivityCreate must run
 * before any of them. Login, logout and exit go straight to the plugin. invokePay first places an
 * order with the union server on a worker thread, stores the server's answer in the PayInfo, and
 * then calls the plugin's pay on the UI thread. The lifecycle methods keep the plugin's list of
 * known activities and its current activity up to date.
 */
package com.obvadex.union.api;

import android.app.Activity;
import android.content.Intent;

import com.obvadex.union.base.ApiExecutor;
import com.obvadex.union.base.BaseResult;
import com.obvadex.union.impl.EGameSy5733SDKPlugin;
import com.obvadex.union.link.AbsSdkPlugin;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 联合SDK入口：游戏通过它调用渠道插件，并把 Activity 的生命周期转给插件。
 */
public class EgSDK {

	/**
	 * Command number of the order task; the union server answers it with the channel pay data.
	 */
	private static final int CMD_ORDER = 1003;

	/**
	 * Built once from the application context, so it outlives any single activity; null until the
	 * first onActivityCreate.
	 */
	private static AbsSdkPlugin sPlugin;

	/** 第一次调用时创建渠道插件；记下 Activity 为当前 */
	public static void onActivityCreate(Activity activity) {
		if (sPlugin == null) {
			sPlugin = new EGameSy5733SDKPlugin(activity.getApplicationContext());
		}
		// Runs on every call, not only the first, so each created activity is added and made
		// current; onApplicationCreate is likewise repeated each time.
		sPlugin.setCurrentActivity(activity);
		sPlugin.onApplicationCreate(activity.getApplication());
	}

	public static void setOnLogoutListener(OnLogoutListener listener) {
		sPlugin.setOnLogoutListener(listener);
	}

	public static void invokeLogin(Activity activity, OnLoginListener listener) {
		sPlugin.setOnLoginListener(listener);
		sPlugin.login(activity);
	}

	public static void invokeLogout(Activity activity) {
		sPlugin.logout(activity);
	}

	/**
	 * 联合服务器为当前用户下单，应答（渠道的支付数据）设为 payInfo 的 serverPayData，
	 * 再在 UI 线程调用渠道支付。下单失败时回调 onPayFailed。
	 */
	public static void invokePay(final Activity activity, final PayInfo payInfo,
			OnPayListener listener) {
		// Read once so the worker thread and the UI runnable use the same plugin.
		final AbsSdkPlugin plugin = sPlugin;
		// The plugin keeps only one pending pay, so a second invokePay replaces the info and
		// listener that the pay notifications report to.
		plugin.setOnPayListener(payInfo, listener);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					UserInfo user = plugin.getCurrentUser();
					Hashtable<String, Object> task = new Hashtable<String, Object>();
					task.put("cmd", CMD_ORDER);
					// Without a logged-in user, uid and token are sent as empty strings. The
					// PayInfo strings below must be non-null, because Hashtable rejects null
					// values; a null one ends in the catch block as a pay failure.
					task.put("uid", user == null ? "" : user.getUid());
					task.put("token", user == null ? "" : user.getToken());
					// The price is read in the unit given by priceUnit; a price of 6 with
					// priceUnit 0 means 6 yuan.
					task.put("price", payInfo.getPrice());
					task.put("priceunit", payInfo.getPriceUnit());
					task.put("orderid", payInfo.getOrderId());
					task.put("serverid", payInfo.getServerId());
					task.put("roleid", payInfo.getRoleId());
					task.put("ext1", payInfo.getExt1());
					task.put("ext2", payInfo.getExt2());
					BaseResult result = new BaseResult();
					JSONObject data = ApiExecutor.executeTask(task, result);
					// Null means the server answered with a code other than 1; its message goes to
					// onPayFailed.
					if (data == null) {
						plugin.notifyPayFailed(result.getMsg());
						return;
					}
					// Set before pay is posted, so the plugin's pay sees the server's data object
					// as JSON text.
					payInfo.setServerPayData(data.toString());
					plugin.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							plugin.pay(activity, payInfo);
						}
					});
				} catch (Exception e) {
					// Network, HTTP, JSON and null-value errors all end here and reach the game
					// with a fixed message.
					e.printStackTrace();
					plugin.notifyPayFailed("下单失败");
				}
			}
		}).start();
	}

	public static void invokeExit(Activity activity, RoleInfo gameInfo, OnExitListener listener) {
		sPlugin.exit(activity, gameInfo, listener);
	}

	public static void onEnterGame(RoleInfo gameInfo) {
		sPlugin.onEnterGame(gameInfo);
	}

	public static void onRoleInfoChange(RoleInfo gameInfo) {
		sPlugin.onRoleInfoChange(gameInfo);
	}

	public static void onActivityStart(Activity activity) {
		sPlugin.onStart(activity);
	}

	public static void onActivityRestart(Activity activity) {
		sPlugin.onRestart(activity);
	}

	public static void onActivityResume(Activity activity) {
		sPlugin.setCurrentActivity(activity);
		sPlugin.onResume(activity);
	}

	public static void onActivityPause(Activity activity) {
		sPlugin.onPause(activity);
	}

	public static void onActivityStop(Activity activity) {
		sPlugin.onStop(activity);
	}

	public static void onActivityDestroy(Activity activity) {
		// onDestroy runs while the plugin still knows the activity; only then is it dropped, which
		// clears the current activity if it matches.
		sPlugin.onDestroy(activity);
		sPlugin.removeActivity(activity);
	}

	public static void onActivityBackPressed(Activity activity) {
		sPlugin.onBackPressed(activity);
	}

	public static void onActivityNewIntent(Activity activity, Intent intent) {
		sPlugin.onNewIntent(activity, intent);
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode,
			Intent data) {
		sPlugin.onActivityResult(activity, requestCode, resultCode, data);
	}
}
