/*
 * Lists cities from two parallel string arrays and shows the current city from MenuMgr. Tapping a
 * row saves that code and name. The next screen then depends on the intent extras, and this screen
 * always finishes.
 */
package cn.welravia.wisdom.city.changecity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.WisdomCityActivity;
import cn.welravia.wisdom.city.datamgr.MenuMgr;
import cn.welravia.wisdom.city.simico.activity.home.GenderActivity;
import cn.welravia.wisdom.city.simico.activity.home.HomeActivity;

/**
 * 切换城市：保存选中的城市，然后回到首页（从首页进入时）或继续选择性别（新手指导之后）
 */
public class ChangeCityActivity extends WisdomCityActivity {
	private String[] mCodes;
	private String[] mNames;

	@Override
	protected int getMainContentViewId() {
		return R.layout.act_change_city;
	}

	@Override
	protected void initComponents() {
		// Both arrays are read at the same position, so they must match in order and length.
		mCodes = getResources().getStringArray(R.array.city_codes);
		mNames = getResources().getStringArray(R.array.city_names);
		((TextView) findViewById(R.id.tv_current)).setText(getString(R.string.city_current,
				MenuMgr.getInstance().getCityName(this)));
		ListView list = (ListView) findViewById(R.id.lv_city);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(position);
			}
		});
	}

	@Override
	protected void initData() {
	}

	private void choose(int position) {
		MenuMgr.getInstance().setCity(this, mCodes[position], mNames[position]);
		String title = getIntent().getStringExtra("k_result_title");
		// A "k_result_title" extra wins: CLEAR_TOP with SINGLE_TOP brings back the existing
		// HomeActivity and clears the screens above it.
		if (title != null) {
			Intent intent = new Intent(this, HomeActivity.class);
			intent.putExtra("k_result_title", title);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if ("true".equals(getIntent().getStringExtra("k_city_change_for_newguid"))) {
			startActivity(new Intent(this, GenderActivity.class));
		}
		finish();
	}
}
