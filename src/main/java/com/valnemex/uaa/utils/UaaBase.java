/*
 * Base for platform bridges: it keeps the Activity and Handler shared by all subclasses, posts
 * work to that handler and sends key-plus-data text to a Unity object. Each instance registers
 * itself with UaaBaseFactory when it is built, and initUaa must run before run or context is used.
 */
package com.valnemex.uaa.utils;

import android.app.Activity;
import android.os.Handler;

import com.unity3d.player.UnityPlayer;

public class UaaBase implements UaaBaseFactory.UaaActionInterface{
	public static Activity context;
	public static Handler handler;
	public String DOT = "#";
	
	private String eventTarget="AUU_CALLBACK";
	private String eventCallback="onAuuCallback";
	
	public UaaBase(){
		UaaBaseFactory.register(this);
	}
	public static void initUaa(Activity activity){
		context = activity;
		// A no-argument Handler binds to the calling thread's looper, so run later posts to that
		// thread.
		handler = new Handler();
	}
	public void setDOT(String dot){
		DOT = dot;
	}
	public void setEventTarget(String target){
		eventTarget = target;
	}
	public void setEventCallback(String callback){
		eventCallback = callback;
	}
	public void run(Runnable runnable){
		handler.post(runnable);
	}
	public void  sendMsgToUnity(String key,String data){
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback,
				new StringBuilder().append(key).append(DOT).append(data).toString());
	}
	public void  sendMsgToUnity(String ev){
		UnityPlayer.UnitySendMessage(eventTarget, eventCallback,
				ev);
	}
	@Override
	public void onPause() {
	}
	@Override
	public void onResume() {
	}
	@Override
	public void onDestroy() {
	}
}
