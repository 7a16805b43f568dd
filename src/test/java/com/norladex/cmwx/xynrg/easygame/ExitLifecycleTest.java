/*
 * Drives ZTActivity through Game.start, which resets the singletons on each run. It checks exit,
 * the float view across the lifecycle, initSDK, and gotoHome logging, using dialogs, controller
 * steps and captured logs.
 */
package com.norladex.cmwx.xynrg.easygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;

import com.wancms.sdk.WancmsSDKManager;

import f.x.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

/** Jobs 5, 7 and 10: exit, the activity lifecycle, "initSDK" and "gotoHome". */
@RunWith(RobolectricTestRunner.class)
public class ExitLifecycleTest {

	private static View floatView(ZTActivity game) {
		// Null when no view under the window's decor view carries the float-view tag.
		return game.getWindow().getDecorView().findViewWithTag(WancmsSDKManager.FLOAT_VIEW_TAG);
	}

	@Test
	public void exitDialogCancelDismissesAndOkEndsGame() throws Exception {
		ZTActivity game = Game.start().get();

		// Back opens the exit dialog; its negative button must close it without finishing the
		// activity or killing the process.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Game.idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// exitSDK reaches the same dialog; empty JSON is fine because only gotoPay parses it. The
		// positive button must finish the activity and kill the process.
		game.doActionFromGame("exitSDK", "");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Game.idle();
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void floatViewFollowsLifecycleOnlyAfterLogin() throws Exception {
		ActivityController<ZTActivity> controller = Game.start();
		ZTActivity game = controller.get();
		// A full pause-to-resume cycle before login must not attach the float view.
		controller.pause().stop().restart().start().resume();
		assertNull(floatView(game));

		Game.login(game, "alice");
		// After login, the view is absent while stopped, present after resume, and removed by
		// destroy.
		controller.pause().stop();
		assertNull(floatView(game));
		controller.restart().start().resume();
		assertNotNull(floatView(game));
		controller.destroy();
		assertNull(floatView(game));
	}

	@Test
	public void initSdkSetsStateAndGotoHomeLogsWhilePrintLogIsOn() throws Exception {
		ZTActivity game = Game.start().get();

		game.doActionFromGame("initSDK", "");
		// initSDK must leave the SDK init state at 1.
		assertEquals(1, AppManager.getAppManager().getSDKInitState());
		game.doActionFromGame("gotoHome", "");
		// The first gotoHome runs with print log on. After it is turned off, the second must log
		// nothing, so exactly one matching line is counted; the message text, including its
		// leading space, must match exactly.
		AppManager.getAppManager().setPrintLog(false);
		game.doActionFromGame("gotoHome", "");
		int homes = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DBLog")) {
			homes += item.msg.equals(" i am the gotoHome!") ? 1 : 0;
		}
		assertEquals(1, homes);
	}
}
