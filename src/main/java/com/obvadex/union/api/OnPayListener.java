/*
 * Result callbacks for one pay; the plugin delivers success and failure on the UI thread.
 */
package com.obvadex.union.api;

import android.os.Bundle;

/**
 * 支付回调。成功时的 Bundle 含 key_order_id。
 */
public interface OnPayListener {

	void onPaySuccess(Bundle bundle);

	void onPayFailed(String errMsg);

	void onPayCancel();
}
