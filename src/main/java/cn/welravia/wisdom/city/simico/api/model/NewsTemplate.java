/*
 * Holds how one news item is shown: list cell type, title, tags and image URLs. make reads it from
 * JSON with defaults, and News uses the package-private constructor when rebuilding an item from a
 * Parcel.
 */
package cn.welravia.wisdom.city.simico.api.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资讯的展示模板：列表单元格式（1-5）、标题、标签和图片地址
 */
public class NewsTemplate {
	private int displayType;
	private String title;
	private ArrayList<String> tags;
	private ArrayList<String> imgs;

	NewsTemplate(int displayType, String title, ArrayList<String> tags, ArrayList<String> imgs) {
		this.displayType = displayType;
		this.title = title;
		this.tags = tags;
		this.imgs = imgs;
	}

	static NewsTemplate make(JSONObject json) {
		// A missing displayType falls back to 3, and a missing title gives "".
		return new NewsTemplate(json.optInt("displayType", 3), json.optString("title"),
				strings(json.optJSONArray("tags")), strings(json.optJSONArray("imgs")));
	}

	private static ArrayList<String> strings(JSONArray array) {
		ArrayList<String> list = new ArrayList<String>();
		// A null array yields an empty list, so tags and imgs are never null for templates built
		// from JSON.
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	public int getDisplayType() {
		return displayType;
	}

	public String getTitle() {
		return title;
	}

	public ArrayList<String> getTags() {
		return tags;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}
}
