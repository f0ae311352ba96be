// Stand-in for the Duoku SDK, which is not rebuilt: how the service answers.
package com.duoku.platform;

public interface IDKSDKCallBack {
	void onResponse(String jsonstring);
}
