/*
 * Base for in-memory caches. Subclasses call notifyDataSetChanged after changing data, which calls
 * onChanged on every DataSetObserver registered here.
 */
package cn.welravia.wisdom.base;

import android.database.DataSetObservable;
import android.database.DataSetObserver;

/**
 * 内存数据缓存基类：数据变化时通知已注册的观察者
 */
public class DataManager {
	private final DataSetObservable mObservable = new DataSetObservable();

	public void registerObserver(DataSetObserver observer) {
		mObservable.registerObserver(observer);
	}

	public void unregisterObserver(DataSetObserver observer) {
		mObservable.unregisterObserver(observer);
	}

	protected void notifyDataSetChanged() {
		mObservable.notifyChanged();
	}
}
