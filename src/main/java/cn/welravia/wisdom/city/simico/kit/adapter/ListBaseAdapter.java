/*
 * Base list adapter that keeps the row data and a display state. Subclasses only build rows in
 * getRealView, while getCount hides all rows in the empty state.
 */
package cn.welravia.wisdom.city.simico.kit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：数据 _data 和状态 state（0 初始，3 空或出错，4 已加载）。
 * 状态3时不显示任何行，列表的空视图随之显示。
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public abstract class ListBaseAdapter extends BaseAdapter {
	private static final int STATE_EMPTY_ITEM = 3;

	protected ArrayList _data = new ArrayList();
	protected int state = 0;

	@Override
	public int getCount() {
		// In state 3 the list reports no rows even if _data still holds items, so the empty view
		// shows; in every other state all data is shown.
		return state == STATE_EMPTY_ITEM ? 0 : _data.size();
	}

	@Override
	public Object getItem(int position) {
		return _data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the data shifts.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRealView(position, convertView, parent);
	}

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	public void setState(int state) {
		this.state = state;
		notifyDataSetChanged();
	}

	/** null视为空列表 */
	public void setData(List data) {
		// Copies the given list, so later changes to the caller's list do not reach the adapter.
		_data = data == null ? new ArrayList() : new ArrayList(data);
		notifyDataSetChanged();
	}

	/** 当前数据（同一个列表，修改后需 notifyDataSetChanged） */
	public List getData() {
		return _data;
	}
}
