/*
 * Immutable uid and token pair; invokePay sends both with each order.
 */
package com.obvadex.union.api;

/**
 * 通过联合服务器验证的用户。
 */
public class UserInfo {

	private final String uid;
	private final String token;

	public UserInfo(String uid, String token) {
		this.uid = uid;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
