// Stand-in for the cocos2d-x engine's activity, which is not in this repository. It makes the game
// view and shows it; it renders nothing.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForGameUser = new Cocos2dxGLSurfaceView(this);
		setContentView(Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForGameUser);
	}
}
