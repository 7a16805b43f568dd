/*
 * Debug logging and the speed-hack flag are each switched on by a marker file in
 * SdkConstants.dataDir, checked again on every call.
 */
package com.obvadex.union.log;

import android.util.Log;

import com.obvadex.union.core.SdkConstants;

/**
 * 日志工具类
 */
public class Logger {

	public static void log(String info) {
		if (isDebugEnabled()) {
			Log.d("egsdk", info);
		}
	}

	public static void log(String tag, String message) {
		if (isDebugEnabled()) {
			Log.d(tag, message);
		}
	}

	/**
	 * Any exception from the existence check counts as disabled, so logging stays off.
	 */
	private static boolean isDebugEnabled() {
		boolean ret = false;
		try {
			ret = FileUtils.exists(SdkConstants.dataDir
					+ "debug");
		} catch (Exception ex) {
		}

		return ret;
	}

	/**
	 * 游戏加速功能开关
	 */
	public static boolean isSpeedHackEnabled() {
		boolean ret = false;
		try {
			ret = FileUtils.exists(SdkConstants.dataDir
					+ "speedhack");
		} catch (Exception ex) {
		}

		return ret;
	}
}
