/*
 * Keeps the CrazyBird activity from setActivity so static startPay can pass a billing index to its
 * order method. payResultNative is implemented in native code.
 */
package com.valritro.crazybirdfeng;

import android.app.Activity;

public class JniHelper {
	
	private static CrazyBird mActivity;
	
	public static void setActivity(Activity activity) {
		mActivity = (CrazyBird) activity;
	}
	
	public static void startPay(int price, String billingIndex) {
		boolean isPay = true;
		if(!isPay) {
			payResultNative("result ok", billingIndex);
		} else {
			mActivity.order(billingIndex);
		}
	}
	
	public static native void payResultNative(String result, String billingIndex);

}
