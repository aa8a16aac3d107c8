/*
 * A grid adapter for search results. Each cell shows a MenuItem's name and icon and sends clicks
 * to a ServiceDelegate. The delegate is held through a WeakReference, so the adapter does not keep
 * it from being collected. rowsOf is a static helper that counts the grid rows needed for a number
 * of items.
 */
package cn.welravia.wisdom.city.simico.activity.search.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.adapter.ListBaseAdapter;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.lang.ref.WeakReference;

public class SearchAdapter extends ListBaseAdapter {

	public SearchAdapter(ServiceDelegate delegate) {
		super();
		// If the delegate has been collected, later clicks are ignored.
		mDelegate = new WeakReference<ServiceDelegate>(delegate);
		mImageLoader = new CommonImageLoader(Application.context()
				.getApplicationContext());
	}

	public interface ServiceDelegate {
		/**
		 * Invoked when a service item is clicked.
		 * 
		 * @param menu
		 *            the clicked service.
		 */
		void onServiceClick(MenuItem menu);
	}

	private WeakReference<ServiceDelegate> mDelegate;
	private CommonImageLoader mImageLoader;

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public MenuItem getItem(int position) {
		// Casts the base adapter's _data element, so setData must only be given MenuItem lists.
		return (MenuItem) _data.get(position);
	}

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new cell is inflated on every call.
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.simico_list_cell_service, null);
		v.findViewById(R.id.top_split).setVisibility(View.GONE);
		v.findViewById(R.id.right_split).setVisibility(View.GONE);
		v.findViewById(R.id.bottom_split).setVisibility(View.GONE);
		TextView tvName = (TextView) v.findViewById(R.id.tv_name);
		final MenuItem item = getItem(position);
		tvName.setText(item.getMenuName());
		ImageView iv = (ImageView) v.findViewById(R.id.iv_icon);
		// An icon without "://" is taken as relative and prefixed with the image root. The item
		// itself is updated, so a later call sees the full URL and does not prefix it again.
		if (item.getIcon() != null
				&& item.getIcon().indexOf("://") < 0) {
			item.setIcon(Config.GET_IMAGE_ROOT_URL() + item.getIcon());
		}
		mImageLoader.loadUrl(iv, item.getIcon());
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mDelegate.get() != null) {
					mDelegate.get().onServiceClick(item);
				}
			}
		});
		return v;
	}

	/**
	 * Returns minimal rows number to grid {@code items}.
	 */
	public static int rowsOf(int items, int column) {
		if (items < 1 || column < 1)
			return 0;
		// Rounds up: 7 items in 3 columns gives 7%3=1, so 2+1=3 rows; 6 items give 2. Zero or
		// negative inputs return 0.
		return items % column == 0 ? items / column : items / column + 1;
	}
}
