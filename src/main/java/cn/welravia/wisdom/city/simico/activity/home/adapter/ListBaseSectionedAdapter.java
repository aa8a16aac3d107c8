/*
 * Flattens a list of news groups into one ListView sequence, where each group contributes a header
 * row followed by its items. locate maps a flat position to a group and an index within that
 * group. getCount, getItem, getItemId, getItemViewType and getView all go through it, and
 * subclasses supply only the item views.
 */
package cn.welravia.wisdom.city.simico.activity.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.api.model.NewsGroup;

import java.util.ArrayList;

/**
 * 分节列表：每组资讯先是一行组头，再是组内各行。
 * state: 0 初始，1 最后一页已满（可加载更多），2 没有更多，3 空（只显示一行空视图），4 不足一页
 */
public abstract class ListBaseSectionedAdapter extends BaseAdapter {
	protected int state;
	/**
	 * getData hands out this same list, so changes made through it show only after
	 * notifyDataSetChanged.
	 */
	protected ArrayList<NewsGroup> _data = new ArrayList<NewsGroup>();

	public int getSectionCount() {
		return _data.size();
	}

	public int getCountForSection(int section) {
		return _data.get(section).getNews().size();
	}

	public Object getItem(int section, int position) {
		return _data.get(section).getNews().get(position);
	}

	public long getItemId(int section, int position) {
		return position;
	}

	/** 组内各行的视图类型数 */
	public int getItemViewTypeCount() {
		return 1;
	}

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	/** 组头：显示组名；空状态或没有该组时不显示 */
	public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
		TextView header = (TextView) (convertView != null ? convertView
				: View.inflate(parent.getContext(), R.layout.simico_list_cell_home_section, null));
		// A header is hidden in state 3 and when its index is past the last group.
		boolean shown = state != 3 && section < _data.size();
		header.setText(shown ? _data.get(section).getName() : "");
		header.setVisibility(shown ? View.VISIBLE : View.GONE);
		return header;
	}

	/** 位置 -> {组, 组内位置}，组头的组内位置为 -1 */
	private int[] locate(int position) {
		// Each group takes its item count plus one rows. With groups of 2 and 3 items, position 3
		// gives {1, -1}, the second header. Position 4 gives {1, 0}: 4 is not below 3, so it
		// becomes 1, which is below 4.
		for (int section = 0; section < getSectionCount(); section++) {
			int rows = getCountForSection(section) + 1;
			if (position < rows) {
				return new int[] { section, position - 1 };
			}
			position -= rows;
		}
		// A position past the last row gives {-1, -1}.
		return new int[] { -1, -1 };
	}

	@Override
	public int getCount() {
		int count = 0;
		for (int section = 0; section < getSectionCount(); section++) {
			// For groups of 2 and 3 items the total is (2+1)+(3+1) = 7.
			count += getCountForSection(section) + 1;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		int[] at = locate(position);
		// Header rows, and every row in state 3, have no item and return null.
		return at[1] < 0 || state == 3 ? null : getItem(at[0], at[1]);
	}

	@Override
	public long getItemId(int position) {
		int[] at = locate(position);
		// For a header this gives -1, because the per-group id is the index within the group.
		return getItemId(at[0], at[1]);
	}

	@Override
	public int getViewTypeCount() {
		// One extra type for headers on top of the subclass's item types.
		return getItemViewTypeCount() + 1;
	}

	/** 组头用最后一种类型，组内各行用0 */
	@Override
	public int getItemViewType(int position) {
		// Headers get the number of item types (1 by default). That is the highest valid type,
		// because getViewTypeCount adds one.
		return locate(position)[1] < 0 ? getItemViewTypeCount() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int[] at = locate(position);
		if (at[1] < 0) {
			return getSectionHeaderView(at[0], convertView, parent);
		}
		return getItemView(at[0], at[1], convertView, parent);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
		// Notifying redraws headers and items so they reflect the new state at once.
		notifyDataSetChanged();
	}

	public ArrayList<NewsGroup> getData() {
		return _data;
	}

	public void setData(ArrayList<NewsGroup> data) {
		// null is replaced by an empty list so counting never meets null; any other list is used
		// as given, not copied.
		_data = data == null ? new ArrayList<NewsGroup>() : data;
		notifyDataSetChanged();
	}

	public void clear() {
		_data.clear();
		notifyDataSetChanged();
	}
}
