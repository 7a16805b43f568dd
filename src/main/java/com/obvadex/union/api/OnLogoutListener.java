/*
 * Callback that the plugin's logout invokes on the UI thread, always with an empty Bundle.
 */
package com.obvadex.union.api;

import android.os.Bundle;

/**
 * 注销回调。
 */
public interface OnLogoutListener {

	void onLogout(Bundle bundle);
}
