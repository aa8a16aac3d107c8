package cn.welravia.external.tourism.activity;

import android.app.Activity;

/**
 * 旅游模块入口
 */
public class TourismMainActivity extends Activity {

	/** 入口要求刷新时通知当前子界面 */
	public interface OnChildActivityClick {
		void onChildRefresh();
	}
}
