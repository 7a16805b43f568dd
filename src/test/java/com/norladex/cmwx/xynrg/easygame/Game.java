package com.norladex.cmwx.xynrg.easygame;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.api.OnLoginListener;
import com.obvadex.union.api.OnPayListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.core.ServerConfig;
import com.wancms.sdk.WancmsSDKManager;

import f.x.AppManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import unionserver.UnionApiServer;

/**
 * Starts the program from its launcher as a person would, with the union server stand-in on
 * loopback, and plays the game's part: its Lua globals, its actions and the player's taps.
 */
public class Game {

	public static UnionApiServer server;
	public static final List<String> screens = new ArrayList<String>();
	public static final List<String> luaCalls = new ArrayList<String>();
	public static String gameInfo = "";

	/** Each run starts as a new process would: no plug-in, no channel SDK, no settings. */
	public static ActivityController<ZTActivity> start() throws Exception {
		clear(EgSDK.class, "sPlugin");
		clear(WancmsSDKManager.class, "sInstance");
		clear(AppManager.class, "sAppManager");
		WancmsSDKManager.setAnswerPaid(false);
		if (server == null) {
			server = new UnionApiServer(WancmsSDKManager.APP_KEY);
		}
		ServerConfig.apiUrl = server.getUrl();
		screens.clear();
		luaCalls.clear();
		Cocos2dxLuaJavaBridge.defineLuaGlobalFunction("GetGameInfo", arg -> gameInfo);
		Cocos2dxLuaJavaBridge.defineLuaGlobalFunction("GoEnterLoginScene", arg -> {
			luaCalls.add("GoEnterLoginScene");
			return "";
		});
		Activity init = reach(Robolectric.buildActivity(ZTInitActivity.class).setup());
		Activity update = reach(Robolectric.buildActivity(ZTUpdateActivity.class,
				shadowOf(init).getNextStartedActivity()).setup());
		ActivityController<ZTActivity> game = Robolectric.buildActivity(ZTActivity.class,
				shadowOf(update).getNextStartedActivity()).setup();
		reach(game);
		return game;
	}

	private static void clear(Class<?> owner, String name) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	private static Activity reach(ActivityController<? extends Activity> controller) {
		Activity activity = controller.get();
		screens.add(activity.getClass().getSimpleName());
		System.out.println("screen: " + activity.getClass().getSimpleName());
		return activity;
	}

	/** The player types an account into the channel's login dialog and taps one of its buttons. */
	public static void answerLogin(String account, int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(account);
		dialog.getButton(button).performClick();
		idle();
	}

	/** Signs in through the game's "gotoLogin" and waits until the game has its login message. */
	public static void login(ZTActivity game, String account) throws Exception {
		game.doActionFromGame("gotoLogin", "");
		answerLogin(account, DialogInterface.BUTTON_POSITIVE);
		await(() -> AppManager.getAppManager().getLoginMsg() != null);
	}

	/** What ZTActivity.gotoPay hands EgSDK for a 6 yuan purchase. */
	public static PayInfo order(String orderId) {
		PayInfo info = new PayInfo();
		info.setPrice(6);
		info.setOrderId(orderId);
		info.setServerId("s1");
		info.setRoleId("r1");
		info.setExt1("60元宝");
		info.setExt2("ext2");
		return info;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the UI thread until done holds (the union server answers on other threads). */
	public static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** A login and pay listener that writes down what it is told. */
	public static class Recorder implements OnLoginListener, OnPayListener {
		public final List<String> events = new ArrayList<String>();

		@Override
		public void onLoginSuccess(Bundle bundle) {
			events.add("login " + bundle.getString("key_user_id"));
		}

		@Override
		public void onLoginFailed(String errMsg) {
			events.add("login failed " + errMsg);
		}

		@Override
		public void onPaySuccess(Bundle bundle) {
			events.add("paid " + bundle.getString("key_order_id"));
		}

		@Override
		public void onPayFailed(String errMsg) {
			events.add("pay failed " + errMsg);
		}

		@Override
		public void onPayCancel() {
			events.add("pay cancelled");
		}

		public String waitForEvent() throws InterruptedException {
			await(() -> !events.isEmpty());
			return events.remove(0);
		}
	}
}
