/*
 * Screen for a video feature from a library: one button starts recording, and the other uploads
 * under the phone number taken from the launching intent. The layout, view ids and strings all
 * come from the library's R class, which getResouceClass also returns. initData reads the texts of
 * the description views found in initComponents and rewrites each one through StringUtil.ToDBC.
 * Uploading needs a number. When the number is missing or empty, a message dialog offers to open
 * the login screen instead.
 */
package cn.welravia.wisdom.city;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.welravia.ui.tools.AlertBaseHelper;
import cn.welravia.wisdom.base.BaseActivity;
import cn.welravia.wisdom.tools.StringUtil;

import com.quatevex.libvideorecord.SzyVideoRecord;

public class TaiHaiVideoActivity extends BaseActivity {
	
	private Button recordBtn;
	private Button uploadBtn;
	private TextView desc1;
	private TextView  desc2;
	private TextView desc3;
	/**
	 * initData overwrites this with the intent extra, which is null when the extra is absent. The
	 * upload branch checks it with StringUtil.isEmpty, which covers that case.
	 */
	private String mobile = "";
	private String showMsg;

	@Override
	protected int getMainContentViewId() {
		return com.quatevex.libvideorecord.R.layout.szy_act_taihai_video;
	}

	@Override
	protected void initComponents() {
		recordBtn = (Button) findViewById(com.quatevex.libvideorecord.R.id.record_taihai);
		uploadBtn = (Button) findViewById(com.quatevex.libvideorecord.R.id.upload_taihai);
		// Each button gets its own listener instance, and the listener tells the buttons apart by
		// view id.
		recordBtn.setOnClickListener(new VideoOnclickListener());
		uploadBtn.setOnClickListener(new VideoOnclickListener());
		
		desc1 = (TextView)findViewById(com.quatevex.libvideorecord.R.id.taihai_main_desc1);
		desc2 = (TextView)findViewById(com.quatevex.libvideorecord.R.id.taihai_main_desc2);
		desc3 = (TextView)findViewById(com.quatevex.libvideorecord.R.id.taihai_main_desc3);
	}

	@Override
	protected void initData() {
		// Loaded here so the login prompt in the upload branch has its text ready.
		showMsg = getResources().getString(com.quatevex.libvideorecord.R.string.taihai_video_login_warn);
		mobile = this.getIntent().getStringExtra("k_icity_phonenumber");
		
		String descStr1 = StringUtil.ToDBC(desc1.getText().toString()); 		
		String descStr2 = StringUtil.ToDBC(desc2.getText().toString()); 
		String descStr3 = StringUtil.ToDBC(desc3.getText().toString()); 
		
		desc1.setText(descStr1);
		desc2.setText(descStr2);
		desc3.setText(descStr3);
		
	}

	@Override
	protected Class<?> getResouceClass() {
		return com.quatevex.libvideorecord.R.class;
	}

	/**
	 * Other view ids fall through both branches and do nothing.
	 */
	private class VideoOnclickListener implements View.OnClickListener {
		public void onClick(View v) {
			int id = v.getId();

			if (id == com.quatevex.libvideorecord.R.id.record_taihai) {
				new SzyVideoRecord().startRecord(mActivity);
			} else if (id == com.quatevex.libvideorecord.R.id.upload_taihai) {
				if(StringUtil.isEmpty(mobile)){
					View.OnClickListener loginClick = new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The dialog is dismissed before the login screen starts, so it is not
							// left open behind it.
							AlertBaseHelper.dismissAlert(mActivity);
							Intent i = new Intent();
							// The login screen is named by a class-name string, so it is resolved
							// only at run time.
							i.setClassName(mContext, "cn.welravia.wisdom.city.personcenter.LoginActivity");
							startActivity(i);
						}
					};
					
					// The surrounding blank lines pad the message vertically inside the dialog.
					AlertBaseHelper.showMessage(mActivity, "\n\n" + showMsg + "\n\n", loginClick);
				}else{
					// Reached only with a non-empty number, which is handed to the library for the
					// upload.
					new SzyVideoRecord().startUpload(mActivity, mobile);
				}
			}
		}
	}

}
