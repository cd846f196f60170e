/*
 * Static helpers that share one Activity stored by init: a device ID lookup, a connectivity check,
 * UI-thread toasts, the device model, uptime, and setting the clock from a web server's Date
 * header. init must run before getDeviceId, isConnNet or showToast, because each of them
 * dereferences the stored Activity.
 */
package com.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.net.URL;
import java.net.URLConnection;

/**
 * 提供一些常用的Android提供的,并在常用范围内的方法
 *
 */
public class AndroidUtils {

	/**
	 * Shared by the context-based helpers; null until init is called.
	 */
	private static Activity context;

	private AndroidUtils() {
	}

	/**
	 * 传入Activity,进行静态初始化
	 * 
	 * @param c
	 *            Activity
	 */
	public static void init(Activity c) {
		context = c;
	}

	/**
	 * 获取设备唯一ID
	 * 
	 * @return 设备ID,未知时为空字符串
	 */
	public static String getDeviceId() {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String did = telManager.getDeviceId();
		// An ID containing the substring "know" is treated like a missing one, so callers get an
		// empty string instead of null.
		if (did == null || did.contains("know")) {
			did = "";
		}
		return did;
	}

	/**
	 * 判断是否有网络连接
	 * 
	 * @return 有网络连接:true
	 */
	public static boolean isConnNet() {
		// 获取手机所有连接管理对象（包括wifi,net等连接的管理）
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (null != manager) {
			// 获取所有网络连接的信息
			NetworkInfo[] info = manager.getAllNetworkInfo();
			if (null != info) {
				// Returns true at the first network whose state is CONNECTED; other states do not
				// count, and a null manager or array gives false.
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;

	}

	/**
	 * 显示Toast,只接受{@code String}类型
	 * 
	 * @param text
	 *            内容
	 */
	public static void showToast(final String text) {
		// Posting to the UI thread lets background threads call this.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("toast","show toast is "+text);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 获取设备类型.
	 * 
	 * @return String
	 */
	public static String getPhoneType() {
		return Build.MODEL;
	}

	/**
	 * 获取开机以来经过的时间
	 * 
	 * @return long
	 */
	public static long getElapsedRealTime() {
		return SystemClock.elapsedRealtime();
	}
	
	/**
	 * 以网站服务器返回的时间设置系统时间
	 */
	public  static  void  setCurTime(){
		String webUrl = "http://www.baidu.com";
		Log.i("setCurTime","ld--setCurTime->>>>");
		try {
			URL url = new URL(webUrl);
			URLConnection uc = url.openConnection();
			uc.connect();
			// The server's Date header in epoch milliseconds, read after connect().
			long ld = uc.getDate();
			SystemClock.setCurrentTimeMillis(ld);
			Log.i("setCurTime","ld---->>>>"+ld);
		} catch (Exception e) {
			// Any failure, such as a network error, is only logged and the clock is left as it
			// was.
			e.printStackTrace();
		}
	}

}
