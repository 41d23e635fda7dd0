// Stand-in for the login and pay SDK's init settings.
package net.sifuba.sdk.api;

public class SDKConfig {
	public int appId;
	public String appKey;
	public int orientation;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
