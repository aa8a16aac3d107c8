/*
 * Converts objects to and from JSON through one Gson instance shared by all calls; toObject logs a
 * parse failure and returns null for it.
 */
package cn.welravia.wisdom.tools;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON与对象互转，按字段名对应（含父类字段）
 */
public class JsonUtil {
	private static final Gson GSON = new Gson();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	/** 解析失败时返回null */
	public static <T> T toObject(String json, Class<T> cls) {
		try {
			return GSON.fromJson(json, cls);
		} catch (JsonParseException e) {
			Log.e(json, e);
			return null;
		}
	}
}
