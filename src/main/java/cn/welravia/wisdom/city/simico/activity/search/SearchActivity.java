/*
 * A search screen for services. Its action bar is replaced by a custom title bar that holds a text
 * field. Either the keyboard's search action or a click reported for the btn_search view runs
 * handleSearch. Empty input gets a toast; otherwise the keyboard is hidden, the empty view shows
 * loading, and SearchBo is asked for matches. SearchCallBack then puts the empty view into
 * no-data, error or hidden state and gives any results to the SearchAdapter grid. Tapping a cell
 * comes back through onServiceClick, which opens the service via ServiceHelper.
 */
package cn.welravia.wisdom.city.simico.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.search.SearchBo;
import cn.welravia.wisdom.city.search.SearchListEntity;
import cn.welravia.wisdom.city.simico.activity.search.adapter.SearchAdapter;
import cn.welravia.wisdom.city.simico.activity.service.ServiceHelper;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.city.simico.kit.util.TDevice;
import cn.welravia.wisdom.city.simico.ui.grid.EmptyView;
import cn.welravia.wisdom.city.sqlite.model.MenuItem;
import cn.welravia.wisdom.http.BaseResp;
import cn.welravia.wisdom.http.HttpCallBack;

import com.actionbarsherlock.app.ActionBar;

import java.util.List;

public class SearchActivity extends PSActivity implements
		SearchAdapter.ServiceDelegate {

	protected static final String SERVICE_TAG = "SERVICE_TAG";

	private SearchAdapter mAdatper;
	private GridView mGridView;
	private EmptyView mEmptyView;
	private EditText mEtSearch; // 搜索框

	/**
	 * Created once in init and reused for every search; handleSearch depends on it being set.
	 */
	private SearchBo bo;

	@Override
	public int getLayoutId() {
		return R.layout.simico_activity_search;
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		bo = new SearchBo(this);
		// initActionBar assigns mEtSearch, so it must run before any search can read the text
		// field.
		initActionBar();
		mEmptyView = (EmptyView) findViewById(R.id.empty_view);
		mAdatper = new SearchAdapter(this);
		mGridView = (GridView) findViewById(R.id.lv_service);
		mGridView.setAdapter(mAdatper);
	}

	private void initActionBar() {
		ActionBar bar = getSupportActionBar();
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View v = getLayoutInflater().inflate(R.layout.simico_titlebar_search,
				null);
		bar.setCustomView(v);
		// The btn_clear button closes the whole screen; it does not empty the text field.
		v.findViewById(R.id.btn_clear).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						SearchActivity.this.finish();
					}
				});
		mEtSearch = (EditText) v.findViewById(R.id.et_search);
		mEtSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only IME_ACTION_SEARCH is consumed. Other editor actions return false and keep
				// their default handling.
				boolean result = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					handleSearch();
					result = true;
				}
				return result;
			}
		});
		mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The soft keyboard is shown only when focus is gained; losing focus does nothing
				// here.
				if (hasFocus)
					TDevice.showSoftKeyboard(mEtSearch);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		switch (id) {
		case R.id.btn_search:
			handleSearch();
			break;
		default:
			break;
		}
	}

	private void handleSearch() {
		String name = mEtSearch.getText().toString();
		// TextUtils.isEmpty is true only for null or zero length, so a query of spaces is still
		// sent.
		if (TextUtils.isEmpty(name)) {
			Application.showToastShort("请输入搜索内容");
		} else {
			TDevice.hideSoftKeyboard(mEtSearch);
			// The loading state is set before the request and is replaced by SearchCallBack when
			// the response arrives.
			mEmptyView.setState(EmptyView.STATE_LOADING);
			searchServices(name);
		}
	}

	private void searchServices(String name) {
		bo.startSearchAppFromPlatom(name, new SearchCallBack());
	}

	@Override
	public void onServiceClick(MenuItem menu) {
		if (menu != null) {
			ServiceHelper.openService(this, menu);
		}
	}

	class SearchCallBack implements HttpCallBack<BaseResp> {

		@Override
		public void onNetWorkError() {

		}

		@Override
		public void progress(Object... obj) {

		}

		@Override
		public void call(BaseResp resp) {
			if (resp.isSuccess()) {
				// On success the payload is cast to SearchListEntity, and its data list drives the
				// result.
				SearchListEntity data = (SearchListEntity) resp.getObj();
				List<MenuItem> list = data.data;
				if (null == list || list.size() == 0) {
					mEmptyView.setState(EmptyView.STATE_NO_DATA);
					// The adapter gets state 3 for an empty result and 4 when there is data, the
					// same codes the service screens use. An empty result does not replace the
					// adapter's earlier data.
					mAdatper.setState(3);
				} else {
					mEmptyView.setState(EmptyView.STATE_HIDDEN);
					mAdatper.setState(4);
					mAdatper.setData(list);
				}
			} else {
				mEmptyView.setState(EmptyView.STATE_ERROR);
			}
		}
	}

}
