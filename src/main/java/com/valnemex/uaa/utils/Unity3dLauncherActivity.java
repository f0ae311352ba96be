/*
 * Unity start activity that sets up the shared bridge state and the Duoku SDK on creation, and
 * calls the UaaBaseFactory hooks before the Unity player handles pause, resume and destroy.
 */
package com.valnemex.uaa.utils;

import android.os.Bundle;

import com.duoku.platform.DkPlatform;
import com.duoku.platform.DkPlatformSettings;
import com.unity3d.player.UnityPlayerActivity;

public class Unity3dLauncherActivity extends UnityPlayerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initUaa runs before the SDK setup so the static context and handler exist before any
		// bridge call.
		UaaBase.initUaa(this);
		initSDK_DUOKU();
	}
	@Override
	protected void onDestroy() {
		UaaBaseFactory.doDestroy();
		super.onDestroy();
		// The SDK is shut down last, after the player's own onDestroy.
		DkPlatform.destroy(this);
	}
	@Override
	protected void onPause() {
		UaaBaseFactory.doPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		UaaBaseFactory.doResume();
		super.onResume();
	}
	/**
	 * 初始化多酷SDK
	 */
	private void initSDK_DUOKU(){
		/**
		 * 应用APPID
		 */
		String appid = "YOUR_APP_ID";
		/**
		 * 应用APPKEY
		 */
		String appkey = "YOUR_APP_KEY";
		/**
		 * 本地游戏或在线游戏
		 */
		boolean isOnlineGame = true;
		DkPlatformSettings info = new DkPlatformSettings();

		info.setAppid(appid);

		info.setAppkey(appkey);

		/**
		 * 在线游戏与单机游戏区分
		 */
		info.setGameCategory(isOnlineGame ? DkPlatformSettings.GameCategory.ONLINE_Game
				: DkPlatformSettings.GameCategory.WEAKLINE_Game);
		/**
		 * 设置横竖屏幕参数
		 */
		info.setOrient(DkPlatformSettings.SCREEN_ORIENTATION_LANDSCAPE);

		/**
		 * 初始化SDK,在应用启动时完成
		 */
		DkPlatform.init(this, info);
	}
}
