/*
 * A single shared hub for home pages. A page sets the tag and calls notifyDataSetChanged, and
 * every observer registered here then gets onChanged from the wrapped DataSetObservable.
 */
package cn.welravia.wisdom.city.home.receiver;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 首页的通知：最新打开的首页发布自己的类名（tag）并通知已注册的首页
 */
public class HomeObserver {
	private static HomeObserver sInstance;
	private final DataSetObservable mObservable = new DataSetObservable();
	/**
	 * Starts empty, so getTag never returns null before any page has set a tag.
	 */
	private String mTag = "";

	public static synchronized HomeObserver getInstance() {
		if (sInstance == null) {
			sInstance = new HomeObserver();
		}
		return sInstance;
	}

	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	/**
	 * DataSetObservable throws IllegalStateException when the same observer is registered twice or
	 * when an unregistered one is removed.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}
}
