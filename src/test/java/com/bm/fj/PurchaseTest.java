/*
 * Checks the results of orders and queries. sendSms leads to Purchase.order, whose answer arrives
 * later as a posted onBillingFinish call. The listener then prints a result line and tells the
 * game smsSuccessed or smsFail. System.out is captured for each test so result() can read those
 * lines.
 */
package com.bm.fj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream out;
	private fj game;

	@Before
	public void start() {
		game = Launch.startGame();
		out = System.out;
		System.setOut(new PrintStream(printed, true));
	}

	@After
	public void stop() {
		// Purchase is a single static instance, so paid must be reset; otherwise a later test
		// would be answered paid.
		System.setOut(out);
		Purchase.getInstance().setPaid(false);
	}

	private String result() {
		return printed.toString().trim();
	}

	@Test
	public void unpaidOrderShowsTheWaitAndTellsTheGameItFailed() throws Exception {
		Game.call("sendSms", 3);
		// Runs only the first queued task, so the progress dialog can be seen before Purchase's
		// posted unpaid answer runs.
		shadowOf(Looper.getMainLooper()).runOneTask();
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());

		ShadowLooper.idleMainLooper();
		assertTrue(Game.received().contains("smsFail"));
		assertEquals("订购结果：" + Purchase.getReason(Purchase.NOT_PAID), result());
		assertFalse(progress.isShowing());
	}

	@Test
	public void paidOrderTellsTheGameItSucceeded() throws Exception {
		Purchase.getInstance().setPaid(true);
		Game.call("sendSms", 3);
		ShadowLooper.idleMainLooper();

		assertTrue(Game.received().contains("smsSuccessed"));
		// OrderID is matched loosely because Purchase numbers its orders with a counter that keeps
		// counting across tests.
		assertTrue(result(), result().matches("订购结果：订购成功,OrderID ： \\S+,Paycode:30000283952104"));
	}

	@Test
	public void billingLeavesOutMissingAndBlankExtras() {
		HashMap<String, String> extras = new HashMap<>();
		// A blank LeftDay and a null extras map both drop out of the printed line. Code 104 prints
		// the same success text as 102.
		extras.put("LeftDay", " ");
		extras.put("OrderId", "o1");
		fj.mListener.onBillingFinish(104, extras);
		fj.mListener.onBillingFinish(102, null);
		ShadowLooper.idleMainLooper();

		assertEquals("订购结果：订购成功,OrderID ： o1\n订购结果：订购成功", result());
		assertFalse(Game.received().contains("smsFail"));
	}

	@Test
	public void queryReportsThePurchaseOrTheReason() throws Exception {
		HashMap<String, String> extras = new HashMap<>();
		extras.put("LeftDay", "3");
		extras.put("OrderId", "o1");
		extras.put("Paycode", "30000283952104");
		Dialog progress = Game.showProgress(game);
		fj.mListener.onQueryFinish(101, extras);
		// onQueryFinish is called directly, so the dialog must already be closed without idling
		// the looper.
		assertFalse(progress.isShowing());

		progress = Game.showProgress(game);
		fj.mListener.onQueryFinish(Purchase.NOT_PAID, null);
		assertFalse(progress.isShowing());
		assertEquals("查询成功,该商品已购买,剩余时间 ： 3,OrderID ： o1,Paycode:30000283952104\n查询结果："
				+ Purchase.getReason(Purchase.NOT_PAID), result());
	}
}
