/*
 * Searches cameras by name and plays the one tapped. The go button sends the trimmed keyword
 * through TourismBo. The reply refills a list of entities and an adapter of their names in the
 * same order. A tap opens PlayActivity with the entity at that position.
 */
package cn.welravia.external.tourism.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.external.tourism.BaseTourismActivity;
import cn.welravia.external.tourism.R;
import cn.welravia.external.tourism.bo.TourismBo;
import cn.welravia.ui.tools.TopUtil;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;
import com.ffcs.surfingscene.http.HttpCallBack;
import com.ffcs.surfingscene.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找景点：按名称在当前地区中查找摄像头，点击后播放
 */
public class SearchSceneryActivity extends BaseTourismActivity {
	private EditText mKeyword;
	private TextView mEmpty;
	private ArrayAdapter<String> mAdapter;
	/**
	 * Kept in the same order as mAdapter's rows, so a row's position indexes its entity here.
	 */
	private final List<GlobalEyeEntity> mEyes = new ArrayList<GlobalEyeEntity>();

	@Override
	protected int getMainContentViewId() {
		return R.layout.tourism_act_search_scenery;
	}

	@Override
	protected void initComponents() {
		mKeyword = (EditText) findViewById(R.id.tourism_search_keyword);
		mEmpty = (TextView) findViewById(R.id.tourism_search_empty);
		ListView list = (ListView) findViewById(R.id.tourism_search_list);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(mActivity, PlayActivity.class);
				// Passed as a Serializable extra under the key that PlayActivity reads.
				i.putExtra("k_video_entity", mEyes.get(position));
				startActivity(i);
			}
		});
		findViewById(R.id.tourism_search_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
	}

	@Override
	protected void initData() {
		TopUtil.updateTitle(mActivity, R.id.top_title, getString(R.string.tourism_search_title));
	}

	private void search() {
		// An empty keyword is sent as it is; the search covers the area TourismBo last requested,
		// or else the current city.
		TourismBo.newInstance(mContext).searchEyes(mKeyword.getText().toString().trim(), new HttpCallBack<BaseResponse>() {
			@Override
			public void callBack(BaseResponse resp, String msg) {
				// Both lists are cleared first, so a failed or empty reply leaves no stale rows.
				mEyes.clear();
				mAdapter.clear();
				// Only return code "1" with a camera list counts as results; TourismBo's failure
				// codes, "-1" included, leave the list empty.
				if ("1".equals(resp.getReturnCode()) && resp.getGeyes() != null) {
					mEyes.addAll(resp.getGeyes());
				}
				for (GlobalEyeEntity eye : mEyes) {
					mAdapter.add(eye.getPuName());
				}
				// The empty view shows whenever nothing is listed, failures included.
				mEmpty.setVisibility(mEyes.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}
}
