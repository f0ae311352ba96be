/*
 * Plays one session from the game's side: it launches the launcher activity, asks for login, a
 * payment and logout, runs the queued main-thread work, tears the activity down, then prints the
 * Unity and DkPlatform log lines. It asserts nothing; the output is only for reading.
 */
package com.valnemex.uaa;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valnemex.uaa.duoku.DuokuAPIs;
import com.valnemex.uaa.utils.Unity3dLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part and no more, as a game's C# script would, and prints what the
 * game gets. Run: mvn -B test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
	@Test
	public void play() {
		ActivityController<Unity3dLauncherActivity> game =
				Robolectric.buildActivity(Unity3dLauncherActivity.class).setup();
		DuokuAPIs.getInstance().login();
		DuokuAPIs.getInstance().pay("gems", 10, "ORDER-1", 500, "500 gems");
		DuokuAPIs.getInstance().logout();
		// Login, pay and logout only post work to the main looper, as DuokuAPIsTest shows, so
		// their SDK calls and replies appear only after this idle.
		shadowOf(Looper.getMainLooper()).idle();
		game.pause().stop().destroy();
		// ShadowLog keeps every line of the run; only the tags for SDK calls and game messages are
		// printed.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("Unity") || item.tag.equals("DkPlatform")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
