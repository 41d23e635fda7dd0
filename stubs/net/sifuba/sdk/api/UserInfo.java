// Stand-in for the login and pay SDK's signed-in user.
package net.sifuba.sdk.api;

import java.io.Serializable;

public class UserInfo implements Serializable {
	private final String userName;
	private final String userId;

	public UserInfo(String userName, String userId) {
		this.userName = userName;
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}
}
