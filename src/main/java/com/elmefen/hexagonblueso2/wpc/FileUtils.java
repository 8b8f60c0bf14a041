/*
 * Names the app's folder and creates a directory path, with any missing parents, only when nothing
 * exists there yet.
 */
package com.elmefen.hexagonblueso2.wpc;

import com.elmefen.hexagonblueso2.bean.Consts;

import java.io.File;

public class FileUtils {
	// 程序在外部存储上的文件夹
	public static final String FILE_PATH = Consts.excel_path;

	public static void MakeDirIfNotexist(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
