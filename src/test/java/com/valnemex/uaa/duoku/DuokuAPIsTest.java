/*
 * Checks, under Robolectric with the stub SDK, how the Duoku bridge turns game calls into SDK
 * calls and SDK replies into messages for the game. Each test launches the Unity launcher
 * activity, calls the DuokuAPIs singleton, drains the main looper where that work is posted, and
 * compares lines captured by ShadowLog. The stub answers every screen at once with a cancel or
 * not-paid reply; the tests play other replies by calling the callbacks the stub keeps in static
 * fields.
 */
package com.valnemex.uaa.duoku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.IDKSDKCallBack;
import com.duoku.platform.ui.DKContainerActivity;
import com.duoku.platform.ui.DKPaycenterActivity;
import com.valnemex.uaa.utils.UaaBase;
import com.valnemex.uaa.utils.UaaBaseFactory;
import com.valnemex.uaa.utils.Unity3dLauncherActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DuokuAPIsTest {
	/**
	 * The start of every message the game gets on the default channel, in the "object.method: "
	 * form the UnityPlayer stub writes.
	 */
	private static final String GAME = "AUU_CALLBACK.onAuuCallback: ";
	private ActivityController<Unity3dLauncherActivity> controller;
	private Unity3dLauncherActivity activity;

	@Before
	public void launch() {
		// setup runs create, start and resume, so the SDK's init line is already logged when each
		// test body starts.
		controller = Robolectric.buildActivity(Unity3dLauncherActivity.class).setup();
		activity = controller.get();
	}

	/** The messages of the given log tags, a line each, in order. */
	private static String log(String... tags) {
		StringBuilder lines = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Tags must match exactly, so lines under any other tag are dropped; with no tag given
			// the result is empty.
			if (Arrays.asList(tags).contains(item.tag)) lines.append(item.msg).append('\n');
		}
		return lines.toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startBindsUaaBaseAndInitialisesTheSdk() {
		assertEquals(activity, UaaBase.context);
		assertEquals(Looper.getMainLooper(), UaaBase.handler.getLooper());
		assertEquals("init appid=YOUR_APP_ID appkey=YOUR_APP_KEY ONLINE_Game orient=0\n", log("DkPlatform"));
	}

	@Test
	public void lifecycleReachesEachUaaBaseUntilDestroyedThenTheSdk() {
		new UaaBase() {
			@Override public void onPause() { Log.i("Uaa", "onPause"); }
			@Override public void onResume() { Log.i("Uaa", "onResume"); }
			@Override public void onDestroy() { Log.i("Uaa", "onDestroy"); }
		};
		// Expected trace: pause gives onPause, resume gives onResume, the second pause gives
		// onPause, stop adds nothing, and destroy gives onDestroy and then the SDK's destroy. The
		// resume inside setup came before this UaaBase existed, so it logs nothing.
		controller.pause().resume().pause().stop().destroy();
		// The registry was emptied on destroy, so this pause adds no line.
		UaaBaseFactory.doPause();
		// replaceFirst removes the init line from setup, so only lifecycle lines are compared.
		assertEquals("onPause\nonResume\nonPause\nonDestroy\ndestroy\n", log("Uaa", "DkPlatform").replaceFirst("init .*\n", ""));
	}

	@Test
	public void loginOpensTheSdkScreenAndAnswersEachReply() {
		DuokuAPIs.getInstance().login();
		// Login is posted to the main looper, so no screen opens before idle.
		assertNull(shadowOf(activity).getNextStartedActivity());
		idle();
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(DKContainerActivity.class.getName(), screen.getComponent().getClassName());
		assertEquals(1001, screen.getIntExtra("function_code", 0));
		// The stub's immediate reply, state 1106, shows this toast and sends login_cancel.
		assertEquals("取消登录", ShadowToast.getTextOfLatestToast());
		IDKSDKCallBack sdk = DkPlatform.screenCallback;
		// State 1021 is a successful login: the game gets the session id and then the user id,
		// joined by the separator, e.g. login_success#s1#42.
		sdk.onResponse("{\"state_code\":1021,\"user_name\":\"n\",\"user_id\":\"42\",\"user_sessionid\":\"s1\"}");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// State 1004 sends nothing to the game; it restarts the launcher with CLEAR_TOP set.
		sdk.onResponse("{\"state_code\":1004}");
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(Unity3dLauncherActivity.class.getName(), relaunch.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// A reply that is not JSON sends nothing, as the final log check shows.
		sdk.onResponse("not json");
		assertEquals(GAME + "login_cancel\n" + GAME + "login_success#s1#42\n", log("Unity"));
	}

	@Test
	public void logoutRunsOnTheHandlersThread() {
		DuokuAPIs.getInstance().logout();
		// Only the init line exists before idle, because logout is posted, not run at once.
		assertEquals(1, log("DkPlatform").split("\n").length);
		idle();
		assertEquals("logout", log("DkPlatform").split("\n")[1]);
	}

	@Test
	public void payOpensThePayCentreAndAnswersEachReply() {
		DuokuAPIs.getInstance().pay("gems", 10, "A100", 500, "info");
		idle();
		Intent centre = shadowOf(activity).getNextStartedActivity();
		Bundle extras = centre.getExtras();
		assertEquals(DKPaycenterActivity.class.getName(), centre.getComponent().getClassName());
		// The amount and ratio go in as strings, and function_code 2001 marks the pay centre.
		assertEquals("2001 500 10 A100 info gems", extras.getInt("function_code") + " "
				+ extras.getString("cp_amount") + " " + extras.getString("cp_exchange_ratio") + " "
				+ extras.getString("cp_order_id") + " " + extras.getString("cp_pay_desc") + " "
				+ extras.getString("cp_gamebi_name"));
		// Only the stub's reply, state -1, shows a toast, and its text is the reply's message.
		assertEquals("not paid", ShadowToast.getTextOfLatestToast());
		IDKSDKCallBack sdk = DkPlatform.screenCallback;
		// The order id in each payCallback comes from the pay call, because these replies carry
		// none. State 0 maps to 1; the stub's -1 and this 3 map to 0.
		sdk.onResponse("{\"state_code\":0,\"message\":\"ok\"}");
		sdk.onResponse("{\"state_code\":3,\"message\":\"later\"}");
		sdk.onResponse("not json");
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(GAME + "payCallback#0#A100\n" + GAME + "payCallback#1#A100\n" + GAME + "payCallback#0#A100\n",
				log("Unity"));
	}

	@Test
	public void accountSwitchInTheFloatingWindowReachesTheGame() {
		DuokuAPIs.getInstance();
		// getInstance installs this callback. State 2005 sends change_account, while 2004 and text
		// that is not JSON send nothing.
		DkPlatform.suspendWindowCallback.onResponse("{\"state_code\":2005}");
		DkPlatform.suspendWindowCallback.onResponse("{\"state_code\":2004}");
		DkPlatform.suspendWindowCallback.onResponse("not json");
		assertEquals(GAME + "change_account\n", log("Unity"));
	}

	@Test
	public void messageChannelCanBeChanged() {
		DuokuAPIs uaa = DuokuAPIs.getInstance();
		uaa.setDOT("|");
		uaa.setEventTarget("Game");
		uaa.setEventCallback("onMsg");
		uaa.pay("gems", 10, "A1", 500, "info");
		idle();
		// The singleton keeps these settings, so the defaults are put back before the assert,
		// which keeps a failure from leaving the custom channel set.
		uaa.setDOT("#");
		uaa.setEventTarget("AUU_CALLBACK");
		uaa.setEventCallback("onAuuCallback");
		// Only the stub's not-paid reply reaches the game, on the custom object, method and
		// separator.
		assertEquals("Game.onMsg: payCallback|0|A1\n", log("Unity"));
	}
}
