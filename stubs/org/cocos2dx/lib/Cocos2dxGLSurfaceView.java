// Stand-in for the cocos2d-x engine's game view: with no renderer here, it runs GL-thread work itself.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		setFocusableInTouchMode(true);
	}

	@Override
	public void queueEvent(Runnable runnable) {
		// Runs the work at once on the calling thread, unlike GLSurfaceView, which queues it for
		// its render thread, so runOnGLThread work is done before the caller continues.
		runnable.run();
	}
}
