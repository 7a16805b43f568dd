/*
 * Starts the game through its launcher and checks the screen order and the storage permission
 * request. It also checks that the plugin's application hook asks for storage only once an
 * activity has been set. Game.screens lists the screens that the start passed through, in order.
 */
package com.norladex.cmwx.xynrg.easygame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.obvadex.union.impl.EGameSy5733SDKPlugin;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 1, the start; `mvn test -Dtest=StartTest` is the README's start and prints each screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherReachesGameWithStoragePermissionRequested() throws Exception {
		ZTActivity game = Game.start().get();

		assertEquals(Arrays.asList("ZTInitActivity", "ZTUpdateActivity", "ZTActivity"), Game.screens);
		// This is the latest request made on the game activity; it is printed so that running this
		// test shows it.
		ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
		System.out.println("permission request: " + Arrays.toString(request.requestedPermissions));
		assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE }, request.requestedPermissions);
	}

	@Test
	public void applicationHookBeforeAnyActivityWaitsForOneToAskStorage() {
		Application app = RuntimeEnvironment.getApplication();
		EGameSy5733SDKPlugin plugin = new EGameSy5733SDKPlugin(app);
		// No activity is set yet, so this first call has nothing to ask from; the call after
		// setCurrentActivity must still make the request.
		plugin.onApplicationCreate(app);

		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		plugin.setCurrentActivity(activity);
		plugin.onApplicationCreate(app);
		// Two permissions are expected, reading and writing external storage, as in the first
		// test.
		assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
	}
}
