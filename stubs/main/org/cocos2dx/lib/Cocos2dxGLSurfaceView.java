// Stand-in for the cocos2d-x engine's GL view, which is not in this repository. It is a plain view;
// queueEvent runs the event on the main thread's queue, where the engine would use its GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class Cocos2dxGLSurfaceView extends View {
	public static Cocos2dxGLSurfaceView mCocos2dxGLSurfaceViewForGameUser;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable event) {
		new Handler(Looper.getMainLooper()).post(event);
	}
}
