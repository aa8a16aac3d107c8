/*
 * Draws a TextView's normal output through a canvas turned 90 degrees clockwise about the view's
 * centre; measuring and layout stay unrotated.
 */
package com.quatevex.libvideorecord;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView drawn turned a quarter turn about its centre, so that its text reads upright on the
 * landscape recorder while the phone is held upright.
 */
public class RotateTextView extends TextView {

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// save and restore keep the rotation to this view's own drawing, so the canvas is back to
		// normal for whatever draws after it.
		canvas.save();
		canvas.rotate(90, getWidth() / 2f, getHeight() / 2f);
		super.onDraw(canvas);
		canvas.restore();
	}
}
