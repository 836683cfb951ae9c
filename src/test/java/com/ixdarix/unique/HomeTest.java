/*
 * Drives the main screen against the backend that Jobs.server() starts: each test builds
 * MainActivity, runs the main looper until the app's requests have answered, then checks lists,
 * dialogs, toasts and the screens it starts. Most tests go through Jobs.openMain, which first
 * stores a grade and clears the first-run flag in the "config" preferences. The first-run test
 * skips that step so the grade dialog appears. Row counts and texts are the backend's data for
 * grades "1" and "2".
 */
package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.act.LoginActivity;
import com.ixdarix.unique.act.MainActivity;
import com.ixdarix.unique.act.MoreActivity;
import com.ixdarix.unique.entry.PostersInfo;
import com.ixdarix.unique.view.AutoPosterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** The main screen: the home tab's lists, the first-run grade choice, the tab bar and leaving. */
@RunWith(AppRunner.class)
public class HomeTest {
	/**
	 * The same "config" preferences MainActivity reads, kept so tests can check what the grade
	 * dialog stored.
	 */
	private SharedPreferences config;

	@Before
	public void setUp() throws Exception {
		// Starts the backend before any screen is built, because the screens send their requests
		// while they are created.
		Jobs.server();
		config = RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
	}

	/**
	 * Polls through Jobs.waitUntil, which idles the main looper every 20 ms for up to 15 s and
	 * then fails. The count must match exactly, so a list that loads more rows than expected also
	 * ends in a timeout.
	 */
	private static void waitForRows(final MainActivity main, final int id, final int rows) throws Exception {
		Jobs.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				AdapterView<?> list = (AdapterView<?>) main.findViewById(id);
				// An adapter that has not been set yet counts as not loaded.
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	@Test
	public void homeTabLoadsPostersSubjectsAndCoursesOfTheGrade() throws Exception {
		MainActivity main = Jobs.openMain("1");
		// For grade "1" the backend gives 3 courses and 4 subjects.
		waitForRows(main, R.id.lv_homepage, 3);
		waitForRows(main, R.id.homepage_gv, 4);
		ListView courses = (ListView) main.findViewById(R.id.lv_homepage);
		// Passing null as the recycled view makes the adapter inflate and fill a fresh row for
		// position 0.
		android.view.View row = courses.getAdapter().getView(0, null, courses);
		assertEquals("初中数学同步提高班", ((TextView) row.findViewById(R.id.tv_mytest)).getText().toString());
		assertEquals("王老师", ((TextView) row.findViewById(R.id.tv_teachername)).getText().toString());
		android.widget.LinearLayout dots = (android.widget.LinearLayout) main
				.findViewById(R.id.view_poster_viewpager_pointer_auto);
		assertEquals(3, dots.getChildCount());
		ViewPager posters = (ViewPager) main.findViewById(R.id.view_poster_viewpager_auto);
		((android.view.View) posters.getAdapter().instantiateItem(posters, posters.getCurrentItem())).performClick();
		assertEquals("点击海报1", ShadowToast.getTextOfLatestToast());

		// a first reply with no posters leaves no pages and no dots
		AutoPosterView none = new AutoPosterView(main);
		((ViewGroup) main.findViewById(android.R.id.content)).addView(none);
		// An empty list must build no pages and no indicator dots.
		none.setData(new ArrayList<PostersInfo>());
		assertEquals(0, ((ViewGroup) none.findViewById(R.id.view_poster_viewpager_pointer_auto)).getChildCount());
	}

	@Test
	public void firstRunAsksForTheGradeAndLoadsIt() throws Exception {
		// Built without openMain, so the first-run flag has not been cleared and the grade dialog
		// opens.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Confirming before a grade is picked shows a toast and leaves the dialog open.
		dialog.findViewById(R.id.btn_sure).performClick();
		assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());

		// Picking btn_gz stores grade "2", whose home tab has 6 subjects instead of 4.
		dialog.findViewById(R.id.btn_gz).performClick();
		dialog.findViewById(R.id.btn_sure).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("2", config.getString("gradeid", null));
		assertFalse(config.getBoolean("firstEnter", true));
		waitForRows(main, R.id.lv_homepage, 3);
		waitForRows(main, R.id.homepage_gv, 6);
	}

	@Test
	public void tabsSwitchAndMyCoursesNeedsAUser() throws Exception {
		// With no user, the tab that needs a user must refuse to open.
		UniqueApplication.mApplication.user = null;
		MainActivity main = Jobs.openMain("1");
		click(main, R.id.mllfound);
		// the found tab's loads answer before it is left (a later reply would find no screen)
		Jobs.waitUntil(() -> main.findViewById(R.id.lv_found) != null
				&& ((AdapterView<?>) main.findViewById(R.id.lv_found)).getAdapter() != null
				&& ((AdapterView<?>) main.findViewById(R.id.lv_found2)).getAdapter() != null);
		assertTrue(main.findViewById(R.id.mivfound).isSelected());
		assertTrue(main.findViewById(R.id.mtvfound).isSelected());
		assertFalse(main.findViewById(R.id.mivhomepage).isSelected());

		// The refused tab shows a toast and starts LoginActivity, and the found tab stays
		// selected.
		click(main, R.id.mlltesting);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), Jobs.nextScreen(main));
		assertTrue(main.findViewById(R.id.mivfound).isSelected());
		assertFalse(main.findViewById(R.id.mivtesting).isSelected());

		click(main, R.id.mllpersonal);
		Jobs.waitUntil(() -> main.findViewById(R.id.rl_setting) != null);
		assertTrue(main.findViewById(R.id.mtvpersonal).isSelected());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		MainActivity main = Jobs.openMain("1");
		// the whole press, down and up, as the window hands it on
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.tv_exit_cancel).performClick();
		// Cancel closes the exit dialog without finishing the activity.
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());

		// Calling onKeyDown directly opens the exit dialog too; its confirm button finishes the
		// activity.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_exit_sure).performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aCourseOpensItsDetailAndASubjectItsList() throws Exception {
		MainActivity main = Jobs.openMain("1");
		ListView courses = (ListView) main.findViewById(R.id.lv_homepage);
		// Position 1 is the second course from the backend, which has course id 2 and price "79".
		courses.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("courseid", 0));
		assertEquals("79", detail.getStringExtra("price"));
		assertTrue(detail.getStringExtra("videourl").endsWith("/video/2.mp4"));
		assertTrue(detail.getStringExtra("pictureURL").endsWith("/img/course.png"));

		GridView subjects = (GridView) main.findViewById(R.id.homepage_gv);
		// Position 2 in the subject grid carries subject id "3".
		subjects.performItemClick(null, 2, 2);
		Intent more = shadowOf(main).getNextStartedActivity();
		assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("3", more.getStringExtra("subjectid"));
	}
}
