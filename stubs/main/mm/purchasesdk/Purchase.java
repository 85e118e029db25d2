// Stand-in for the MM purchase SDK, which is not in this repository. It sends no SMS and uses no
// network. Every order is answered unpaid, later, on the main thread's queue; only a test's own
// call to setPaid(true) makes it answer paid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int NOT_PAID = 401;

	private static final Purchase INSTANCE = new Purchase();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean paid;
	private int orders;

	public static Purchase getInstance() {
		return INSTANCE;
	}

	public static String getReason(int code) {
		switch (code) {
			case INIT_OK:
				return "初始化成功";
			case ORDER_OK:
				return "订购成功";
			case NOT_PAID:
				return "未付费";
			default:
				return "未知结果(" + code + ")";
		}
	}

	/** For tests only: whether later orders are answered paid. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		mainHandler.post(() -> listener.onInitFinish(INIT_OK));
	}

	public void order(Context context, String paycode, final OnPurchaseListener listener) {
		if (!paid) {
			mainHandler.post(() -> listener.onBillingFinish(NOT_PAID, null));
			return;
		}
		final HashMap<String, String> extras = new HashMap<>();
		extras.put("Paycode", paycode);
		extras.put("OrderId", "order" + (++orders));
		mainHandler.post(() -> listener.onBillingFinish(ORDER_OK, extras));
	}
}
