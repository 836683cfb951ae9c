// Stand-in for the ShareSDK sign-in and sharing service (not rebuilt). It signs in and shares as the
// account named by the system property "sharesdk.user" (gender "m"/"f" from "sharesdk.gender"); with
// none set, showUser and share report onError. Nothing is kept between attempts: isAuthValid() is false.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
	public static final int ACTION_USER_INFOR = 8;
	public static final int ACTION_SHARE = 9;
	public static final int SHARE_WEBPAGE = 4;

	private final PlatformDb db = new PlatformDb(getName());
	private PlatformActionListener listener;

	public abstract String getName();

	public PlatformDb getDb() {
		return db;
	}

	public boolean isAuthValid() {
		return false;
	}

	public void removeAccount(boolean removeCookie) {
		db.userId = db.token = db.userName = db.userGender = db.userIcon = null;
	}

	/**
	 * The body is empty in this stub, so the flag changes nothing; ShareSDK uses it to switch
	 * sign-in through the client app on or off.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	private String account() {
		String user = System.getProperty("sharesdk.user");
		return user == null || user.isEmpty() ? null : user;
	}

	/**
	 * The account argument is ignored; the name always comes from the system property.
	 */
	public void showUser(String account) {
		String user = account();
		if (user == null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException("no account is signed in to " + getName()));
			return;
		}
		db.userId = getName() + ":" + user;
		db.token = db.userId;
		db.userName = user;
		db.userGender = System.getProperty("sharesdk.gender");
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("nickname", user);
		listener.onComplete(this, ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		if (account() == null) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException("no account is signed in to " + getName()));
			return;
		}
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>(params.values));
	}

	public static class ShareParams {
		final HashMap<String, Object> values = new HashMap<String, Object>();

		public void setText(String text) {
			values.put("text", text);
		}

		public void setTitle(String title) {
			values.put("title", title);
		}

		public void setImageUrl(String url) {
			values.put("imageUrl", url);
		}

		public void setUrl(String url) {
			values.put("url", url);
		}

		public void setTitleUrl(String url) {
			values.put("titleUrl", url);
		}

		public void setShareType(int type) {
			values.put("shareType", type);
		}
	}
}
