/*
 * Lets the user pick a gender once before reaching the home screen. If Application already holds a
 * non-empty gender, init forwards straight to HomeActivity and finishes. Otherwise the female and
 * male views send taps to onClick, which stores the choice and then forwards the same way.
 */
package cn.welravia.wisdom.city.simico.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.welravia.wisdom.city.R;
import cn.welravia.wisdom.city.simico.base.Application;
import cn.welravia.wisdom.city.simico.kit.activity.PSActivity;
import cn.welravia.wisdom.tools.StringUtil;

public class GenderActivity extends PSActivity {

	@Override
	public int getLayoutId() {
		return R.layout.simico_activity_gender;
	}

	@Override
	protected void onBeforeSetContent(Bundle savedInstanceState) {
		super.onBeforeSetContent(savedInstanceState);
		// Android requires window features to be requested before content is set, so this call has
		// to stay in this hook.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	@Override
	protected void init(Bundle savedInstanceState) {
		super.init(savedInstanceState);
		if (!StringUtil.isEmpty(Application.getSelectedGender())) {
			Intent intent = new Intent(this, HomeActivity.class);
			startActivity(intent);
			finish();
		} else {
			this.findViewById(R.id.female).setOnClickListener(this);
			this.findViewById(R.id.male).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.female) {
			Application.setSelectedGender("1");
		} else if (v.getId() == R.id.male) {
			Application.setSelectedGender("0");
		}
		Intent intent = new Intent(this, HomeActivity.class);
		startActivity(intent);
		finish();
	}
}
