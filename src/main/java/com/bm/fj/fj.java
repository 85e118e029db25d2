/*
 * Game activity that loads the native library, wires the JNI bridge to a GameHandler, feeds device
 * data to native code and sets up the carrier billing SDK. onCreate stores itself in the static
 * mPointer and mContext used by GameHandler and IAPListener. Then, only if the telephony service
 * is available, it sends IMEI, date and version to native code and initialises Purchase with an
 * IAPListener. Purchases start in order, which shows a progress dialog that IAPListener dismisses
 * when billing finishes.
 */
package com.bm.fj;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import java.util.Calendar;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class fj extends Cocos2dxActivity{
	
	public static class Calculation {
		public static void calculate(int sleepSeconds) {
			try {
				// Blocks the calling thread. For example, 3 gives 3000 ms. An interrupt is
				// swallowed.
				Thread.sleep(sleepSeconds * 1000L);
			} catch (Exception e) {
			}
		}
	}
	static{
        // Loaded in the static initialiser so the native methods in JniTestHelper resolve before
        // onCreate calls any of them.
        System.loadLibrary("game");
    }
	
	/*
	 * sms
	 */
	public Purchase purchase;
	/**
	 * Rows are selected by the index given to JniTestHelper.sendSms; only column 0, used as the
	 * paycode, is read in this code.
	 */
	public static final String smsHit[][] = { {"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd","200"},
		{"30000283952103", "\ufffd\u027b\ufffd\ufffd\ufffd\ufffd", "200" },
		{ "\ufffd\ufffd\u03f7\ufffd\ufffd\ufffd\ufffd", "\ufffd\ufffd\u03f7\ufffd\ufffd\ufffd\ufffd", "400" },
		{ "30000283952104", "\ufffd\ufffd\ufffd\ufffd", "200" },
		{ "30000283952106", "\ufffd\u027b\ufffd\ufffd\ufffd\ufffd\ufffd", "400" },
		{ "30000283952108", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "600" },
		{ "30000283952107", "\ufffd\u07b5\u0437\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "500" },
		{ "30000283952105", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "300" },
		{ "30000283952101", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", "100" },
		{ "30000283952102", "\ufffd\u07b5\u0437\ufffd\ufffd\ufffd", "200" },
		{ "\ufffd\ufffd\ufffd\u07f5\ufffd\ufffd\ufffd", "\ufffd\ufffd\ufffd\u07f5\ufffd\ufffd\ufffd", "300" },
		{ "\ufffd\u03f4\ufffd\ufffd\ufffd\ufffd", "\ufffd\u03f4\ufffd\ufffd\ufffd\ufffd", "1" }};
	/**
	 * 购买道具
	 * 
	 * @param paycode 道具的计费代码
	 */
	public void order(Context context, OnPurchaseListener listener, String paycode)
	{
		try
		{
			// Shown before ordering; IAPListener.onBillingFinish dismisses it.
			showProgressDialog();
			purchase.order(context, paycode, listener);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 游戏版本信息
	 */
	public static String GameVersionCode;

	/**
	 * 商品购买监听器
	 */
	public static IAPListener mListener;
	
	private EditText mPaycodeView;
	/**
	 * 监听类
	 */
	Handler mHandler;
	
	/**
	 * Written in onCreate and read by JniTestHelper.GetNowDate; static so the helper can reach
	 * them without an instance.
	 */
	public static int mYear = 0;
	public static int mMonth = 0;
	public static int mDay = 0;
	
	
	/**
	 * 上下文句柄
	 */
	public static Context mContext;
	
	public static final int ITEM0 = 1;
	/**
	 * Values used as cases in GameHandler.handleMessage must differ, since a switch cannot repeat
	 * a case constant.
	 */
	public static final int SHOW_DIALOG = 1;
	public static final int SHOW_TIP = 2;
	public static final int SHOW_TIP_TWO = 5;
	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = 10001;
	public static final int QUERY_FINISH = 10002;
	public static final int SHOW_LOCATION = 3;		
	public static final int SHOW_PROGRESS = 4;		
	
	
	/**
	 * 显示短信dialog
	 */
	public static final int SHOW_SMS_DIALOG = 6;
	
	/**
	 *短信发送请求 
	 */
	public static final int SHOW_SEND_SMS = 7;
	
	
	/**
	 * 退订完成
	 */
	public static final int UNSUB_FINISH = 10003;
	
	/**
	 * 游戏句柄
	 */
	public static fj mPointer;
	
	private ProgressDialog mProgressDialog;
	
	private static final String APPID = "YOUR_APP_ID";

	private static final String APPKEY = "YOUR_APP_KEY";

	private static final String LEASE_PAYCODE = "00000000000";

	private static final String PAYCODE = "Paycode";

	private final String TAG = "Demo";
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	
    	// The handler is created here on the UI thread and given to JniTestHelper before anything
    	// can post to it.
    	mHandler = new GameHandler(this);
    	JniTestHelper.init(mHandler, this);
		
    	// Static handles used by GameHandler and IAPListener; they must be set before
    	// readVersionCode, which reads mContext.
    	mPointer = this;

    	mContext = this;
    	
		/**
		 * 获取电话服务
		 */
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// Everything below, including billing setup, is skipped when the service is null, leaving
		// purchase and mListener null.
		if (tm != null) {// 获取IMEI码
			JniTestHelper.setImeiName(tm.getDeviceId());
			
			Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			// Calendar.MONTH is 0-based, so 1 is added; for example, December is 12.
			mMonth = c.get(Calendar.MONTH) + 1;
			mDay = c.get(Calendar.DAY_OF_MONTH);
			
			//获取app版本
			readVersionCode();
			// readVersionCode must run first, since GameVersionCode is what native code receives.
			JniTestHelper.getVersion(GameVersionCode);
			
			
			//设置游戏窗口标题
			setTitle(getResources().getString(R.string.app_name)+"(APPID:"+APPID+")");
			
			//加载迷你对话框
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候...");
		
			//从文件中读取支付代码
			mPaycode = readPaycode();
			
			//创建商品的监听类
			mListener = new IAPListener(this, mHandler);
	        // setAppInfo is called before init, and each step's exception is only printed, so a
	        // failure does not stop onCreate.
	        purchase = Purchase.getInstance();
	        
	        //第一步：设置application运营商信息
	        try {
				purchase.setAppInfo(APPID, APPKEY);
				} catch (Exception e1) {
				e1.printStackTrace();
				}
				//第二步：初始化计费SDK
				try {
				purchase.init(this, mListener);
				} catch (Exception e) {
				e.printStackTrace();
				}
		}
    }

	/**
	 * 
	 * 从本地apk中读取版本号，并存储到GameVersionCode变量中
	 */
	public void readVersionCode() {

		try {
			// Falls back to "1.0" when the package is not found or has no versionName, then adds
			// the label prefix; for example "2.3" becomes "版本号:V2.3".
			GameVersionCode = getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			GameVersionCode = "1.0";
		}
		//如果版本号没有的话
		if (GameVersionCode == null) {
			GameVersionCode = "1.0";
		}
		GameVersionCode = "版本号:V" + GameVersionCode;
	}
	
	@Override
	 protected void onDestroy() {
		super.onDestroy();
	 }

	
	
	
	private void savePaycode(String paycode) {
		 SharedPreferences.Editor sharedata
		 =getSharedPreferences("data", Context.MODE_PRIVATE).edit();
		 sharedata.putString(PAYCODE, paycode);
		 // commit writes synchronously, so a following readPaycode sees the value.
		 sharedata.commit();
	}
	
	private static String mPaycode;
	
	/**
	 * 从文件中读取paycode的函数
	 * paycode的数据名字为data
	 * */
	private String readPaycode() {
		 SharedPreferences sharedata
		 =getSharedPreferences("data", Context.MODE_PRIVATE);
		// Returns LEASE_PAYCODE when no paycode has been saved in the "data" preferences.
		String paycode = sharedata.getString(PAYCODE, LEASE_PAYCODE);
		return paycode;
	}


	private void showProgressDialog(){
		// Created lazily here in case onCreate skipped it because the telephony service was
		// missing.
		if( mProgressDialog == null ){
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		// The isShowing check keeps repeated orders from showing the dialog again.
		if( !mProgressDialog.isShowing() ){
			mProgressDialog.show();
		}
	}
	public void dismissProgressDialog(){
		// Null-safe, so billing callbacks can call it even when no dialog was created.
		if( mProgressDialog != null && mProgressDialog.isShowing() ){
			mProgressDialog.dismiss();
		}
	}

}
