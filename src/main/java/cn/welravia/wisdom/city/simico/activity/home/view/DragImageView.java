/*
 * Turns an image into a clickable view that the user can drag around inside its parent ViewGroup.
 * A touch listener records the finger's raw screen position on each down and shifts the view's
 * frame by the finger's movement on each move. Once the finger passes the touch slop, a flag is
 * set so that performClick drops the click that ends a drag.
 */
package cn.welravia.wisdom.city.simico.activity.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

public class DragImageView extends ImageView {
	private int lastX;
	private int lastY;
	/**
	 * Set on the first move beyond the slop and cleared on the next down, so performClick can tell
	 * a drag from a tap.
	 */
	private boolean moving = false;

	public DragImageView(Context context) {
		super(context);
		init();
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	void init() {
		setClickable(true);
		this.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ViewParent parent = getParent();
				if (parent == null || !(parent instanceof ViewGroup)) {
					System.out.println("no parent");
					return true;
				}
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					moving = false;
					// Raw coordinates are relative to the screen, so they stay stable while the
					// view itself moves under the finger.
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				case MotionEvent.ACTION_MOVE:
					int dx = (int) event.getRawX() - lastX;
					int dy = (int) event.getRawY() - lastY;

					final int slop = ViewConfiguration.get(getContext())
							.getScaledTouchSlop();
					// Until the first real move, a shift smaller than the slop on both axes is
					// ignored; with a slop of 8, dx 5 and dy -3 do nothing. Once moving, every
					// delta applies.
					if (Math.abs(dx) < slop && Math.abs(dy) < slop && !moving) {
						break;
					}
					moving = true;

					// Each edge check blocks only further outward motion, so a view at or past an
					// edge can still move back in.
					if (getLeft() <= 0 && dx < 0) {
						dx = 0;
					}

					if (getRight() >= ((ViewGroup) getParent()).getWidth()
							&& dx > 0) {
						dx = 0;
					}

					if (getTop() <= 0 && dy < 0) {
						dy = 0;
					}

					if (getBottom() > ((ViewGroup) getParent()).getHeight()
							&& dy > 0) {
						dy = 0;
					}

					int left = getLeft() + dx;
					int top = getTop() + dy;
					int right = getRight() + dx;
					int bottom = getBottom() + dy;
					setFrame(left, top, right, bottom);
					// The reference point is updated only after an applied move, so a movement
					// below the slop still counts toward crossing it.
					lastX = (int) event.getRawX();
					lastY = (int) event.getRawY();
					break;
				}
				// Returning false lets the view's own touch handling still run, which is how a tap
				// reaches performClick.
				return false;
			}
		});
	}

	@Override
	public boolean performClick() {

		if (!moving) {
			return super.performClick();
		}

		return false;
	}
}
