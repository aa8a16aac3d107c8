/*
 * Lays the children side by side, each exactly the container's size, and pages between them by
 * scrolling. A move past the touch slop is intercepted, and the drag then follows the finger
 * within bounds. On release the view snaps to the nearest page through a Scroller, which
 * computeScroll advances each frame.
 */
package cn.welravia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 横向分页的容器：每个子视图一页，拖动后停到最近的一页，并把该页的序号告诉监听者
 */
public class ScrollLayout extends ViewGroup {
	private final Scroller mScroller;
	private final int mTouchSlop;
	private OnViewChangeListener mListener;
	private float mDownX;
	private float mLastX;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Forces every child to the container's exact size, so each one fills one page.
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Child i spans i*width to (i+1)*width; with a width of 480 the third child sits at
			// 960-1440.
			child.layout(i * (r - l), 0, (i + 1) * (r - l), b - t);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Records where the gesture began, for the slop test and for the first drag step.
			mDownX = mLastX = ev.getX();
		}
		// Takes the gesture only after a horizontal move beyond the slop; taps and small moves
		// still reach the children.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A touch during a snap jumps to its target page, so the drag starts from a page edge.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
				scrollTo(mScroller.getFinalX(), 0);
			}
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			int max = (getChildCount() - 1) * getWidth();
			// Follows the finger's delta, clamped to 0..(count-1)*width; three pages 480 wide cap
			// it at 960.
			scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (mLastX - ev.getX()))), 0);
			mLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Adding half a width rounds to the nearest page: scrollX 700 with width 480 gives
			// (700+240)/480 = 1. Math.max avoids division by zero at width 0.
			snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
			break;
		}
		return true;
	}

	/** 滚动到第 which 页 */
	public void snapToScreen(int which) {
		// Clamps the index to a real page; with no children it becomes 0.
		which = Math.max(0, Math.min(which, getChildCount() - 1));
		mScroller.startScroll(getScrollX(), 0, which * getWidth() - getScrollX(), 0, 300);
		invalidate();
		if (mListener != null) {
			// The listener hears the new page as the animation starts, not when it ends.
			mListener.OnViewChange(which);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			// Keeps asking for frames until the Scroller reports it is done.
			postInvalidate();
		}
	}
}
