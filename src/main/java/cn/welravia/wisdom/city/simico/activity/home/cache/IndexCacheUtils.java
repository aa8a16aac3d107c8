/*
 * Keeps a JSONArray as text in one file per tag, user and city under Constants.CACHE_DIR, and
 * reads it back as a String. Both directions use the platform default charset, and I/O errors are
 * swallowed.
 */
package cn.welravia.wisdom.city.simico.activity.home.cache;

import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.base.Constants;
import cn.welravia.wisdom.city.simico.kit.log.TLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

/**
 * 首页缓存
 */
public class IndexCacheUtils {

	private static final String TAG = IndexCacheUtils.class.getSimpleName();

	public static void saveCache(JSONArray result, String tag) {
		// A null or empty array writes nothing, so any earlier cache file stays in place.
		if (result != null && result.length() > 0) {
			String data = result.toString();
			FileOutputStream fos = null;
			File file = new File(Constants.CACHE_DIR);
			file.mkdirs();

			// The file name is a plain concatenation: tag "home", user "u1" and city "c2" give
			// "homeu1c2". getCache builds the same name, so both calls must see the same user and
			// city.
			file = new File(file, tag + Application.getCurrentUser() + Application.getCurrentCity());
			if (file.exists()) {
				file.delete();
			}
			try {
				fos = new FileOutputStream(file);
				fos.write(data.getBytes());
				fos.flush();
				TLog.log(TAG, "已保存缓存");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
					}
				}
			}

		}
	}

	public static String getCache(String tag) {
		String cache = null;
		File file = new File(Constants.CACHE_DIR, tag + Application.getCurrentUser() + Application.getCurrentCity());
		// Returns null when no file exists or when reading fails.
		if (file.exists()) {
			FileInputStream in = null;
			ByteArrayOutputStream out = null;
			try {
				in = new FileInputStream(file);
				byte[] buffer = new byte[1024];
				out = new ByteArrayOutputStream();
				int len;
				while (true) {
					len = in.read(buffer);
					if (len == -1) {
						break;
					}
					out.write(buffer, 0, len);
				}
				cache = new String(out.toByteArray());
			} catch (IOException e) {
			} finally {
				try {
					if (in != null) {
						in.close();
					}
					if (out != null) {
						out.close();
					}
				} catch (IOException e) {
				}

			}
		}
		return cache;
	}

}
