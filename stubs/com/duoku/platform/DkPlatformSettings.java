// Stand-in for the Duoku SDK, which is not rebuilt: the settings it is initialised with.
package com.duoku.platform;

public class DkPlatformSettings {
	public enum GameCategory { ONLINE_Game, WEAKLINE_Game }
	public static final int SCREEN_ORIENTATION_LANDSCAPE = 0;
	private String appid, appkey;
	private GameCategory gameCategory;
	private int orient;

	public void setAppid(String appid) { this.appid = appid; }
	public void setAppkey(String appkey) { this.appkey = appkey; }
	public void setGameCategory(GameCategory gameCategory) { this.gameCategory = gameCategory; }
	public void setOrient(int orient) { this.orient = orient; }

	@Override
	public String toString() {
		return "appid=" + appid + " appkey=" + appkey + " " + gameCategory + " orient=" + orient;
	}
}
