/*
 * Carries one notification's delay, type, title and text from AppActivity to CCNotifitionService,
 * and is Serializable so it can travel as an Intent extra. The delay is stored as an int of
 * milliseconds but read back as a long, the type Timer.schedule takes.
 */
package com.priritor;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
	private static final long serialVersionUID = -7060210544600464481L;
	private int messageDelay;
	  private int messageType;
	  private String messageTitle;
	  private String messageContent;
	  public long getMessageDelay() {
		  return messageDelay;
	  }
	  public void setMessageDelay(int delay){
	      messageDelay=delay;
	  }
	  public int getMessageType() {
	     return messageType;
	  }
	  public void setMessageType(int type){
	     messageType=type;
	  }
	  public String getMessageContent() {
		  return messageContent;
	  }
	  	public void setMessageContent(String content){
		  messageContent=content;
	  	}
	  	public String getMessageTitle() {
		  return messageTitle;
	  	}
	  	public void setMessageTitle(String title){
		  messageTitle=title;
	  	}
	  public NotificationMessage(int delay,int type)  {
		  messageDelay=delay;
		  messageType=type;
	  }
	  public NotificationMessage() {}         
}
