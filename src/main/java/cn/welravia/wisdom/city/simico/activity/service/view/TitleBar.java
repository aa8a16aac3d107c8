/*
 * Title bar built in code from simico_titlebar_service. It holds the title text view and forwards
 * back-button taps to an optional delegate.
 */
package cn.welravia.wisdom.city.simico.activity.service.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.welravia.wisdom.city.R;

/**
 * 服务界面的标题栏：返回、标题，右侧 btn_share 默认隐藏
 */
public class TitleBar extends RelativeLayout {

	public interface MenuDelegate {
		void onBackClick(View v);
	}

	private TextView mTitle;
	private MenuDelegate mDelegate;

	/**
	 * With only this constructor the view must be created in code, since layout inflation needs a
	 * (Context, AttributeSet) constructor.
	 */
	public TitleBar(Context context) {
		super(context);
		// attachToRoot true places the layout's views directly under this RelativeLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.simico_titlebar_service, this, true);
		mTitle = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The delegate is read at tap time, so it may be set after construction; with none
				// set the tap does nothing.
				if (mDelegate != null) {
					mDelegate.onBackClick(v);
				}
			}
		});
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}

	public void setDelegate(MenuDelegate delegate) {
		mDelegate = delegate;
	}
}
