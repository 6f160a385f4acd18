/*
 * Receives purchase SDK callbacks and forwards the init and billing results to IAPHandler as
 * messages. Message 10000 carries a reason string from Purchase.getReason, and 10001 carries a map
 * with payCode and ret keys. The download and apply callbacks only log. The query callback does
 * nothing, and the unsubscribe callback only prints its reason.
 */
package com.valritro.crazybirdfeng;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{

	private Context m_context;
	private IAPHandler iapHandler;
	
	private final String TAG = "IAPListener";
	public IAPListener(Context context, IAPHandler iapHandler) {
            m_context = context;
            this.iapHandler = iapHandler;
    }

	@Override
	public void onAfterApply() {
		Log.d(TAG, "onAfterApply");
	}

	@Override
	public void onAfterDownload() {
		Log.d(TAG, "onAfterDownload");
	}

	@Override
	public void onBeforeApply() {
		Log.d(TAG, "onBeforeApply");
	}

	@Override
	public void onBeforeDownload() {
		Log.d(TAG, "onBeforeDownload");
	}

	@Override
	public void onBillingFinish(int code, HashMap map)
	{
		Log.d(TAG, "billing finish, status code = " + code);
		
		// result starts as the success text whatever the code is, and it is only printed at the
		// end; the handler receives retMap, not this text.
		String result = "订购结果：订购成功";
		
		// The message is obtained before the map is read, so it is sent even when map is null;
		// payCode then stays empty.
		Message msg = iapHandler.obtainMessage(10001);
		
		String payCode = ""; 
		if (map != null)
		{
			//获取LeftDay，剩余时间
			String strLeftDay = (String) map.get("LeftDay");
			if (strLeftDay != null && strLeftDay.trim().length() != 0)
			{
				result += ",剩余时间 ： " + strLeftDay;
			}
			//获取OrderID，订单号
			String strOrderId = (String) map.get("OrderId");
			if (strOrderId != null && strOrderId.trim().length() != 0)
			{
				result += ",OrderID ： " + strOrderId;
			}
			//获取Paycode
			String strPaycode = (String) map.get("Paycode");
			// payCode takes the raw value, so it becomes null when the map has no Paycode entry,
			// unlike the empty default used for a null map.
			payCode = strPaycode;
			if (strPaycode != null && strPaycode.trim().length() != 0)
			{
				result += ",Paycode:" + strPaycode;
			}
			//获取TradeID ,交易号
			String strTradeID = (String) map.get("TradeID");
			if (strTradeID != null && strTradeID.trim().length() != 0)
			{
				result += ",tradeID:" + strTradeID;
			}
			String orderType = (String) map.get("OrderType");
			if (orderType != null && orderType.trim().length() != 0)
			{
				result += ",ORDERTYPE:" + orderType;
			}
		}
		
		HashMap<String, String> retMap = new HashMap<String, String>();
		retMap.put("payCode", payCode);		
		String ret = null;
		// Only codes 102, 104 and 1001 give "result ok"; any other code, for example 401, falls
		// through to "result fail".
		switch(code) {
		case 102:
		case 104:
		case 1001: {
			ret = "result ok";
			break;
		}
		default:
			ret = "result fail";
		}
		retMap.put("ret", ret);
		msg.obj = retMap;
		msg.sendToTarget();
		System.out.println(result);
		
	}

	@Override
	public void onInitFinish(int code)
	{
		Log.d(TAG, "Init finish, status code = " + code);
		
		Message msg = iapHandler.obtainMessage(10000);
		String result = "初始化结果:" + Purchase.getReason(code);
		msg.obj = result;
		msg.sendToTarget();
		
	}

	@Override
	public void onQueryFinish(int code, HashMap map) {
		
	}

	@Override
	public void onUnsubscribeFinish(int code) {
		
		String result = "退订结果：" + Purchase.getReason(code);
		System.out.println(result);
		
	}

}
