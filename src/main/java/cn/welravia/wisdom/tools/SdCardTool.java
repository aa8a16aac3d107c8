/*
 * Gives the absolute path of the device's primary external storage directory.
 */
package cn.welravia.wisdom.tools;

import android.os.Environment;

/**
 * SD卡工具
 */
public class SdCardTool {

	/** 外部存储根目录的路径（不以"/"结尾） */
	public static String getSdcardDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
