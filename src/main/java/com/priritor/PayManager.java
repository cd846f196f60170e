/*
 * Singleton bridge between native game code and the ad and payment SDKs, and init must run first.
 * init stores the Activity, loads an interstitial and builds a hidden banner. A purchase runs
 * order, then pay, which posts a signed order with Volley. mResponseListener turns the reply into
 * VivoUnionSDK.pay, and mVivoPayCallback reports the outcome through payResult to
 * PayResultNativeListener. mPayIndex is the shared state that names the item throughout. Both
 * interstitials and the banner report to this one IAdListener.
 */
package com.priritor;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solnefen.mchongklx.vivo.JsonParser;
import com.solnefen.mchongklx.vivo.VivoSignUtils;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.interstitial.VivoInterstialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager implements IAdListener{

	private Activity mAct;
	private ViewGroup mContainer;

	private VivoInterstialAd mVivoInterstialAd;
	private VivoInterstialAd mGame_VivoInterstialAd;
	private VivoBannerAd mVivoBanner;

	public LinearLayout layout;

	private ExitNativeListener mExitListener;
	private PayResultNativeListener mPayResultListener;
	/**
	 * getInstance creates this lazily with no synchronization.
	 */
	private static PayManager mPayManager;
	
	private VivoPayInfo mVivoPayInfo;

    /**
     * onAdReady sets it and init and onAdFailed clear it. Because every ad object reports here, a
     * banner event also changes it.
     */
    private boolean isReady;
    /**
     * mY1 is the banner's vertical position when it is built, and AdBannerVisble restores it.
     */
    private int mY1 = 0;
    private int mY2 = 0;
    /**
     * Index into the PayConstants tables; it must stay unchanged from order until payResult,
     * because the reply handler and payResult read it again.
     */
    private int mPayIndex = 0;
	private int mPayType = 0;
	/**
	 * True while the banner is hidden, so repeated AdBannerShow or AdBannerVisble calls do
	 * nothing.
	 */
	private boolean isFlag;
	/**
	 * Comma-separated channel list from the ZHANGZHONG_NAME meta-data, filled by
	 * initZhangZhongName.
	 */
	private String name;

	static{
		System.loadLibrary("");
	}

	/**
	 * Instance fields stay unset until init is called on the returned object.
	 */
	public static PayManager getInstance(){
		if(mPayManager == null){
			mPayManager = new PayManager();
		}
		return mPayManager;
	}

	private Response.Listener<String> mResponseListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String s) {
			JSONObject jo = null;
			// A body that is not JSON leaves jo null, and the lookups below receive that null.
			try {
				jo = new JSONObject(s);
			} catch (JSONException e) {
			}
			String vivoSign = "";
			String transNo = "";
			String price = "";
			// Payment continues only on respCode 200. Signature, order number and amount all come
			// from the server, so the SDK charges the server's amount, not the local MONEY entry.
			if(JsonParser.getString(jo,"respCode").equals("200")){
				vivoSign = JsonParser.getString(jo,"vivoSignature");
				transNo = JsonParser.getString(jo, "vivoOrder");
				price = JsonParser.getString(jo, "orderAmount");
				// Name and description are read again by mPayIndex.
				mVivoPayInfo = new VivoPayInfo(PayConstants.GOODS_NAME[mPayIndex], PayConstants.GOODS_DESC[mPayIndex], price, vivoSign, "", transNo, null);
				VivoUnionSDK.pay(mAct, mVivoPayInfo, mVivoPayCallback);
			}else{
				Toast.makeText(mAct, "", Toast.LENGTH_LONG).show();
			}
		}
	};

	/**
	 * Each failed request starts a fresh pay() for the same mPayIndex with a new storeOrder.
	 */
	private Response.ErrorListener mResponseError = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError volleyError) {
			pay();
		}
	};

	/**
	 * The SDK calls this when payment ends; it shows a toast and forwards only the success flag,
	 * with null as the error text.
	 */
	private VivoPayCallback mVivoPayCallback = new VivoPayCallback(){
		@Override
		public void onVivoPayResult(String transNo, boolean isSuccess, String msg) {
			if (isSuccess) {
				//pay success
				Toast.makeText(mAct, "", Toast.LENGTH_SHORT).show();
				payResult(true, null);
			} else {
				//pay fail
				Toast.makeText(mAct, "", Toast.LENGTH_SHORT).show();
				payResult(false, null);
			}
		}
	};

	/**
	 * Must come before every other instance method, which depend on mAct and the listeners set
	 * here.
	 */
	public void init(Activity act, int y1, int y2){
		mAct = act;
		mY1 = y1;
		mY2 = y2;
		mExitListener = new ExitNativeListener();
		mPayResultListener = new PayResultNativeListener();

		//初始化插屏广告
		Log.i("PayManager", "init......");
		// The interstitial is created once per instance but loaded again on every init.
		if(mVivoInterstialAd == null){
			mVivoInterstialAd = new VivoInterstialAd(mAct,PayConstants.VIVO_INTERSTIAL_ID,this);
		}
		mVivoInterstialAd.load();
        isReady = false;

		//初始化banner广告
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayAD(mY1);
			}
		});
	}

	public void order(int index){
		mPayIndex = index;
		pay();
	}

	/**
	 * Builds order parameters for mPayIndex, signs every entry put so far, then adds signature and
	 * method and posts the map as a form to VIVO_ORDER_URL.
	 */
	public void pay(){
		final HashMap<String,String> params = new HashMap<String, String>();
		params.put("notifyUrl", "http://203.0.113.10:8051/vcoin/notifyStubAction");
		// mPayIndex must be 0 to 8; a larger index throws ArrayIndexOutOfBoundsException here.
		params.put("orderAmount", PayConstants.MONEY[mPayIndex]);
		params.put("orderDesc", PayConstants.GOODS_DESC[mPayIndex]);
		params.put("orderTitle", PayConstants.GOODS_NAME[mPayIndex]);
		SimpleDateFormat dateFormat = new SimpleDateFormat("");
		params.put("orderTime", dateFormat.format(new Date()));
		params.put("storeId", "");
		params.put("appId", "");
		// A random UUID with its dashes removed gives a 32-character hex order id, new on every
		// call including retries.
		params.put("storeOrder", UUID.randomUUID().toString().replaceAll("-", ""));
		params.put("version", "1.0");
		// Computed before signature and signMethod are added, so those two keys are outside the
		// signed content.
		String signature = VivoSignUtils.getVivoSign(params,"");
		params.put("signature", signature);
		params.put("signMethod", "");
        RequestQueue queue = Volley.newRequestQueue(mAct);
		// getParams returns the captured map, so Volley sends exactly these entries as the POST
		// body.
		StringRequest request = new StringRequest(Request.Method.POST, PayConstants.VIVO_ORDER_URL, mResponseListener, mResponseError) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				return params;
			}
		};
		queue.add(request);
		queue.start();
	}

	/**
	 * 创建 banner 广告视图（初始隐藏）
	 */
	private void displayAD(int y) {
		// Each call builds a new container and banner, and layout and mContainer then both point
		// at the newest one.
		layout = new LinearLayout(mAct);
		mContainer = layout;
		layout.setY(y);
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lParams.gravity = Gravity.BOTTOM;

		mVivoBanner = new VivoBannerAd(mAct, PayConstants.VIVO_BANNER_ID, this);

		mVivoBanner.setShowClose(true);

		mVivoBanner.setRefresh(30);

		// Scaled to 80% and hidden; isFlag records the hidden state until AdBannerShow.
		layout.setScaleX(0.8f);
		layout.setScaleY(0.8f);
		layout.setVisibility(View.GONE);
		isFlag = true;

		LinearLayout.LayoutParams adbannerParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		adbannerParams.gravity = Gravity.BOTTOM;
		layout.addView(mVivoBanner.getAdView(),adbannerParams);

		// addContentView overlays the banner on the game view instead of replacing it.
		mAct.addContentView(layout, lParams);
	}

    /**
     * Empties the container and destroys the SDK banner; AppActivity.onDestroy calls this.
     */
    public void closeAD(){
        if(mContainer != null){
            mContainer.removeAllViews();
        }
		if(mVivoBanner != null){
			mVivoBanner.destroy();
		}
	}
	public native void exit();

	/**
	 * 显示插屏广告
	 */
	public void InterstitialAdShow(){
		Log.i("leon", "InterstitialAdShow");
        // Without a prior onAdReady the call is dropped, and nothing here loads a new ad after
        // showing.
        if(isReady){
            mAct.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    mVivoInterstialAd.showAd();
                }
            });
        }
	}

	/**
	 * 显示banner广告
	 */
	public void AdBannerShow(){
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(isFlag){
					isFlag = false;
					layout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 隐藏banner广告
	 */
	public void AdBannerVisble(){
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!isFlag){
					isFlag = true;
					// The position is reset to mY1 before hiding, so the next show starts there.
					layout.setY(mY1);
					layout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 显示插屏广告
	 */
	public void AdShow(){
		// Uses a second interstitial object; showAd is posted right after load and does not check
		// isReady.
		if(mGame_VivoInterstialAd == null){
			mGame_VivoInterstialAd = new VivoInterstialAd(mAct,PayConstants.VIVO_INTERSTIAL_ID,this);
		}
		mGame_VivoInterstialAd.load();
		mAct.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mGame_VivoInterstialAd.showAd();
			}
		});
	}

	/**获取运营商信息
	 */
	public static int getMobileType(Context context){
		// Stays -1 when no code matches or both ids are null. Example: subscriber id "46002123"
		// starts with "46002", so the result is 1.
		int mobile_type = -1;
		TelephonyManager telManager = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
		// The subscriber id is matched by prefix. Only when it is null is the SIM operator used,
		// where 46000 to 46003 must match exactly but 46007 still matches by prefix.
		String operator = telManager.getSubscriberId();
		if(operator != null){
			if(operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")){
				mobile_type = 1;
			}else if(operator.startsWith("46001")){
				mobile_type = 2;
			}else if(operator.startsWith("46003")){
				mobile_type = 3;
			}
		}else{
			operator = telManager.getSimOperator();
			if(operator != null){
				if(operator.equals("46000") || operator.equals("46002") || operator.startsWith("46007")){
					mobile_type = 1;
				}else if(operator.equals("46001")){
					mobile_type = 2;
				}else if(operator.equals("46003")){
					mobile_type = 3;
				}
			}
		}
		return mobile_type;
	}

	@Override
	public void onAdClick() {

	}

	@Override
	public void onAdClosed() {

	}

	@Override
	public void onAdFailed(VivoAdError error) {
		// A failure from any ad object clears isReady, the banner included.
		isReady = false;
		Log.i("leon", "onAdFailed error:"+error);
	}

	@Override
	public void onAdReady() {
		isReady = true;
	}

	@Override
	public void onAdShow() {

	}

	/**
	 * Success passes mPayIndex to native code; failure passes err, which the shown callers set to
	 * null.
	 */
	public void payResult(boolean suc,String err) {
		if(suc) {
            mPayResultListener.paySuccess(mPayIndex);
		}
		else {
            mPayResultListener.payFail(err);
		}
	}

	public void showExitDialog(){
		// The SDK shows its exit dialog and the user's choice goes to native code.
		VivoUnionSDK.exit(mAct, new VivoExitCallback() {

			@Override
			public void onExitConfirm() {
				mExitListener.onExit();
			}

			@Override
			public void onExitCancel() {
				mExitListener.onCancleExit();
			}
		});
	}

	public void showExitDialog_MobileBase(){
	}

	/**
	 * Returns true at the first network reporting CONNECTED, and false when the manager or the
	 * list is null or empty.
	 */
	public boolean isNetworkAvailable(Activity activity)
	{
		Context context = activity.getApplicationContext();
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) { 
            return false; 
        } 

        //获取所有network 连接的信息
        NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo(); 

        if (networkInfo != null && networkInfo.length > 0) { 
            for (int i = 0; i < networkInfo.length; i++) { 
                // 判断当前网络状态是否为连接状态 
                if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) { 
                    return true; 
                } 
            } 
        } 
        return false; 
	}
	/**
	 * Relies on the Activity stored by init.
	 */
	public boolean getNetworkStateCocos2dx()
	{
		return isNetworkAvailable(mAct);

	}

	/**
	 * Linear scan using equals; qudao must be non-null or the first comparison throws
	 * NullPointerException.
	 */
	private boolean isHave(String qudao ,String[] qudaoStrings) {
		//传进来一个渠道和渠道数组进行对比
		boolean isHave = false;
		for (int i = 0; i <= qudaoStrings.length-1; i++) {
			if (qudao.equals(qudaoStrings[i])) {
				isHave = true;
				break;
			}
		}
		return isHave;
	}

	/**
	 * Checks the UMENG_CHANNEL meta-data against name, so initZhangZhongName must run first.
	 * Example: name "a,b" with channel "b" returns true.
	 */
	public boolean isUseAnKouPay() {
		String qudao = null;
		try {
			qudao = mAct.getPackageManager().getApplicationInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String [] qudaoStrings =name.split(",");
		return isHave(qudao, qudaoStrings);
	}

	/**
	 * If the package lookup throws, name keeps its previous value.
	 */
	public void initZhangZhongName(){
		try {
			name = mAct.getPackageManager().getApplicationInfo(mAct.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("ZHANGZHONG_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Log.i("", "name value is" + name);
	}

}
