/*
 * Fills AppManager's setting info with the game data directory, resource directory, native library
 * names, log file and upload address, and the touch and log flags. When the base class moves to
 * the update step, it hands off to ZTUpdateActivity.
 */
package com.norladex.cmwx.xynrg.easygame;

import android.content.Intent;
import android.os.Bundle;

import f.x.AppManager;
import f.x.sdk.ui.InitActivity;

public class ZTInitActivity extends InitActivity {

	@Override
	public void initSetting(boolean isDebug)
	{
		// Each call goes through the same AppManager settings object, so these values are in place
		// for later activities that read them.
		AppManager.getAppManager().getSettingInfo()
		.setGameDocName("com.norladex.cmwx.xynrg.jianyiwan");// 设置游戏data下的游戏包名称，自行修改

		AppManager.getAppManager().getSettingInfo()
				.setGameResDirName("Resource");// 设置SD卡下MyGame资源包名称，自行修改

		AppManager.getAppManager().getSettingInfo()
				.setSoFileName("libf.so");// 设置游戏libf.so

		AppManager.getAppManager().getSettingInfo()
				.setSoLibName("f");// 设置游戏libXXX.so的XXX

		AppManager.getAppManager().getSettingInfo()
				.setLogFileName("f.log");
		
		AppManager.getAppManager().getSettingInfo()
				.setUpLoadFileUrl("http://control.example/log/LogUpload");

		// Multi-touch is turned off and log printing is turned on.
		AppManager.getAppManager().setMultiTouch(false);
		// 设置显示打印log
		AppManager.getAppManager().setPrintLog(true);
	}

	@Override
	public void enterUpdateActivity() {
		// 父类中调用方法
		super.enterUpdateActivity();
		// The base class step runs first, then ZTUpdateActivity starts. finish removes this
		// activity, so back does not return to it.
		Intent intent = new Intent();
		intent.setClass(ZTInitActivity.this, ZTUpdateActivity.class);
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
