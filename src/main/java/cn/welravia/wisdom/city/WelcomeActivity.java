/*
 * Chooses the first screen at launch and finishes, so it doesn't stay on the back stack.
 */
package cn.welravia.wisdom.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.welravia.wisdom.city.simico.activity.home.GenderActivity;
import cn.welravia.wisdom.tools.SharedPreferencesUtil;

/**
 * 启动页（桌面图标和快捷方式的入口）：第一次运行进入新手指导，以后进入性别选择（已选过时直接到首页）
 */
public class WelcomeActivity extends Activity {
	private static final String KEY_GUIDED = "k_newguid_shown";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent;
		// An empty stored value means the guide hasn't run yet; the flag is written first, so
		// every later launch goes to GenderActivity.
		if (SharedPreferencesUtil.getValue(this, KEY_GUIDED).length() == 0) {
			SharedPreferencesUtil.setValue(this, KEY_GUIDED, "true");
			intent = new Intent(this, NewbieGuidActivity.class);
			intent.putExtra("k_newguid_for_newuser", true);
		} else {
			intent = new Intent(this, GenderActivity.class);
		}
		startActivity(intent);
		finish();
	}
}
