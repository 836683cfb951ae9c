// Stand-in for the ShareSDK sign-in and sharing service (not rebuilt): the authorized account of a platform.
package cn.sharesdk.framework;

public class PlatformDb {
	private final String platformName;
	String userId, token, userName, userGender, userIcon;

	PlatformDb(String platformName) {
		this.platformName = platformName;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserGender() {
		return userGender;
	}

	public String getUserIcon() {
		return userIcon;
	}

	public long getExpiresIn() {
		return 0;
	}

	public long getExpiresTime() {
		return 0;
	}

	public String getPlatformNname() {
		return platformName;
	}

	public int getPlatformVersion() {
		return 1;
	}
}
