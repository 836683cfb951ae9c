package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixdarix.unique.act.HomeActivity;
import com.ixdarix.unique.act.MainActivity;
import com.ixdarix.unique.act.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Start: the launcher checks for updates, then opens the guide on the first run and the main screen
 * on later runs. The README's start command runs this class: it prints what each next screen shows
 * and saves pictures of them under target/.
 */
@RunWith(AppRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

	@Test
	public void firstRunOpensTheGuideThenTheMainScreen() throws Exception {
		Jobs.server();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent guide = shadowOf(home).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), guide.getComponent().getClassName());
		assertTrue(home.isFinishing());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, guide).setup().get();
		show("guide", splash);
		Jobs.click(splash, R.id.button);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		final MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Jobs.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View posters = mainActivity.findViewById(R.id.view_poster_viewpager_auto);
				return posters != null && ((ViewPager) posters).getAdapter() != null;
			}
		});
		show("main", mainActivity);

		// a later run goes to the main screen directly
		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(MainActivity.class.getName(), nextScreen(again));

		// leaving the launch screen within the delay opens nothing
		HomeActivity left = Robolectric.buildActivity(HomeActivity.class).setup().get();
		left.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertNull(shadowOf(left).getNextStartedActivity());
	}

	/** Prints the visible texts of the screen (its window and its dialogs) and saves its picture. */
	private static void show(String name, Activity activity) throws Exception {
		// the pictures the screen loads arrive from the image loader's threads
		for (int i = 0; i < 20; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			collect(dialog.getWindow().getDecorView(), texts);
		}
		System.out.println("SCREEN " + activity.getClass().getSimpleName() + ":" + texts);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void collect(View view, StringBuilder texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
