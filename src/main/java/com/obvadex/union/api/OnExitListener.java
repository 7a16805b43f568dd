package com.obvadex.union.api;

/**
 * 退出回调：玩家在 SDK 退出框里确认退出。
 */
public interface OnExitListener {

	void onSdkExit();
}
