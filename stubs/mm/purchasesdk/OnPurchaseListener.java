// Stand-in for the MM billing SDK's listener: the callbacks that IAPListener overrides.
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int code, HashMap map);

	void onInitFinish(int code);

	void onQueryFinish(int code, HashMap map);

	void onUnsubscribeFinish(int code);
}
