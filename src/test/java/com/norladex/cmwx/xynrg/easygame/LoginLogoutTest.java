/*
 * Drives the game activity through login and logout and checks what each path leaves behind: the
 * login message in AppManager, the float view found by its tag, the activity that the float view
 * starts, and the toast and dialog after an SDK logout. Every test begins from Game.start(). Every
 * test but the failure test then logs in as "alice". floatView is the shared probe for whether the
 * float view is attached, and failure texts are read back through a Game.Recorder.
 */
package com.norladex.cmwx.xynrg.easygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obvadex.union.api.EgSDK;
import com.obvadex.union.core.ServerConfig;
import com.wancms.sdk.WancmsSDKManager;

import f.x.AppManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import unionserver.UnionApiServer;

/** Jobs 2 and 6: login and logout, from ZTActivity as the start creates it. */
@RunWith(RobolectricTestRunner.class)
public class LoginLogoutTest {

	/**
	 * Searches the whole decor view, because the channel SDK attaches its button with
	 * addContentView; null means no float view is attached.
	 */
	private static View floatView(ZTActivity game) {
		return game.getWindow().getDecorView().findViewWithTag(WancmsSDKManager.FLOAT_VIEW_TAG);
	}

	@Test
	public void loginLeavesLoginMessageForGameAndShowsFloatView() throws Exception {
		ZTActivity game = Game.start().get();
		Game.login(game, "alice");

		// Parsing the stored login message makes the test fail if it is not JSON text.
		JSONObject sid = new JSONObject(AppManager.getAppManager().getLoginMsg());
		assertEquals("xynrg", sid.getString("game_mark"));
		assertEquals("xynrg", sid.getString("flag"));
		assertEquals("android", sid.getString("os"));
		assertEquals("jianyiwan", sid.getString("action"));
		assertFalse(sid.getString("user_id").isEmpty());
		assertFalse(sid.getString("token").isEmpty());
		// These fields are only required to be present; their values are not checked.
		for (String key : new String[] { "os_ver", "mobile", "net", "imei", "mac", "imsi" }) {
			assertTrue(key, sid.has(key));
		}
		assertNotNull(floatView(game));
	}

	@Test
	public void refusedSignCancelledDialogAndNoServerReachOnLoginFailed() throws Exception {
		ZTActivity game = Game.start().get();
		Game.Recorder recorder = new Game.Recorder();
		// This server checks the sign with a different key, so a sign made with
		// WancmsSDKManager.APP_KEY no longer matches and cmd 1002 answers code 0 with the
		// signature message.
		UnionApiServer otherChannel = new UnionApiServer("another channel's key");
		// ServerConfig.apiUrl is static, so every later request in this test goes to this server.
		ServerConfig.apiUrl = otherChannel.getUrl();
		EgSDK.invokeLogin(game, recorder);
		Game.answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertEquals("login failed 登录验证失败：签名错误", recorder.waitForEvent());

		EgSDK.invokeLogin(game, recorder);
		// The negative button takes the dialog's cancel branch, whose loginError text "取消登录" is
		// what the recorder gets.
		Game.answerLogin("alice", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("login failed 取消登录", recorder.waitForEvent());

		// With the server stopped the request cannot connect, which gives a third failure text;
		// after all three failures no login message or float view may remain.
		otherChannel.stop();
		EgSDK.invokeLogin(game, recorder);
		Game.answerLogin("alice", DialogInterface.BUTTON_POSITIVE);
		assertEquals("login failed 登录失败..", recorder.waitForEvent());
		assertNull(AppManager.getAppManager().getLoginMsg());
		assertNull(floatView(game));
	}

	@Test
	public void floatViewLogoutStartsLauncherAgain() throws Exception {
		ZTActivity game = Game.start().get();
		Game.login(game, "alice");

		// The float view's click removes it and reports logoutSuccess; the game must relaunch
		// ZTInitActivity and finish itself.
		floatView(game).performClick();

		Intent next = shadowOf(game).getNextStartedActivity();
		assertEquals(ZTInitActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(game.isFinishing());
	}

	@Test
	public void sdkLogoutSendsGameToLoginSceneAndClearsUser() throws Exception {
		ZTActivity game = Game.start().get();
		Game.login(game, "alice");
		// Kept so the test can prove that the logout shows a new login dialog rather than leaving
		// this one.
		AlertDialog firstLogin = ShadowAlertDialog.getLatestAlertDialog();

		EgSDK.invokeLogout(game);
		Game.idle();

		// The logout must reach the game's Lua side once, with GoEnterLoginScene and nothing else.
		assertEquals("[GoEnterLoginScene]", Game.luaCalls.toString());
		assertNotSame(firstLogin, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("账号已注销，请重新登录.", ShadowToast.getTextOfLatestToast());
		Game.Recorder recorder = new Game.Recorder();
		// A pay after logout gets the same refusal text that the server's cmd 1003 gives for a uid
		// and token pair it never verified, so the user really was cleared.
		EgSDK.invokePay(game, Game.order("g1"), recorder);
		assertEquals("pay failed 下单失败：用户未登录", recorder.waitForEvent());
	}
}
