/*
 * Drives the course detail screen for course 5 with the test server and Robolectric's media
 * player, surface and popups. Each player the screen makes is recorded in players, so tests read
 * the newest one, and setUp gives its shadow a video size. A video plays only after its source is
 * given a duration with addMediaInfo and the surface is made to appear with surfaceReady, and the
 * main looper is then run. The other tests cover the tabs, the class-hour list, comments,
 * collecting, sharing and buying, checking toasts and started screens.
 */
package com.ixdarix.unique;

import static com.ixdarix.unique.Jobs.click;
import static com.ixdarix.unique.Jobs.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdarix.unique.act.DetailActivity;
import com.ixdarix.unique.act.LoginActivity;
import com.ixdarix.unique.act.PayActivity;
import com.ixdarix.unique.entry.UserInfo;
import com.ixdarix.unique.view.AnimatedExpandableListView;
import com.pelmetor.libweplayer.ui.ControllerBase;
import com.pelmetor.libweplayer.ui.WePlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The course detail screen: its tabs, class hours, the player, comments, collecting, sharing, buying. */
@RunWith(AppRunner.class)
public class DetailTest {
	private static final int COURSE = 5;
	/**
	 * The server address comes from a system property, and the page, picture and video URLs are
	 * built on it, as the screen's own URLs are expected to be.
	 */
	private final String base = System.getProperty("unique.server") + "/";
	/**
	 * Players are added in creation order, so the last element is the newest player and a size of
	 * 2 means the screen made a second one.
	 */
	private final List<MediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		Jobs.server();
		UniqueApplication.mApplication.user = null;
		// every player the screen makes reports a 320x180 video (Robolectric's reports none)
		ShadowMediaPlayer.setCreateListener((player, shadow) -> {
			try {
				for (String name : new String[] { "videoWidth", "videoHeight" }) {
					// The size fields are private in the shadow, so they are set by reflection,
					// and a missing field fails the test instead of letting it run without a size.
					Field size = ShadowMediaPlayer.class.getDeclaredField(name);
					size.setAccessible(true);
					size.setInt(shadow, name.equals("videoWidth") ? 320 : 180);
				}
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
			players.add(player);
		});
	}

	@After
	public void tearDown() {
		System.clearProperty("sharesdk.user");
	}

	private DetailActivity open(String videourl) {
		Intent intent = new Intent().putExtra("courseid", COURSE).putExtra("videourl", videourl)
				.putExtra("pictureURL", base + "img/course.png").putExtra("price", "199");
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	/** The surface appears (Robolectric's surface view never reports it by itself). */
	private static void surfaceReady(DetailActivity detail) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(WePlayerView) detail.findViewById(R.id.we_player_surface)).getFakeSurfaceHolder();
		// A copy of the callbacks is walked, so a callback that adds or removes callbacks during
		// the call cannot disturb the loop; each callback is told that the surface was created and
		// then sized 320x180.
		for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, 320, 180);
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void detailTabShowsTheCoursePageAndTheTabsFollowThePager() {
		DetailActivity detail = open(base + "video/5.mp4");
		// The detail tab loads the course page for id 5 from the server.
		assertEquals(base + "curriculum/todetailsYulan?id=5",
				shadowOf((android.webkit.WebView) detail.findViewById(R.id.html5_web_view)).getLastLoadedUrl());
		assertEquals("课程详情", Jobs.text(detail, R.id.collect_rb));
		ViewPager pager = (ViewPager) detail.findViewById(R.id.bg_viewpager);
		// comment_rb is the third tab, page 2; moving the pager to page 1 checks study_rb.
		click(detail, R.id.comment_rb);
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertTrue(((RadioButton) detail.findViewById(R.id.study_rb)).isChecked());
	}

	@Test
	public void chaptersExpandAndAClassHourPlays() throws Exception {
		DetailActivity detail = open(base + "video/5.mp4");
		final AnimatedExpandableListView hours = (AnimatedExpandableListView) detail.findViewById(R.id.lv_hourview);
		Jobs.waitUntil(() -> hours.getExpandableListAdapter() != null);
		// Course 5 has two chapters.
		assertEquals(2, hours.getExpandableListAdapter().getGroupCount());
		hours.performItemClick(null, 0, 0);
		assertTrue(hours.isGroupExpanded(0));
		// the second chapter is opened too, and then a class hour of the first is tapped
		hours.performItemClick(null, hours.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(1)), 1);
		assertTrue(hours.isGroupExpanded(1));
		// Child 1 of chapter 0 is built from the adapter so the test can click it, and its title
		// counts the hours from 1.
		View hour = hours.getExpandableListAdapter().getChildView(0, 1, false, null, hours);
		assertEquals("第2节 2016年高考夯基班－数学（1）", ((TextView) hour.findViewById(R.id.textTitle)).getText());

		String video = base + "video/5-1-2.mp4";
		// The hour's source gets a 60-second duration so its player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new MediaInfo(60000, 0));
		// The surface is ready before the tap, and tapping the hour then makes a player for the
		// hour's own video.
		surfaceReady(detail);
		hour.performClick();
		idle();
		// The newest player holds the hour's video, not the course video.
		assertEquals(DataSource.toDataSource(video), shadowOf(players.get(players.size() - 1)).getDataSource());

		// A second tap on the header closes the chapter.
		hours.performItemClick(null, 0, 0);
		assertFalse(hours.isGroupExpanded(0));
	}

	@Test
	public void theCoverPlaysTheCourseVideoWithItsControls() throws Exception {
		String video = base + "video/5.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new MediaInfo(600000, 0));
		DetailActivity detail = open(video);
		// Tapping the cover shows the player layer and its loading view before the surface exists.
		click(detail, R.id.video_cover);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.player_layer).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.video_loading).getVisibility());
		surfaceReady(detail);
		idle();
		MediaPlayer player = players.get(players.size() - 1);
		assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
		// the screen turned the mobile-network hint off
		assertEquals(0, ShadowToast.shownToastCount());

		// Each press of pause_resume flips between pausing and resuming.
		click(detail, R.id.pause_resume);
		assertFalse(player.isPlaying());
		click(detail, R.id.pause_resume);
		assertTrue(player.isPlaying());

		// the media keys play or pause, whatever the state
		View controller = detail.findViewById(R.id.pause_resume);
		// The controller is the nearest ControllerBase above the button, and the key events are
		// sent to it.
		while (!(controller instanceof ControllerBase)) {
			controller = (View) controller.getParent();
		}
		for (int key : new int[] { KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE,
				KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY }) {
			controller.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			// Play starts and pause stops even when repeated: the sequence expects playing,
			// stopped, stopped, playing.
			assertEquals(key == KeyEvent.KEYCODE_MEDIA_PLAY, player.isPlaying());
		}

		// Fast-forward moves at least 15 s from near the start.
		click(detail, R.id.ffwd);
		idle();
		assertTrue(player.getCurrentPosition() >= 15000);
		// the shown position goes on from where the seek landed
		int landed = player.getCurrentPosition();
		// After two seconds of looper time, the position setProgress shows must be at least one
		// second past where the seek landed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((ControllerBase) controller).setProgress() >= landed + 1000);

		// Full screen asks for landscape and stretches the player layer to its parent, and a
		// second press asks for portrait and a layer 400 pixels high.
		click(detail, R.id.fullscreen);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, detail.findViewById(R.id.player_layer).getLayoutParams().height);
		click(detail, R.id.fullscreen);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
		assertEquals(400, detail.findViewById(R.id.player_layer).getLayoutParams().height);
	}

	@Test
	public void aVideoWithoutPictureStillPauses() throws Exception {
		// This listener replaces the one from setUp, so the shadow keeps Robolectric's own lack of
		// a video size.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		String video = base + "video/5-2-1.mp4";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new MediaInfo(60000, 0));
		DetailActivity detail = open(video);
		click(detail, R.id.video_cover);
		surfaceReady(detail);
		idle();
		MediaPlayer player = players.get(players.size() - 1);
		assertTrue(player.isPlaying());
		click(detail, R.id.pause_resume);
		assertFalse(player.isPlaying());
	}

	@Test
	public void aSystemErrorReplaysTheFailedVideoOnce() throws Exception {
		String video = base + "video/5-2-2.mp4";
		MediaInfo info = new MediaInfo(60000, 0);
		// The error fires one second into playback, and the replay hits it too, because the media
		// info belongs to the source.
		info.scheduleErrorAtOffset(1000, MediaPlayer.MEDIA_ERROR_UNKNOWN, Integer.MIN_VALUE);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), info);
		DetailActivity detail = open(video);
		click(detail, R.id.video_cover);
		surfaceReady(detail);
		idle();
		// After two seconds the first error has made a second player for the same source, with no
		// failure toast yet; two seconds later the second error shows the toast and no third
		// player is made.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, players.size());
		assertEquals(DataSource.toDataSource(video), shadowOf(players.get(1)).getDataSource());
		assertFalse(ShadowToast.showedToast("视频加载失败，请重试播放"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("视频加载失败，请重试播放", ShadowToast.getTextOfLatestToast());
		assertEquals(2, players.size());
	}

	@Test
	public void aSourceThatFailsToOpenSaysSo() throws Exception {
		String video = base + "video/missing.mp4";
		// Opening this source throws, so playback never starts and the failure toast is shown.
		ShadowMediaPlayer.addException(DataSource.toDataSource(video), new IOException("no such video"));
		DetailActivity detail = open(video);
		click(detail, R.id.video_cover);
		surfaceReady(detail);
		idle();
		assertEquals("视频加载失败，请重试播放", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void commentsAreListedAndPostedBySignedInUsers() throws Exception {
		DetailActivity detail = open(base + "video/5.mp4");
		click(detail, R.id.comment_rb);
		final ListView comments = (ListView) detail.findViewById(R.id.noScrolllistview);
		// Course 5 starts with one comment.
		Jobs.waitUntil(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 1);

		click(detail, R.id.iv_review);
		// The review box is a popup window, taken as the latest one the application showed.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.review_yes).performClick();
		// With no user, sending is refused at once.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		UserInfo user = Jobs.signIn();
		// In the same popup, now signed in but with empty text, the post is refused.
		popup.findViewById(R.id.review_yes).performClick();
		waitForToast("发表失败");

		click(detail, R.id.iv_review);
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.et_kuang)).setText("讲得真好");
		popup.findViewById(R.id.review_yes).performClick();
		waitForToast("评论发表成功");
		// Success closes the popup, and the new comment becomes row 1 under the user's name.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		Jobs.waitUntil(() -> comments.getAdapter().getCount() == 2);
		View row = comments.getAdapter().getView(1, null, comments);
		assertEquals("讲得真好", ((TextView) row.findViewById(R.id.tv_desc)).getText());
		assertEquals(user.getUsername(), ((TextView) row.findViewById(R.id.tv_username)).getText());
	}

	@Test
	public void collectingTogglesAndIsRemembered() throws Exception {
		DetailActivity detail = open(base + "video/5.mp4");
		click(detail, R.id.iv_collect);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

		Jobs.signIn();
		click(detail, R.id.iv_collect);
		waitForToast("课程收藏成功");
		// The button's drawable resource shows the state: btn_collect2 once the course is
		// collected, btn_collect otherwise.
		assertEquals(R.drawable.btn_collect2, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_collect))
				.getDrawable()).getCreatedFromResId());
		// A second detail screen for the same course gets the collected state from the server and
		// shows btn_collect2 as well.
		final DetailActivity again = open(base + "video/5.mp4");
		Jobs.waitUntil(() -> shadowOf(((android.widget.ImageView) again.findViewById(R.id.iv_collect)).getDrawable())
				.getCreatedFromResId() == R.drawable.btn_collect2);

		// A second click on the first screen removes the course from the collection.
		click(detail, R.id.iv_collect);
		waitForToast("取消收藏成功");
		assertEquals(R.drawable.btn_collect, shadowOf(((android.widget.ImageView) detail.findViewById(R.id.iv_collect))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void sharingGoesThroughTheChosenPlatform() throws Exception {
		DetailActivity detail = open(base + "video/5.mp4");
		click(detail, R.id.iv_share);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		android.widget.GridView platforms = (android.widget.GridView) dialog.findViewById(R.id.share_gridView);
		assertEquals(4, platforms.getAdapter().getCount());
		// Without the share account property, sharing to the first platform fails, and the dialog
		// is closed after the choice.
		platforms.performItemClick(null, 0, 0);
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
		assertFalse(dialog.isShowing());

		// With the property set, each of the four cells succeeds with its own toast, in the order
		// of the dialog's items.
		System.setProperty("sharesdk.user", "xiaoming");
		String[] done = { "微博分享成功", "微信分享成功", "朋友圈分享成功", "QQ分享成功" };
		for (int i = 0; i < done.length; i++) {
			click(detail, R.id.iv_share);
			((android.widget.GridView) ShadowDialog.getLatestDialog().findViewById(R.id.share_gridView))
					.performItemClick(null, i, i);
			idle();
			assertEquals(done[i], ShadowToast.getTextOfLatestToast());
		}

		click(detail, R.id.iv_share);
		// Cancel dismisses the dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.share_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buyingNeedsAUserAndOpensPayment() throws Exception {
		DetailActivity detail = open(base + "video/5.mp4");
		click(detail, R.id.tv_buy);
		// Buying while signed out opens the login screen first.
		assertEquals(LoginActivity.class.getName(), Jobs.nextScreen(detail));
		Jobs.signIn();
		click(detail, R.id.tv_buy);
		// Once signed in, the payment screen gets the course id and the price that the detail
		// screen was opened with.
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(COURSE, pay.getIntExtra("courseid", 0));
		assertEquals("199", pay.getStringExtra("price"));
	}
}
