/*
 * Runs the Cocos2d-x game activity and sets up in-app purchasing. onCreate registers itself with
 * JniHelper, builds an IAPHandler and an IAPListener, then configures and initializes the shared
 * Purchase instance. order later reuses those static fields, so onCreate must run before order or
 * mPurchase is still null. The lifecycle overrides only log state changes before calling through.
 */
package com.valritro.crazybirdfeng;

import android.os.Bundle;
import android.util.Log;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CrazyBird extends Cocos2dxActivity{
	
	private static String mLogTag = "Activity State";
	
	static {
        // Loads the native cocos2dcpp library once, when the class is first loaded and before any
        // activity instance exists.
        System.loadLibrary("cocos2dcpp");
    }
	
	private static Purchase mPurchase;
	private static IAPListener mListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		JniHelper.setActivity(this);
		
		 IAPHandler iapHandler = new IAPHandler(this);
	        mListener = new IAPListener(this,iapHandler);
	        
	        
	        mPurchase = Purchase.getInstance();
	        // Each SDK step has its own try, so a failure in setAppInfo still lets init run;
	        // failures are only printed.
	        try {
	        	//appID--应用ID,appKey--应用密钥
	            mPurchase.setAppInfo("YOUR_APP_ID", "YOUR_APP_KEY");
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        try {
	            mPurchase.init(this, mListener);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		//CrazyBird should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
	}

	@Override
    protected void onResume()
    {
        Log.i(mLogTag,mLogTag + ":onResume");
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        Log.i(mLogTag,mLogTag + ":onRestart");
        super.onRestart();
    }

    @Override
    protected void onPause()
    {
        Log.i(mLogTag,mLogTag + ":onPause");
        super.onPause();
    }

    @Override
    protected void onStop()
    {
        Log.i(mLogTag,mLogTag + ":onStop");
        super.onStop();
    }
    
    public void order(String orderCode)
	{
		Log.i("sdk paycode", "paycode:" + orderCode);
		mPurchase.order(this, orderCode, mListener);
	}
}
