/*
 * Main Cocos2d-x activity: it creates the game surface and starts PayManager with banner positions
 * derived from screen height. It also exposes static methods that schedule and cancel local
 * notifications. pushMessage builds a NotificationMessage and hands it through SerializeMethod to
 * CCNotifitionService as an Intent extra. removeMessage cancels by the same id the service posts
 * under. Both static methods reach the activity through malpacaObj, so they rely on onCreate
 * having run.
 */
package com.solnefen.mchongklx.vivo;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.priritor.CCNotifitionService;
import com.priritor.NotificationMessage;
import com.priritor.PayManager;
import com.utils.AndroidUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class AppActivity extends Cocos2dxActivity{
	
	/**
	 * Set in onCreate; the static methods use it as their Context.
	 */
	public static AppActivity malpacaObj;
    
    /**
     * Extra key that CCNotifitionService reads the message under.
     */
    public static final String SER_KEY = "com.ea.product.alpaca.message";  
    /**
     * One Intent is reused for every start, and each call replaces its extra under SER_KEY.
     */
    public static Intent m_Intent;
    
    
	
	private static final int THUMB_SIZE = 150;
	public static final int convert = 1000;
	private static final String APP_ID ="";
	private static AppActivity instance;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e("com.ea.product.alpaca", "onCreate");
		Log.i("------------onCreate-----------", "------------onCreate----------");
		super.onCreate(savedInstanceState);
		malpacaObj = this;

		Display display = getWindowManager().getDefaultDisplay();
		int height = display.getHeight();

		// Integer division drops fractions. Example: height 1920 gives y1 = 1920 - 384 - 10 = 1526
		// and y2 = 1920 - 640 - 10 = 1270.
		int y1 = height - height/5 -10;
		int y2 = height - height/3 - 10;
		Log.e("leon", "leon,,y"+y1);
		// Comes after super.onCreate because PayManager keeps and uses this activity.
		PayManager.getInstance().init(this,y1,y2);
		AndroidUtils.init(this);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 应用运行时，保持屏幕高亮，不锁屏
	}

	@Override
	protected void onResume() {
	   super.onResume();
	}
	
	@Override
	protected void onPause() {
	   super.onPause();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("------------onActivityResult-----------", "------------onActivityResult----------");
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Log.e("com.ea.product.alpaca", "onCreateView");
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil sizes: 5/6/5 colour, no alpha,
		// 16-bit depth and 8-bit stencil.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	static {
		System.loadLibrary("");
	}
	

	
	 /**
	  * If the service is already running, startService calls onStartCommand again, which schedules
	  * another notification without cancelling earlier ones.
	  */
	 public void SerializeMethod(NotificationMessage msgObj) {
    	if(m_Intent == null){
    		m_Intent = new Intent(); 
    		m_Intent.setClass(this, CCNotifitionService.class); 
    	}
        
        Bundle mBundle = new Bundle();  
        mBundle.putSerializable(SER_KEY, msgObj);  
        m_Intent.putExtras(mBundle); 

        Log.i("------------SerializeMethod-----------1", "------------SerializeMethod----------1");
        startService(m_Intent);
        Log.i("------------SerializeMethod-----------6", "------------SerializeMethod----------6");
        System.out.println("Push notify message.");
        
    } 
	
	// 发送一条延时通知
	public static void pushMessage(int delay, int type){
		 // delay is in milliseconds. Only type 0 has its own case; any other type keeps these
		 // initial values.
		 String Message ="";
		 String title ="";
		 
    	switch(type){
    		case 0:
    			Message = "";
    			title = "";
    			break;
    		default:
    			break;
            }
    	
		NotificationMessage nmObj = new NotificationMessage();
		nmObj.setMessageDelay(delay);
		nmObj.setMessageType(type);
		nmObj.setMessageTitle(title);
		nmObj.setMessageContent(Message);
		Log.i("------------pushMessage-----------1", "------------pushMessage----------1");
		Log.i("------------pushMessage-----------2", "------------pushMessage----------2");
		// malpacaObj must already have been set by onCreate.
		malpacaObj.SerializeMethod(nmObj);
    }
  //摧毁所有消息通知
  	public static void removeMessage(){
      	// Cancels only the notification with id R.string.app_name; tasks still waiting on the
      	// service's Timer are untouched.
      	if(malpacaObj != null){
      		NotificationManager mNotificationManager = (NotificationManager)malpacaObj.getSystemService(Context.NOTIFICATION_SERVICE);
      		if(mNotificationManager != null){
      			mNotificationManager.cancel(R.string.app_name);//不再出现消息框
      			Log.i("------------removeMessage-----------", "------------removeMessage----------");
      		}
      	  
      	}
    }
	
	/**
	 * Appends the current time in milliseconds to type, or returns the time alone when type is
	 * null; for example "img" at time 1000 gives "img1000".
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// The banner is destroyed after the activity's own teardown.
		super.onDestroy();
		// 销毁 banner 广告
		PayManager.getInstance().closeAD();
	}

}
