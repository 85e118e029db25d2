/*
 * Turns messages posted by JniTestHelper into UI actions on the thread of the Looper this handler
 * is created on: dialogs, toasts, a purchase order, hiding the progress dialog, and a one-shot
 * location request. Each message's obj is cast to DialogMessage, whose fields carry the text or a
 * row index. A location request registers mLocationListener01, which reverse-geocodes the first
 * fix, hands the address string to native code, then unregisters itself. The static
 * LocationServerState stops a second request from registering while one is pending.
 */
package com.bm.fj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Created in fj.onCreate and handed to JniTestHelper.init, so every sendToTarget there lands in
 * handleMessage below.
 */
public class GameHandler extends Handler{

	private fj context;

	public GameHandler(Activity context){
		// The cast throws ClassCastException if the activity is not fj; order and
		// dismissProgressDialog need the fj type.
		this.context = (fj)context;
	}
	/**
	 * 初始化时
	 * @param message
	 */
	private void initShow(String message){
		JniTestHelper.showTip("初始化"+message,1);
	}
	
	/**
	 * Goes through JniTestHelper.showSMSDialog, which posts SHOW_SMS_DIALOG back to this same
	 * handler instead of building the dialog here.
	 */
	public void showDialog(String title, String text) {
		JniTestHelper.showSMSDialog(title, text);
	}
	@Override
	public void handleMessage(Message msg) {
		// For SHOW_LOCATION the sender attaches no obj, so dm is null; that case and INIT_FINISH
		// never read dm.
		DialogMessage dm = (DialogMessage)msg.obj;
		switch (msg.what) {
			case fj.SHOW_DIALOG:
				new AlertDialog.Builder(fj.mPointer)
		        .setTitle(dm.title)
		        .setMessage(dm.msg)
		        .setNegativeButton("取消",new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                dialog.dismiss();
		            }
		        })
		        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Confirming exits through native exitApp, queued onto the GL render
						// thread so the native call runs there and not on the UI thread;
						// cancelling only dismisses.
						Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceViewForGameUser.queueEvent(new Runnable() {

			            	@Override
			            	public void run() {
			            		JniTestHelper.exitApp();
			                };
		            	});             	
						
					}
				})
		        .create()
		        .show();
				break;
			case fj.SHOW_TIP:
				Toast.makeText(fj.mPointer, dm.msg, Toast.LENGTH_SHORT).show();
				break;
			case fj.SHOW_SEND_SMS:
				// dm.mInt selects a row of fj.smsHit, and column 0 is the paycode given to the
				// purchase SDK; for example mInt 1 orders "30000283952103". Indices outside 0..11
				// throw ArrayIndexOutOfBoundsException.
				context.order(fj.mContext, fj.mListener, fj.smsHit[dm.mInt][0]);

				break;
			case fj.INIT_FINISH:
				// Hides the progress dialog that fj.order shows before starting a purchase.
				context.dismissProgressDialog();
				
				break;
			case fj.SHOW_TIP_TWO:
				Toast.makeText(fj.mPointer, dm.msg, Toast.LENGTH_LONG).show();
				break;
			case fj.SHOW_LOCATION:
				/**
				 * 初始化Handler，当Handler得到消息时请求绑定设备
				 * 该handler主要是执行以下方法
				 * （1）获取LOCATION_SERVICE实例
				 * （2）利用criteria类选择适用器
				 * （3）初始化位置信息监听器并注册到manager中
				 */
					if(LocationServerState == 0)//是否已经获取
					{
						//实例化LocationManager, 设置服务 ,获取LOCATION_SERVICE的一个实例
						String serviceName = Context.LOCATION_SERVICE;
						// Only reached while no request is pending, so repeated SHOW_LOCATION
						// messages add no extra listener registrations.
						LocationManager locationManager = (LocationManager) fj.mPointer.getSystemService(serviceName);
						
						
						//根据需求定制GPS的条件Criteria，用criteria类设置选择标准，然后用来找适合的位置提供器
						Criteria criteria = new Criteria();
						//设置位置查找的精度,设置为高精度
						criteria.setAccuracy(Criteria.ACCURACY_FINE);
						
						//设置是否要求海拔 
						criteria.setAltitudeRequired(false);
						//设置是否要求方位角 
						criteria.setBearingRequired(false);
						//设置是否允许产生费用
						criteria.setCostAllowed(true);
						//设置标准为耗电量低
						criteria.setPowerRequirement(Criteria.POWER_LOW);

						//通过criteria获取相符合的provider
						locationManager.getBestProvider(criteria, true);

						//为LocationManager 定制监听器locationListener，定制位置更新时的动作
						//使用网络定位注册监听  
						locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 
								/** 
	                             * LocationManager.GPS_PROVIDER, 
				                 * LocationManager.NETWORK_PROVIDER, 
				                 * LocationManager.PASSIVE_PROVIDER 
				                 * 
				                 * LocationInfoSystemService 供应商  
				                 * GPS_PROVIDER 从Gps供应商获得 
				                 * NETWORK_PROVIDER 从网络供应商获得 
				                 * PASSIVE_PROVIDER 从当前能获得位置信息的供应商获得 
				                 */  
								1000, //为获取地理信息的时间间隔，距离时间更新时间，单位为ms
								500,//为获取地理信息的距离间隔，距离位置更新距离，单位为m, 
								mLocationListener01
								);
						
						// Marks a request pending; onLocationChanged and the provider callbacks
						// set it back to 0, after which the next SHOW_LOCATION registers again.
						LocationServerState = 1;
					}
					break;
			case fj.SHOW_SMS_DIALOG:
				/**
				 * 在游戏关卡界面中给用户显示付费或免费短信的内容
				 */
				AlertDialog.Builder builder = new AlertDialog.Builder(fj.mContext);
				builder.setTitle(dm.title);
				// mContext and mPointer both refer to the fj activity set in onCreate, so either
				// can build the dialog.
				builder.setIcon(fj.mContext.getResources().getDrawable(R.drawable.icon));
				builder.setMessage((dm.msg == null) ? "Undefined error" : dm.msg);

				// 添加肯定按钮，在按钮中不做任何处理
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int whichButton){
						dialog.dismiss();
					}
				});
				builder.create().show();
				break;
		}
	}
	
	/** 
     * 继承LocationListener 监听接口，定义绑定设备时需要的方法回调函数
     */
	final LocationListener mLocationListener01 = new LocationListener() {
			
		//重写方法 当位置变化  打印并获取地址  
		@Override
		public void onLocationChanged(Location location) { 
			// 输出终端位置变化
			Log.v("wt", "start location");
			// A null fix skips geocoding but still reaches the reset and unregister at the end.
			if(location!=null){
            	Log.v("wt", "location is not null");
				Geocoder gc = new Geocoder(fj.mPointer);
				List<Address> addresses = null;

	            try {
	            	Log.v("wt", "addresses is :"+location);
					// Asks for at most one address; on IOException addresses stays null and only a
					// log line follows.
					addresses = gc.getFromLocation(location.getLatitude(), location.getLongitude(),1);
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	            
	            if(addresses==null){
	            	Log.v("wt", "addresses is null");
	            	
	            }else{

	            	Log.v("wt", "start get addresses");
	            	if (addresses.size() > 0) {
	            		// Concatenates country, city and district with no separators, substituting
	            		// defaults for a missing country or city; for example null country,
	            		// locality and sub-locality give "中国石家庄市".
	            		String msg = "";
		            	if(addresses.get(0).getCountryName() == null)
		            	{
		            		msg += "中国";
		            	}else{
		            		msg +=addresses.get(0).getCountryName();
		            	}
		            	Log.v("wt", "get country over");
		            	if(addresses.get(0).getLocality() == null)
		            	{
		            		msg += "石家庄市";
		            	}else{
		            		msg +=addresses.get(0).getLocality();
				        }
		            	Log.v("wt", "get city over");
		            	
		            	if(addresses.get(0).getSubLocality() != null)
		            	{
		            		msg += addresses.get(0).getSubLocality();
		            	}
		            	Log.v("wt", "ready to set gps");
		            	JniTestHelper.setGps(msg);
		            	
			    	}
	            }
	            
	            Log.v("wt", "get addresses over");
	            
			}else{
				Log.v("wt", "location is null");
			}
			
			Log.v("wt", "get location over");
			//重置定位状态并注销监听
			LocationServerState = 0;
			LocationManager locationManager = (LocationManager) fj.mPointer.getSystemService(Context.LOCATION_SERVICE);
			// Unregistering after the first callback means each SHOW_LOCATION yields at most one
			// address report.
			locationManager.removeUpdates(mLocationListener01);
		}

		// Provider state changes clear the pending flag without unregistering the listener.
		@Override
		public void onProviderDisabled(String provider) {
			// 定位提供器关闭事件处理    
			LocationServerState =0;
		}

		@Override
		public void onProviderEnabled(String provider) {
			//定位提供器开启事件处理 
			LocationServerState =0;
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			/** 
	           * provider:供应商 
	           * status:位置状态 
	           * extras:供应商可选包  
	           * status取值： 
	           * LocationProvider.OUT_OF_SERVICE:服务区外   
	           * LocationProvider.AVAILABLE：服务区内   
	           * LocationProvider.TEMPORARILY_UNAVAILABLE:暂时不可获得位置信息 
	           */  
			// 定位状态改变事件处理    
			LocationServerState =0;
		}
		
		public void onStatusChanged1(String provider, int status, Bundle extras) {
			/** 
	           * provider:供应商 
	           * status:位置状态 
	           * extras:供应商可选包  
	           */  
			LocationServerState =0;
		}
	};
	
	/**
	 * Static, so the flag is shared by every GameHandler instance and by its listener.
	 */
	public static int LocationServerState = 0; //0-未绑定；1-已经绑定
}
