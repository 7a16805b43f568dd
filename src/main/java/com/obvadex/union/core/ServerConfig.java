package com.obvadex.union.core;

/**
 * 联合服务器的设置。
 */
public class ServerConfig {

	/** 联合 API 地址：公告、登录验证和下单都发到这里 */
	public static String apiUrl = "http://localhost:8733/api";
}
