/*
 * Fills AppManager's PlatformInfo with fixed game marks, the resource directory name, the login
 * suffix and the SDK type. enterGame then starts ZTActivity and closes this screen. The static
 * block loads the openal native library when the class is initialised, before any instance method
 * runs.
 */
package com.norladex.cmwx.xynrg.easygame;

import android.content.Intent;
import android.os.Bundle;

import f.x.AppManager;
import f.x.pojo.PlatformInfo;
import f.x.sdk.ui.UpdateActivity;
import f.x.tools.DBLog;

import java.util.Timer;
import java.util.TimerTask;

public class ZTUpdateActivity extends UpdateActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	static {
		System.loadLibrary("openal");
	}

	private Timer timer;
	TimerTask task = new TimerTask() {
		@Override
		public void run() {

			// TimerTask.run executes on the Timer's background thread, so starting the activity is
			// moved onto the UI thread.
			ZTUpdateActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					timer.cancel();
					Intent intent = new Intent();
					intent.setClass(ZTUpdateActivity.this, ZTActivity.class);
					startActivity(intent);
					finish();
				}
			});

		}
	};

	@Override
	public void enterGame() {
		// Same handoff as the timer task: start ZTActivity, then finish so back does not return to
		// the update screen.
		Intent intent = new Intent();
		intent.setClass(ZTUpdateActivity.this, ZTActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void initGame() {
		super.initGame();
		DBLog.e("initGame");
	}

		
	@Override
	public void initPlatform() {
		PlatformInfo info = new PlatformInfo();
		info.setGameMark("xynrg");
		info.setGameFlag("xynrg");
		info.setName("jianyiwan");// 本地资源目录名
		info.setLogin_url("jianyiwan");// 登陆URL后缀
		info.setSdkType(406);
		// The version comes from the inherited getVersionName, not from a fixed value.
		info.setVersion(getVersionName());
		info.setDebug(false);
		info.setNeedBackKey(true);
		// ZTActivity reads this object later: the login listener uses the game mark and flag, and
		// createSid uses the login_url.
		AppManager.getAppManager().setPlatformInfo(info);
	}
}
