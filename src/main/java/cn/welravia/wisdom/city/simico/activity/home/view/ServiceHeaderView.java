/*
 * Builds a list header that holds a grid of service menu items and an auto-rotating advertising
 * banner. On creation it inflates the layout, binds the grid to a ServiceAdapter that reports
 * clicks back through ServiceDelegate, and requests ads. The ad callback shows the banner
 * container and, on success, builds the pager adapter and one indicator dot per ad. Rotation runs
 * on a shared counter: a runnable posted every mDelayTime ms messages the handler, which moves the
 * pager to that counter, and each page change resets the timer and the dots.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.home.bo.AdvertisingBo;
import cn.welravia.wisdom.city.home.entity.AdvertisingEntity;
import cn.welravia.wisdom.city.simico.activity.ActivityHelper;
import cn.welravia.wisdom.city.simico.activity.home.adapter.BannerAdapter;
import cn.welravia.wisdom.city.simico.activity.home.adapter.ServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 应用列表Header
 * 
 */
public class ServiceHeaderView extends FrameLayout implements
		AdapterView.OnItemClickListener, ServiceAdapter.ServiceDelegate {
	private RelativeLayout mContainer;
	private ViewPager mBannerViewPager;
	private LinearLayout mBannerIndicatorGroupLayout;
	private ImageView bannerIndicator = null;
	private ImageView[] bannerIndicatorViews;
	private BannerAdapter mViewPagerAdapter;
	private GridView mGridView;
	private ServiceAdapter mAdapter;

	/**
	 * Starts empty rather than null, so the size checks in onAttachedToWindow and the page
	 * listener have a list to read before any response arrives.
	 */
	private List<AdvertisingEntity.Advertising> advs = new ArrayList<AdvertisingEntity.Advertising>();
	private Runnable mRunnable;
	/**
	 * Delay between automatic page turns, in milliseconds.
	 */
	private int mDelayTime = 3000;
	/**
	 * Page index that the next handler message moves to; mRun advances it, and each page change
	 * resets it to the pager's current item.
	 */
	private int selectIndex = 0;
	private Runnable mRun = new Runnable() {
		@Override
		public void run() {
			// The message is queued before the counter is advanced, but the handler runs later on
			// the same looper, so it sees the new index: from page 0 the turn lands on page 1.
			uiHandler.sendEmptyMessage(1);
			selectIndex++;
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message content is ignored; moving the pager to a new page fires onPageSelected,
			// which posts the runnable again and keeps the rotation going.
			mBannerViewPager.setCurrentItem(selectIndex);
		}
	};

	public ServiceHeaderView(Context context) {
		this(context, null);
	}

	/**
	 * Only the one-argument constructor is public, so this view is built in code.
	 */
	private ServiceHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private ServiceHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.simico_list_cell_home_header, this);

		mGridView = (GridView) findViewById(R.id.gv_service);

		mAdapter = new ServiceAdapter(this);

		mGridView.setAdapter(mAdapter);

		mContainer = (RelativeLayout) findViewById(R.id.banner_home_container);
		mBannerViewPager = (ViewPager) findViewById(R.id.home_bannerviewpager);

		mBannerIndicatorGroupLayout = (LinearLayout) findViewById(R.id.home_banner_indicator_group);

		// adv
		refreshAdvertising();
	}

	/**
	 * Empties the grid and redraws it; the banner is left as it is.
	 */
	public void clear() {
		mAdapter.clear();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The last grid position stands for the "more" entry, which opens the full service list;
		// every other position opens its own menu item.
		if (position == mAdapter.getCount() - 1) {
			/** 更多进入应用列表 */
			Intent intent = ActivityHelper.getServiceIntent(getContext());
			getContext().startActivity(intent);
			// 首页统计
			Application.instance().addEventLog("index", "", "more");
			// MENUID： 更多的menuId为空
		} else {
			// 首页统计
			Application.instance().addEventLog("index", "", "menu");
			ServiceHelper.openService((Activity) getContext(),
					mAdapter.getItem(position));
		}

	}

	/**
	 * Sorts the given list in place by front menu order, ascending, before handing it to the
	 * adapter, so orders 3, 1, 2 are shown as 1, 2, 3.
	 */
	public void setService(ArrayList<MenuItem> list) {
		Collections.sort(list, new Comparator<MenuItem>() {

			@Override
			public int compare(MenuItem lhs, MenuItem rhs) {
				return Integer.compare(lhs.getFrontMenuOrder(), rhs.getFrontMenuOrder());
			}
		});
		mAdapter.setData(list);
	}

	@Override
	public void onHeaderServiceClick(MenuItem menu) {
		// A null menu is treated as the "more" entry and logged with an empty menu id; a real item
		// is logged with its own id.
		if (menu == null) {
			/** 更多进入应用列表 */
			Intent intent = ActivityHelper.getServiceIntent(getContext());
			getContext().startActivity(intent);
			Application.instance().addEventLog("index", "", "more");
		} else {
			ServiceHelper.openService((Activity) getContext(), menu);
			// 区分应用接口标识

			Application.instance().addEventLog("index", menu.getMenuId(),
					"menu");
		}

	}

	/**
	 * Asynchronous: the banner is built only later, in AdvertisingCallBack.
	 */
	public void refreshAdvertising() {
		AdvertisingBo.getInstance().getAdvertising(getContext(),
				new AdvertisingCallBack());
	}

	private void initBanner(AdvertisingEntity adEntity) {

		mBannerIndicatorGroupLayout.removeAllViews();
		// At least one dot is built even when there are no ads, so the dot array used by the page
		// listener is never empty.
		int bannerIndicatorCount = 1;
		if (adEntity != null && adEntity.getAdvs() != null) {
			// advs is replaced only when the response carries a list; otherwise the earlier list
			// stays in use, and its dots are built.
			advs = adEntity.getAdvs();
		}
		if (advs != null && advs.size() > 0) {
			bannerIndicatorCount = advs.size();
		}

		bannerIndicatorViews = new ImageView[bannerIndicatorCount];
		for (int i = 0; i < bannerIndicatorCount; i++) {
			bannerIndicator = new ImageView(getContext());

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Leaves a 10 px gap to the right of each dot.
			layoutParams.setMargins(0, 0, 10, 0);
			bannerIndicator.setLayoutParams(layoutParams);
			bannerIndicatorViews[i] = bannerIndicator;
			// The first dot starts selected, to match the pager's first page.
			if (i == 0) {
				bannerIndicatorViews[i]
						.setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
			} else {
				bannerIndicatorViews[i]
						.setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
			}
			mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
		}

		mViewPagerAdapter = new BannerAdapter((Activity) getContext(),
				advs);
		mBannerViewPager.setAdapter(mViewPagerAdapter);
		mBannerViewPager.setOnPageChangeListener(new BannerPageListener());

		// Auto-rotation is scheduled only when there are two or more ads; with a single ad or none
		// the banner stays still.
		if (bannerIndicatorCount > 1) {
			mRunnable = mRun;
			uiHandler.postDelayed(mRunnable, mDelayTime);
		}
	}

	/**
	 * The rotation stops while the header is off the window (scrolled away, or its activity gone)
	 * and goes on when it is shown again.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Any pending post is removed before posting again, so a reattached header does not run
		// two timers.
		if (advs.size() > 1) {
			uiHandler.removeCallbacks(mRunnable);
			uiHandler.postDelayed(mRunnable, mDelayTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelled before super, so no page turn stays queued for a header that is off the
		// window.
		uiHandler.removeCallbacks(mRunnable);
		super.onDetachedFromWindow();
	}

	/**
	 * 广告
	 * 
	 */
	class AdvertisingCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void call(BaseResp response) {
			// The container is shown for any response, success or not; the banner itself is built
			// only on success.
			mContainer.setVisibility(View.VISIBLE);
			if (response.isSuccess()) {
				AdvertisingEntity adEntity = (AdvertisingEntity) response
						.getObj();
				initBanner(adEntity);
			}

		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void onNetWorkError() {

		}
	}

	class BannerPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Positions past the list wrap around. For example, with 3 ads, position 4 maps to
			// index 1. The counter keeps the pager's page, so the rotation goes on forward.
			if (position >= advs.size()) {
				position = position % advs.size();
			}
			selectIndex = mBannerViewPager.getCurrentItem();

			// Resetting the timer on every page change, whether swiped or automatic, gives each
			// page a full mDelayTime before the next turn.
			uiHandler.removeCallbacks(mRunnable);
			uiHandler.postDelayed(mRunnable, mDelayTime);

			bannerIndicatorViews[position]
					.setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);

			// Every dot except the current one is cleared, so exactly one dot shows as selected.
			for (int i = 0; i < bannerIndicatorViews.length; i++) {
				if (position != i) {
					bannerIndicatorViews[i]
							.setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
				}
			}
		}

	}
}
