/*
 * Tests whether a file or directory exists at the given path.
 */
package com.obvadex.union.log;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtils {

	public static boolean exists(String path) {
		return new File(path).exists();
	}
}
