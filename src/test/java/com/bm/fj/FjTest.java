/*
 * Checks what starting fj passes to the game's native side and to the purchase SDK, and checks two
 * helpers: GetNowDate and fj.Calculation.calculate.
 */
package com.bm.fj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import mm.purchasesdk.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FjTest {
	@Test
	public void startPassesDeviceDataAndInitsTheSdk() {
		fj game = Launch.startGame();

		assertEquals(game.getString(R.string.app_name) + "(APPID:YOUR_APP_ID)", game.getTitle().toString());
		assertTrue(Game.received().contains("setImeiName 860000000000001"));
		assertTrue(Game.received().contains("getVersion 版本号:V1.0"));
		// The first log line under the IAPListener tag must be the init result.
		assertEquals("Init finish, status code = " + Purchase.INIT_OK,
				ShadowLog.getLogsForTag("IAPListener").get(0).msg);
	}

	@Test
	public void nowDateGivesTheCalendarMonth() throws Exception {
		Launch.startGame();
		Calendar c = Calendar.getInstance();
		Game.call("GetNowDate");

		// Calendar.MONTH counts from 0, so March reads 2 and the game is expected to receive 3.
		assertEquals("setNowDate " + c.get(Calendar.YEAR) + " " + (c.get(Calendar.MONTH) + 1) + " "
				+ c.get(Calendar.DAY_OF_MONTH), Game.received().get(Game.received().size() - 1));
	}

	@Test
	public void calculateBlocksForTheGivenSeconds() {
		long start = System.nanoTime();
		fj.Calculation.calculate(1);
		// One second is 1_000_000_000 ns. nanoTime measures elapsed time, so a change to the wall
		// clock cannot make this pass or fail.
		assertTrue(System.nanoTime() - start >= 1_000_000_000L);
	}
}
