/*
 * Grid adapter for home services: one cell per menu item, plus a trailing More cell whose item is
 * null. Cells are recycled, so each bind rewrites the name, icon and click listener. A tap passes
 * the cell's item (null for More) to the delegate.
 */
package cn.welravia.wisdom.city.simico.activity.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务格子：各服务，最后一格为“更多”（其项为null）
 */
public class ServiceAdapter extends BaseAdapter {
	/**
	 * Held weakly, so the adapter does not keep the delegate alive; taps after it has been
	 * collected are ignored.
	 */
	private final WeakReference<ServiceDelegate> mDelegate;
	private final ArrayList<MenuItem> mData = new ArrayList<MenuItem>();

	public ServiceAdapter(ServiceDelegate delegate) {
		mDelegate = new WeakReference<ServiceDelegate>(delegate);
	}

	public void setData(List<MenuItem> data) {
		mData.clear();
		// Copies the given items into the adapter's own list, so later changes to the caller's
		// list are not seen.
		mData.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		// Unlike setData, this leaves notifying to the caller.
		mData.clear();
	}

	@Override
	public int getCount() {
		// Always one more than the number of items, for the More cell, so an empty list still
		// shows More.
		return mData.size() + 1;
	}

	@Override
	public MenuItem getItem(int position) {
		return position < mData.size() ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(parent.getContext(), R.layout.simico_list_cell_service, null);
			// The split lines are hidden once, when the cell is first inflated, and recycled cells
			// keep that.
			convertView.findViewById(R.id.top_split).setVisibility(View.GONE);
			convertView.findViewById(R.id.bottom_split).setVisibility(View.GONE);
			convertView.findViewById(R.id.right_split).setVisibility(View.GONE);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
		TextView name = (TextView) convertView.findViewById(R.id.tv_name);
		final MenuItem menu = getItem(position);
		if (menu == null) {
			// Cancels any icon load still pending from the cell's earlier use, so it cannot
			// replace the More icon.
			Application.getPicasso().cancelRequest(icon);
			icon.setImageResource(R.drawable.simico_service_more);
			name.setText("更多");
		} else {
			name.setText(menu.getMenuName());
			if (menu.getIcon() != null && menu.getIcon().length() > 0) {
				Application.getPicasso().load(menu.getIcon()).into(icon);
			}
		}
		// Set on every bind because the captured menu changes when a cell is reused.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDelegate.get() != null) {
					mDelegate.get().onHeaderServiceClick(menu);
				}
			}
		});
		return convertView;
	}

	public interface ServiceDelegate {
		void onHeaderServiceClick(MenuItem menu);
	}
}
