/*
 * onCreate runs three steps in a fixed order: initPlatform, then initGame, then enterGame, so
 * platform info is set before the game starts.
 */
package f.x.sdk.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 更新 Activity：设置平台信息、初始化游戏，然后进入游戏。
 */
public abstract class UpdateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initPlatform();
		initGame();
		enterGame();
	}

	/** 填写 AppManager 的平台信息 */
	public abstract void initPlatform();

	/** 进入游戏前的初始化；子类在调用本方法后做自己的初始化 */
	public void initGame() {
	}

	/** 启动游戏 Activity */
	public abstract void enterGame();

	/** 包的 versionName，取不到时为空串 */
	public String getVersionName() {
		try {
			// Flags 0 asks for no extra package data; only versionName is read.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
