/*
 * Public-field record of one notice; nothing here fills or checks it, so each field keeps its Java
 * default until set.
 */
package com.obvadex.union.core;

/**
 * 一条公告。msgType：1 文字公告，2 下载公告，3 更新公告；下载、更新公告另带安装包信息。
 */
public class NoticeInfo {

	public String msgType;
	public String msgId;
	public long time;
	public int showType;
	public String title;
	public String content;
	public int isForce;
	public String name;
	public long fileSize;
	public String fileHash;
	public String versionCode;
	public String versionName;
	public String packageName;
	public String downloadUrl;
	public String icon;
	public int actType;
}
