/*
 * A SurfaceView subclass that only forwards the code and XML-inflation constructors, adding no
 * behaviour of its own.
 */
package cn.welravia.surfingscene.road.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class NewGlPlayerSurfaceView extends SurfaceView {

	public NewGlPlayerSurfaceView(Context context) {
		super(context);

	}

	public NewGlPlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
