package com.ixdarix.unique;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixdarix.unique.act.MainActivity;
import com.ixdarix.unique.business.LoginUser;
import com.ixdarix.unique.business.RegisterUser;
import com.ixdarix.unique.business.ServerURL;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.net.CNetHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;

import backend.UniqueServer;

/** What the job tests share: the backend replacement, waiting for the app's requests, a signed-in user. */
public class Jobs {
	private static final Random RANDOM = new Random();

	public static UniqueServer server() throws Exception {
		return UniqueServer.start(URI.create(System.getProperty("unique.server")).getPort());
	}

	/** Runs the main looper until the condition holds (the app's requests answer from real threads). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out waiting");
	}

	public static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	/**
	 * Opens the main screen for the grade and waits for the home tab's loads (a reply that comes
	 * after its tab was left would find no screen).
	 */
	public static MainActivity openMain(String gradeid) throws Exception {
		server();
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putBoolean("firstEnter", false).putString("gradeid", gradeid).commit();
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((AdapterView<?>) main.findViewById(R.id.lv_homepage)).getAdapter() != null
						&& ((AdapterView<?>) main.findViewById(R.id.homepage_gv)).getAdapter() != null
						&& ((ViewPager) main.findViewById(R.id.view_poster_viewpager_auto)).getAdapter() != null;
			}
		});
		return main;
	}

	public static String newPhone() {
		return "139" + String.format("%08d", RANDOM.nextInt(100000000));
	}

	/** Registers a phone account on the server and makes it the app's user, as a login does. */
	public static UserInfo signIn() throws Exception {
		server();
		Context context = RuntimeEnvironment.getApplication();
		String phone = newPhone();
		HashMap<String, String> sms = new HashMap<String, String>();
		sms.put("phone", phone);
		new CNetHelper().doGetData(context, ServerURL.URL_BASE + ServerURL.URL_PHONECODE, sms, null);
		new RegisterUser(context).register(phone, "abc123", server().codeSentTo(phone));
		UserInfo user = new LoginUser(context).login(phone, "abc123");
		user.setPassword("abc123");
		UniqueApplication.mApplication.user = user;
		return user;
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	public static String nextScreen(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}
}
