/*
 * Models one home news item, built from server JSON or from a Parcel, and groups pages of items by
 * publish day. makeAll walks a page, creates each News, records its id in the caller's set, and
 * appends the item to the group named by the date part of its publish time. Repeated calls with
 * the same groups list therefore keep extending sections across pages. Parcel writing and reading
 * must keep the same field order.
 */
package cn.welravia.wisdom.city.simico.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一条首页资讯
 */
public class News implements Parcelable {
	private int id;
	private boolean top;
	/** 发布时间 "yyyy-MM-dd HH:mm:ss" */
	private String efficeTime;
	private String sourceName;
	private String content;
	private NewsTemplate template;

	public News(JSONObject json) {
		id = json.optInt("id");
		top = json.optBoolean("top");
		efficeTime = json.optString("efficeTime");
		sourceName = json.optString("sourceName");
		content = json.optString("content");
		// A missing template object still yields a template with default values, so getTemplate
		// never returns null for items built from JSON.
		JSONObject temp = json.optJSONObject("template");
		template = NewsTemplate.make(temp == null ? new JSONObject() : temp);
	}

	/**
	 * 把一页资讯并入已有的分组（同一天的追加到该组，否则新建一组），页中的id放入ids
	 */
	public static ArrayList<NewsGroup> makeAll(ArrayList<NewsGroup> groups, JSONArray page,
			HashSet<Integer> ids) throws JSONException {
		if (groups == null) {
			groups = new ArrayList<NewsGroup>();
		}
		// A null page adds nothing and returns the groups list, which is new if none was passed.
		for (int i = 0; page != null && i < page.length(); i++) {
			News news = new News(page.getJSONObject(i));
			ids.add(news.getId());
			// The group key is the first ten characters, the yyyy-MM-dd part; shorter or empty
			// times all fall into one group named "".
			String day = news.getEfficeTime().length() >= 10 ? news.getEfficeTime().substring(0, 10) : "";
			NewsGroup group = null;
			// Every group is scanned; a name is only added once, so at most one group matches.
			for (NewsGroup g : groups) {
				if (g.getName().equals(day)) {
					group = g;
				}
			}
			if (group == null) {
				group = new NewsGroup(day);
				groups.add(group);
			}
			group.getNews().add(news);
		}
		return groups;
	}

	public int getId() {
		return id;
	}

	public boolean isTop() {
		return top;
	}

	public String getEfficeTime() {
		return efficeTime;
	}

	public String getSourceName() {
		return sourceName;
	}

	public String getContent() {
		return content;
	}

	public NewsTemplate getTemplate() {
		return template;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(top ? 1 : 0);
		out.writeString(efficeTime);
		out.writeString(sourceName);
		out.writeString(content);
		// The template fields follow the item fields in exactly the order the Parcel constructor
		// reads them back; changing one side without the other corrupts every later field.
		out.writeInt(template.getDisplayType());
		out.writeString(template.getTitle());
		out.writeStringList(template.getTags());
		out.writeStringList(template.getImgs());
	}

	private News(Parcel in) {
		id = in.readInt();
		// The boolean travels as an int, 1 for true.
		top = in.readInt() == 1;
		efficeTime = in.readString();
		sourceName = in.readString();
		content = in.readString();
		template = new NewsTemplate(in.readInt(), in.readString(), in.createStringArrayList(),
				in.createStringArrayList());
	}

	public static final Parcelable.Creator<News> CREATOR = new Parcelable.Creator<News>() {
		public News createFromParcel(Parcel in) {
			return new News(in);
		}

		public News[] newArray(int size) {
			return new News[size];
		}
	};
}
