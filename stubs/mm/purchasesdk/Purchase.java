// Stand-in for the MM billing SDK: no billing service is reached, so every order ends unpaid.
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;

import java.util.HashMap;

public class Purchase {

	static final int INIT_OK = 100;
	static final int PAID = 102;
	static final int UNPAID = 401;

	private static Purchase mInstance;
	// Set only by tests.
	static boolean paid;

	private String mAppId;
	private int mOrders;

	public static Purchase getInstance() {
		if (mInstance == null) {
			mInstance = new Purchase();
		}
		return mInstance;
	}

	public void setAppInfo(String appId, String appKey) {
		mAppId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		final HashMap<String, String> map = new HashMap<String, String>();
		map.put("Paycode", paycode);
		map.put("OrderId", mAppId + "-" + (++mOrders));
		final int code = paid ? PAID : UNPAID;
		new Handler(context.getMainLooper()).post(() -> listener.onBillingFinish(code, map));
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case PAID:
			return "paid";
		case UNPAID:
			return "unpaid: no billing service";
		default:
			return "code " + code;
		}
	}
}
