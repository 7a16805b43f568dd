/*
 * Error-level logger with the tag DBLog that checks the print-log flag on every call.
 */
package f.x.tools;

import android.util.Log;

import f.x.AppManager;

/**
 * 游戏外壳的日志，只在 AppManager 打开打印 log 时输出。
 */
public class DBLog {

	private static final String TAG = "DBLog";

	public static void e(String msg) {
		if (AppManager.getAppManager().isPrintLog()) {
			Log.e(TAG, msg);
		}
	}
}
