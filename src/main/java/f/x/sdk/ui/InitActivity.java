/*
 * Launch activity whose onCreate calls initSetting with the manifest's debuggable flag and then
 * calls enterUpdateActivity, which does nothing here.
 */
package f.x.sdk.ui;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

/**
 * 启动 Activity：先由子类填写设置，再进入更新界面。
 */
public abstract class InitActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// True only when the application is built as debuggable.
		initSetting((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
		enterUpdateActivity();
	}

	/** 填写 AppManager 的设置 */
	public abstract void initSetting(boolean isDebug);

	/** 进入更新界面；子类在调用本方法后启动自己的更新 Activity */
	public void enterUpdateActivity() {
	}
}
