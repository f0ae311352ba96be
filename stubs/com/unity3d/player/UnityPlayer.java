// Stand-in for the Unity engine, which is not rebuilt: each message the game would get
// goes to the Android log (tag "Unity") as "gameObject.method: message".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + ": " + message);
	}
}
