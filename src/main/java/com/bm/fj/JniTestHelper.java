/*
 * Bridges native game code and Java: native methods push device data and purchase results into the
 * game, while the static Java methods wrap requests as Messages for the handler stored by init.
 * init must run first; until then mHandler is null and every posting method throws
 * NullPointerException. Purchases end in SucessCallBack, which forwards to native smsSuccessed or
 * smsFail.
 */
package com.bm.fj;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class JniTestHelper {
	

	static fj mGamePointer;
	
	private static Handler mHandler ;
	
	public static void init(Handler handler,fj _context){
		// fj.onCreate calls this with the GameHandler it creates, so messages run on that
		// handler's looper thread.
		mHandler = handler;
		mGamePointer = _context;
	}
	
	//************* native function *********
	public static native void setImeiName(String mImeiName);
	
	public static native void setGps(String address);
	
	public static native void exitApp();
	
	public static native void setNowDate(int year,int month,int day);
	
	public static native void getVersion(String version);
	
	//*************JAVA FUNCTION**********
	private static void showTipDialog(String title,String text){
		Message msg = mHandler.obtainMessage();
		msg.what = fj.SHOW_DIALOG;
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = text;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	public static void showSMSDialog(String title, String text) {
		Message msg = mHandler.obtainMessage();
		msg.what = fj.SHOW_SMS_DIALOG;
		DialogMessage dm = new DialogMessage();
		dm.title = title;
		dm.msg = text;
		msg.obj = dm;
		msg.sendToTarget();
	}

	//Gps
	//请求获取位置信息
	private static void startGps() {
		getGPSInfo( "ee","ee");
	}
	
	/*
	 * 显示toast
	 * @param text toast的内容
	 * ms => _type = 0
	 * ls => _type = 1
	 */
	public static void showTip(String text) {// ms
		Message msg = mHandler.obtainMessage();
		msg.what = fj.SHOW_TIP;
		DialogMessage dm = new DialogMessage();
		dm.msg = text;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	/**
	 * _type is ignored; this overload differs only by sending SHOW_TIP_TWO, which GameHandler
	 * shows as a long toast.
	 */
	public static void showTip(String text, int _type) {// ls
		Message msg = mHandler.obtainMessage();
		msg.what = fj.SHOW_TIP_TWO;
		DialogMessage dm = new DialogMessage();
		dm.msg = text;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	private static void sendMsgToHandler(int _type) {
		// No obj is attached, so the receiving case gets a null DialogMessage.
		Message msg = mHandler.obtainMessage();
		msg.what = _type;
		msg.sendToTarget();
	}

	private static void GetNowDate(){
		// The month is the calendar month, so January is passed as 1. All three values stay 0 if
		// onCreate did not set them.
		setNowDate(fj.mYear,fj.mMonth,fj.mDay);
	}
	
	/**
	 * Both arguments are ignored; the call just posts SHOW_LOCATION.
	 */
	static void getGPSInfo(String title, String text) {
		getLocation();
	}
	
	public static boolean openGPSSettings() {
		return false;
	}
	
	public static void getLocation(){
		sendMsgToHandler(fj.SHOW_LOCATION);
	}
	
	private static void sendSms(int _id){
		Message msg = mHandler.obtainMessage();
		msg.what = fj.SHOW_SEND_SMS;
		DialogMessage dm = new DialogMessage();
		// _id is the row index into fj.smsHit whose first column becomes the paycode.
		dm.mInt = _id;
		msg.obj = dm;
		msg.sendToTarget();
	}
	
	private static void sendingSms(){
		
	}
	
	
	/**
	 * IAPListener queues this on the GL thread, so the native result callbacks run there.
	 */
	public static void SucessCallBack(boolean isSucees) {
		Log.v("charge log ========", "is success"+isSucees);
		if (isSucees){
			JniTestHelper.smsSuccessed();
		}
		else{
			JniTestHelper.smsFail();
		}
	}
	
	public native static void smsSuccessed();

	public native static void smsFail();
	
	
	
}
