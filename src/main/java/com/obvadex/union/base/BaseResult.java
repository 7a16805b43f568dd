/*
 * Filled by ApiExecutor.executeTask: success is true only when the answer's code is 1, and msg
 * holds its message, which may be empty.
 */
package com.obvadex.union.base;

/**
 * 一次 API 请求的结果：是否成功与服务器的消息。
 */
public class BaseResult {

	private boolean success;
	private String msg;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
