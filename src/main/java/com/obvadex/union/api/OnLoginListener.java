package com.obvadex.union.api;

import android.os.Bundle;

/**
 * 登录回调。成功时的 Bundle 含 key_user_id 与 key_token。
 */
public interface OnLoginListener {

	void onLoginSuccess(Bundle bundle);

	void onLoginFailed(String errMsg);
}
