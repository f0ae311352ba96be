// Stand-in for the Unity engine, which is not rebuilt: the game's screen is a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
