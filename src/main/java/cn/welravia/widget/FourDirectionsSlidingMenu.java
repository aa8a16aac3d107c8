package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class FourDirectionsSlidingMenu extends RelativeLayout {

	/**
	 * @Fields mSlidingView : 侧边栏拉动View
	 */
	private FourDirectionsSlidingView mSlidingView;

	public FourDirectionsSlidingMenu(Context context) {
		super(context);
	}

	public FourDirectionsSlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * @Title: setSlidingOrientation
	 * @param @param orientation
	 * @return void
	 * @throws
	 */
	private void setSlidingOrientation(
			FourDirectionsSlidingView.Orientation orientation) {
		mSlidingView.setSlidingOrientation(orientation);
	}

	/**
	 * @Title: setViews
	 * @Description: 设置显示的view,实际上有两个view作为子view给FourDirectionsSlidingMenu,一个是按方向对齐的MenuView,一个是内容显示的BodyView
	 * @param menuView
	 *            menu的view
	 * @param bodyView
	 *            内容显示的view
	 * @param orientation
	 *            slidingView的方向
	 * @return void
	 * @throws
	 */
	public void setViews(View menuView, View bodyView,
			FourDirectionsSlidingView.Orientation orientation) {
		// The menu is wrap_content and pinned to the parent edge that the sliding starts from.
		LayoutParams lps = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		switch (orientation) {
		case UP_TO_DWON:
			lps.addRule(ALIGN_PARENT_TOP);
			break;
		case LEFT_TO_RIGHT:
			lps.addRule(ALIGN_PARENT_LEFT);
			break;
		case RIGHT_TO_LEFT:
			lps.addRule(ALIGN_PARENT_RIGHT);
			break;
		case DOWN_TO_UP:
			lps.addRule(ALIGN_PARENT_BOTTOM);
			break;
		}
		
		// Calling setViews again discards the previous menu and sliding view.
		if(getChildCount() > 0)
			removeAllViews();
		
		// The menu is added first so the sliding view, added later, draws above it.
		addView(menuView,lps);
		mSlidingView = new FourDirectionsSlidingView(getContext());
		addView(mSlidingView);
		// This must follow the creation of mSlidingView, because setSlidingOrientation
		// dereferences it.
		setSlidingOrientation(orientation);
		mSlidingView.setCoverView(bodyView);
	}
	
	/**
	 * @Title: toggle
	 * @Description: slidingView打开/关闭
	 * @param 
	 * @return void
	 * @throws
	 */
	public void toggle() {
		// Before setViews there is no sliding view, so toggle and close do nothing.
		if(mSlidingView != null)
			mSlidingView.toggle();
	}
	
	/**
	 * @Title: close
	 * @Description: slidingView关闭
	 * @param 
	 * @return void
	 * @throws
	 */
	public void close() {
		if(mSlidingView != null)
			mSlidingView.close();
	}

}
