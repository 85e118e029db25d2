/*
 * Receives purchase SDK callbacks for fj and reports billing outcomes to the native game. A
 * billing result is sorted into success or failure and turned into a readable summary from the
 * returned map. It is then passed on as SucessCallBack(true or false), queued onto the GL render
 * thread. Query results only build and print a summary. Both finish callbacks hide the progress
 * dialog that fj.order shows.
 */
package com.bm.fj;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class IAPListener implements OnPurchaseListener {
	private fj context;
	private Handler iapHandler;
	private final String TAG = "IAPListener";
	public IAPListener(Context context,Handler iapHandler){
		// The context must be the fj activity; the cast throws otherwise, and
		// dismissProgressDialog needs it.
		this.context = (fj)context;
		this.iapHandler = iapHandler;
		Log.v("init the listener", "success");
	}

	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
	}

	/**
	 * 短信计费结果处理
	 * 
	 * @param code 状态码
	 */
	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		iapHandler.obtainMessage(fj.BILL_FINISH);
		switch (code) {
			// Codes 102 and 104 are handled as success; every other code is a failure described by
			// Purchase.getReason.
			case 102:
			case 104:
				
				// Only non-blank map values are appended; for example OrderId "A1" alone gives
				// "订购结果：订购成功,OrderID ： A1".
				if(arg1 != null)
				{
					String leftday = (String) arg1.get("LeftDay");
					if(leftday != null && leftday.trim().length() != 0){
						result += ",剩余时间 ： " + leftday;
					}
					String orderID = (String) arg1.get("OrderId");
					if(orderID != null && orderID.trim().length() != 0){
						result += ",OrderID ： " + orderID;
					}
					String paycode = (String) arg1.get("Paycode");
					if(paycode != null && paycode.trim().length() != 0){
						result += ",Paycode:" + paycode;
					}
					String tradeID = (String) arg1.get("TradeID");
					if(tradeID != null && tradeID.trim().length() != 0){
						result += ",tradeID:" + tradeID;
					}
				}
				
				// The native callback is queued to the GL thread so it runs with the game's render
				// loop rather than on the thread delivering this callback.
				Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForGameUser.queueEvent(new Runnable() {

	            	@Override
	            	public void run() {
	            		Log.v("charge log ========", "has enter callback");
	            		JniTestHelper.SucessCallBack(true);
	            		Log.v("charge log ========", "excute callback");
	                }
            	});
				break;
				
			default:
				result = "订购结果：" + Purchase.getReason(code);
				Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForGameUser.queueEvent(new Runnable() {

	            	@Override
	            	public void run() {
	            		JniTestHelper.SucessCallBack(false);
	                }
            	});
				
				break;
		}
		// Runs for every code, so the dialog shown by fj.order closes whether the purchase
		// succeeded or not.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int code, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + code);
		iapHandler.obtainMessage(fj.QUERY_FINISH);
		String result = "查询成功,该商品已购买";
		 switch (code)
		{
		   // Code 101 keeps the success text and appends the non-blank LeftDay, OrderId and
		   // Paycode values; other codes replace it with the SDK's reason.
		   case 101:
		     String leftday = (String) arg1.get("LeftDay");
		    if(leftday != null && leftday.trim().length() != 0){
		    	result += ",剩余时间 ： " + leftday;
			}
			String orderID = (String) arg1.get("OrderId");
			if(orderID != null && orderID.trim().length() != 0){
				result += ",OrderID ： " + orderID;
			}
			String paycode = (String) arg1.get("Paycode");
			if(paycode != null && paycode.trim().length() != 0){
				result += ",Paycode:" + paycode;
			}
			break;
		   default:
			    result = "查询结果：" + Purchase.getReason(code);
				break;
		}
		 System.out.println(result);
		 context.dismissProgressDialog();
	}
}
