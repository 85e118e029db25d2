// Stand-in for libgame.so, the game's native side (the cocos2d-x engine and the game's C++ code),
// which is not in this repository. Each native method of JniTestHelper logs what the game
// received under the tag "game".
package com.bm.fj;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniTestHelper.class)
public class ShadowJniTestHelper {
	public static final String TAG = "game";

	@Implementation
	protected static void setImeiName(String mImeiName) {
		Log.i(TAG, "setImeiName " + mImeiName);
	}

	@Implementation
	protected static void setGps(String address) {
		Log.i(TAG, "setGps " + address);
	}

	@Implementation
	protected static void exitApp() {
		Log.i(TAG, "exitApp");
	}

	@Implementation
	protected static void setNowDate(int year, int month, int day) {
		Log.i(TAG, "setNowDate " + year + " " + month + " " + day);
	}

	@Implementation
	protected static void getVersion(String version) {
		Log.i(TAG, "getVersion " + version);
	}

	@Implementation
	protected static void smsSuccessed() {
		Log.i(TAG, "smsSuccessed");
	}

	@Implementation
	protected static void smsFail() {
		Log.i(TAG, "smsFail");
	}
}
