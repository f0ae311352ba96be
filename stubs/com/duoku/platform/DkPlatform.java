// Stand-in for the Duoku SDK, a sign-in and billing service that is not rebuilt. It logs
// (tag "DkPlatform") and answers as the service does for a player who neither signs in nor
// pays; it keeps the callbacks it is handed so that a test can play the service's other replies.
package com.duoku.platform;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class DkPlatform {
	private static final String TAG = "DkPlatform";
	public static IDKSDKCallBack screenCallback, suspendWindowCallback;

	public static void init(Context context, DkPlatformSettings settings) {
		Log.i(TAG, "init " + settings);
	}
	public static void destroy(Context context) {
		Log.i(TAG, "destroy");
	}
	public static void doDKUserLogout() {
		Log.i(TAG, "logout");
	}
	public static void setDKSuspendWindowCallBack(IDKSDKCallBack callback) {
		suspendWindowCallback = callback;
	}
	/** Opens the screen; login (function_code 1001) is cancelled, pay (2001) is not paid. */
	public static void invokeActivity(Context context, Intent intent, IDKSDKCallBack callback) {
		context.startActivity(intent);
		screenCallback = callback;
		JSONObject reply = new JSONObject();
		try {
			if (intent.getIntExtra("function_code", 0) == 2001) {
				reply.put("state_code", -1).put("message", "not paid")
						.put("cp_order_id", intent.getStringExtra("cp_order_id"));
			} else {
				reply.put("state_code", 1106);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		callback.onResponse(reply.toString());
	}
}
