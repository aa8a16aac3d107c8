/*
 * Forwards to CityTourismActivity with the current city's code and name from MenuMgr under
 * "k_area", then finishes so the entry screen does not stay behind it.
 */
package cn.welravia.external.tourism.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.wisdom.city.datamgr.MenuMgr;

import com.ffcs.surfingscene.entity.AreaEntity;

/**
 * 旅游模块入口：打开当前城市的景点界面
 */
public class TourismMainActivity extends Activity {

	/** 入口要求刷新时通知当前子界面 */
	public interface OnChildActivityClick {
		void onChildRefresh();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuMgr menuMgr = MenuMgr.getInstance();
		Intent i = new Intent(this, CityTourismActivity.class);
		i.putExtra("k_area", new AreaEntity(menuMgr.getCityCode(this), menuMgr.getCityName(this)));
		startActivity(i);
		finish();
	}
}
