package com.bm.fj;

import android.app.Dialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Test helper: plays the game's native side. */
final class Game {
	/** Calls a JniTestHelper method by name, as JNI does, private ones too. */
	static void call(String name, Object... args) throws Exception {
		for (Method m : JniTestHelper.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				m.invoke(null, args);
				return;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Shows fj's progress dialog, as an order does, and returns it. */
	static Dialog showProgress(fj game) throws Exception {
		Method show = fj.class.getDeclaredMethod("showProgressDialog");
		show.setAccessible(true);
		show.invoke(game);
		return ShadowDialog.getLatestDialog();
	}

	/** What the game's native side has received, in order. */
	static List<String> received() {
		List<String> got = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ShadowJniTestHelper.TAG)) {
			got.add(item.msg);
		}
		return got;
	}
}
