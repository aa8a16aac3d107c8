/*
 * Shows the city home screen: a header of city services above a paged, pull-to-refresh news list,
 * with login state and city name in a custom title bar. refreshView starts two independent network
 * loads, one for services and one for news. Each load sets its finished flag when done, and
 * handleListState ends the refresh spinner only once both flags are set. Successful first pages
 * are cached in the background, and a network failure falls back to that cache. Once per instance,
 * on first window focus, the screen sends logs, reports installed apps, checks for an update and
 * sets up push.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.welravia.config.CityContentProviderTool;
import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.bo.AllMenuBo;
import cn.welravia.wisdom.city.bo.LogReportBo;
import cn.welravia.wisdom.city.changecity.ChangeCityActivity;
import cn.welravia.wisdom.city.common.Config;
import cn.welravia.wisdom.city.datamgr.LogReportMgr;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.download.report.ApkReportBo;
import cn.welravia.wisdom.city.home.receiver.HomeObserver;
import cn.welravia.wisdom.city.personcenter.LoginActivity;
import cn.welravia.wisdom.city.personcenter.PersonCenterActivityNew;
import cn.welravia.wisdom.city.personcenter.bo.LoginBo;
import cn.welravia.wisdom.city.personcenter.bo.QueryRelevanceBo;
import cn.welravia.wisdom.city.personcenter.datamgr.AccountMgr;
import cn.welravia.wisdom.city.personcenter.entity.Account;
import cn.welravia.wisdom.city.push.PushMsgBo;
import cn.welravia.wisdom.city.setting.SettingPageActivity;
import cn.welravia.wisdom.city.setting.about.VersionCheckBo;
import cn.welravia.wisdom.city.setting.about.VersionResp;
import cn.welravia.wisdom.city.simico.activity.detail.NewsDetailActivity;
import cn.welravia.wisdom.city.simico.activity.home.adapter.HomeAdapter;
import cn.welravia.wisdom.city.simico.activity.home.cache.IndexCacheUtils;
import cn.welravia.wisdom.city.simico.activity.home.view.ServiceHeaderView;
import cn.welravia.wisdom.city.simico.activity.home.view.TitleBar;
import cn.welravia.wisdom.city.simico.activity.subscribe.SubscribeActivity;
import cn.welravia.wisdom.city.simico.api.model.ApiResponse;
import cn.welravia.wisdom.city.simico.api.model.MenuHelper;
import cn.welravia.wisdom.city.simico.api.model.News;
import cn.welravia.wisdom.city.simico.api.model.NewsGroup;
import cn.welravia.wisdom.city.simico.api.request.BaseRequestListener;
import cn.welravia.wisdom.city.simico.api.request.GetIndexNews;
import cn.welravia.wisdom.city.simico.api.request.GetIndexService;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.image.CommonImageLoader;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.kit.log.TLog;
import cn.welravia.wisdom.city.simico.kit.util.TDevice;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.LogItem;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.city.utils.LogReportUtil;
import cn.welravia.wisdom.city.utils.TrafficStatisticsFlowUtils;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;
import cn.welravia.wisdom.lbs.LBSLocationClient;
import cn.welravia.wisdom.push.PushUtil;
import cn.welravia.wisdom.tools.AppHelper;
import cn.welravia.wisdom.tools.CommonUtils;
import cn.welravia.wisdom.tools.Log;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;
import cn.welravia.wisdom.tools.StringUtil;

import com.actionbarsherlock.app.ActionBar;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;

/**
 * Registered with its own list as the refresh and last-item listener, and with the adapter as the
 * news click delegate.
 */
public class HomeActivity extends PSActivity implements
		PullToRefreshBase.OnRefreshListener<PinnedHeaderListView>,
		PullToRefreshBase.OnLastItemVisibleListener,
		HomeAdapter.NewsDelegate {

	private static final String TAG = HomeActivity.class.getSimpleName();
	/**
	 * Cache keys passed to IndexCacheUtils, one per data kind; the save and load tasks must use
	 * the same prefix for a kind.
	 */
	private static final String PREFIX_SERVICE = "PREFIX_SERVICE";
	private static final String PREFIX_NEWS = "PREFIX_NEWS";
	public static final String NORMAL ="1";
	public static final String IMPORTANT = "2";
	public static final String EXIGENCE = "3";

	private Activity mActivity;
	private Context mContext;
	private TitleBar titleBar;
	private PullToRefreshPinnedHeaderListView mListView;
	private HomeAdapter mAdapter;
	private EmptyView mEmptyView;
	private ServiceHeaderView mServiceView;
	private View mBtnSubscribe;
	private TextView mTvUpdateCount;

	/**
	 * One-based page of news; set back to 1 by every full refresh and moved forward only by
	 * onLastItemVisible.
	 */
	private int mPageNumber = 1;
	/**
	 * Set only by a user pull, so the new-items tip appears after a pull but not after the first
	 * load or a city change.
	 */
	private boolean mFromRefresh;
	/**
	 * The two load flags are cleared when a request starts and set when it or its cache fallback
	 * ends; handleListState needs both to be true.
	 */
	private boolean mIsLoadServiceFinished;
	private boolean mIsLoadNewsFinished;

	private static final String TAG_INDEX_SERVICE = "TAG_INDEX_SERVICE";
	private static final String TAG_INDEX_NEWS = "TAG_INDEX_NEWS";
	/**
	 * Set when the news cache is loaded after a network error and cleared by the next successful
	 * network answer, so the cache is read at most once in between.
	 */
	private boolean hasLoadedCache;

	private NewDataSetObserver observer;
	private CommonImageLoader loader;
	/**
	 * Counts retries after failed auto-logins; at most three retries follow the first attempt.
	 */
	private int loginCount = 0;
	private int LOGIN = 1;
	
	private PushMsgBo pushBo = null;

	/**
	 * Makes the work in onWindowFocusChanged run on the first focus only, not on every return to
	 * this screen.
	 */
	private boolean first = true;
	/**
	 * Traffic statistics are stopped only on the first doExit of this instance; later calls only
	 * log.
	 */
	private boolean isFirstSendTraffic = true;

	/**
	 * Makes the "open" event be logged once, whether auto-login succeeds or runs out of retries.
	 */
	private boolean open = true;

	/**
	 * Empty until the first page answers; it then holds the server's value and is sent with every
	 * later page request.
	 */
	private String mFirstVisitTime = null;

	/**
	 * This only acts when returning from ChangeCityActivity, which is started with this title
	 * extra. The old city's services and news are cleared and the adapter reset before
	 * setRefreshing shows the spinner; refreshView then loads the new city's data, since
	 * setRefreshing does not call onRefresh.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String result = intent.getStringExtra("k_result_title");
		if(result != null && result.equals(getString(R.string.city_change))){
			Application.instance().addEventLog("index",
					MenuMgr.getInstance().getCityCode(mContext), "city-switch-in");
			titleBar.setLocation(MenuMgr.getInstance().getCityName(
					getApplicationContext()));
			mServiceView.clear();
			mAdapter.clear();
			mAdapter.setState(0);
			mAdapter.notifyDataSetChanged();
			
			// 刷新首页数据
			mListView.setRefreshing();
			refreshView();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Each instance registers its observer in sendCloseOtherHome, so it must leave the shared
		// observer list here.
		HomeObserver.getInstance().unregisterDataSetObserver(observer);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 刷新用户信息
		refreshUserInfo();
	}

	/**
	 * Runs on every resume, so the title bar reflects a login or logout done on another screen.
	 */
	private void refreshUserInfo() {
		// 更新标题栏登录信息
		Account.AccountData accountData = AccountMgr.getInstance().getAccount(
				getApplicationContext()).getData();
		boolean isLogin = AccountMgr.getInstance().isLogin(
				getApplicationContext());
		if (isLogin) {
			// A logged-in account with no mobile number is treated as logged out, and the stored
			// login flag is reset to "false".
			if (accountData.getMobile() != null) {
				String name = accountData.getUserName();
				String avatar = accountData.getIconUrl();
				String mobile = accountData.getMobile();
				if (name != null) {
					titleBar.setUserInfo(name, avatar, mobile);
				} else {
					// With no user name the mobile number is shown as the name.
					titleBar.setUserInfo(mobile, avatar, mobile);
				}
			} else {
				SharedPreferencesUtil.setValue(mContext, "k_is_login", "false");
				titleBar.setUserInfo("请登录", null, null);
			}
		} else {
			SharedPreferencesUtil.setValue(mContext, "k_is_login", "false");
			titleBar.setUserInfo("请登录", null, null);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Clearing the flag first means a second focus change never runs the report, update and
		// push work again.
		if (first) {
			first = false;
			logReport();
			apkReport();
			autoCheckVersion();
			startNotifyService();
		}
	}
	
	/**
	 * 自动提示是否升级
	 */
	private void autoCheckVersion() {
		// Network errors and failed answers are ignored; a dialog appears only when the answer is
		// a success and asks for an update.
		VersionCheckBo versionBo = new VersionCheckBo(mContext,
				new HttpCallBack<BaseResp>() {

					public void onNetWorkError() {
					}

					public void progress(Object... pros) {

					}
					
					public void call(BaseResp t) {

						if (t.isSuccess()) {
							VersionResp verResp = (VersionResp) t.getObj();
							boolean needUpdate = verResp.getNeedupdate();
							String updateType = verResp.getUpdate_type();
							if (needUpdate) {
								String downLoadUrl = verResp.getDownload_url();
								
								// Update type "3" gets a two-button dialog whose cancel also quits
								// the app; any other type gets a one-button prompt that only opens
								// the download link.
								if("3".equals(updateType)){

									AlertBaseHelper.showConfirm(mActivity,
											getString(R.string.version_high_update),
											"\n" + verResp.getUpdate_desc() + "\n",
											"", "",
											new HighUpdateVersion(downLoadUrl),
											new CancelOnclick());
								}else{
									
									AlertBaseHelper.showConfirm(mActivity,
											getString(R.string.version_update),
											"\n" + verResp.getUpdate_desc() + "\n",
											new UpdateVersion(downLoadUrl));
								}
								
							}
						}
						
					}

				});
		versionBo.check();
	}
	
	/**
	 * Opens the download link in a viewer and closes the dialog; the app keeps running.
	 */
	private class UpdateVersion implements View.OnClickListener {
		private String downLoadUrl;

		public UpdateVersion(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}

		public void onClick(View v) {
			Uri uri = Uri.parse(downLoadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			
			AlertBaseHelper.dismissAlert(mActivity);
		}
	}
	
	/**
	 * Cancel handler of the type "3" dialog: it shows a toast and then runs the full exit.
	 */
	class CancelOnclick implements View.OnClickListener {
		public void onClick(View v) {

			CommonUtils.showToast(mActivity, getString(R.string.version_high_update_desc) , Toast.LENGTH_SHORT);
			doExit();
		}
	}
	
	/**
	 * Like UpdateVersion, but after opening the link it also runs doExit, so the app closes while
	 * the download goes on outside it.
	 */
	private class HighUpdateVersion implements View.OnClickListener {
		private String downLoadUrl;

		public HighUpdateVersion(String downLoadUrl) {
			this.downLoadUrl = downLoadUrl;
		}

		public void onClick(View v) {

			Uri uri = Uri.parse(downLoadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
			AlertBaseHelper.dismissAlert(mActivity);
			
			doExit();
		}
	}
	
	/**
	 * Logs the user out, stops traffic stats and location, and clears config and city caches
	 * before finishing. The exit timestamp is reset to 0, so the next back press in a new session
	 * shows the toast again instead of exiting at once.
	 */
	private void doExit() {
		
		AccountMgr manager = AccountMgr.getInstance();
		manager.loginOut(mContext);
		sendTrafficStats();
		SharedPreferencesUtil.setLong(mContext, "k_exit_icity", 0L);
		
		LBSLocationClient mLBSLocationClient = LBSLocationClient.getInstance(mContext);
		mLBSLocationClient.stopLocationService();
		
		Config.clear();
		CityContentProviderTool.clearV7CityCache();
		
		finish();
	}
	
	/**
	 * The flag keeps stopTrafficStats from running twice if doExit is reached again on the same
	 * instance.
	 */
	private void sendTrafficStats() {
	    if (isFirstSendTraffic) {
	        TrafficStatisticsFlowUtils.stopTrafficStats(mContext);

	        isFirstSendTraffic = false;
	    } else {
	        Log.d("本次应用关闭时已经统计过了");
	    }
	}
	
	/**
	 * The push helper is created lazily once and reused. The user's push setting decides whether
	 * it starts or unregisters.
	 */
	private void startNotifyService() {
		if(pushBo == null) {
			pushBo = new PushMsgBo(mActivity);
		}
		boolean pushEnabled = PushUtil.getPushEnabled(mContext);
		if (pushEnabled) {
			//开启
			pushBo.initData();
		} else {
			//关闭
			pushBo.onUnRegister();
		}
	}
	
	/**
	 * 应用程序上报
	 */
	protected void apkReport() {
		ApkReportBo.getInstance(mContext).reportApks();
	}
	
	/**
	 * Sends the stored logs as one JSON body and deletes exactly those rows only after a
	 * successful answer. On failure they stay stored for the next launch.
	 */
	private void logReport() {
		final List<LogItem> logs = LogReportMgr.getInstance().queryLogs(mContext);
		// Nothing is sent when there are no logs or no network, so the stored logs are kept.
		if (logs != null && logs.size() > 0 && CommonUtils.isNetConnectionAvailable(mContext)) {
			String jsonBody = LogReportUtil.logItemToJson(mContext, logs);
			if (!StringUtil.isEmpty(jsonBody)) {
				LogReportBo logBo = new LogReportBo(mActivity, new HttpCallBack<BaseResp>() {

					public void progress(Object... pros) {
						
					}

					public void call(BaseResp t) {
						if (t.isSuccess()) {
							// 从数据库删除此日志
							LogReportMgr.getInstance().deleteLogs(mContext, logs);
						} else {
							Log.e("日志上传失败");
						}
					}

					public void onNetWorkError() {
						
					}
				});
				logBo.reportLogs(jsonBody);
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.simico_activity_home;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		mActivity = HomeActivity.this;
		mContext = getApplicationContext();
		AppHelper.OpenHardwareAcceleration(mActivity);
		// Views must exist before autoLogin, since its callback updates the title bar through
		// refreshUserInfo.
		initViews();
		sendCloseOtherHome();
		autoLogin();
		requestQueryInfo();
	}
	
	private void requestQueryInfo(){
		AllMenuBo menuBo = new AllMenuBo(this);
		menuBo.setHttpCallBack(new HttpCallBack<BaseResp>() {

			public void call(BaseResp t) {
				
			}

			public void progress(Object... pros) {
				
			}

			public void onNetWorkError() {
				
			}
		});
		String cityCode = MenuMgr.getInstance().getCityCode(getApplicationContext());
		String menuVer = MenuMgr.getInstance().getMenuVer(getApplicationContext(),cityCode);
		menuBo.request(getApplicationContext(), cityCode, menuVer);
	}

	/**
	 * The tag is set and notified before this instance's own observer is registered, so only
	 * screens already listening react to it.
	 */
	private void sendCloseOtherHome() {
		observer = new NewDataSetObserver();
		HomeObserver.getInstance().setTag(this.getClass().getName());
		HomeObserver.getInstance().notifyDataSetChanged();
		HomeObserver.getInstance().registerDataSetObserver(observer);
	}

	/**
	 * Each call starts a new login request with a new callback; AutoLoginCallBack calls back here
	 * for its retries.
	 */
	private void autoLogin() {
		LoginBo loginBo = new LoginBo(new AutoLoginCallBack(), this);
		loginBo.autoLogin(getApplicationContext());
	}

	private void initViews() {
		initActionBar();
		mBtnSubscribe = findViewById(R.id.btn_subscribe);
		mBtnSubscribe.setOnClickListener(this);
		findViewById(R.id.btn_setting).setOnClickListener(this);
		mTvUpdateCount = (TextView) findViewById(R.id.tv_update_count);

		// setting list properties
		mServiceView = new ServiceHeaderView(this);
		mListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.list);
		// The service view is a list header, so it scrolls with the news and is counted before the
		// news rows.
		mListView.getRefreshableView().addHeaderView(mServiceView);
		mListView.setOnScrollListener(mScrollListener);
		mListView.setOnRefreshListener(this);
		mListView.setOnLastItemVisibleListener(this);

		mEmptyView = new EmptyView(this);
		mAdapter = new HomeAdapter(this);
		mAdapter.setEmptyView(mEmptyView);
		mAdapter.setState(0);
		mListView.setAdapter(mAdapter);
		// setRefreshing only shows the spinner; the direct refreshView call is what starts the
		// loads.
		mListView.setRefreshing();
		refreshView();
	}

	/**
	 * The title bar replaces the default action bar content. Its user tap goes to the person
	 * center when logged in and to login otherwise; its location tap opens city change.
	 */
	private void initActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		titleBar = new TitleBar(this);
		titleBar.setMenuDelegate(new TitleBar.MenuDelegate() {
			@Override
			public void onUserClick() {
				boolean isLogin = AccountMgr.getInstance().isLogin(
						getApplicationContext());
				if (isLogin) {
					Intent i = new Intent(HomeActivity.this,
							PersonCenterActivityNew.class);
					startActivity(i);
					Application.instance().addEventLog("index",
							AccountMgr.getInstance().getMobile(mContext), "personal-center");
				} else {
					Intent i = new Intent(HomeActivity.this,
							LoginActivity.class);
					startActivityForResult(i, LOGIN);
				}
			}

			@Override
			public void onLocationClick() {
				Intent i = new Intent(HomeActivity.this, ChangeCityActivity.class);
				// ChangeCityActivity returns through onNewIntent, which checks this extra before
				// reloading for the new city.
				i.putExtra("k_result_title", mContext.getString(R.string.city_change));
				startActivity(i);
				Application.instance().addEventLog("index",
						MenuMgr.getInstance().getCityCode(mContext), "city-switch-out");
			}
		});

		titleBar.setLocation(MenuMgr.getInstance().getCityName(getApplicationContext()));
		actionBar.setCustomView(titleBar);
	}

	/**
	 * Empty on purpose in effect: a finished login is picked up by refreshUserInfo in onResume,
	 * not here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btn_subscribe) {
			Intent i = new Intent(this, SubscribeActivity.class);
			startActivity(i);
		} else if (id == R.id.btn_setting) {
			Intent i = new Intent(this, SettingPageActivity.class);
			startActivity(i);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			// Any back key-down is handled by the double-press check, and key-up never reaches the
			// default handling.
			return showExit();
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	private boolean showExit() {
		return exitPlatform();
	}

	/**
	 * Two back presses within 8 seconds quit. For example, a press at 100000 ms stores that time
	 * and returns true. A second press at 105000 ms gives 5000 ≤ 8000, so doExit runs and false is
	 * returned.
	 */
	private boolean exitPlatform() {
		long firstTime = SharedPreferencesUtil.getLong(mContext, "k_exit_icity");
		Date date = new Date();
		long secondTime = date.getTime();
		// The stored time is 0 on a fresh session, so the first press always exceeds 8000 ms and
		// only shows the toast.
		if (secondTime - firstTime > 8 * 1000) {
			CommonUtils.showToast(mActivity, R.string.exit_platform, Toast.LENGTH_SHORT);
			SharedPreferencesUtil.setLong(mContext, "k_exit_icity", secondTime);
			
			return true;
		} else {
			doExit();
		}

		return false;
	}

	/**
	 * Adapter state 1 means the last page was full, so more may follow. The page number is
	 * advanced before the request and set back when it fails. Loading is skipped while a pull
	 * refresh is running.
	 */
	@Override
	public void onLastItemVisible() {
		TLog.log(TAG, "onLastItemVisible");
		if (!mListView.isRefreshing()
				&& mAdapter.getState() == 1) {
			// 加载下一页
			TLog.log(TAG, "开始加载更多首页资讯..");
			++mPageNumber;
			mAdapter.setState(1);
			getNewsData();
			Application.instance().addEventLog("index", "content-up");
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedHeaderListView> refreshView) {
		TLog.log(TAG, "onRefresh");
		mFromRefresh = true;
		refreshView();
	}

	/**
	 * Shared by first load, pull refresh and city change. Resetting to page 1 makes the news
	 * answer replace the list instead of adding to it.
	 */
	private void refreshView() {
		mPageNumber = 1;
		getServiceData();
		getNewsData();
		Application.instance().addEventLog("index", "content-down");
		
		// 刷新广告栏
		mServiceView.refreshAdvertising();
	}

	/**
	 * A successful answer is cached and shown. On a network error the cached services are shown
	 * instead, and that task sets the finished flag itself.
	 */
	private void getServiceData() {
		mIsLoadServiceFinished = false;
		GetIndexService req = new GetIndexService(
				new BaseRequestListener() {
					@Override
					public void onRequestSuccess(ApiResponse json)
							throws Exception {
						JSONArray array = (JSONArray) json.getData(); 
						// The cache is written on a background thread while the same array is
						// rendered at once.
						new SaveCacheTask(PREFIX_SERVICE).execute(array);
						handleServiceJSONArray(array);
					}
					
					@Override
					public void onRequestFinish() {
						mIsLoadServiceFinished = true;
						handleListState();
					}

					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {
						Application.showToastShort(getErrorMessage(json));
					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Application.showToastShort(BaseRequestListener.getErrorMessage(null));
						TLog.log(TAG, "网络请求失败尝试获取缓存服务数据");
						// Shows a network error toast and then whatever services were last cached.
						new LoadServiceCacheTask().execute();
					}
				});
		Application.instance().addToRequestQueue(req, TAG_INDEX_SERVICE);
	}

	private void getNewsData() {
		mIsLoadNewsFinished = false;
		// Reads mPageNumber at request time. onLastItemVisible raises it before calling here, so
		// the request is for the next page.
		GetIndexNews req = new GetIndexNews(mPageNumber, mFirstVisitTime,
				new BaseRequestListener() {
					@Override
					public void onRequestSuccess(ApiResponse json)
							throws Exception {
						TLog.log(TAG, "成功获取首页资讯列表：" + json);
						JSONArray array = (JSONArray) json.getData();
						// A missing data array is treated as an empty page, so the empty or
						// no-more state is set below instead of failing.
						if (array == null) {
							array = new JSONArray();
						}
						// Only the first page is cached and only it renews the first-visit time;
						// later pages are sent with this time.
						if (mPageNumber == 1) {
							mFirstVisitTime = json.getFirstVisitTime();
							new SaveCacheTask(PREFIX_NEWS).execute(array);
						}
						hasLoadedCache = false; // 如果联网获取数据成功,清空加载缓存标志
						handleNewsJSONArray(array);
					}

					@Override
					public void onRequestFinish() {
						mIsLoadNewsFinished = true;
						handleListState();
					}

					// A failed load-more only shows a toast and keeps the list; its page is asked
					// for again by the next load. A failed first page shows the error text in the
					// empty view.
					@Override
					public void onRequestFaile(ApiResponse json, Exception e) {
						e.printStackTrace();
						if (mPageNumber != 1) {
							Application.showToastShort(getErrorMessage(json));
							--mPageNumber;
						} else {
							mEmptyView.setState(EmptyView.STATE_ERROR);
							mEmptyView.setTip(getErrorMessage(json));
							mAdapter.setState(3);
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						TLog.log(TAG, "网络请求失败尝试获取缓存资讯数据");
						// The cache holds page 1 only, so a failed load-more is handled as a failed
						// answer above. The cache is loaded at most once between successful network
						// loads. A repeated failure shows the no-more state instead of reloading the
						// same cache.
						if (mPageNumber != 1) {
							Application.showToastShort(BaseRequestListener.getErrorMessage(null));
							--mPageNumber;
						} else if (!hasLoadedCache) {
							hasLoadedCache = true;
							new LoadNewsCacheTask().execute();
						} else {
							Application.showToastShort(BaseRequestListener.getErrorMessage(null));
							mAdapter.setState(2);
							mEmptyView.setState(EmptyView.STATE_HIDDEN);
							mAdapter.notifyDataSetChanged();
						}
					}
				});
		Application.instance().addToRequestQueue(req, TAG_INDEX_NEWS);
	}

	/**
	 * Builds menu items from the array and shows them in the header. The subscribe button is then
	 * placed 10 dp below the header. For example, a 300 px header at 10 dp = 20 px gives a top
	 * margin of 320 px.
	 */
	private void handleServiceJSONArray(JSONArray array) throws Exception {
		ArrayList<MenuItem> data = MenuHelper.makeAll(array);
		mServiceView.setService(data);
		int height = mServiceView.getHeight();
		RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) mBtnSubscribe.getLayoutParams();
		p.topMargin = (int) TDevice.dpToPixel(10) + height;
		mBtnSubscribe.setLayoutParams(p);
	}
	
	/**
	 * Page 1 clears the list and scrolls to the top first. Other pages are combined with what the
	 * adapter already holds, and the adapter state is then set from the page size.
	 */
	private void handleNewsJSONArray(JSONArray array) throws Exception {
		if (mPageNumber == 1) {
			mAdapter.clear();
			scrollToTop();
		}
		HashSet<Integer> newsIds = new HashSet<Integer>();
		// The existing adapter data and the new array go in; the returned groups replace the
		// adapter data, and the ids put into newsIds feed the update count.
		ArrayList<NewsGroup> data = News.makeAll(mAdapter.getData(), array, newsIds);
		mAdapter.setData(data);
		mEmptyView.setState(EmptyView.STATE_HIDDEN);
		// An empty first page sets state 3 with the no-data view. An empty later page sets state
		// 2.
		if (array == null || array.length() == 0) {
			if (mPageNumber == 1) {
				TLog.log(TAG, "列表为空");
				mEmptyView.setState(EmptyView.STATE_NO_DATA);
				mAdapter.setState(3);
			} else {
				TLog.log(TAG, "没有更多");
				mAdapter.setState(2);
			}
		} else {
			// 每页15条
			if (array.length() < 15) {
				if (mPageNumber == 1) {
					TLog.log(TAG, "少于一页数据");
					mAdapter.setState(4);
				} else {
					TLog.log(TAG, "没有更多");
					mAdapter.setState(2);
				}
			} else {
				TLog.log(TAG, "正在加载更多");
				mAdapter.setState(1);
			}
		}

		handleUpdateCountTip(newsIds);
	}

	/**
	 * Counts only first-page ids that were not in the ids saved by the previous first-page load,
	 * and the new ids replace the saved ones. For example, last {1, 2, 3} and now {2, 3, 4, 5}
	 * give a count of 2.
	 */
	private void handleUpdateCountTip(HashSet<Integer> newsIds) {
		if (mPageNumber == 1) { // 过滤调加载更多资讯的情况
			// 每次刷新成功后将新闻ids放进Application
			HashSet<Integer> lastIds = Application.getLastNewsIds();
			Application.setLastNewsIds(newsIds); // 将新的ids更新到Application
			// 求差集(用此次获取的newsIds与缓存ids做差集,以得到刷新的newsIds)
			newsIds.removeAll(lastIds);
			final int updateCount = newsIds.size();
			// The flag is cleared here, so only the pull that set it gets a tip.
			if (mFromRefresh) {
				mFromRefresh = false;
				// 显示更新数量
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (updateCount <= 0) {
							mTvUpdateCount.setText(R.string.tip_news_update_none);
						} else {
							mTvUpdateCount.setText(getString(R.string.tip_news_update_count, updateCount));
						}
						mTvUpdateCount.setVisibility(View.VISIBLE);
						// Clears a fade still running from an earlier refresh, so the new tip
						// starts fully visible.
						mTvUpdateCount.clearAnimation(); //还原动画
						AlphaAnimation anim = new AlphaAnimation(1,0);
						anim.setDuration(3000);
						anim.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								mTvUpdateCount.setVisibility(View.GONE);
							}
						});
						anim.setStartOffset(1000);
						anim.setDuration(3000);
						mTvUpdateCount.startAnimation(anim);
					}
				}, 500);
			}
		}
	}

	/**
	 * Turning stack-from-bottom on and then off lays the list out again from its first row, which
	 * brings it back to the top.
	 */
	private void scrollToTop() {
		if (!mListView.getRefreshableView().isStackFromBottom()) {
			mListView.getRefreshableView().setStackFromBottom(true);
		}
		mListView.getRefreshableView().setStackFromBottom(false);
	}

	/**
	 * A load-more only clears the news flag, so the service flag left true by the last refresh
	 * lets the news answer alone finish it.
	 */
	private void handleListState() {
		if (mIsLoadNewsFinished && mIsLoadServiceFinished) {
			mListView.onRefreshComplete();
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onNewsItemClick(News news) {
		Intent intent = new Intent(HomeActivity.this, NewsDetailActivity.class);
		intent.putExtra("news", news);
		intent.putExtra("showMore", true);
		// The extras class loader is set so the Parcelable News can be read back from the extras.
		intent.setExtrasClassLoader(News.class.getClassLoader());
		startActivity(intent);
		Application.instance().addEventLog("index", String.valueOf(news.getId()), "content");
	}

	/**
	 * 自动重新登录
	 */
	class AutoLoginCallBack implements HttpCallBack<BaseResp> {

		/**
		 * On success the account is saved, linked data is fetched and the title bar updated.
		 * Failures retry through autoLogin. For example, with loginCount at 0, failures raise it
		 * to 1, 2 and 3, and a fourth failure only logs "open". Network errors do not retry.
		 */
		@Override
		public void call(BaseResp t) {
			if (t.isSuccess()) {
				Account account = (Account) t.getObj();
				AccountMgr.getInstance().refresh(mContext, account);
				QueryRelevanceBo bo = new QueryRelevanceBo(mContext);
				bo.startGetWzRelevance();
				// 更新个人信息
				refreshUserInfo();
				if(open){
					open = false;
					Application.instance().addEventLog("index",
							AccountMgr.getInstance().getMobile(mContext), "open");
				}
			} else {
				if (loginCount < 3) {
					++loginCount;
					Log.e("login error, reLogin: " + loginCount);
					autoLogin();
				} else {
					if(open){
						open = false;
						Application.instance().addEventLog("index",
								AccountMgr.getInstance().getMobile(mContext), "open");
					}
				}
			}
		}

		@Override
		public void progress(Object... pros) {

		}

		@Override
		public void onNetWorkError() {

		}

	}

	/**
	 * Finishes its activity when the shared tag names a different class, which happens when
	 * another screen calls sendCloseOtherHome with its own class name.
	 */
	class NewDataSetObserver extends DataSetObserver {
		@Override
		public void onChanged() {
			String tag = HomeObserver.getInstance().getTag();
			if (!tag.equals(HomeActivity.this.getClass().getName())) {
				// 关闭除最上层页面
				HomeActivity.this.finish();
			}
		}
	}

	/**
	 * The image loader is created on the first scroll-state change. Loading pauses during a fling
	 * and resumes when the list is idle or touched.
	 */
	private AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			if (loader == null) {
				loader = new CommonImageLoader(mContext);
			}

			// 是否暂停或停止加载图片
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
				loader.stopLoading();
			} else {
				loader.startLoading();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}
	};

	/**
	 * 保存数据缓存
	 */
	class SaveCacheTask extends AsyncTask<JSONArray, Void, Void> {
		
		/**
		 * Picks which cache slot the array is written to; it must match the prefix used when
		 * loading.
		 */
		private String prefix;
		
		SaveCacheTask(String prefix) {
			this.prefix = prefix;
		}

		@Override
		protected Void doInBackground(JSONArray... params) {
			IndexCacheUtils.saveCache(params[0], prefix);
			return null;
		}
	}
	
	/**
	 * 加载服务缓存
	 */
	class LoadServiceCacheTask extends AsyncTask<Void, Void, JSONArray> {

		/**
		 * Gives null when the cache is empty or is not a valid JSON array.
		 */
		@Override
		protected JSONArray doInBackground(Void... params) {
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
			// Any exception while rendering the cached services is dropped, so a missing or bad
			// cache leaves the header as it was.
			try {
				handleServiceJSONArray(result);
			} catch (Exception e) {
			} finally {
				// Set in finally so the refresh spinner can still end when rendering the cache
				// fails.
				mIsLoadServiceFinished = true;
				handleListState();
			}
			super.onPostExecute(result);
		}
	}
	
	/**
	 * 加载资讯缓存
	 */
	class LoadNewsCacheTask extends AsyncTask<Void, Void, JSONArray> {

		/**
		 * Reads the first-page news cache. It gives null when empty or not valid JSON, and then
		 * handleNewsJSONArray shows the no-data state.
		 */
		@Override
		protected JSONArray doInBackground(Void... params) {
			String cacheContent = IndexCacheUtils.getCache(PREFIX_NEWS);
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
			// mPageNumber is 1 here, since the cache is loaded only for a failed first page, so
			// the cached array replaces the list.
			try {
				handleNewsJSONArray(result);
			} catch (Exception e) {
				// A failed render shows the error view and state 3 instead of an empty list.
				mEmptyView.setState(EmptyView.STATE_ERROR);
				mAdapter.setState(3);
			} finally {
				mIsLoadNewsFinished = true;
				handleListState();
			}
			super.onPostExecute(result);
		}
	}

}
