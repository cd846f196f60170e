/*
 * Runs as an Android service that takes a NotificationMessage from its start intent and posts a
 * status-bar notification once the message's delay in milliseconds has passed. onStartCommand
 * reads the message and schedules a one-shot task on a single static Timer that every start
 * shares. That task calls showNotification on the Timer's thread. Every notification uses the id
 * R.string.app_name, so a later one replaces an earlier one still showing, and
 * AppActivity.removeMessage cancels it by that id.
 */
package com.priritor;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.solnefen.mchongklx.vivo.AppActivity;
import com.solnefen.mchongklx.vivo.R;

import java.util.Timer;
import java.util.TimerTask;

public class CCNotifitionService extends Service {
	
   /**
    * Holds the message from the latest start; each scheduled task uses its own captured copy
    * instead.
    */
   NotificationMessage message;
   /**
    * Static, so every start of the service shares one Timer thread; it is created on the first
    * start that carries an intent.
    */
   static Timer m_Timer = null; 
    public void onCreate() {
        Log.i("------------CCNotifitionService-onCreate----------1", "------------CCNotifitionService-onCreate----------1");
        super.onCreate();
    } 
    
    @Override  
    public int onStartCommand(Intent intent, int flags, int startId) {      
        // The superclass result is returned on both paths, so restart behaviour is the Service
        // default.
        int rv = super.onStartCommand(intent, flags, startId); 

        // 服务被系统重启时 intent 可能为空
        if(intent == null){
        	return rv;
        }
        // AppActivity.SerializeMethod stores the message under this key.
        message = (NotificationMessage) intent.getSerializableExtra(AppActivity.SER_KEY); 
        Log.i("------------when----------4", message.getMessageDelay()+"");
        // Captured in a final local so each task keeps the message of its own start even after a
        // later start overwrites the field. Example: starts with delays 5000 and 10000 post
        // notifications 5 and 10 seconds later, and the second replaces the first.
        final NotificationMessage scheduled = message;
        if(intent != null){
        	if(m_Timer == null){
        		m_Timer = new Timer();
        	}
        	m_Timer.schedule(new TimerTask() {  
                //发送通知  
                @Override  
                public void run() {
                	showNotification(scheduled);  
                }  
            }, message.getMessageDelay()); 
        }
        return rv;  
    }  
    
    public IBinder onBind(Intent arg0) {
        return null;  
	}
    /**
     * Runs on the Timer thread after the delay; fills the notification's fields and then calls
     * setLatestEventInfo.
     */
    public void showNotification(NotificationMessage message) {
        final Notification notification = new Notification();  

        notification.icon =R.drawable.icon;  
        notification.tickerText =message.getMessageTitle();  
        Log.i("...delay......", message.getMessageDelay()/1000+"");
        // The stamp is the posting time, not the scheduling time.
        notification.when = System.currentTimeMillis(); 
        notification.defaults = Notification.DEFAULT_SOUND;
        Log.i((String) notification.tickerText, "------------CCNotifitionService-onCreate----------5");
        Intent intent =new Intent(CCNotifitionService.this,AppActivity.class);    
        // Tapping the notification launches AppActivity through this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(CCNotifitionService.this, 0, intent, 0);
        
        
        notification.setLatestEventInfo(CCNotifitionService.this, message.getMessageTitle(), message.getMessageContent(), pendingIntent);
        NotificationManager m_NotificationManager =(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);  
        // 用 app_name 的资源 id 作为通知的唯一标识
        m_NotificationManager.notify(R.string.app_name, notification);  
    }

    /**
     * Wraps an empty Intent with request code 1 and the caller's flags.
     */
    public  PendingIntent getDefalutIntent(int flags){ 
    	PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
    	return pendingIntent; 
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The guard is needed because message stays null when no start delivered an intent.
		if(message != null){
			Log.i("...onDestroy......", (message.getMessageDelay()/1000 +"....onDestroy...."));
		}
	}
}
