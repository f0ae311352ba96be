/*
 * Connects the Duoku SDK to a Unity game. Login, logout and payment each post their SDK call
 * through run. The SDK's JSON replies are read for state_code and sent on to Unity as text
 * messages through sendMsgToUnity. The static context and handler inherited from UaaBase come from
 * UaaBase.initUaa, which has to run before any of these methods.
 */
package com.valnemex.uaa.duoku;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.valnemex.uaa.utils.UaaBase;

import org.json.JSONException;
import org.json.JSONObject;

public class DuokuAPIs extends UaaBase{
	private static DuokuAPIs instance;
	public static DuokuAPIs getInstance(){
		if(null == instance) instance= new DuokuAPIs();
		return instance;
	}
	public DuokuAPIs(){
		// Sets the floating-window listener as soon as an instance exists, so account-change
		// events reach Unity with no further call.
		setDkSuspendWindowCallBack();
	}
	/***
	 *登入多酷SDK
	 * */
	public void login(){
		// Posted to the handler, so the SDK screen opens on the thread that called initUaa.
		run(new Runnable(){
			@Override
			public void run() {
				DkPlatform.invokeActivity(context, getLoginIntent(),
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String jsonstring) {
								// If state_code cannot be read, the state stays 0, matches no
								// branch below, and nothing is sent to Unity.
								int _loginState = 0;
								String _userId = null, _userSessionId = null;
								try {
									JSONObject jsonObj = new JSONObject(jsonstring);
									_loginState = jsonObj.getInt("state_code");
									jsonObj.getString("user_name");
									_userId = jsonObj.getString("user_id");
									_userSessionId = jsonObj.getString("user_sessionid");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								if(1021 == _loginState){
									Toast.makeText(context, "登录成功", Toast.LENGTH_LONG).show();
									// The payload is the session id, then the user id, joined by
									// DOT; with the default "#", Unity receives, for example,
									// login_success#abc#42.
									StringBuilder result=new StringBuilder();
									result.append(_userSessionId).append(DOT);
									result.append(_userId);
									sendMsgToUnity("login_success",result.toString());
								}else if(1106 == _loginState){
									Toast.makeText(context, "取消登录", Toast.LENGTH_LONG).show();
									sendMsgToUnity("login_cancel");
								}else if(1004 == _loginState){
									// 重新启动应用
									Intent i = context.getPackageManager().getLaunchIntentForPackage(
													context.getPackageName());
									// State 1004 restarts the app from its own launch intent;
									// CLEAR_TOP closes the activities above an existing launcher
									// instance instead of stacking a new one.
									i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);
								}
							}
						});
			}
		});
	}
	/***
	 * 构建多酷登录界面的Intent
	 * */
	public Intent getLoginIntent(){
		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 1001);
		Intent intent = new Intent(context,DKContainerActivity.class);
		intent.putExtras(bundle);
		return intent;
	}
	/***
	 *用户登出多酷SDK
	 * */
	public void logout(){
		run(new Runnable(){
			@Override
			public void run() {
				DkPlatform.doDKUserLogout();
			}
		});
	}
	/**
	 * The arguments are reordered for getRechargeIntent: cellname is the game-currency name,
	 * cellrate the exchange ratio and custominfo the description, and orderid is also sent back to
	 * Unity.
	 */
	public void pay(final String cellname,final int cellrate,final String orderid,final int amount,final String custominfo){
		run(new Runnable(){
			@Override
			public void run() {
				DkPlatform.invokeActivity(context,
						getRechargeIntent(amount,cellrate,cellname,orderid,custominfo),
						new IDKSDKCallBack() {
							@Override
							public void onResponse(String jsonstring) {
								Log.i(getClass().getName(), jsonstring);
								try {
									JSONObject jsonObject = new JSONObject(jsonstring);
									int mStateCode = jsonObject.getInt("state_code");
									String mMessage = jsonObject.getString("message");
									// State 0 reports 1; -1 shows the SDK message and reports 0;
									// any other code reports 0 with no toast; for order 42, Unity
									// gets payCallback#1#42.
									boolean needcheck = false;
									if (mStateCode == 0) {
										needcheck = true;
									} else if (mStateCode == -1) {
										Toast.makeText(context, mMessage, Toast.LENGTH_LONG).show();
										needcheck = false;
									}
									StringBuilder result=new StringBuilder();
									result.append(needcheck?1:0).append(DOT);
									result.append(orderid);
									sendMsgToUnity("payCallback",result.toString());
								} catch (Exception e) {
									// A missing state_code or message key throws before the send,
									// so Unity gets no payCallback for that reply.
									e.printStackTrace();
								}
							}
						});
			}
		});
	}
	/***
	 * 构建多酷支付界面的Intent
	 * @param amount 购买金币数量
	 * @param exchangeRatio 多少金币兑换1元钱
	 * @param strGamebiName 游戏币名
	 * @param strOrderId 订单ID
	 * @param strPayDesc 订单描述
	 * */
	private Intent getRechargeIntent(int amount, int exchangeRatio,
			String strGamebiName, String strOrderId, String strPayDesc) {

		Bundle bundle = new Bundle();
		bundle.putInt("function_code", 2001);
		bundle.putString("cp_amount", "" + amount); // 充值到游戏的金额，即游戏币数量
		bundle.putString("cp_exchange_ratio", "" + exchangeRatio); // 多少金币/游戏道具兑换1元钱
		bundle.putString("cp_order_id", strOrderId); // 游戏订单ID
		bundle.putString("cp_pay_desc", strPayDesc); // 支付描述
		bundle.putString("cp_gamebi_name", strGamebiName); // 游戏币名称如，游戏钻石、剑气值等等
		Intent intent = new Intent(context,DKPaycenterActivity.class); // 支付中心界面
		intent.putExtras(bundle);

		return intent;
	}
	private void setDkSuspendWindowCallBack() {
		// Only state 2005 is passed on, as change_account; unreadable replies leave the code at 0
		// and are dropped.
		DkPlatform.setDKSuspendWindowCallBack(new IDKSDKCallBack() {

			@Override
			public void onResponse(String jsonstring) {
				int mStateCode = 0;
				try {
					JSONObject jsonObject = new JSONObject(jsonstring);
					mStateCode = jsonObject.getInt("state_code");
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (mStateCode == 2005) {
					sendMsgToUnity("change_account");
				}
			}
		});
	}

}
