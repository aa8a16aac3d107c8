/*
 * Decodes an image file at reduced size to save memory.
 */
package cn.welravia.wisdom.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 图片工具
 */
public class BitmapUtil {

	/**
	 * 从文件解码图片，按2的幂缩小到不小于 width x height；文件不存在或无法解码时返回null
	 */
	public static Bitmap compressBitmapFromFile(String path, int width, int height) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: a 4000x3000 image for 1000x700 tries 2 (2000x1500), then 4 (1000x750), and
		// stops at 8 because 500 is too narrow, so the sample size is 4.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
