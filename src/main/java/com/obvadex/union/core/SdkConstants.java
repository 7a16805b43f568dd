package com.obvadex.union.core;

import android.os.Environment;

/**
 * SDK 的常量与目录。
 */
public class SdkConstants {

	/** SDK 数据目录（以 / 结尾）；其中的 debug、speedhack 文件打开对应开关 */
	public static String dataDir = Environment.getExternalStorageDirectory().getPath() + "/egsdk/";
}
