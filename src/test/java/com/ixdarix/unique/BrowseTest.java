/*
 * Checks the course lists a user browses, against the test server: the found tab, a subject's
 * course grid, search and the my-courses tab. Each test saves grade 2 before any screen opens,
 * because the lists requested follow the saved grade. Lists fill after the server replies, so
 * waitForRows polls until an adapter with the expected row count is set. Rows are read by asking
 * the adapter for a view, and taps are checked through the course id in the intent that opens the
 * detail screen.
 */
package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.act.MainActivity;
import com.ixdarix.unique.act.MoreActivity;
import com.ixdarix.unique.act.SearchActivity;
import com.ixdarix.unique.business.AddOrder;
import com.ixdarix.unique.business.GetCollectUser;
import com.ixdarix.unique.entry.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Finding courses: the found tab, a subject's courses, search and the my-courses tab. */
@RunWith(AppRunner.class)
public class BrowseTest {

	@Before
	public void setUp() throws Exception {
		Jobs.server();
		grade("2");
	}

	private static void grade(String gradeid) {
		// The screens read the grade from the config preferences; firstEnter is saved as false
		// along with it.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
				.putString("gradeid", gradeid).putBoolean("firstEnter", false).commit();
	}

	private static AdapterView<?> waitForRows(final Activity screen, final int id, final int rows) throws Exception {
		Jobs.waitUntil(() -> {
			AdapterView<?> list = (AdapterView<?>) screen.findViewById(id);
			// The view is looked up again on each poll, because the list may not exist until its
			// tab or screen builds it.
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return (AdapterView<?>) screen.findViewById(id);
	}

	private static String rowTitle(AdapterView<?> list, int position) {
		// The row view is built fresh from the adapter, so rows that are not laid out on screen
		// can be read too.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_mytest)).getText().toString();
	}

	/** Taps a row and returns the course the detail screen is opened with. */
	private static int openedCourse(Activity screen, AdapterView<?> list, int position) {
		// A click with a null view still reaches the list's listener, and the detail intent's
		// courseid is returned, or 0 if it is absent.
		list.performItemClick(null, position, position);
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		return detail.getIntExtra("courseid", 0);
	}

	@Test
	public void foundTabListsTheGradesNewAndUpdatedCourses() throws Exception {
		MainActivity main = Jobs.openMain("2");
		click(main, R.id.mllfound);
		AdapterView<?> fresh = waitForRows(main, R.id.lv_found, 2);
		AdapterView<?> updated = waitForRows(main, R.id.lv_found2, 2);
		// For grade 2, course 5 comes first among the new courses and course 6 first among the
		// updated ones.
		assertEquals("2016年高考夯基班－数学", rowTitle(fresh, 0));
		assertEquals("高中物理力学专题", rowTitle(updated, 0));
		assertEquals(5, openedCourse(main, fresh, 0));
		assertEquals(6, openedCourse(main, updated, 0));
	}

	@Test
	public void aSubjectListsItsCoursesAndAnotherCanBeChosen() throws Exception {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class,
				new Intent().putExtra("subjectid", "2")).setup().get();
		final GridView subjects = ((PullToRefreshGridView) more.findViewById(R.id.gv_myfuli)).getRefreshableView();
		// Seven cells appear, the first standing for all subjects, and subject id 2 opens with
		// cell 2 selected.
		Jobs.waitUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getCount() == 7);
		assertEquals("全部", cell(subjects, 0).getText().toString());
		assertTrue(cell(subjects, 2).isSelected());
		AdapterView<?> courses = waitForRows(more, R.id.lv_homepage, 1);
		assertEquals("2016年高考夯基班－数学", rowTitle(courses, 0));

		// Picking cell 4 reloads the courses, and the wait repeats until the one row is that
		// subject's course.
		subjects.performItemClick(null, 4, 4);
		assertTrue(cell(subjects, 4).isSelected());
		Jobs.waitUntil(() -> "高中物理力学专题".equals(rowTitle(waitForRows(more, R.id.lv_homepage, 1), 0)));
		subjects.performItemClick(null, 0, 0);
		// Cell 0 lists every course of the grade, four here, and the fourth row opens course 8.
		courses = waitForRows(more, R.id.lv_homepage, 4);
		assertEquals(8, openedCourse(more, courses, 3));

		click(more, R.id.iv_back);
		assertTrue(more.isFinishing());
	}

	/** The cell as the grid shows it: laid out, every subject on screen. */
	private static TextView cell(GridView grid, int position) {
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Every cell must be a child view and the last must end inside the grid, so the grid has
		// to be measured to hold all its rows.
		assertEquals(grid.getCount(), grid.getChildCount());
		assertTrue(grid.getChildAt(grid.getCount() - 1).getBottom() <= grid.getHeight());
		return (TextView) grid.getChildAt(position).findViewById(R.id.tv_title);
	}

	@Test
	public void searchFindsCoursesByTypedOrHotWord() throws Exception {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AdapterView<?> hot = waitForRows(search, R.id.gv_search, 3);
		click(search, R.id.btn_search);
		// An empty search sends nothing, so after a short wait the result list still has no
		// adapter.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertNull(((AdapterView<?>) search.findViewById(R.id.lv_search_code)).getAdapter());

		((EditText) search.findViewById(R.id.et_search)).setText("物理");
		click(search, R.id.btn_search);
		AdapterView<?> results = waitForRows(search, R.id.lv_search_code, 1);
		assertEquals(6, openedCourse(search, results, 0));

		// Tapping a hot word searches for it, and the adapter's items are compared as plain
		// titles.
		hot.performItemClick(null, 1, 1);
		Jobs.waitUntil(() -> "高中化学方程式速记".equals(((AdapterView<?>) search.findViewById(R.id.lv_search_code))
				.getAdapter().getItem(0)));
	}

	@Test
	public void aListTheServerRefusesShowsTheNetworkError() throws Exception {
		// A grade the server refuses makes the first list request fail; the expected toast text
		// ends in a space.
		grade("-1");
		Robolectric.buildActivity(SearchActivity.class).setup();
		Jobs.waitForToast("网络异常 ");
	}

	@Test
	public void myCoursesListsCollectedAndBoughtCourses() throws Exception {
		UserInfo user = Jobs.signIn();
		Context context = RuntimeEnvironment.getApplication();
		// Collecting and ordering go straight through the business classes on the test thread, and
		// only the order for course 6 is marked paid, so course 8 stays off the studying list.
		new GetCollectUser(context).getCollect(user.getUserid(), "7");
		String ordNo = new AddOrder(context).getData(user.getUserid(), "6", "149", "1").getOrdNo();
		new AddOrder(context).getData(user.getUserid(), "8", "109", "1");
		Jobs.server().markPaid(ordNo);

		MainActivity main = Jobs.openMain("2");
		click(main, R.id.mlltesting);
		AdapterView<?> collected = waitForRows(main, R.id.noScrolllistview, 1);
		assertEquals("高中化学方程式速记", rowTitle(collected, 0));
		assertEquals(7, openedCourse(main, collected, 0));

		ViewPager pager = (ViewPager) main.findViewById(R.id.bg_viewpager);
		// The radio buttons and the pager follow each other in both directions.
		click(main, R.id.study_rb);
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertTrue(((RadioButton) main.findViewById(R.id.collect_rb)).isChecked());
		pager.setCurrentItem(1);
		// The study page is taken as child 1 of the pager, and its list shares the collected
		// list's id, so it is looked up within that page.
		View studyPage = pager.getChildAt(1);
		final AdapterView<?> studying = (AdapterView<?>) studyPage.findViewById(R.id.noScrolllistview);
		Jobs.waitUntil(() -> studying.getAdapter() != null && studying.getAdapter().getCount() == 1);
		assertEquals("高中物理力学专题", rowTitle(studying, 0));
		assertEquals(6, openedCourse(main, studying, 0));
	}
}
