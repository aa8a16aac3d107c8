/*
 * Lists the services under one menu, which arrives in the intent extra "menu". The title bar shows
 * that menu's name. A load runs once from init and again on each pull-to-refresh. When the
 * AllMenuBo request returns, the list is read from MenuMgr's second-level menus for this menu's
 * id. mIsLoadingService prevents overlapping requests and is cleared by either callback. Clicking
 * a service logs an event and opens it through ServiceHelper.
 */
package cn.welravia.wisdom.city.simico.activity.service;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.bo.AllMenuBo;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.activity.service.adapter.SecondServiceAdapter;
import cn.welravia.wisdom.city.simico.activity.service.view.TitleBar;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.tools.AppHelper;

import com.actionbarsherlock.app.ActionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public class SecondServiceActivity extends PSActivity implements
		SecondServiceAdapter.ServiceActionDelegate,
		PullToRefreshBase.OnRefreshListener<ListView> {

	protected static final String TAG = SecondServiceActivity.class
			.getSimpleName();
	/**
	 * True from the start of a request until call or onNetWorkError runs.
	 */
	private boolean mIsLoadingService;
	private MenuItem mMenu;

	private SecondServiceAdapter mAdapter;
	private PullToRefreshListView mListView;
	private EmptyView mEmptyView;

	@Override
	public int getLayoutId() {
		return R.layout.simico_activity_service;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		AppHelper.OpenHardwareAcceleration(this);
		// initActionBar reads mMenu's name, so the extra is read first and must be present.
		mMenu = (MenuItem) getIntent().getSerializableExtra("menu");
		initActionBar();
		mEmptyView = (EmptyView) findViewById(R.id.empty_view);
		mListView = (PullToRefreshListView) findViewById(R.id.lv_service);
		mListView.setOnRefreshListener(this);
		mAdapter = new SecondServiceAdapter(this);
		// State 0 is set before any data exists. The success path later moves it to 4.
		mAdapter.setState(0);
		mListView.setAdapter(mAdapter);
		// setRefreshing() only shows the header (it does not call onRefresh), so the first load
		// is started directly.
		mListView.setRefreshing();
		loadSecondMenus();
	}

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		TitleBar titlebar = new TitleBar(this);
		titlebar.setTitle(mMenu.getMenuName());
		titlebar.setDelegate(new TitleBar.MenuDelegate() {

			@Override
			public void onBackClick(View v) {
				SecondServiceActivity.this.finish();
			}
		});
		bar.setCustomView(titlebar);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		loadSecondMenus();
	}

	@Override
	public void onServiceClick(MenuItem service) {
		Application.instance().addEventLog("services-list",
				service.getMenuId(), "menu");
		ServiceHelper.openService(this, service);
	}

	/**
	 * 请求二级菜单
	 */
	private void loadSecondMenus() {
		// This guard stops overlapping requests. call() and onNetWorkError clear it.
		if (!mIsLoadingService) {
			mIsLoadingService = true;
			requestMenu();
		}
	}

	private void requestMenu() {
		// A new AllMenuBo and callback are built for each request.
		AllMenuBo bo = new AllMenuBo(this);
		bo.setHttpCallBack(new HttpCallBack<BaseResp>() {

			@Override
			public void progress(Object... obj) {

			}
			
			@Override
			public void onNetWorkError() {
				// A network error clears the header and the flag but leaves the empty view's state
				// as it was.
				mListView.onRefreshComplete();
				mIsLoadingService = false;
			}

			@Override
			public void call(BaseResp resp) {
				// An error is shown only when the response is not a success and its status is also
				// not "200". A status of "200" therefore takes the data path even when isSuccess
				// is false.
				if (!resp.isSuccess()
						&& !resp.getStatus().equals("200")) {
					mEmptyView.setState(EmptyView.STATE_ERROR);
				} else {
					// The list comes from MenuMgr's stored menus for mMenu's id, not from resp
					// itself.
					List<MenuItem> list = MenuMgr
							.getInstance()
							.getSecondMenu(getApplicationContext(),
									mMenu.getMenuId());
					mAdapter.setData(list);
					mAdapter.setState(4);
					mEmptyView.setState(EmptyView.STATE_HIDDEN);
				}
				// Runs in both branches, so the header always stops and the next refresh can start
				// a request.
				mListView.onRefreshComplete();
				mIsLoadingService = false;
			}
		});
		// The stored menu version for the current city code is sent together with that city code.
		String cityCode = MenuMgr.getInstance().getCityCode(
				getApplicationContext());
		String menuVer = MenuMgr.getInstance().getMenuVer(
				getApplicationContext(), cityCode);
		bo.request(getApplicationContext(), cityCode, menuVer);
	}
}
