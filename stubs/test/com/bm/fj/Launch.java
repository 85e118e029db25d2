// The start: does the device's part under Robolectric (the Android host here). It starts fj, the
// manifest's launcher activity, through create, start and resume, and prints the log, the game
// stand-in's lines among it, and the window title. Run it with: mvn -q test -Dtest=Launch
package com.bm.fj;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Launch {
	/** Starts fj on a device with an IMEI and lets the main thread run what the start queued. */
	static fj startGame() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setDeviceId("860000000000001");
		fj game = Robolectric.setupActivity(fj.class);
		ShadowLooper.idleMainLooper();
		return game;
	}

	@Test
	public void start() {
		ShadowLog.stream = System.out;
		System.out.println("title: " + startGame().getTitle());
	}
}
