/*
 * Checks the prompts fj shows when the game's native side calls JniTestHelper: the exit dialog and
 * its two buttons, the SMS dialog, short and long toasts, and the progress dialog that INIT_FINISH
 * closes. After each call the test idles the main looper, and only then reads the dialog or toast,
 * so the work the call queued has already run.
 */
package com.bm.fj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromptsTest {
	private fj game;

	@Before
	public void start() {
		game = Launch.startGame();
	}

	/**
	 * Game.call picks the JniTestHelper method by name and argument count, here the form that
	 * takes two strings.
	 */
	private static AlertDialog shown(String method, String title, String text) throws Exception {
		Game.call(method, title, text);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void tipDialogCancelsOrExitsTheGame() throws Exception {
		AlertDialog dialog = shown("showTipDialog", "退出", "确定退出游戏?");
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("确定退出游戏?", shadowOf(dialog).getMessage().toString());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// Cancel only closes the dialog; the game must not be told to exit.
		assertFalse(Game.received().contains("exitApp"));

		dialog = shown("showTipDialog", "退出", "确定退出游戏?");
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		// Confirm closes the dialog and sends exitApp to the game.
		assertTrue(Game.received().contains("exitApp"));
	}

	@Test
	public void smsDialogShowsIconTitleAndText() throws Exception {
		AlertDialog dialog = shown("showSMSDialog", "短信", "发送成功");
		assertEquals("短信", shadowOf(dialog).getTitle().toString());
		assertEquals("发送成功", shadowOf(dialog).getMessage().toString());
		// The SMS dialog must show an icon in the alert's standard icon view.
		assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void smsDialogWithoutTextSaysUndefinedError() {
		((GameHandler) game.mHandler).showDialog("短信", null);
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("短信", shadowOf(dialog).getTitle().toString());
		assertEquals("Undefined error", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void tipsShowShortAndLongToasts() throws Exception {
		Game.call("showTip", "短提示");
		ShadowLooper.idleMainLooper();
		assertEquals("短提示", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

		// Two arguments select the other showTip. Its int is not used as the duration itself: 0
		// here gives LENGTH_LONG (1), while LENGTH_SHORT is 0.
		Game.call("showTip", "长提示", 0);
		ShadowLooper.idleMainLooper();
		assertEquals("长提示", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void initFinishClosesTheProgressDialog() throws Exception {
		// INIT_FINISH must pass without error when no progress dialog is shown.
		Game.call("sendMsgToHandler", fj.INIT_FINISH);
		ShadowLooper.idleMainLooper();

		// The dialog is shown only now, so the second INIT_FINISH has a dialog to close.
		Dialog progress = Game.showProgress(game);
		assertTrue(progress.isShowing());
		Game.call("sendMsgToHandler", fj.INIT_FINISH);
		ShadowLooper.idleMainLooper();
		assertFalse(progress.isShowing());
	}
}
