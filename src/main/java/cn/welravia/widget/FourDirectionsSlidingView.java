/*
 * A full-size FrameLayout holding one cover view that slides aside to reveal the parent's first
 * child as a menu. toggle and close both go through slide. slide records the open state and
 * animates the translation by the menu's width or height in the chosen direction, or back to zero
 * when closing. If the menu hasn't been laid out yet, opening waits for the next global layout.
 */
package cn.welravia.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 四个方向的滑动层：铺满父布局并盖住menu（父布局中最先加入的子view），
 * 打开时带着内容view按方向滑开menu的宽度或高度，露出menu；关闭时滑回原位。
 */
public class FourDirectionsSlidingView extends FrameLayout {

	/** 滑动方向，menu对齐在滑动开始的一边 */
	public enum Orientation {
		/** 从上往下，menu在顶部 */
		UP_TO_DWON,
		/** 从左往右，menu在左边 */
		LEFT_TO_RIGHT,
		/** 从右往左，menu在右边 */
		RIGHT_TO_LEFT,
		/** 从下往上，menu在底部 */
		DOWN_TO_UP
	}

	private static final int DURATION = 250;

	private Orientation mOrientation = Orientation.LEFT_TO_RIGHT;
	private boolean mOpened;

	public FourDirectionsSlidingView(Context context) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setSlidingOrientation(Orientation orientation) {
		mOrientation = orientation;
	}

	/** 设置内容view，铺满滑动层 */
	public void setCoverView(View coverView) {
		// Only one content view is kept; any previous one is removed.
		removeAllViews();
		addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 打开/关闭 */
	public void toggle() {
		slide(!mOpened);
	}

	public void close() {
		slide(false);
	}

	private void slide(boolean open) {
		// Set before the early return, so a close issued while waiting for layout cancels the
		// deferred open.
		mOpened = open;
		float x = 0;
		float y = 0;
		if (open) {
			// Expects the parent to be a ViewGroup whose first child is the menu.
			View menu = ((ViewGroup) getParent()).getChildAt(0);
			if (!menu.isLaidOut()) {
				// menu还没有布局，宽高还是0：等布局完成后再按它的尺寸滑开
				getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed at once, so the listener fires only for the first layout.
						getViewTreeObserver().removeOnGlobalLayoutListener(this);
						if (mOpened) {
							slide(true);
						}
					}
				});
				return;
			}
			// With a 300 px wide menu, LEFT_TO_RIGHT moves the cover to translationX 300 and
			// RIGHT_TO_LEFT to -300.
			switch (mOrientation) {
			case UP_TO_DWON:
				y = menu.getHeight();
				break;
			case LEFT_TO_RIGHT:
				x = menu.getWidth();
				break;
			case RIGHT_TO_LEFT:
				x = -menu.getWidth();
				break;
			case DOWN_TO_UP:
				y = -menu.getHeight();
				break;
			}
		}
		// When closing, x and y stay 0, so the cover slides back home; the animator starts by
		// itself.
		animate().translationX(x).translationY(y).setDuration(DURATION);
	}
}
