/*
 * Shows a city's tourism page: an auto-advancing image banner as the header of an expandable list
 * of scenic-spot groups, whose child rows open video playback. initComponents sets up the list and
 * inflates the banner header, and initData reads the area from the intent and requests banners and
 * common actions; each response callback hides the loading bar and refills its list.
 * initComponents must run before either callback, because initBanner and initActions use the views
 * it creates. Auto-advance is a loop between mRun, uiHandler and BannerPageListener that shares
 * selectIndex, and onDestroy clears the handler queue to stop it.
 */
package cn.welravia.external.tourism.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.adapter.CityBannerAdapter;
import cn.welravia.external.tourism.adapter.CityScenicSpotAdapter;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;
import cn.welravia.widget.LoadingBar;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;

import com.ffcs.surfingscene.entity.ActionEntity;
import com.ffcs.surfingscene.entity.AreaEntity;
import com.ffcs.surfingscene.entity.GlobalEyeEntity;
import com.ffcs.surfingscene.http.HttpCallBack;
import com.ffcs.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CityTourismActivity extends BaseTourismActivity implements TourismMainActivity.OnChildActivityClick {
	private LoadingBar loadingBar;
	private ViewPager mBannerViewPager;

	private TextView mBannerTitle;
	private LinearLayout mBannerIndicatorGroupLayout;
	private ImageView bannerIndicator = null;
	private ImageView[] bannerIndicatorViews;
	/**
	 * Callbacks refill these list objects in place with clear and addAll, and the same objects are
	 * handed to the adapters.
	 */
	private List<ActionEntity> mBannerActionList = new ArrayList<ActionEntity>(1);
	private List<ActionEntity> mActionList = new ArrayList<ActionEntity>(1);
	private CityBannerAdapter mBannerAdapter;
	private Runnable mRunnable;
	private int mDelayTime = 3000;
	/**
	 * Pager page the next automatic tick moves to. It only grows and is never wrapped, so
	 * BannerPageListener maps it back onto the banner list with a modulo.
	 */
	private int selectIndex = 0;
	private CityScenicSpotAdapter mTourismAdapter;
	private ExpandableListView mListView;
	private AreaEntity mAreaEntity;
	private LayoutInflater mInflater;

	@Override
	public void onChildRefresh() {
	}

	/**
	 * Increments selectIndex before the queued message is handled, so the pager moves to the next
	 * page: from 0 the handler sets page 1. The runnable does not repost itself; the loop
	 * continues only because onPageSelected reposts it.
	 */
	private Runnable mRun = new Runnable() {
		@Override
		public void run() {
			uiHandler.sendEmptyMessage(1);
			selectIndex++;
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler uiHandler = new Handler() {
		// Ignores msg.what and moves the pager to selectIndex as read at handling time.
		public void handleMessage(Message msg) {
			mBannerViewPager.setCurrentItem(selectIndex);
		};
	};

	@Override
	protected void initComponents() {
		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mListView = (ExpandableListView) findViewById(R.id.tourism_scenicspot_expandalbelistview);
		mListView.setCacheColorHint(Color.TRANSPARENT);
		mListView.setGroupIndicator(new ColorDrawable(Color.TRANSPARENT));
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// Child items are GlobalEyeEntity objects. When the child is null, false is
				// returned and the click is left unhandled.
				CityScenicSpotAdapter mAdapter = (CityScenicSpotAdapter) parent.getExpandableListAdapter();
				GlobalEyeEntity entity = (GlobalEyeEntity) mAdapter.getChild(groupPosition, childPosition);
				boolean handled = false;
				if (entity != null) {
					Intent i = new Intent();
					i.setClass(mActivity, PlayActivity.class);
					i.putExtra("k_video_entity", entity);
					startActivity(i);
					handled = true;
				}
				return handled;
			}
		});
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Toggles the group by hand and returns true, which consumes the click so the
				// default expand or collapse does not also run.
				boolean isExpand = parent.isGroupExpanded(groupPosition);
				if (isExpand)
					mListView.collapseGroup(groupPosition);
				else
					mListView.expandGroup(groupPosition);
				return true;
			}
		});

		loadingBar = (LoadingBar) findViewById(R.id.loading_bar);
		// Shown from the start. If initData finds no area, no request is made and the bar stays
		// visible.
		loadingBar.setVisibility(View.VISIBLE);

		initHeadView();

	}

	@Override
	protected void initData() {
		mAreaEntity = (AreaEntity) getIntent().getSerializableExtra("k_area");
		TopUtil.updateRight(mActivity, R.id.top_right, R.drawable.tourism_search_btn);
		TopUtil.setOnclickListener(mActivity, R.id.top_right, new OnSearchClickListener());
		if (mAreaEntity != null) {
			TopUtil.updateTitle(mActivity, R.id.top_title, mAreaEntity.getAreaName());
			// Both requests are in flight at once, and whichever callback arrives first hides the
			// loading bar.
			TourismBo.newInstance(mContext).getCityBanners(mAreaEntity.getAreaCode(), new BannerCallBack());
			TourismBo.newInstance(mContext).getCommonAction(mAreaEntity.getAreaCode(), new ActionCallBack());
			showLoading();
		}
	}

	class ActionCallBack implements HttpCallBack<BaseResponse> {
		@Override
		public void callBack(BaseResponse resp, String msg) {
			// The bar is hidden before the return code is checked, so failures hide it too. A
			// success with no actions leaves the previous list and adapter untouched.
			hideLoading();
			if ("1".equals(resp.getReturnCode())) {
				if (resp.getActions() != null && resp.getActions().size() > 0) {
					mActionList.clear();
					mActionList.addAll(resp.getActions());
					initActions();
				}

			} else {
				// Only a failed action request shows a toast; a failed banner request is silent.
				CommonUtils.showToast(mActivity, R.string.tourism_get_recommand_fail, Toast.LENGTH_SHORT);
			}
		}
	}

	class BannerCallBack implements HttpCallBack<BaseResponse> {
		@Override
		public void callBack(BaseResponse resp, String msg) {
			hideLoading();
			if ("1".equals(resp.getReturnCode())) {
				if (resp.getActions() != null && resp.getActions().size() > 0) {
					mBannerActionList.clear();
					mBannerActionList.addAll(resp.getActions());
					initBanner();
				}

			}
		}
	}

	private void initHeadView() {
		int screenWidth = AppHelper.getScreenWidth(mContext);
		View banner = mInflater.inflate(R.layout.tourism_widget_jdsk_headview_banner, null);

		mBannerViewPager = (ViewPager) banner.findViewById(R.id.tourism_jdsk_bannerviewpager);
		// 参考资源 图片比例是 480：263定义
		RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				screenWidth * 263 / 480);
		// Height follows the 480:263 ratio with integer arithmetic, multiplying first: a 720 px
		// wide screen gives 720*263/480 = 394 px.
		mBannerViewPager.setLayoutParams(bannerParams);
		mBannerTitle = (TextView) banner.findViewById(R.id.tourism_jdsk_banner_banner_title);
		mBannerIndicatorGroupLayout = (LinearLayout) banner.findViewById(R.id.tourism_jdsk_banner_indicator_group);
		// As a list header, the banner scrolls away together with the scenic-spot groups.
		mListView.addHeaderView(banner);
	}

	private void initBanner() {
		// Indicators are rebuilt on every call, and the title is cleared until the first banner
		// supplies one.
		mBannerIndicatorGroupLayout.removeAllViews();
		mBannerTitle.setText("");
		// Defaults to one indicator dot when the list is empty.
		int size = 1;
		if (mBannerActionList != null && mBannerActionList.size() > 0) {
			size = mBannerActionList.size();
			ActionEntity entity = mBannerActionList.get(0);
			if (entity != null) {
				mBannerTitle.setText(entity.getActionName());
			}
		}

		bannerIndicatorViews = new ImageView[size];
		for (int i = 0; i < size; i++) {
			bannerIndicator = new ImageView(mContext);
			LinearLayout.LayoutParams bannerIndicatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			bannerIndicatorParams.setMargins(0, 0, 10, 0);
			bannerIndicator.setLayoutParams(bannerIndicatorParams);

			bannerIndicatorViews[i] = bannerIndicator;

			// The first dot starts highlighted to match page 0.
			if (i == 0) {
				bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
			} else {
				bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
			}
			mBannerIndicatorGroupLayout.addView(bannerIndicatorViews[i]);
		}

		mBannerAdapter = new CityBannerAdapter(mActivity, mBannerActionList);
		mBannerViewPager.setAdapter(mBannerAdapter);
		mBannerViewPager.setOnPageChangeListener(new BannerPageListener());

		// A single banner gets no auto-advance.
		if (size > 1) {
			mRunnable = mRun;
			uiHandler.postDelayed(mRunnable, mDelayTime);
		}
	}

	private void initActions() {
		// The first call creates the adapter and expands one group per action. Later calls only
		// refresh the data, so groups keep their current expanded state.
		if (mTourismAdapter == null) {
			mTourismAdapter = new CityScenicSpotAdapter(mContext);
			mTourismAdapter.setList(mActionList);
			mListView.setAdapter(mTourismAdapter);
			for (int i = 0; i < mActionList.size(); i++) {
				mListView.expandGroup(i);
			}

		} else {
			mTourismAdapter.setList(mActionList);
			mTourismAdapter.notifyDataSetChanged();
		}

	}

	class BannerPageListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int index) {
			int newPosition = index;
			// Wraps large page indices onto the banner list: with 3 banners, page 4 maps to entry
			// 4 % 3 = 1.
			if (index >= mBannerActionList.size()) {
				newPosition = index % mBannerActionList.size();
			}
			ActionEntity entity = mBannerActionList.get(newPosition);
			if (entity != null) {
				mBannerTitle.setText(entity.getActionName());
			}
			// Resyncs the auto-advance counter to the pager's page (not the wrapped position, so it
			// keeps moving forward) and restarts the 3000 ms delay, so a manual swipe postpones the
			// next automatic move.
			selectIndex = index;
			uiHandler.removeCallbacks(mRunnable);
			uiHandler.postDelayed(mRunnable, mDelayTime);
			// Highlights the dot for the wrapped position and resets every other dot.
			bannerIndicatorViews[newPosition].setBackgroundResource(R.drawable.tourism_travel_focus_dot_select);
			for (int i = 0; i < bannerIndicatorViews.length; i++) {
				if (newPosition != i) {
					bannerIndicatorViews[i].setBackgroundResource(R.drawable.tourism_travel_focus_dot_none);
				}
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	@Override
	protected void onDestroy() {
		// Drops the pending auto-advance runnable and any queued move message, so the handler
		// never touches the pager after the activity is gone.
		uiHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	protected void hideLoading() {
		// Callbacks can reach this before or without the loading bar being found, hence the null
		// check.
		if (loadingBar != null) {
			loadingBar.setVisibility(View.GONE);
		}
	}

	protected void showLoading() {
		if (loadingBar != null) {
			loadingBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected int getMainContentViewId() {
		// Layout inflated by the base activity; it must contain the list and loading bar ids used
		// in initComponents.
		return R.layout.tourism_act_city_scenicspot;
	}

	/**
	 * 打开查找界面
	 * 
	 */
	class OnSearchClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Opens scenery search with no extras; the current area is not passed along.
			Intent i = new Intent();
			i.setClass(mActivity, SearchSceneryActivity.class);
			startActivity(i);
		}
	}

}
