/*
 * Shows the more-services screen, where services are grouped into Categories and recent history
 * comes first. sendGetServiceRequest chooses the source: the network if the last cache is older
 * than a day and there is internet, or whenever a pull-to-refresh asked for it; otherwise
 * LoadCacheTask. Both paths pass the JSON array to handleServiceJSONArray, which builds categories
 * with MenuHelper.makeAll2 and sets the adapter and empty-view states. A network result is also
 * cached by SaveCacheTask, which records the cache time that drives the next choice.
 * mIsLoadingService blocks overlapping loads and also blocks refreshHistory, which runs on resume
 * and after each service click.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.activity.ActivityHelper;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.service.adapter.CategoryServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.view.TitleBar;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.Category;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetServiceRequest;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.TDevice;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import com.actionbarsherlock.app.ActionBar;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ServiceActivity extends PSActivity implements
		CategoryServiceAdapter.ServiceActionDelegate,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private static final String TAG = ServiceActivity.class.getSimpleName();
	/**
	 * The same cache key is used for reading in LoadCacheTask and for writing in SaveCacheTask.
	 */
	private static final String PREFIX_SERVICE = "SERVICE";
	/**
	 * Tag under which the service request is added to the request queue.
	 */
	private static final String SERVICE_TAG = "SERVICE_TAG";

	private CategoryServiceAdapter mAdapter;
	private PullToRefreshListView mListView;
	private EmptyView mEmptyView;

	private boolean mIsLoadingService;
	/**
	 * Set by onRefresh and cleared by sendGetServiceRequest, so it forces only the next load to
	 * use the network.
	 */
	private boolean mIsPullToRefresh = false;

	@Override
	public int getLayoutId() {
		return R.layout.simico_activity_service;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Puts any new history into the list when the screen returns. It is skipped while a load
		// is running.
		refreshHistory();
	}


	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		initActionBar();
		mEmptyView = (EmptyView) findViewById(R.id.empty_view);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_service);
		mListView.setEmptyView(mEmptyView);
		mListView.setOnRefreshListener(this);
		mAdapter = new CategoryServiceAdapter(this);
		mAdapter.setState(0);
		mListView.setAdapter(mAdapter);
		// The load is started directly, and setRefreshing then shows the header.
		sendGetServiceRequest();
		mListView.setRefreshing();
	}

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TitleBar titlebar = new TitleBar(this);
		titlebar.setTitle("更多服务");
		titlebar.setDelegate(new TitleBar.MenuDelegate() {

			@Override
			public void onBackClick(View v) {
				ServiceActivity.this.finish();
			}
		});
		// The btn_share view is reused as a search button that opens the search screen.
		View search = titlebar.findViewById(R.id.btn_share);
		search.setVisibility(View.VISIBLE);
		search.setBackgroundResource(R.drawable.simico_btn_search_selector);
		search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = ActivityHelper.getSearchIntent(ServiceActivity.this);
				startActivity(i);
			}
		});
		bar.setCustomView(titlebar);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		mIsPullToRefresh = true;
		sendGetServiceRequest();
	}

	public static ArrayList<Category> make() {
		ArrayList<Category> ctgs = new ArrayList<Category>();
		for (int i = 0; i < 10; i++) {
			Category category = new Category();
			ctgs.add(category);
		}
		return ctgs;
	}

	@Override
	public void onServiceClick(MenuItem service) {
		Application.instance().addEventLog("more-services",
				service.getMenuId(), "menu");
		ServiceHelper.openService(this, service);
		// ServiceHelper.openService has just updated history, so refreshing here shows the service
		// in the recent row. This is skipped while loading.
		refreshHistory();
	}

	@Override
	public void onMoreServiceClick(MenuItem menu) {
		Application.instance().addEventLog("more-services",
				menu.getMenuId(), "more");
		Intent intent = new Intent(this, SecondServiceActivity.class);
		intent.putExtra("menu", menu);
		startActivity(intent);
	}

	/**
	 * 获取服务数据
	 */
	private void sendGetServiceRequest() {
		// A second call while a load is running does nothing, including a pull-to-refresh. Its
		// header is still cleared when the running load ends.
		if (!mIsLoadingService) {
			mIsLoadingService = true;
			// 判断网络是否可用及缓存是否过期
			if ((TDevice.hasInternet() && (System.currentTimeMillis() - Application
					.getLastCacheTime()) > 24L * 60 * 60 * 1000)
					|| mIsPullToRefresh) {
				TLog.log(TAG, "准备从网络获取服务数据");
				getServiceFromNetwork();
			} else {
				TLog.log(TAG, "准备从缓存获取服务数据");
				new LoadCacheTask().execute();
			}
			// Cleared whichever path was taken, so only one load is forced to the network per
			// pull.
			mIsPullToRefresh = false;
		}
	}

	private void refreshHistory() {
		if (!mIsLoadingService) {
			List<MenuItem> histories = Application.instance().queryHistories();
			List<Category> list = mAdapter.getData();
			// Nothing changes when the adapter has no categories yet or there is no history.
			if (list != null && list.size() > 0) {
				if (histories == null || histories.size() <= 0) {
					return;
				} else {
					// A first category with showMore false is taken as the existing history row,
					// and its services are replaced. Otherwise a new "最近使用" (recently used)
					// category is built with showMore false and inserted at index 0. The next call
					// will then find and update that row.
					if (!list.get(0).isShowMore()) {
						list.get(0).setServices(histories);
						mAdapter.notifyDataSetChanged();
					} else {
						Category ctg = new Category();
						MenuItem m = new MenuItem();
						m.setMenuName("最近使用");
						ctg.setMenu(m);
						ctg.setShowMore(false);
						ctg.setServices(histories);
						list.add(0, ctg);
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

	private void getServiceFromNetwork() {
		GetServiceRequest req = new GetServiceRequest(
				new BaseRequestListener() {

					@Override
					public void onRequestSuccess(ApiResponse json)
							throws Exception {
						JSONArray array = (JSONArray) json.getData();
						handleServiceJSONArray(array);
						// The cache is saved only after the list is updated, and the save runs on
						// a background thread.
						new SaveCacheTask(PREFIX_SERVICE).execute(array);
					}

					@Override
					public void onRequestFinish() {
						mIsLoadingService = false;
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}

					@Override
					public void onRequestFaile(ApiResponse json, Exception ex) {
						ex.printStackTrace();
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mAdapter.setState(3);
						mEmptyView.setTip(getErrorMessage(json));
						mAdapter.notifyDataSetChanged();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						// The Volley error path clears the flag and the header itself, and leaves
						// the adapter in state 3 with the error view shown.
						mIsLoadingService = false;
						mEmptyView.setState(EmptyView.STATE_ERROR);
						mAdapter.setState(3);
						mAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					}
				});
		Application.instance().addToRequestQueue(req, SERVICE_TAG);
	}

	private void handleServiceJSONArray(JSONArray array) throws JSONException {
		ArrayList<MenuItem> histories = Application.instance().queryHistories();
		// makeAll2 combines the history with the server array. An empty result shows no-data with
		// adapter state 3, any other result hides the empty view with state 4, and the list is set
		// in both cases.
		ArrayList<Category> list = MenuHelper.makeAll2(histories, array);
		if (list.size() == 0) {
			mEmptyView.setState(EmptyView.STATE_NO_DATA);
			mAdapter.setState(3);
		} else {
			mEmptyView.setState(EmptyView.STATE_HIDDEN);
			mAdapter.setState(4);
		}
		mAdapter.setData(list);
	}

	class LoadCacheTask extends AsyncTask<Void, Void, JSONArray> {

		@Override
		protected JSONArray doInBackground(Void... params) {
			// Returns null when the cache is empty or cannot be parsed. null is then passed to
			// handleServiceJSONArray.
			String cacheContent = IndexCacheUtils.getCache(PREFIX_SERVICE);
			if (!TextUtils.isEmpty(cacheContent)) {
				try {
					return new JSONArray(cacheContent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(JSONArray result) {
			try {
				handleServiceJSONArray(result);
			} catch (Exception e) {
				// Any exception from building the list, including one caused by a null array, ends
				// in the error state rather than a crash.
				mEmptyView.setState(EmptyView.STATE_ERROR);
				mAdapter.setState(3);
			} finally {
				// In finally, so the flag and header are reset whether the list was built or not.
				mIsLoadingService = false;
				mListView.onRefreshComplete();
				mAdapter.notifyDataSetChanged();
			}
			super.onPostExecute(result);
		}
	}

	class SaveCacheTask extends AsyncTask<JSONArray, Void, Void> {
		private String prefix;

		SaveCacheTask(String prefix) {
			this.prefix = prefix;
		}

		@Override
		protected Void doInBackground(JSONArray... params) {
			// Only the first argument is saved. The cache time is written after the save, and that
			// time decides when the next network fetch happens.
			IndexCacheUtils.saveCache(params[0], prefix);
			Application.setLastCacheTime(System.currentTimeMillis());
			return null;
		}
	}

}
