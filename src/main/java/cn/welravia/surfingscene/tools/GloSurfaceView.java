/*
 * A GLSurfaceView subclass that only forwards the code and XML-inflation constructors.
 */
package cn.welravia.surfingscene.tools;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GloSurfaceView extends GLSurfaceView {

	public GloSurfaceView(Context context) {
		super(context);

	}

	public GloSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

}
